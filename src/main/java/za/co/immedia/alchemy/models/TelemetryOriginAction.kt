/*
 * Enumerates telemetry actions. Playback actions have Downloaded variants, so streamed and offline
 * playback stay distinct.
 */
package za.co.immedia.alchemy.models

enum class TelemetryOriginAction {
  Received,
  Viewed,
  Interacted,
  Submitted,
  Play,
  Pause,
  Resume,
  EndOfPlay,
  Downloaded,
  Shared,
  PlayDownloaded,
  PauseDownloaded,
  ResumeDownloaded,
  EndOfPlayDownloaded,
  AppOpen,
  AppResume,
  Heartbeat,
  SharedInternalApp
}
