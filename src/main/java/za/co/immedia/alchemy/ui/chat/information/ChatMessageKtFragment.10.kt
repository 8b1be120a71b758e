package za.co.immedia.alchemy.ui.chat.information

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.Toast
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.ProfileImage
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.NetworkUtils

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {

    private var activity: Activity? = null
    private var binding: FragmentChatBinding? = null
    private lateinit var mChatItems: MutableList<ChatItemResponse>
    private var mGroupId: String? = null
    private var mGroupName: String? = null
    private var mGroupType: String? = null
    private var mChatAdapter: ChatAdapterK? = null
    private var mWebSocketService: WebSocketService? = null
    private var isLoading = false
    /**
     * Bound to the main looper, so the loading runnables run on the UI thread.
     */
    private val mHandlerLoading = Handler(Looper.getMainLooper())
    private var mRunStartLoading: Runnable? = null
    private var mRunStopLoading: Runnable? = null

    private fun snapButtonToHome(view: View) {
        vibrate()

        // Cancelling first stops any running drag animation from fighting the snap-back values
        // below.
        view.animate().cancel()
        view.animate().scaleX(1f).setDuration(250).start()
        view.animate().scaleY(1f).setDuration(250).start()
        view.animate().translationX(0f).setDuration(150)
            .setInterpolator(BounceInterpolator())
            .start()
        // fade out the cancel controls and the input
        binding!!.idRecordingCancelChevron.animate()
            .alpha(0f)
            .translationX(0f)
            .setDuration(150)
            .start()
        // A duration of 0 hides these controls at once instead of fading them with the chevron.
        binding!!.idCancel1.animate().alpha(0f).setDuration(0).start()
        binding!!.idCancel2.animate().alpha(0f).setDuration(0).start()
        binding!!.idCancelText.animate().alpha(0f).setDuration(0).start()
        binding!!.activityChatMessageEditText.animate().alpha(0f).setDuration(0).start()

        // Runs after the 150 ms snap and fade animations above have finished. It swaps the
        // recorder back for the text input, then fades the input in from the alpha of 0 set just
        // above.
        binding!!.idPodcastRecorderContainer.postDelayed({

            binding!!.idPodcastRecorderContainer.visibility = View.GONE
            binding!!.activityChatMessageEditText.visibility = View.VISIBLE
            binding!!.idCameraChatButton.visibility = View.VISIBLE
            binding!!.attachButton.visibility = View.VISIBLE

            binding!!.activityChatMessageEditText.animate()
                .alpha(1f)
                .setDuration(100)
                .start()

        }, 200)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            goHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun submitChat() {
        // Checks run in order: valid text, then network, then a service, then a live socket. Each
        // failure shows its own toast and leaves the input untouched.
        val message = binding!!.activityChatMessageEditText.text.toString().trim()
        if (mChatPresenter.isChatMessageValid(message)) {
            if (NetworkUtils.isOnline(applicationContext)) {
                if (mWebSocketService != null) {
                    if (mWebSocketService?.isSocketConnected() == true) {
                        val messageToSend = binding!!.activityChatMessageEditText.text.toString().trim()
                        // The input is cleared before the placeholder is added, so the field is
                        // already empty when the message appears.
                        clearInput()
                        // A fresh UUID trackingId is made per send and copied into the placeholder
                        // item.
                        val webChat = SendChatRequest(messageToSend, mGroupId, UUID.randomUUID().toString())
                        sendChat(webChat)
                    } else {
                        // restart the socket and notify user
                        startSocketIfEnded()
                        val msg = R.string.something_went_wrong_retry
                        Toast
                            .makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val msg = R.string.something_went_wrong_retry
                    Toast
                        .makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                val msg = R.string.network_connectivity_error
                Toast
                    .makeText(applicationContext, msg, Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            val msg = R.string.empty_message_error
            Toast
                .makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun getTempChatItemResponse(
        chatRequest: SendChatRequest?,
        attachment: Attachment?,
        replyMessage: ChatItemResponse? = null
    ): ChatItemResponse {

        // Inserting Temp chatItem Response
        val tempChatItemResponse = ChatItemResponse()
        tempChatItemResponse.isFromBlockMember = false
        // The millisecond timestamp becomes the placeholder id, and sendChat passes it to the
        // presenter. Two placeholders made in the same millisecond would share an id.
        tempChatItemResponse.id = System.currentTimeMillis().toString()
        tempChatItemResponse.replyCount = 0
        tempChatItemResponse.isPinned = false
        tempChatItemResponse.groupName = mGroupName
        tempChatItemResponse.groupType = mGroupType
        tempChatItemResponse.groupId = chatRequest?.groupId
        tempChatItemResponse.message = chatRequest?.message
        tempChatItemResponse.type = "Message"
        // The placeholder stays "Loading" until a later status update rewrites it.
        tempChatItemResponse.status = "Loading"
        tempChatItemResponse.direction = "Outbound"
        tempChatItemResponse.isContentRemoved = false
        tempChatItemResponse.createdAt = DateHelper.getCurrentDate()
        tempChatItemResponse.updatedAt = tempChatItemResponse.createdAt
        tempChatItemResponse.trackingId = chatRequest?.trackingId
        tempChatItemResponse.isPlaying = false
        tempChatItemResponse.useShortDateTimeFormat = false
        tempChatItemResponse.setIsHeader(false)
        tempChatItemResponse.headerText = ""
        tempChatItemResponse.latestReplyStamp = null
        tempChatItemResponse.parentMessage = replyMessage
        tempChatItemResponse.attachments = emptyList()
        tempChatItemResponse.reactionList = emptyList()
        tempChatItemResponse.userReaction = ""
        tempChatItemResponse.trustDeleted = false

        val mUser = mSettingsHelper.applicationUser
        if (mUser != null) {
            val mSender = ChatSenderResponse()
            mSender.trustedSender = mUser.trusted
            mSender.id = mUser.id
            mSender.username = (mUser.fullName
                    + mUser.email
                    + mUser.countryCode
                    + mUser.phoneNumber
                    + mUser.id)

            val mProfileImage = ProfileImage()
            val url = mUser.profileImageUrl
            // The user has only one image URL, so every size points at it.
            mProfileImage.original = url
            mProfileImage.medium = url
            mProfileImage.large = url
            mProfileImage.thumbnail = url
            mSender.profileImage = mProfileImage
            tempChatItemResponse.sender = mSender
        }

        if (attachment != null) {
            tempChatItemResponse.attachments = listOf(attachment)
            tempChatItemResponse.localFilePath = attachment.messageAttachmentValue
        }

        // A null groupType also takes this branch, since equals on a null receiver is false here.
        // Non-thread items go to position 0, the newest end, while thread items are placed at a
        // computed index.
        if (!tempChatItemResponse.groupType.equals("ThreadChatGroup")) {
            checkHeaders()
            mChatAdapter!!.addItem(tempChatItemResponse)
            MessageDbCache.getInstance()
                .add(
                    tempChatItemResponse,
                    false
                )
            if (tempChatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(0)
            }
        } else {
            // The index is computed from mChatItems, a list copy that is refreshed only in
            // updateChatMessageStatus.
            val index = findInsertionIndex(mChatItems, tempChatItemResponse)
            mChatAdapter!!.addTopicItem(tempChatItemResponse, index)
            if (tempChatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(index)
            }
            MessageDbCache.getInstance()
                .add(
                    tempChatItemResponse,
                    false
                )
        }

        return tempChatItemResponse
    }

    private fun clearInput() {
        if (binding?.activityChatMessageEditText != null) {
            binding?.activityChatMessageEditText?.text?.clear()
        }

        // clear draft message
        updateDraftMessage()
    }

    private fun sendChat(chatRequest: SendChatRequest, replyMessage: ChatItemResponse? = null) {
        val tempChatItemResponse = getTempChatItemResponse(chatRequest, null, replyMessage)
        mChatPresenter.sendChat(chatRequest, null, tempChatItemResponse.id, false)
    }

    override fun getCompositeSubscription(): CompositeSubscription {
        // Each call returns a new, separate instance.
        return CompositeSubscription()
    }

    override fun showRegisterPrompt() {
        CustomDialog.newBuilder(getActivity())
            .setTitle(R.string.prompt_register_title)
            .setMessage(R.string.prompt_register_msg)
            .setPositiveButton(R.string.label_login) {
                navigateToLoginScreen()
            }
            .setNegativeButton(R.string.may_be_latter_text) { obj: CustomDialog -> obj.dismiss() }
            .setOnDismissListener {
                // Any dismissal, the negative button included, finishes the host activity.
                requireActivity().finish()
            }
            .show()
    }

    override fun navigateToLoginScreen() {
        val intent = Intent(activity, LoginActivity::class.java)
        // The messages tab id is passed to the login screen under SELECTED_TAB.
        intent.putExtra(LoginActivity.SELECTED_TAB, R.id.navigation_messages)
        startActivity(intent)
        requireActivity().finish()
    }

    override fun startLoading() {
        isLoading = true
        // Returning early when the bar is already visible means the start runnable is posted only
        // on the hidden-to-visible change. isLoading is still set every time.
        if (binding?.activityChatSmoothProgressBar != null && binding?.activityChatSmoothProgressBar?.visibility == View.VISIBLE) {
            return
        }
        binding?.activityChatSmoothProgressBar?.visibility = View.VISIBLE
        // The start runnable runs 50 ms after the bar shows; the stop runnable below waits 1000
        // ms.
        if (mRunStartLoading != null) mHandlerLoading.postDelayed(mRunStartLoading!!, 50)
    }

    override fun stopLoading() {
        isLoading = false
        if (binding?.activityChatSmoothProgressBar != null && binding?.activityChatSmoothProgressBar?.visibility == View.GONE) {
            return
        }
        binding?.activityChatSmoothProgressBar?.visibility = View.GONE
        if (mRunStopLoading != null) mHandlerLoading.postDelayed(mRunStopLoading!!, 1000)
    }

    //todo handle failure
    override fun removeChatMessageFailed(id: String, chatItemResponse: ChatItemResponse) {
        // remove chat from adapter
        mChatAdapter?.deleteItemById(id)

        // remove from database in coroutine
        CoroutineScope(Dispatchers.IO).launch {
            MessageDbCache.getInstance().deleteById(id)
        }

        // re-add the message to the UI
        if (!chatItemResponse.groupType.equals("ThreadChatGroup")) {
            checkHeaders()
            mChatAdapter!!.addItem(chatItemResponse)
            MessageDbCache.getInstance()
                .add(
                    chatItemResponse,
                    false
                )
            if (chatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(0)
            }
        } else {
            val index = findInsertionIndex(mChatItems, chatItemResponse)
            mChatAdapter!!.addTopicItem(chatItemResponse, index)
            if (chatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(index)
            }
            MessageDbCache.getInstance()
                .add(
                    chatItemResponse,
                    false
                )
        }
    }

    override fun updateChatMessageStatus(dbMessageId: String, attachments: List<String>) {

        // An empty id would match nothing useful, so the method returns early.
        if (dbMessageId.isEmpty()) {
            return
        }

        // toMutableList copies the list but not the items. Changing chatItem below changes the
        // object the adapter shows, which is why notifyItemChanged is enough.
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()

        // Ids are matched without regard to case.
        val chatItem = mChatItems.firstOrNull { it.id.equals(dbMessageId, ignoreCase = true) }

        if (chatItem != null) {

            val index = mChatItems.indexOf(chatItem)

            // Every matched item is marked "Error", whether or not attachment ids came back.
            chatItem.status = "Error"
            if (attachments.isNotEmpty()) {
                chatItem.isAttachmentUploaded = true
                // This expects the item to already hold at least one attachment. Only the first
                // returned id is used.
                chatItem.attachments[0].id = attachments.first()
            }
            mChatAdapter?.notifyItemChanged(index)

            // update database in coroutine
            CoroutineScope(Dispatchers.IO).launch {
                // The same object shown in the adapter is written to the cache off the main
                // thread.
                MessageDbCache.getInstance().update(dbMessageId, chatItem)
            }
        }
    }

}
