package za.co.immedia.alchemy.interactors

/**
 * Posts false to _mShareVideo, with no response to inspect.
 */
suspend fun ChatsViewModel.shareVideoAttachmentTokenFalse(){
    _mShareVideo.postValue(false)
}
