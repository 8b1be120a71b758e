/*
 * Fetches one numbered page of a group's chat messages through the shared chats API instance,
 * scoped to the view model's tenantId.
 */
package za.co.immedia.alchemy.interactors

import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.remote.api.factory.ChatsApiFactory

/**
 * A page string that is not an integer makes toInt throw NumberFormatException before any request
 * is sent.
 */
suspend fun ChatsViewModel.fetchChatMessagesPage(
    groupId: String,
    page: String,
    ignoreLimit: Boolean,
    limit: Int
): Response<ChatsResponse> =
    ChatsApiFactory.instance.getChatsByPage(
        tenantId,
        groupId,
        page = page.toInt(),
        ignoreLimit, limit
    )
