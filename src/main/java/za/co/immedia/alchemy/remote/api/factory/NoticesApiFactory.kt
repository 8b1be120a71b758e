/*
 * Holds two TenantNoticesApi proxies, built on first access: one sending token authorization, one
 * not.
 */
package za.co.immedia.alchemy.remote.api.factory

import za.co.immedia.alchemy.remote.api.TenantNoticesApi

object NoticesApiFactory : BaseApiFactory() {
    val instance = createAuthorisedService(TenantNoticesApi::class.java)

    val nonAuthorisedinstance = createNonAuthorisedService(TenantNoticesApi::class.java)
}
