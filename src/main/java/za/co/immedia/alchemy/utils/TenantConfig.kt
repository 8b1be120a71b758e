/*
 * Holds one tenant's settings in a single shared object whose properties only the nested Builder
 * can write, because every setter is private. Builder.build reads each value from the app's
 * Android resources (strings, booleans and one string array) and copies it into TenantConfig.
 * While copying, it turns empty ad unit keys into null and an empty login option into "Phone".
 * Until build runs, readers see the declared defaults: false, null, an empty array or a default
 * MixedTabSettings, and reading any lateinit string throws. Each call to build overwrites every
 * property with the values the resources hold at that moment.
 */
package za.co.immedia.alchemy.utils

import android.content.Context
import kotlin.jvm.JvmStatic
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.mix.model.MixLayout
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings

object TenantConfig {
    /**
     * Reading id before Builder.build has assigned it throws UninitializedPropertyAccessException,
     * since a lateinit property has no default.
     */
    @JvmStatic
    lateinit var id: String
        private set

    /**
     * This property and appCenterId are null only before build. Build stores the resource string
     * as read, so an empty resource leaves an empty string here rather than null.
     */
    @JvmStatic
    var googleAnalyticsTrackingId: String? = null
        private set

    @JvmStatic
    var appCenterId: String? = null
        private set

    @JvmStatic
    var admobAppKey: String? = null
        private set

    /**
     * The banner, open-app, rewind and interstitial keys are null either before build or when
     * their resource string is empty. Otherwise they hold the resource text unchanged.
     */
    @JvmStatic
    var admobBannerKey: String? = null
        private set

    @JvmStatic
    var admobOpenAppKey: String? = null
        private set

    @JvmStatic
    var admobRewindKey: String? = null
        private set

    @JvmStatic
    var admobInterstitialKey: String? = null
        private set

    @JvmStatic
    var shouldDisplayPhoneIcon: Boolean = false
        private set

    @JvmStatic
    var hasNoticeWithDialBoard: Boolean = false
        private set

    @JvmStatic
    var isEmailRequired: Boolean = false
        private set

    @JvmStatic
    var hasAudioStream: Boolean = false
        private set

    @JvmStatic
    var hasSquareImage: Boolean = false
        private set

    @JvmStatic
    var showMenuOptions: Boolean = false
        private set

    @JvmStatic
    var hasDialerDialog: Boolean = false
        private set

    @JvmStatic
    var hasDislikeReaction: Boolean = false
        private set

    @JvmStatic
    var hasEulaAndAgeRestriction: Boolean = false
        private set

    @JvmStatic
    var hasOneTabForAllChats: Boolean = false
        private set

    @JvmStatic
    var hasPanicButton: Boolean = false
        private set

    @JvmStatic
    var hasPremiumForMixContent: Boolean = false
        private set

    @JvmStatic
    var hasSearchToolIcon: Boolean = false
        private set

    @JvmStatic
    var hasSocialMediaAccountLinks: Boolean = false
        private set

    @JvmStatic
    var hasSubscriptions: Boolean = false
        private set

    /**
     * Each of the four login flags is read from its own boolean resource, numbered one to four
     * like the web tabs.
     */
    @JvmStatic
    var requireLoginWebview1: Boolean = false
        private set

    @JvmStatic
    var requireLoginWebview2: Boolean = false
        private set

    @JvmStatic
    var requireLoginWebview3: Boolean = false
        private set

    @JvmStatic
    var requireLoginWebview4: Boolean = false
        private set

    /**
     * The pages of the web tabs one to four; a tab shows only where its URL is given.
     */
    @JvmStatic
    var webviewUrls: Array<String> = arrayOf()
        private set

    @JvmStatic
    var requireLoginPlaylist: Boolean = false
        private set

    @JvmStatic
    var hasCaptchaEnabled: Boolean = false
        private set

    @JvmStatic
    var captchaKeyId: String? = null
        private set

    @JvmStatic
    var isPlaylistEnabled: Boolean = false
        private set

    @JvmStatic
    var isGlobalLabsTenant: Boolean = false
        private set

    @JvmStatic
    var shouldLandOnChannels: Boolean = false
        private set

