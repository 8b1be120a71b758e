/*
 * Displays a trending-content card with a title, a main image taken from a drawable or a URL
 * loaded with Glide, a content-type icon and an optional premium badge. Values are read from the
 * TrendingItemCardView XML attributes once, during construction, and pushed into the inflated
 * binding's views. Afterwards the getters read back from those views, not from the cached fields.
 */
package za.co.immedia.commonresourcekit.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import za.co.immedia.commonresourcekit.R
import za.co.immedia.commonresourcekit.databinding.ComponentTrendingViewBinding

class TrendingItemView : LinearLayout {
    private val binding: ComponentTrendingViewBinding
    private var titleText: CharSequence? = null
    private var impactImage: Drawable? = null
    private var contentImage: Drawable? = null
    private var contentType: CharSequence? = null
    private var cardBgUrl: CharSequence? = null
    /**
     * Kept as passed to the constructor, so it is null when the view is created from code.
     */
    val attrs: AttributeSet?

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.attrs = attrs
        binding =
            ComponentTrendingViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Attributes are applied only when an AttributeSet is given, so a view built in code
        // starts empty until its setters are called.
        if (context != null && attrs != null) initView(context, attrs)
    }

    private fun initView(mContext: Context, arrSet: AttributeSet) {
        val array = mContext.obtainStyledAttributes(arrSet, R.styleable.TrendingItemCardView, 0, 0)
        titleText = array.getText(R.styleable.TrendingItemCardView_cardTitleText)
        impactImage = array.getDrawable(R.styleable.TrendingItemCardView_impactImage)
        contentImage = array.getDrawable(R.styleable.TrendingItemCardView_contentImage)
        contentType = array.getText(R.styleable.TrendingItemCardView_contentType)
        cardBgUrl = array.getText(R.styleable.TrendingItemCardView_cardBgUrl)

        // Recycled only after every value has been read, because the TypedArray must not be used
        // once it is returned to the pool.
        array.recycle()
        setTitleText(titleText)
        setContentType(contentType)
        setImpactImage(impactImage)
        // Runs after setImpactImage and targets the same image view, so when both attributes are
        // set the URL image replaces the impact drawable once Glide has loaded it.
        if (cardBgUrl != null) setCardBackground(cardBgUrl)
    }

    private fun setCardBackground(cardBgUrl: CharSequence?) {
        Glide.with(binding.ivImpactImage.context)
            .load(cardBgUrl)
            .into(binding.ivImpactImage)
    }

    /**
     * Writes the same image view as setImpactImage, so whichever of the two is called last decides
     * what is shown.
     */
    fun setCardBackground(drawable: Drawable?) {
        binding.ivImpactImage.setImageDrawable(drawable)
    }

    fun getCardBackground(): Drawable? {
        return binding.ivImpactImage.drawable
    }

    fun getTitleText(): CharSequence? {
        return binding.tvCardTitle.text
    }

    private fun setTitleText(titleText: CharSequence?) {
        binding.tvCardTitle.text = titleText
    }

    fun getImpactImage(): Drawable? {
        return binding.ivImpactImage.drawable
    }

    fun setImpactImage(impactImage: Drawable?) {
        binding.ivImpactImage.setImageDrawable(impactImage)
    }

    fun getContentType(): Drawable? {
        return binding.ivContentIcon.drawable
    }

    private fun setContentType(contentType: CharSequence?) {
        // Audio and Video share the play icon, and File gets the PDF icon.
        val icon: Drawable? = when (contentType) {
            "Audio" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_video_play_icon)
            }
            "Video" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_video_play_icon)
            }
            "File" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_pdf)
            }
            else -> {
                null
            }
        }
        // An unknown or null type leaves the current icon in place rather than clearing it.
        if (icon != null) {
            binding.ivContentIcon.setImageDrawable(icon)
        }
    }

    fun setPremiumIcon(flag: Boolean) {
        if (flag) {
            binding.ivContentIconPremium.visibility = VISIBLE
        } else {
            binding.ivContentIconPremium.visibility = GONE
        }
    }

}
