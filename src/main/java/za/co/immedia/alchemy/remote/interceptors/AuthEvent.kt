package za.co.immedia.alchemy.remote.interceptors

import za.co.immedia.alchemy.interactors.ChatsViewModel

/**
 * Posted by AuthAuthenticator when the token endpoint refuses the refresh.
 */
data class AuthEvent(val errorModel: ChatsViewModel.ErrorModel)
