/*
 * Holds two AppSettingApi proxies, built on first access: one with token authorization, one
 * without.
 */
package za.co.immedia.alchemy.remote.api.factory

import za.co.immedia.alchemy.remote.api.AppSettingApi

object AppSettingApiFactory : BaseApiFactory() {
    val instance = createAuthorisedService(AppSettingApi::class.java)

    val nonAuthorisedinstance = createNonAuthorisedService(AppSettingApi::class.java)
}
