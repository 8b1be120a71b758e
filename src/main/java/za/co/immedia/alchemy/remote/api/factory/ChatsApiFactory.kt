package za.co.immedia.alchemy.remote.api.factory

import za.co.immedia.alchemy.remote.api.ChatsApi

/**
 * Chat calls always carry the token interceptor and authenticator. Reached both as instance and
 * as getInstance().
 */
object ChatsApiFactory : BaseApiFactory() {
    @JvmField
    val instance: ChatsApi = createAuthorisedService(ChatsApi::class.java)

    fun getInstance(): ChatsApi = instance
}
