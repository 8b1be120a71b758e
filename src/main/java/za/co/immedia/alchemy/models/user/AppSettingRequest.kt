/*
 * Outgoing payload for a device's settings JSON; Gson uses the property names as keys.
 */
package za.co.immedia.alchemy.models.user

data class AppSettingRequest(var deviceName : String?= null, var settingsJson : String ?= null)
