package za.co.immedia.alchemy.remote.api.factory

import za.co.immedia.alchemy.remote.api.MixContentApi

/**
 * Mix content calls on the authorised client.
 */
object MixContentApiFactory : BaseApiFactory() {
    val instance = createAuthorisedService(MixContentApi::class.java)
}
