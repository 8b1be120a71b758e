/*
 * Lists the display styles a mix's user interface can take.
 */
package za.co.immedia.alchemy.mix.model

enum class MixUI{
    DEFAULT,
    REWIND,
    REWIND_WITH_IMAGES,
    ONDEMAND,
    NEWS,
    ARENA_REWIND,
    VIDEO,
    CLASSIC_NEWS,
    CLASSIC_VIDEO,
    ONDEMAND_TODAY,
    EBOOK,
    SBC_VIDEO
}
