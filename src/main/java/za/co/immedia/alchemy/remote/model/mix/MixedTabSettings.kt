package za.co.immedia.alchemy.remote.model.mix

import za.co.immedia.alchemy.mix.model.MixLayout
import za.co.immedia.alchemy.mix.model.MixUI
import java.io.Serializable

/**
 * The settings of one mixed-content tab, read from the tenant resources by TenantConfig: the
 * feeds it shows, how it draws them and which extras it offers.
 */
class MixedTabSettings(
    var feed: String = "",
    var secondFeed: String = "",
    mixUi: MixUI = MixUI.DEFAULT,
    var layout: MixLayout = MixLayout.DEFAULT,
    hasDownloads: Boolean = false,
    hasTrending: Boolean = false,
    hasPreroll: Boolean = false,
    hasTelemetry: Boolean = false
) : Serializable {

    @get:JvmName("getUI")
    @set:JvmName("setUI")
    var ui: MixUI = mixUi

    var downloads: Boolean = hasDownloads
    var trending: Boolean = hasTrending
    var preRoll: Boolean = hasPreroll
    var telemetry: Boolean = hasTelemetry
}
