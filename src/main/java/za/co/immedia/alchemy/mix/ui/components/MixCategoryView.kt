/*
 * Shows a category row: the layout is inflated into this view on construction, then with sets the
 * title and reveals a chevron when children exist, and boldText switches the title to the bold
 * typeface.
 */
package za.co.immedia.alchemy.mix.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import za.co.immedia.alchemy.databinding.MixCategoryViewBinding
import za.co.immedia.alchemy.remote.model.mix.Child
import za.co.immedia.alchemy.utils.ui.FontType
import za.co.immedia.alchemy.utils.ui.TypefaceUtil

class MixCategoryView : FrameLayout {

    private lateinit var binding: MixCategoryViewBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as this FrameLayout's child, and binding is
        // set before with or boldText can use it.
        binding = MixCategoryViewBinding.inflate(inflater, this, true)
    }

    fun with(title: String?, children: List<Child>?) {
        binding.titleTextView.text = title
        // The chevron is only ever shown here, never hidden, so null or empty children keep
        // whatever visibility it already has.
        if (children != null && children.isNotEmpty()) {
            binding.chevron.visibility = VISIBLE
        }
    }

    fun boldText() {
        binding.titleTextView.typeface = TypefaceUtil.getTypeface(FontType.BOLD)
    }
}
