/*
 * Turns the string data of a Firebase RemoteMessage into a PushReportMessage or a PushMessage, and
 * as a side effect sets or clears the app icon badge through ShortcutBadger. Both getters read the
 * same keys in the same order, updating the badge from the unread count before filling the text
 * fields. If the constructor gets anything other than a RemoteMessage, the map stays empty, so the
 * getters return default messages and clear the badge.
 */
package za.co.immedia.alchemy.models.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Reads the push fields "title", "body", "sound", "payload", "silent" and
 * "unreadCount" from the data of a remote message.
 */
class PushHelperK<T>(remoteMessage: T, val context: Context) {

    private var dataMap: Map<String, String> = mutableMapOf()

    init {
        // Any other argument type leaves dataMap empty rather than failing.
        if (remoteMessage is RemoteMessage) {
            dataMap = remoteMessage.data
        }
    }

    fun getPushReportMessage() : PushReportMessage {
        val  message = PushReportMessage()
        if (!dataMap["unreadCount"].isNullOrEmpty()) {
            // Non-numeric text such as "3a" makes parseInt throw NumberFormatException, so the
            // getter returns no message.
            message.unreadCount = Integer.parseInt(dataMap["unreadCount"])
        }
        // Runs even when unreadCount is absent, so the badge then follows the message's default
        // count.
        setBadgeCount(message.unreadCount)
        if (!dataMap["title"].isNullOrEmpty()) {
            message.title = dataMap["title"].toString()
        }
        if (!dataMap["body"].isNullOrEmpty()) {
            message.body = dataMap["body"].toString()
        }
        if (!dataMap["sound"].isNullOrEmpty()) {
            message.sound = dataMap["sound"].toString()
        }
        if (!dataMap["payload"].isNullOrEmpty()) {
            message.payload = dataMap["payload"].toString()

        }
        // Only a value equal to "true", ignoring case, sets silent; values such as "yes" or "1"
        // give false.
        message.silent  = !dataMap["silent"].isNullOrEmpty() && dataMap["silent"].toBoolean()

        return message
    }

    fun getPushMessage() : PushMessage {
        val  message = PushMessage()
        if (!dataMap["unreadCount"].isNullOrEmpty()) {
            message.unreadCount = Integer.parseInt(dataMap["unreadCount"])
        }
        setBadgeCount(message.unreadCount)

        if (!dataMap["title"].isNullOrEmpty()) {
            message.title = dataMap["title"].toString()
        }
        if (!dataMap["body"].isNullOrEmpty()) {
            message.body = dataMap["body"].toString()
        }
        if (!dataMap["sound"].isNullOrEmpty()) {
            message.sound = dataMap["sound"].toString()
        }
        if (!dataMap["payload"].isNullOrEmpty()) {
            message.payload = dataMap["payload"].toString()
        }
        message.silent  = !dataMap["silent"].isNullOrEmpty() && dataMap["silent"].toBoolean()
        return message
    }

    /**
     * Used to set the number of badges on the Application icon
     * @param count
     */
    private fun setBadgeCount(count: Int) {
        // A count of zero or below removes the badge instead of showing it.
        if (count > 0) {
            ShortcutBadger.applyCount(context, count)
        } else {
            ShortcutBadger.removeCount(context)
        }
    }

}
