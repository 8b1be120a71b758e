package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {
    var binding: FragmentChatBinding? = null
    var mGroupType: String? = null
    var mGroupId: String? = null
    private var activity: Activity? = null


    private lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    private fun updateDraftMessage(message: String): Unit {
        // The write is tied to the fragment's lifecycleScope, so a write still pending when the
        // fragment is destroyed is cancelled. A null mGroupId is written under an empty id rather
        // than skipped.
        lifecycleScope.launch(Dispatchers.IO) {
            DbHelper.getInstance().groupRepo().updateDraftMessage(mGroupId ?: "", message)
        }
    }

    /**
     * This always switches to send mode. It hides record, camera and attach and shows send.
     */
    private fun toggleSendButtonVisibility(): Unit {
        binding?.idAndroidButtonRecord?.visibility = View.GONE
        binding?.idCameraChatButton?.visibility = View.GONE
        binding?.attachButton?.visibility = View.GONE
        binding?.activityChatButtonSend?.visibility = View.VISIBLE
        // SRC_ATOP tints only the background's drawn pixels, so its shape is kept. requireActivity
        // throws if the fragment is detached.
        binding?.activityChatButtonSend?.background?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
                BlendModeCompat.SRC_ATOP
            )
    }

    private fun setupRecordingButton(): Unit {
        binding?.idAndroidButtonRecord?.visibility = View.VISIBLE
        binding?.idAndroidButtonRecord?.isLongClickable = true
        binding?.idAndroidButtonRecord?.isHapticFeedbackEnabled = true
        binding?.idAndroidButtonRecord?.setOnTouchListener(VoiceNoteRecordTouchListener())
    }

    // Hides the slide-to-cancel hints and keeps the recording status on top
    private fun setupCancelAnimations(): Unit {
        // A zero duration hides the hints at once but still goes through the animator, so later
        // animate() calls start from alpha 0.
        binding?.idCancel1?.animate()?.alpha(0f)?.setDuration(0)?.start()
        binding?.idCancel2?.animate()?.alpha(0f)?.setDuration(0)?.start()
        binding?.idCancelText?.animate()?.alpha(0f)?.setDuration(0)?.start()
        binding?.idPodcastRecorderContainer?.bringChildToFront(binding?.recordingStatus)
    }

    private fun setupCameraButton(): Unit {
        binding?.idCameraChatButton?.visibility = View.VISIBLE
        binding?.idCameraChatButton?.setOnClickListener {
            Utils.hideKeyboard(this.activity)
            multiplePermissionLauncher.launch(CAMERA_PERMISSIONS_ARRAY)
        }
    }

    private fun setupAttachButton(): Unit {
        binding?.attachButton?.visibility = View.VISIBLE
        binding?.attachButton?.setOnClickListener {
            // This cast throws unless the host is an AppCompatActivity.
            val builder = ActionsBottomSheetDialog.Builder(activity as AppCompatActivity)
            builder.add(
                getString(R.string.add_media), R.drawable.noun_multimedia_icon,
                true
            ) {
                val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                fileIntent.setType("*/*")
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                // The chooser's result is delivered to onActivityResult with request code 6.
                startActivityForResult(
                    Intent.createChooser(
                        fileIntent,
                        resources.getString(R.string.file_selection_text)
                    ), 6
                )
            }
            // A null mGroupType is not equal, so contact and location are offered. Only exactly
            // "ThreadChatGroup" limits the sheet to media.
            if (!mGroupType.equals("ThreadChatGroup")) {
                builder.add(
                    getString(R.string.add_contact), R.drawable.noun_share_contact,
                    true
                ) { multiplePermissionLauncher.launch(CONTACTS_PERMISSION_ARRAY) }
                builder.add(
                    getString(R.string.add_location), R.drawable.location,
                    true
                ) { multiplePermissionLauncher.launch(LOCATION_PERMISSIONS_ARRAY) }
            }
            builder.show()
        }
    }

    private fun setupSendButton(): Unit {
        // INVISIBLE keeps the button's layout space, unlike GONE.
        binding?.activityChatButtonSend?.visibility = View.INVISIBLE
        // This must run after binding is set, or the !! throws.
        binding!!.activityChatButtonSend.setOnClickListener { submitChat() }
    }

    private fun setSenderProfile(): Unit {
        val userAccount = mUserAccountInteractor.user
        if (userAccount != null) {
            val profileHelper =
                ProfileHelper(binding?.avatarImageView, binding?.avatarTextView)
            // isEmpty treats null and "" alike, and either falls back to a text avatar built from
            // fullName.
            if (!TextUtils.isEmpty(userAccount.profileImageUrl)) {
                profileHelper.setAvatarForImage(
                    userAccount.profileImageUrl, context,
                    binding?.profileAvatarLoadingIndicator
                )
            } else
                profileHelper.setAvatarForText(userAccount.fullName, context, true)
        }
    }

    private fun setDraftMessage(): Unit {
        lifecycleScope.launch {
            // The read runs on the IO dispatcher and setText runs back on the main thread. binding
            // is read again after the switch because the view may have been destroyed in the
            // meantime.
            val draftMessage = withContext(Dispatchers.IO) {
                DbHelper.getInstance().groupRepo().getDraftMessage(mGroupId ?: "")
            }
            binding?.activityChatMessageEditText?.setText(draftMessage)
        }
    }

    companion object {
        private val CAMERA_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        private val CONTACTS_PERMISSION_ARRAY = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )
        private val LOCATION_PERMISSIONS_ARRAY = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
