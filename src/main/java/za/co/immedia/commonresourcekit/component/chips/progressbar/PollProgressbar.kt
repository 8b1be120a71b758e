/*
 * Shows a two-option poll as a pair of rounded, tinted buttons whose widths follow their clamped
 * weights, with a title line and a name label for each option. Callers fill each side through the
 * set...OptionProgress and set...OptionName methods. The name setters also reveal the header row
 * and overwrite the title with a thank-you message. Clicks on either button reach a
 * PollClickListener as that button's current text, but only after setPollClickListener has
 * attached the handlers.
 */
package za.co.immedia.commonresourcekit.component.chips.progressbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import za.co.immedia.commonresourcekit.R
import za.co.immedia.commonresourcekit.databinding.ComponentPollProgressbarBinding
import za.co.immedia.commonresourcekit.interfaces.PollClickListener

class PollProgressbar : LinearLayout {
    private var binding: ComponentPollProgressbarBinding
    private var pollClickListener: PollClickListener? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        binding = ComponentPollProgressbarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setLeftOptionProgress(
        text: String,
        weight: Float,
        color: Int,
        textColor: Int
    ) {
        // A zero width lets the weight decide each button's share of the row's remaining space.
        val params = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        )
        // Clamping keeps the ratio between the two sides between 1:9 and 9:1. For example, 0.4
        // becomes 1 and 12 becomes 9, and weights of 3 and 7 split the space 30% to 70%.
        params.weight =
            if (weight < 1) 1f else if (weight > 9) 9f else weight // set the weight between 1 and 9
        // setMargins takes pixels, so this 15 is not converted from dp.
        params.setMargins(
            0,
            0,
            15,
            0
        ) // add margin between the left option button and right option button
        binding.leftOption.layoutParams = params
        binding.leftOption.text = text
        binding.leftOption.setTextColor(textColor)
        binding.leftOption.setBackgroundResource(R.drawable.rounded_corner_button)
        // The tint colours the rounded background. The cast below relies on rounded_corner_button
        // inflating to a GradientDrawable, and its radius is also in pixels.
        binding.leftOption.backgroundTintList = ColorStateList.valueOf(color)
        (binding.leftOption.background as GradientDrawable).cornerRadius =
            15f
    }

    fun setRightOptionProgress(
        text: String,
        weight: Float,
        color: Int,
        textColor: Int
    ) {
        val params = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        )
        params.weight =
            if (weight < 1) 1f else if (weight > 9) 9f else weight // set the weight between 1 and 9
        params.setMargins(
            15,
            0,
            0,
            0
        ) // add margin between the left option button and right option button
        binding.rightOption.layoutParams = params
        binding.rightOption.text = text
        binding.rightOption.setTextColor(textColor)
        binding.rightOption.setBackgroundResource(R.drawable.rounded_corner_button)
        binding.rightOption.backgroundTintList = ColorStateList.valueOf(color)
        (binding.rightOption.background as GradientDrawable).cornerRadius =
            15f
    }

    fun setTitleText(text: String, textColor: Int) {
        binding.labelText.text = text
        binding.labelText.setTextColor(textColor)
    }

    fun setRightOptionName(text: String, textColor: Int) {
        binding.rightOptionName.text = text
        binding.rightOptionName.setTextColor(textColor)

        //title text
        binding.llHeaderOption.visibility = VISIBLE
        // Overwrites any text from setTitleText, so call setTitleText afterwards to keep a custom
        // title.
        binding.labelText.text = context.getString(R.string.thank_you_input)
        binding.labelText.setTextColor(Color.WHITE)
        // Only the right-option setter changes the main layout's background colour.
        binding.llMainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.pools_bg))
    }

    fun setLeftOptionName(text: String, textColor: Int) {
        binding.leftOptionName.text = text
        binding.leftOptionName.setTextColor(textColor)

        //title text
        binding.llHeaderOption.visibility = VISIBLE
        binding.labelText.text = context.getString(R.string.thank_you_input)
        binding.labelText.setTextColor(Color.WHITE)
    }

    fun setPollClickListener(pollClickListener: PollClickListener?) {
        // Handlers are attached here, not in the constructor, so clicks do nothing before this
        // call. Passing null still attaches handlers, which then do nothing.
        this.pollClickListener = pollClickListener
        onClickOption()
    }

    private fun onClickOption() {
        binding.leftOption.setOnClickListener {
            // The text is read at click time, so it reflects the latest setLeftOptionProgress
            // value.
            pollClickListener?.onPollOptionClick(binding.leftOption.text)
        }
        binding.rightOption.setOnClickListener {
            pollClickListener?.onPollOptionClick(binding.rightOption.text)
        }
    }

}
