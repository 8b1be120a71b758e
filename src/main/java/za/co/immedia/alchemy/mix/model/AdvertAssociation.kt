/*
 * Lists which content kinds an advert can be associated with.
 */
package za.co.immedia.alchemy.mix.model

enum class AdvertAssociation{
    Podcast,
    Livestream,
    PodcastAndLivestream,
    Mixed,
    MixedAndPodcast,
    All,
    None
}