    /**
     * The four news strings are lateinit like id, so any read before build throws instead of
     * returning a default.
     */
    @JvmStatic
    lateinit var newsBaseUrl: String
        private set

    @JvmStatic
    lateinit var newsConsumerKey: String
        private set

    @JvmStatic
    lateinit var newsPublicationName: String
        private set

    @JvmStatic
    lateinit var newsPublicationName2: String
        private set

    @JvmStatic
    var isCosmosLoginEnabled: Boolean = false
        private set

    /**
     * Each mix tab starts as a default MixedTabSettings. Build replaces it with one assembled from
     * that tab's eight resources.
     */
    @JvmStatic
    var mixTabOne: MixedTabSettings = MixedTabSettings()
        private set

    @JvmStatic
    var mixTabTwo: MixedTabSettings = MixedTabSettings()
        private set

    @JvmStatic
    var mixTabThree: MixedTabSettings = MixedTabSettings()
        private set

    @JvmStatic
    var mixTabFour: MixedTabSettings = MixedTabSettings()
        private set

    @JvmStatic
    var mixTabFive: MixedTabSettings = MixedTabSettings()
        private set

    @JvmStatic
    var isNavDrawerRight: Boolean = false
        private set

    @JvmStatic
    var boxcastChannelId: String? = null
        private set

    @JvmStatic
    var displayHeart: Boolean = false
        private set

    @JvmStatic
    var hasDeviceSecurity: Boolean = false
        private set

    @JvmStatic
    var hasCustomDrawerMenu: Boolean = false
        private set

    @JvmStatic
    var hasThirdPartyLogin: Boolean = false
        private set

    /**
     * After build this is never null: an empty resource becomes "Phone".
     */
    @JvmStatic
    var tenantLoginOptions: String? = null
        private set

    @JvmStatic
    var hasNewChatGroupUI: Boolean = false
        private set

    /**
     * As a nested object, Builder can reach TenantConfig's private setters, and nothing outside
     * TenantConfig can.
     */
    object Builder {

