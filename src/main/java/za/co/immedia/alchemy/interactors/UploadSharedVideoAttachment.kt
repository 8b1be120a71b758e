/*
 * Passes an attachment response's body to uploadAttachment along with the file and thumbnail
 * paths, caption and group.
 */
package za.co.immedia.alchemy.interactors

import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse

fun ChatsViewModel.uploadSharedVideoAttachment(
    response: Response<ChatAttachmentResponse>,
    fileDir: String,
    thumbnailDir: String?,
    caption: String,
    groupId: String
) {
    // A null body, as on an error response, makes !! throw NullPointerException here.
    uploadAttachment(response.body()!!, fileDir, thumbnailDir, caption, groupId)
}
