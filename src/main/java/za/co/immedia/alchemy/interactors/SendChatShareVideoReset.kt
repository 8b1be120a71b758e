package za.co.immedia.alchemy.interactors

/**
 * Resets the share-video flag by posting false to _mShareVideo.
 */
suspend fun ChatsViewModel.sendChatShareVideoReset() {
    _mShareVideo.postValue(false)
}
