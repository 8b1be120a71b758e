/*
 * Groups one-line static forwarders to framework calls. Some construct objects: notification
 * channels, picture-in-picture params builders, remote actions and blend-mode color filters.
 * Others call a method on a given activity or service, such as flag-taking registerReceiver, typed
 * startForeground, and picture-in-picture entry and queries. Each forwarder passes its arguments
 * through and returns the framework result unchanged. The object holds no state, so calls need no
 * order, and @JvmStatic exposes them to Java as plain static methods.
 */
package za.co.immedia.alchemy.dlc

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.drawable.Icon
import androidx.fragment.app.FragmentActivity
import za.co.immedia.alchemy.service.RewindMediaPlayerService
import za.co.immedia.alchemy.ui.SocialSharingActivity
import za.co.immedia.alchemy.ui.chat.information.ChatThreadActivity
import za.co.immedia.alchemy.ui.chat.information.StarMessagesActivity
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.settings.SettingsActivity
import za.co.immedia.commonresourcekit.playback.PictureInPictureActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity

/**
 * Wrappers around framework APIs that only exist on newer Android versions.
 */
object ExternalSyntheticApiModelOutline0 {
    /**
     * Only builds the channel; it has no effect until passed to
     * NotificationManager.createNotificationChannel, and the id must be unique within the app.
     */
    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    /**
     * Returns a fresh, empty builder; callers set the aspect ratio or actions and call build()
     * before passing the params on.
     */
    @JvmStatic
    fun newPictureInPictureParamsBuilder(): PictureInPictureParams.Builder {
        return PictureInPictureParams.Builder()
    }

    /**
     * The pending intent is sent when the user taps the action, for example in a
     * picture-in-picture window.
     */
    @JvmStatic
    fun newRemoteAction(icon: Icon, title: CharSequence, contentDescription: CharSequence, pendingIntent: PendingIntent): RemoteAction {
        return RemoteAction(icon, title, contentDescription, pendingIntent)
    }

    /**
     * Forwards to the flags overload of registerReceiver, which returns the current sticky
     * broadcast matching the filter, or null if there is none; the same holds for the overloads
     * below that take a service or other activities.
     */
    @JvmStatic
    fun registerReceiver(fragmentActivity: FragmentActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return fragmentActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun registerReceiver(rewindMediaPlayerService: RewindMediaPlayerService, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return rewindMediaPlayerService.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun registerReceiver(socialSharingActivity: SocialSharingActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return socialSharingActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun registerReceiver(chatThreadActivity: ChatThreadActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return chatThreadActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun registerReceiver(starMessagesActivity: StarMessagesActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return starMessagesActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun registerReceiver(homeActivity: HomeActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return homeActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun registerReceiver(settingsActivity: SettingsActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return settingsActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun registerReceiver(youTubeVideoPlaybackActivity: YouTubeVideoPlaybackActivity, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return youTubeVideoPlaybackActivity.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    /**
     * color is a packed ARGB int combined with the drawable under the given blend mode.
     */
    @JvmStatic
    fun newBlendModeColorFilter(color: Int, blendMode: BlendMode): BlendModeColorFilter {
        return BlendModeColorFilter(color, blendMode)
    }

    @JvmStatic
    fun noOp() {
    }

    /**
     * The platform rejects a notification id of 0 and a foreground service type not declared for
     * the service in the manifest.
     */
    @JvmStatic
    fun startForeground(rewindMediaPlayerService: RewindMediaPlayerService, id: Int, notification: Notification, foregroundServiceType: Int) {
        rewindMediaPlayerService.startForeground(id, notification, foregroundServiceType)
    }

    /**
     * The no-argument form gives no result; the overload below that takes params reports success
     * as a Boolean.
     */
    @JvmStatic
    fun enterPictureInPictureMode(pictureInPictureActivity: PictureInPictureActivity) {
        pictureInPictureActivity.enterPictureInPictureMode()
    }

    /**
     * The params apply at the next picture-in-picture entry, or at once if the activity is already
     * in that mode.
     */
    @JvmStatic
    fun setPictureInPictureParams(youTubeVideoPlaybackActivity: YouTubeVideoPlaybackActivity, pictureInPictureParams: PictureInPictureParams) {
        youTubeVideoPlaybackActivity.setPictureInPictureParams(pictureInPictureParams)
    }

    /**
     * Takes Any? so a caught Throwable, or null, can be tested; null or any other type gives
     * false.
     */
    @JvmStatic
    fun isForegroundServiceStartNotAllowedException(obj: Any?): Boolean {
        return obj is ForegroundServiceStartNotAllowedException
    }

    /**
     * Reads the activity's current picture-in-picture flag.
     */
    @JvmStatic
    fun isInPictureInPictureMode(youTubeVideoPlaybackActivity: YouTubeVideoPlaybackActivity): Boolean {
        return youTubeVideoPlaybackActivity.isInPictureInPictureMode
    }

    /**
     * Returns true when the system entered or will enter picture-in-picture, and false when it
     * refused.
     */
    @JvmStatic
    fun enterPictureInPictureMode(youTubeVideoPlaybackActivity: YouTubeVideoPlaybackActivity, pictureInPictureParams: PictureInPictureParams): Boolean {
        return youTubeVideoPlaybackActivity.enterPictureInPictureMode(pictureInPictureParams)
    }

    @JvmStatic
    fun anotherNoOp() {
    }
}
