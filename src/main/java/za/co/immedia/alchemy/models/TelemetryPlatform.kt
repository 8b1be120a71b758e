/*
 * Enumerates the four client platforms a telemetry event can report.
 */
package za.co.immedia.alchemy.models

enum class TelemetryPlatform {
  Android, IOS, Web, Huawei;
}