        @JvmStatic
        fun build(context: Context) {
            // Values resolve against this context's current configuration, so resource qualifiers
            // such as locale or screen size can change what is read.
            val resources = context.resources
            TenantConfig.id = resources.getString(R.string.tenant_id)

            TenantConfig.googleAnalyticsTrackingId = resources.getString(R.string.tenant_google_analytics_tracking_id)

            TenantConfig.appCenterId = resources.getString(R.string.tenant_app_center_app_secret)

            TenantConfig.admobAppKey = resources.getString(R.string.admob_app_key)

            // Empty ad unit keys are stored as null
            val bannerKey = resources.getString(R.string.admob_banner_key)
            TenantConfig.admobBannerKey = if (bannerKey.isEmpty()) null else bannerKey

            val openAppKey = resources.getString(R.string.admob_openapp_key)
            TenantConfig.admobOpenAppKey = if (openAppKey.isEmpty()) null else openAppKey

            val rewindKey = resources.getString(R.string.admob_rewind_key)
            TenantConfig.admobRewindKey = if (rewindKey.isEmpty()) null else rewindKey

            val interstitialKey = resources.getString(R.string.admob_interstitial_key)
            TenantConfig.admobInterstitialKey = if (interstitialKey.isEmpty()) null else interstitialKey

            TenantConfig.shouldDisplayPhoneIcon = resources.getBoolean(R.bool.display_phone_icon)

            TenantConfig.isEmailRequired = resources.getBoolean(R.bool.email_required)

            TenantConfig.hasAudioStream = resources.getBoolean(R.bool.has_audio_stream)

            TenantConfig.hasSquareImage = resources.getBoolean(R.bool.has_square_image)

            TenantConfig.showMenuOptions = resources.getBoolean(R.bool.show_menu_options)

            TenantConfig.hasDialerDialog = resources.getBoolean(R.bool.has_dialer_dialog)

            TenantConfig.hasDislikeReaction = resources.getBoolean(R.bool.has_dislike_reaction)

            TenantConfig.hasEulaAndAgeRestriction = resources.getBoolean(R.bool.has_eula_and_age_restriction)

            TenantConfig.hasOneTabForAllChats = resources.getBoolean(R.bool.has_one_tab_for_all_chats)

            TenantConfig.hasPanicButton = resources.getBoolean(R.bool.has_panic_button)

            TenantConfig.hasPremiumForMixContent = resources.getBoolean(R.bool.has_premium_for_mix_content)

            TenantConfig.hasSearchToolIcon = resources.getBoolean(R.bool.has_search_tool_icon)

            TenantConfig.hasSocialMediaAccountLinks = resources.getBoolean(R.bool.has_social_media_account_links)

            TenantConfig.hasSubscriptions = resources.getBoolean(R.bool.has_subscriptions)

            TenantConfig.isGlobalLabsTenant = resources.getBoolean(R.bool.is_global_labs_tenant)

            TenantConfig.shouldLandOnChannels = resources.getBoolean(R.bool.land_on_channels)

            TenantConfig.isNavDrawerRight = resources.getBoolean(R.bool.nav_drawer_right)

            TenantConfig.displayHeart = resources.getBoolean(R.bool.display_heart_icon)

            TenantConfig.hasCustomDrawerMenu = resources.getBoolean(R.bool.custom_drawer_items)

            // These four are copied as read, with no empty check, so an empty resource gives an
            // empty string rather than a fallback.
            TenantConfig.newsBaseUrl = resources.getString(R.string.NEWS_APP_BASE_URL)
            TenantConfig.newsConsumerKey = resources.getString(R.string.NEWS_APP_CONSUMER_KEY)
            TenantConfig.newsPublicationName = resources.getString(R.string.NEWS_APP_PUBLICATION)
            TenantConfig.newsPublicationName2 = resources.getString(R.string.NEWS_APP_PUBLICATION2)

            TenantConfig.requireLoginWebview1 = resources.getBoolean(R.bool.require_login_webview1)
            TenantConfig.requireLoginWebview2 = resources.getBoolean(R.bool.require_login_webview2)
            TenantConfig.requireLoginWebview3 = resources.getBoolean(R.bool.require_login_webview3)
            TenantConfig.requireLoginWebview4 = resources.getBoolean(R.bool.require_login_webview4)
            // The array keeps the resource's order and length, so it can hold fewer than four
            // entries; callers indexing it by tab number must allow for that.
            TenantConfig.webviewUrls = resources.getStringArray(R.array.webview_tab_urls)

            // Stored as read, so after build this holds a string, possibly empty, never null.
            TenantConfig.boxcastChannelId = resources.getString(R.string.boxcast_channel_id)

            TenantConfig.isCosmosLoginEnabled = resources.getBoolean(R.bool.cosmos_login)

            // MixUI.valueOf and MixLayout.valueOf need the exact, case-sensitive name of an enum
            // constant. Any other text throws IllegalArgumentException, which stops build at that
            // tab.
            TenantConfig.mixTabOne = MixedTabSettings(
                    feed = resources.getString(R.string.mix_tab_one_feed_id),
                    secondFeed = resources.getString(R.string.mix_tab_one_second_feed_id),
                    mixUi = MixUI.valueOf(resources.getString(R.string.mix_tab_one_ui)),
                    layout = MixLayout.valueOf(resources.getString(R.string.mix_tab_one_layout)),
                    hasDownloads = resources.getBoolean(R.bool.mix_tab_one_downloads),
                    hasTrending = resources.getBoolean(R.bool.mix_tab_one_trending),
                    hasPreroll = resources.getBoolean(R.bool.mix_tab_one_preroll),
                    hasTelemetry = resources.getBoolean(R.bool.mix_tab_one_telemetry))

            // Same eight settings as tab one, read from the tab-two resource names. Tab two is
            // assigned only if tab one's enum lookups succeeded.
            TenantConfig.mixTabTwo = MixedTabSettings(
                    feed = resources.getString(R.string.mix_tab_two_feed_id),
                    secondFeed = resources.getString(R.string.mix_tab_two_second_feed_id),
                    mixUi = MixUI.valueOf(resources.getString(R.string.mix_tab_two_ui)),
                    layout = MixLayout.valueOf(resources.getString(R.string.mix_tab_two_layout)),
                    hasDownloads = resources.getBoolean(R.bool.mix_tab_two_downloads),
                    hasTrending = resources.getBoolean(R.bool.mix_tab_two_trending),
                    hasPreroll = resources.getBoolean(R.bool.mix_tab_two_preroll),
                    hasTelemetry = resources.getBoolean(R.bool.mix_tab_two_telemetry))

            TenantConfig.mixTabThree = MixedTabSettings(
                    feed = resources.getString(R.string.mix_tab_three_feed_id),
                    secondFeed = resources.getString(R.string.mix_tab_three_second_feed_id),
                    mixUi = MixUI.valueOf(resources.getString(R.string.mix_tab_three_ui)),
                    layout = MixLayout.valueOf(resources.getString(R.string.mix_tab_three_layout)),
                    hasDownloads = resources.getBoolean(R.bool.mix_tab_three_downloads),
                    hasTrending = resources.getBoolean(R.bool.mix_tab_three_trending),
                    hasPreroll = resources.getBoolean(R.bool.mix_tab_three_preroll),
                    hasTelemetry = resources.getBoolean(R.bool.mix_tab_three_telemetry))

            // Same pattern for tab four. A bad enum name in tabs one to three leaves this tab at
            // its earlier value.
            TenantConfig.mixTabFour = MixedTabSettings(
                    feed = resources.getString(R.string.mix_tab_four_feed_id),
                    secondFeed = resources.getString(R.string.mix_tab_four_second_feed_id),
                    mixUi =  MixUI.valueOf(resources.getString(R.string.mix_tab_four_ui)),
                    layout = MixLayout.valueOf(resources.getString(R.string.mix_tab_four_layout)),
                    hasDownloads = resources.getBoolean(R.bool.mix_tab_four_downloads),
                    hasTrending = resources.getBoolean(R.bool.mix_tab_four_trending),
                    hasPreroll = resources.getBoolean(R.bool.mix_tab_four_preroll),
                    hasTelemetry = resources.getBoolean(R.bool.mix_tab_four_telemetry))

            // Tab five is the last mix tab assigned. The properties after it are set only when all
            // five tabs' enum lookups succeed.
            TenantConfig.mixTabFive = MixedTabSettings(
                    feed = resources.getString(R.string.mix_tab_five_feed_id),
                    secondFeed = resources.getString(R.string.mix_tab_five_second_feed_id),
                    mixUi = MixUI.valueOf(resources.getString(R.string.mix_tab_five_ui)),
                    layout = MixLayout.valueOf(resources.getString(R.string.mix_tab_five_layout)),
                    hasDownloads = resources.getBoolean(R.bool.mix_tab_five_downloads),
                    hasTrending = resources.getBoolean(R.bool.mix_tab_five_trending),
                    hasPreroll = resources.getBoolean(R.bool.mix_tab_five_preroll),
                    hasTelemetry = resources.getBoolean(R.bool.mix_tab_five_telemetry))

            TenantConfig.hasDeviceSecurity = resources.getBoolean(R.bool.has_device_security)

            TenantConfig.hasThirdPartyLogin = resources.getBoolean(R.bool.has_third_party_login)

            TenantConfig.hasNewChatGroupUI = resources.getBoolean(R.bool.has_new_chat_group_ui)

            TenantConfig.requireLoginPlaylist = resources.getBoolean(R.bool.require_login_playlist)

            TenantConfig.isPlaylistEnabled = resources.getBoolean(R.bool.is_playlist_enabled)

            // Falls back to phone login when no option is configured
            TenantConfig.tenantLoginOptions = resources.getString(R.string.tenant_login_option).let {
                if (it.isEmpty()) "Phone" else it
            }

            // Read independently of captchaKeyId, so the flag and the key can disagree if the
            // resources do.
            TenantConfig.hasCaptchaEnabled = resources.getBoolean(R.bool.has_recaptcha_enabled)

            TenantConfig.hasNoticeWithDialBoard = resources.getBoolean(R.bool.has_notice_with_dialboard)

            // Unlike the ad unit keys, an empty site key is stored as an empty string, not null.
            TenantConfig.captchaKeyId = resources.getString(R.string.captcha_site_key_id)
        }
    }
}
