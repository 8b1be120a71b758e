package za.co.immedia.alchemy.remote.api.factory

import za.co.immedia.alchemy.network.interfaces.GroupsAuthorizedGateway

/**
 * Chat calls always carry the token interceptor and authenticator. Reached both as instance and
 * as getInstance().
 */
object ChatsApiFactory : BaseApiFactory() {
    @JvmField
    val instance: GroupsAuthorizedGateway = createAuthorisedService(GroupsAuthorizedGateway::class.java)

    fun getInstance(): GroupsAuthorizedGateway = instance
}
