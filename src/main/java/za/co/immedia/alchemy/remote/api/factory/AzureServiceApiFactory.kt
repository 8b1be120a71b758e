/*
 * Exposes one AzureServiceApi proxy, built on first access over the non-authorised client.
 */
package za.co.immedia.alchemy.remote.api.factory

import za.co.immedia.alchemy.remote.api.AzureServiceApi

object AzureServiceApiFactory : BaseApiFactory() {
    val instance = createAzureService(AzureServiceApi::class.java)
}
