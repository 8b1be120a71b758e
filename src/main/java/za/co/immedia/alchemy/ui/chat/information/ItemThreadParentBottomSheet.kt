/*
 * Shows one parent chat message in a bottom sheet: a sender header (name, trusted icon, pin icon,
 * avatar), the message text, and a preview for image, video or gif attachments that opens a
 * full-screen viewer when tapped. newInstance packs the values into the fragment arguments.
 * onViewCreated reads them back, fills the header through initUsername, and then picks a preview
 * branch from the attachment type string. The binding is created in onCreateView and is used by
 * every later method, so those methods only have views to act on after onCreateView has run.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ItemParentViewBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.ImagePagerActivity
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.helperkit.helper.DateHelper

class ItemThreadParentBottomSheet : BottomSheetDialogFragment() {

    private var username: String? = null
    private var attachmentType: String? = null
    private var message: String? = null
    private var imageUrlList: ArrayList<String>? = null
    private var chatItemResponse: ChatItemResponse? = null

    /**
     * Set in onCreateView; every view access below goes through this binding with safe calls.
     */
    private var binding: ItemParentViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ItemParentViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read here instead of in onCreate, so the fields are filled only once the
        // view exists. The chat item must be present, because the non-null cast fails if the key
        // is missing.
        arguments?.let {
            username = it.getString(ARG_USERNAME)
            // The type was stored with putSerializable, and getString still returns it because the
            // stored value is a String.
            attachmentType = it.getString(ARG_ATTACHMENT_TYPE)
            message = it.getString(ARG_MESSAGE)
            imageUrlList = it.getStringArrayList(ARG_IMAGE_URL_LIST)
            chatItemResponse = it.getSerializable(ARG_CHAT_ITEM) as ChatItemResponse
        }

        val data = chatItemResponse?.sender


        // This is false only when the fragment has no arguments at all, since a missing chat item
        // already fails at the cast above.
        if (chatItemResponse != null) {
            initUsername(chatItemResponse!!)
        }

        // The nullable String equals is null-safe, so a null or unknown type matches no branch and
        // leaves the image and play views as the layout defines them. The image branch previews
        // the first URL only, so imageUrlList must be non-empty.
        if (attachmentType.equals("image")) {
            Glide.with(requireActivity()).load(Uri.parse(imageUrlList?.get(0)))
                .into(binding?.imageView!!)
            binding?.imageView?.setOnClickListener {
                // The tap opens the full image list, not just the first URL, and needs the sender
                // username to be non-null.
                showImageView(chatItemResponse?.sender?.username!!,chatItemResponse?.message?:"",imageUrlList!!,chatItemResponse?.direction?:"",chatItemResponse?.updatedAt?:"")
            }
        } else if (attachmentType.equals("video")) {
            // The video preview loads the first attachment's value into the image view and shows
            // the play overlay on top of it.
            Glide.with(requireActivity()).load(chatItemResponse?.attachments?.get(0)?.messageAttachmentValue)
                .into(binding?.imageView!!)
            binding?.idListItemVideoPlay?.visibility = View.VISIBLE
            binding?.imageView?.setOnClickListener {
                showVideoView(
                    chatItemResponse?.attachments?.get(0)?.messageAttachmentValue ?: "",
                    chatItemResponse?.attachments?.get(0)?.attachmentType!!
                )
            }
        } else if (attachmentType.equals("gif")) {
            Glide.with(requireActivity()).load(chatItemResponse?.attachments?.get(0)?.messageAttachmentValue)
                .into(binding?.imageView!!)
            binding?.idListItemVideoPlay?.visibility = View.VISIBLE
            binding?.imageView?.setOnClickListener {
                // GIFs go through the same player intent as video, but pass the fixed GIF type
                // instead of the attachment's own type.
                showVideoView(
                    chatItemResponse?.attachments?.get(0)?.messageAttachmentValue ?: "",
                    AttachmentType.GIF
                )
            }

        } else if (attachmentType.equals("text")) {
            // Text and audio messages have no visual preview, so both the image and the play
            // overlay are removed from the layout.
            binding?.imageView?.visibility = View.GONE
            binding?.idListItemVideoPlay?.visibility = View.GONE
        } else if (attachmentType.equals("audio")) {
            binding?.imageView?.visibility = View.GONE
            binding?.idListItemVideoPlay?.visibility = View.GONE
        }


        binding?.textView?.text = message

        binding?.closeButton?.setOnClickListener {
            dismiss()
        }


    }

    /**
     * Sends the single URL as a one-element array under "uri_list", together with the list action,
     * to PlayerActivity.
     */
    fun showVideoView(videoUrl: String, contentType: AttachmentType) {
        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("uri_list", arrayOf(videoUrl))
        intent.action = "com.google.android.exoplayer.demo.action.VIEW_LIST"
        startActivity(intent)
    }

    /**
     * The author is the "you" string when direction equals "outbound" in any letter case, for
     * example "OUTBOUND". Any other value, including an empty one, shows the username.
     */
    fun showImageView(username: String,message: String,imageUrlList: ArrayList<String>,direction: String,time:String) {
        val author =
            if ("outbound".equals(
                    direction,
                    ignoreCase = true
                )
            ) getString(R.string.you) else username
        val intent = Intent(context, ImagePagerActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", author)
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", message.orEmpty())
        // The URLs are copied into a String array, because the extra is put as an array rather
        // than as an ArrayList.
        intent.putExtra(
            "za.co.immedia.alchemy.extra.PHOTO_URLS",
            imageUrlList.map { it }.toTypedArray().clone()
        )
        // The subtitle is the raw time passed through DateHelper with a day, full month name, year
        // and 24-hour time pattern.
        intent.putExtra(
            "za.co.immedia.alchemy.extra.SUBTITLE",
            DateHelper.format(
                time,
                "dd MMMM yyyy HH:mm"
            )
        )
        startActivity(intent)
    }

    /**
     * The order matters. The name is set first, then the trusted and pin icons, and then the
     * avatar. Because IsTrustedUser runs after setUsername, a trusted sender with an empty name
     * still gets the trusted icon shown again.
     */
    fun initUsername(chatItemResponse: ChatItemResponse) {

        val profileHelper = ProfileHelper(
            binding?.chatBubbleUsernameHeader?.avatarImageView,
            binding?.chatBubbleUsernameHeader?.avatarTextView
        )

        setUsername(chatItemResponse.sender.username)

        IsTrustedUser(chatItemResponse.sender.trustedSender)
        isChatPinned(chatItemResponse.isPinned)
        binding?.chatBubbleUsernameHeader?.avatarParentLayout?.visibility = View.VISIBLE
        // A non-empty thumbnail gives an image avatar, and the call runs only when both the
        // loading indicator and the avatar image view exist. Otherwise the avatar is built from
        // the username text.
        if (!TextUtils.isEmpty(chatItemResponse.sender.profileImage.thumbnail)) {
            binding?.chatBubbleUsernameHeader?.profileAvatarLoadingIndicator?.let {
                binding?.chatBubbleUsernameHeader
                    ?.avatarImageView?.let { it1 ->
                        profileHelper.setAvatarForImage(
                            chatItemResponse.sender.profileImage.thumbnail,
                            binding?.chatBubbleUsernameHeader?.avatarImageView?.context,
                            it
                        )
                    }
            }
        } else {
            binding?.chatBubbleUsernameHeader?.avatarTextView?.let {
                profileHelper.setAvatarForText(
                    chatItemResponse.sender.username,
                    binding?.chatBubbleUsernameHeader?.avatarImageView?.context, false
                )
            }
        }
    }

    /**
     * An empty name hides both the name view and the trusted icon. A non-empty name only sets the
     * text and does not restore visibility.
     */
    fun setUsername(username: String) {
        if (!TextUtils.isEmpty(username)) {
            binding?.chatBubbleUsernameHeader?.listItemChatUsernameTextView?.text = username
        } else {
            binding?.chatBubbleUsernameHeader?.listItemChatUsernameTextView?.visibility =
                View.GONE
            binding?.chatBubbleUsernameHeader?.listItemChatTrustedUserIconImage?.visibility =
                View.GONE
        }
    }

    /**
     * Shows or hides the trusted icon, overriding whatever setUsername did to it.
     */
    private fun IsTrustedUser(status: Boolean) {
        if (status) {
            binding?.chatBubbleUsernameHeader?.listItemChatTrustedUserIconImage?.visibility =
                View.VISIBLE
        } else {
            binding?.chatBubbleUsernameHeader?.listItemChatTrustedUserIconImage?.visibility =
                View.GONE
        }
    }

    /**
     * Shows or hides the pin icon from the chat item's pinned flag.
     */
    private fun isChatPinned(status: Boolean) {
        if (status) {
            binding?.chatBubbleUsernameHeader?.listItemChatThreadPin?.visibility = View.VISIBLE
        } else {
            binding?.chatBubbleUsernameHeader?.listItemChatThreadPin?.visibility = View.GONE
        }
    }

    /**
     * Bundle keys shared by newInstance and onViewCreated. ARG_DIRECTION and ARG_TIME are written
     * but not read in this class.
     */
    companion object {

        const val ARG_USERNAME = "arg_username"
        const val ARG_ATTACHMENT_TYPE = "arg_attachment_type"
        const val ARG_MESSAGE = "arg_message"
        const val ARG_IMAGE_URL_LIST = "arg_image_url_list"
        const val ARG_DIRECTION = "arg_direction"
        const val ARG_TIME = "arg_time"
        const val ARG_CHAT_ITEM = "arg_chat_item"

        /**
         * Build the sheet through this method so that onViewCreated finds every argument it reads,
         * above all the chat item.
         */
        fun newInstance(
            username: String,
            message: String,
            imageUrlList: ArrayList<String>,
            direction: String,
            time: String,
            chatItemResponse: ChatItemResponse,
            attachmentType: String
        ): ItemThreadParentBottomSheet {
            val fragment = ItemThreadParentBottomSheet()
            val args = Bundle()

            args.putString(ARG_USERNAME, username)

            args.putSerializable(ARG_CHAT_ITEM, chatItemResponse)

            // The type is stored with putSerializable, and onViewCreated reads it back with
            // getString.
            args.putSerializable(ARG_ATTACHMENT_TYPE, attachmentType)

            args.putString(ARG_MESSAGE, message)
            args.putStringArrayList(ARG_IMAGE_URL_LIST, imageUrlList)
            args.putString(ARG_DIRECTION, direction)
            args.putString(ARG_TIME, time)
            fragment.arguments = args
            return fragment
        }

    }
}
