/*
 * Collects up to four optional text sizes through a Builder: each with-method stores one value and
 * returns the same Builder so that calls chain, and build copies the current values into a new
 * immutable style. A size that is never set stays null, and TemplateView skips a null size.
 */
package za.co.immedia.alchemy.nativetemplates

/**
 * Text sizes (sp) a TemplateView uses for the parts of a native ad.
 */
class NativeTemplateStyle private constructor(
    val primaryTextSize: Float?,
    val secondaryTextSize: Float?,
    val tertiaryTextSize: Float?,
    val callToActionTextSize: Float?
) {
    class Builder {
        private var primary: Float? = null
        private var secondary: Float? = null
        private var tertiary: Float? = null
        private var callToAction: Float? = null

        fun withPrimaryTextSize(size: Float) = apply { primary = size }
        fun withSecondaryTextSize(size: Float) = apply { secondary = size }
        fun withTertiaryTextSize(size: Float) = apply { tertiary = size }
        fun withCallToActionTextSize(size: Float) = apply { callToAction = size }
        fun build() = NativeTemplateStyle(primary, secondary, tertiary, callToAction)
    }
}
