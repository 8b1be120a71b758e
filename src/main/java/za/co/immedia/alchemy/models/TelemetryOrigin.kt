/*
 * Enumerates sixteen telemetry origins, covering content kinds, app tabs and notifications.
 */
package za.co.immedia.alchemy.models

enum class TelemetryOrigin {
  SmartBillboard, LiveStream, PreRoll, Podcast, MixedContentItem, General, PushNotification, MessageTab, RewindTab, MixedTab, ChatGroup, Generic, NoticeBoard, Notice, MyPlayList, MyQueue
}
