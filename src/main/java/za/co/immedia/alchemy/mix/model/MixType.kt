/*
 * Lists the content kinds a mix item can be, such as audio, video, image, file, advert and web
 * entries.
 */
package za.co.immedia.alchemy.mix.model

enum class MixType{
    AUDIO,
    AUDIO_FEATURED,
    AUDIO_REWIND,
    AUDIO_REWIND_WITH_IMAGE,
    AUDIO_REWIND_FEATURED_WITH_IMAGE,
    ARENA_REWIND,
    ARENA_REWIND_FEATURED,
    AUDIO_REWIND_FEATURED,
    IMAGE,
    VIDEO,
    CLASSIC_VIDEO,
    FILE,
    ADVERT,
    WEB,
    SBC_AUDIO,
    CLASSIC_NEWS,
    SBC_VIDEO
}
