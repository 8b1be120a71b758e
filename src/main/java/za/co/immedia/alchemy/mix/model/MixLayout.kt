/*
 * Lists the layout variants a mix can be shown with.
 */
package za.co.immedia.alchemy.mix.model

enum class MixLayout{
    DEFAULT,
    ONDEMAND,
    ARENA_NEWS,
    ONDEMAND_TODAY
}
