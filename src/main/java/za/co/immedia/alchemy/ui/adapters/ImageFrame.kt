/*
 * Pairs a drawable resource id with the display name shown for it.
 */
package za.co.immedia.alchemy.ui.adapters

import androidx.annotation.DrawableRes

data class ImageFrame(
    @DrawableRes val frame: Int,
    val frameName: String,
)
