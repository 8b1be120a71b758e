package za.co.immedia.alchemy.models.enums

/**
 * The shape of an item's cover image; items carry the ordinal as imageAspect.
 */
enum class ImageAspect {
    AspectSquare,
    Aspect9x16,
    Aspect10x16
}
