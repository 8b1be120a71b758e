package za.co.immedia.alchemy.widgets

/**
 * The actions offered over a full-screen chat image.
 */
class CustomImageOverlayView {
    interface ImagePreviewListener {
        fun onClickShare(imageUrl: String)
    }
}
