package za.co.immedia.alchemy.ui.chat.information

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.helperkit.utils.NetworkUtils

class ChatThreadActivity : BaseActivity(), ChatThreadView, ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener, Handler.Callback,OnMapReadyCallback, Player.Listener {

    companion object {
        private val CAMERA_PERMISSIONS_ARRAY = emptyArray<String>()
        private val CONTACTS_PERMISSION_ARRAY = emptyArray<String>()
        private val LOCATION_PERMISSIONS_ARRAY = emptyArray<String>()
    }

    private lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    private var binding: ActivityChatThreadBinding? = null
    var chatItem: ChatItemResponse? = null
    var mChatAdapter: ChatThreadAdapter? = null
    @Inject
    @JvmField
    var mChatPresenter: ChatThreadPresenter? = null
    private var mRunStartLoading: Runnable? = null
    private var mRunStopLoading: Runnable? = null
    private lateinit var mSettingsHelper: SettingsHelper
    /**
     * The header starts collapsed; each arrow tap flips this and redraws it.
     */
    private var isCollapsed: Boolean = true
    var mChatItems: MutableList<ChatItemResponse> = ArrayList()
    private val attachmentsList = ArrayList<Attachment>()

    private fun initView() {
        binding!!.idCameraChatButton.visibility = View.VISIBLE
        binding!!.attachButton.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the send button's space in the layout until the text
        // watcher swaps it in.
        binding!!.activityChatButtonSend.visibility = View.INVISIBLE
        binding!!.idAndroidButtonRecord.visibility = View.VISIBLE

        mRunStartLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.progressiveStart()
        }

        // This only hides the bar at setup. A later progressiveStart still makes it visible
        // through the onStart callback below.
        if(!NetworkUtils.isOnline(this)){
            binding!!.activityChatSmoothProgressBar.visibility = View.GONE
        }

        mRunStopLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.visibility = View.GONE
            binding!!.activityChatSmoothProgressBar.progressiveStop()
        }

        setChatToolTip()
        setSenderProfile()

        binding?.parentChat?.arrowButton?.setOnClickListener {
            isCollapsed = !isCollapsed
            updateHeader()
        }

        initUsername(chatItem)

        // A locked thread replaces the input area with the read-only label, so nothing can be
        // sent.
        if (chatItem?.isLocked == true) {
            binding?.tvChatReadOnly?.text = getString(R.string.lock_thread)
            binding?.tvChatReadOnly?.visibility = View.VISIBLE
            binding?.chatSendBtmLayout?.visibility = View.GONE
        } else {
            binding?.tvChatReadOnly?.visibility = View.GONE
            binding?.chatSendBtmLayout?.visibility = View.VISIBLE
        }

        // The bar's visibility follows the drawable, so callers only need to start or stop it.
        binding!!.activityChatSmoothProgressBar.setSmoothProgressDrawableCallbacks(object : SmoothProgressDrawable.Callbacks{
            override fun onStop() {
                binding!!.activityChatSmoothProgressBar.visibility = View.GONE
            }
            override fun onStart() {
                binding!!.activityChatSmoothProgressBar.visibility = View.VISIBLE
            }
        })

        initChatRecycler()

        mChatAdapter!!.setChatInteractionInterface(this)
        binding!!.activityChatMessageEditText.clearFocus()
        binding!!.activityChatMessageEditText.setTextColor(resources.getColor(R.color.message_edit_text_color))

        binding!!.activityChatMessageEditText.setHighlightColor(resources.getColor(R.color.edittext_highlight_colour))
        binding!!.activityChatMessageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Any non-empty text, whitespace included, hides record, camera and attach and shows
            // only the send button, tinted with the primary colour. Clearing the text brings the
            // other buttons back.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    showAttachmentAndAudioButtons()
                } else {
                    binding!!.idAndroidButtonRecord.visibility = View.GONE
                    binding!!.idCameraChatButton.visibility = View.GONE
                    binding!!.attachButton.visibility = View.GONE
                    binding!!.activityChatButtonSend.visibility = View.VISIBLE
                    binding!!.activityChatButtonSend.background.setColorFilter(ContextCompat.getColor(
                        this@ChatThreadActivity,
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_ATOP)
                }
            }
        })

        binding!!.idAndroidButtonRecord.isLongClickable = true
        binding!!.idAndroidButtonRecord.isHapticFeedbackEnabled = true

        // A zero-length animation to alpha 0 hides the cancel views at once but keeps them laid
        // out, so they can be faded back in.
        binding!!.idCancel1.animate().alpha(0.0f).setDuration(0).start()
        binding!!.idCancel2.animate().alpha(0.0f).setDuration(0).start()
        binding!!.idCancelText.animate().alpha(0.0f).setDuration(0).start()
        // Keeps recordingStatus drawn above its siblings in the recorder container.
        binding!!.idPodcastRecorderContainer.bringChildToFront(binding!!.recordingStatus)

        binding!!.idAndroidButtonRecord.setOnTouchListener(VoiceNoteRecordTouchListener())
        binding!!.idCameraChatButton.visibility = View.VISIBLE
        binding!!.idCameraChatButton.setOnClickListener {
            Utils.hideKeyboard(this)
            multiplePermissionLauncher.launch(CAMERA_PERMISSIONS_ARRAY)
        }
        binding!!.attachButton.visibility = View.VISIBLE
        binding!!.attachButton.setOnClickListener {
            val builder =
                ActionsBottomSheetDialog.Builder(this)
            builder.add(getString(R.string.add_media), R.drawable.noun_multimedia_icon, true) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                // Any MIME type is accepted. CATEGORY_OPENABLE restricts the picker to content
                // that can be opened as a stream.
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                val chooser = Intent.createChooser(
                    intent,
                    resources.getString(R.string.file_selection_text)
                )
                // The picked file comes back through onActivityResult under request code 6.
                startActivityForResult(chooser, 6)
            }
            builder.add(getString(R.string.add_contact), R.drawable.noun_share_contact, true) {
                multiplePermissionLauncher.launch(CONTACTS_PERMISSION_ARRAY)
            }
            builder.add(getString(R.string.add_location), R.drawable.location, true) {
                multiplePermissionLauncher.launch(LOCATION_PERMISSIONS_ARRAY)
            }
            builder.show()
        }

        binding!!.activityChatButtonSend.setOnClickListener {
            submitChat()
        }

        // chatItem must be set before initView runs; a null chatItem throws here.
        mChatPresenter!!.setGroupId(chatItem!!.groupId)
        mChatAdapter!!.setUserId(mChatPresenter!!.getUserId())
        // Both lists are emptied before loading so that items from an earlier load are not shown
        // twice.
        mChatItems.clear()
        mChatAdapter?.clearChatItems()
        // Load data on launch
        CoroutineScope(Dispatchers.Main).launch {
            val (lastViewedDate, dbMessageList) = withContext(Dispatchers.IO) {
                loadInitialChatList(this@ChatThreadActivity)
            }
            if (dbMessageList.isNotEmpty()) {
                initChatList(dbMessageList, lastViewedDate)
            }
            getThreadChatList(chatItem)
        }
    }

    /**
     * Uses the profile image URL when it is non-empty, otherwise the full name as text. Does
     * nothing when there is no application user.
     */
    private fun setSenderProfile(){
        mSettingsHelper.getApplicationUser()?.let { user ->
            val profileHelper = ProfileHelper(binding?.ivAvatar, binding?.tvAvatar)
            if (!TextUtils.isEmpty(user.profileImageUrl)) {
                profileHelper.setAvatarForImage(
                    user.profileImageUrl,
                    this,
                    binding?.profileAvatarLoadingIndicator
                )
            } else {
                profileHelper.setAvatarForText(user.fullName, this, true)
            }
        }
    }

    /**
     * Throws if chatItem is null.
     */
    private fun getThreadChatList(chatItem:ChatItemResponse?){
        mChatPresenter!!
            .fetchChatThreadMessages(chatItem!!.id,"0",false,false)
    }

    /**
     * One entry per attachment, in list order. Returns an empty list, never null, when there are
     * no attachments.
     */
    private fun getImageUriList(): ArrayList<String>?{
        val imageItem = ArrayList<String>()
        for(attachment in attachmentsList){
            imageItem.add(attachment.messageAttachmentValue)
        }

        return imageItem
    }
}
