/*
 * Maps each of four font weights to a Roboto font resource id.
 */
package za.co.immedia.alchemy.utils.ui

import za.co.immedia.alchemy.R

enum class FontType(val resourceId: Int) {

    LIGHT(R.font.roboto_light),
    REGULAR(R.font.roboto_regular),
    MEDIUM(R.font.roboto_medium),
    BOLD(R.font.roboto_bold)

}
