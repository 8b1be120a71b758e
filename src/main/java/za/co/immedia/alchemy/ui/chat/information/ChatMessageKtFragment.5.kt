package za.co.immedia.alchemy.ui.chat.information

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable
import javax.inject.Inject
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.ChatCampaign
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.NetworkUtils

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {
    @Inject
    @JvmField
    var mChatPresenter: ChatPresenter? = null
    private var activity: Activity? = null
    var binding: FragmentChatBinding? = null
    private var mChatCampaign: ChatCampaign? = null
    var mGroupId: String? = null
    var mChatID: String? = null
    var mGroupType: String? = null

    private var mRunStartLoading: Runnable? = null
    private var mRunStopLoading: Runnable? = null
    private var bundle: Bundle? = null

    var lastViewedMessageDate: String? = null
    lateinit var mChatItems:MutableList<ChatItemResponse>
    val limit: Int

    var mChatAdapter: ChatAdapterK? = null

    private var fetchFromDate: String? = null;
    private var fetchBackwardFromDate: String? = null;

    /**
     * Header and lastread rows are skipped so the pagination date always comes from a real
     * message; the oldest anchor for a backward fetch is taken from the end of the filtered list.
     */
    private fun getFirstMessage():String?{
        val newArray = mChatAdapter?.chatItems?.filter { it.type != "Header" && it.type != "lastread" }
      if(!newArray.isNullOrEmpty()){
          // A message with no createdAt is passed on as an empty string rather than null.
          fetchBackwardFromDate = DateHelper.getPaginationRequestDateTime(newArray.last().createdAt?:"")
          return fetchBackwardFromDate
      }
         return null;
    }

    /**
     * Mirror of getFirstMessage: the forward fetch is anchored on the first real message in the
     * adapter list.
     */
    fun getLastMessage():String?{
        val newArray = mChatAdapter?.chatItems?.filter { it.type != "Header" && it.type != "lastread" }
        if (!newArray.isNullOrEmpty()) {
            fetchFromDate = DateHelper.getPaginationRequestDateTime(newArray.first().createdAt?:"")
            return fetchFromDate
        }
       return null;
    }


    /**
     * Unlike the backward fetch, this does not start the progress bar, but going offline still
     * stops it so it cannot be left running.
     */
    fun startLoadingMessagesForward(fromDate: String,page: String){
            if(NetworkUtils.isOnline(applicationContext)){
                getChatsViewModel().getChatMessagesFromDate(mGroupId?:"", fromDate,page,false,limit,"After")
            }
            else{
                stopLoading()
            }
    }

     private fun startLoadingMessagesBackward(fromDate: String,page: String){
            if(NetworkUtils.isOnline(applicationContext)){
                startLoading()
                getChatsViewModel().getChatMessagesFromDateBackward(mGroupId?:"", fromDate,page,false,limit,"Before")
            }
            else{
                stopLoading()
            }
    }

    private fun initChatList(dbMessageList: List<ChatItemResponse>) {

        mChatItems.addAll(dbMessageList)

        // The list must be non-empty: last() throws on an empty list. The last item's createdAt
        // becomes the last-read marker.
        mChatAdapter?.setLastReadDate(dbMessageList.last().createdAt);
        mChatAdapter?.addAll(dbMessageList, mGroupType.equals("ThreadChatGroup"))

        // A specific chat ID takes priority over the last-viewed position.
        if (!TextUtils.isEmpty(mChatID)) {
            scrollToChatLocation();
        } else {
            var index = 0;
            if (lastViewedMessageDate != null) {
                index = getLastViewedIndex(lastViewedMessageDate)
            }

            val finalIndex = index;
            // Posted so the scroll runs after the RecyclerView has laid out the items just added.
            binding!!.recyclerView.post(Runnable {
                binding?.recyclerView?.scrollToPosition(
                    finalIndex
                )
            })
        }
    }


    // Index of the item at the last viewed time if present, otherwise of the
    // last non-header item older than it.
    fun getLastViewedIndex(lastViewDate: String?): Int {
        if (lastViewDate == null || lastViewDate.isNullOrEmpty()) return 0;

        val timestamp:Long?

        val date = DateHelper.getDateFromString(lastViewDate)
        timestamp = date?.time
        val list = mChatAdapter?.chatItems ?: return 0
        val isInList = list.any {!it.type.equals("Header") && it.createdAtTimeStamp == timestamp}

        var index:Int
        var i = 0
        if (isInList) {
            val itr = list.listIterator()
            index = -1
            while (itr.hasNext()) {
                val message = itr.next()
                if (message.createdAtTimeStamp == timestamp) {
                    index = i
                    break;
                }
                i++
            }
        } else {
            // Walks backwards from the end. After previous() returns the item at index k,
            // nextIndex() is k. For example, with 5 items, a match found on the second previous()
            // call gives index 3.
            val itr = list.listIterator(list.size)
            index = -1
            while (itr.hasPrevious()) {
                val message = itr.previous()
                if (!message.type.equals("Header") && message.createdAtTimeStamp!! < timestamp!!)
                {
                    index = itr.nextIndex()
                    break;
                }
            }
        }

        // -1 when no item matches in either branch.
        return index
    }

    fun scrollToChatLocation() {
        // Stays 0, the top of the list, when no item carries mChatID.
        var messageItemPosition = 0;

        val loopLength = mChatAdapter?.chatItems?.size!!

        for (i in 0..(loopLength -1)) {
            if (mChatAdapter?.chatItems?.get(i)?.getId() != null
                && mChatAdapter?.chatItems?.get(i)?.getId() == mChatID) {
                messageItemPosition = i;
                break;
            }
        }
        binding!!.recyclerView.post(Runnable { binding?.recyclerView?.scrollToPosition(messageItemPosition) });
    }

    private fun receiveSimpleData() {
        if (bundle != null) {
            val action =   bundle!!.getString("action")
            // Only an explicit ACTION_SEND in the bundle is read from the bundle. Anything else
            // falls back to the extras on the activity intent.
            if(action!=null && action == Intent.ACTION_SEND) {
                val contentType  =  bundle!!.getString("contentType")
                if(contentType!=null){
                    // Plain text goes straight into the input. Any other content type is shown as
                    // an attachment preview, and only when attachmentValue is non-empty.
                    if(contentType == "attachment_tex") {
                        binding!!.activityChatMessageEditText.setText(bundle!!.getString("textMessage"))
                        binding!!.activityChatMessageEditText.isFocusable   = true;
                    } else{
                        val attachmentEntry  =  bundle!!.getString("attachmentValue")
                        val mCaptionText =  bundle!!.getString("textMessage")

                        if(attachmentEntry!=null && attachmentEntry.isNotEmpty()) {
                            showAttachmentTextInputShare(
                                mCaptionText,
                                attachmentEntry,
                                contentType,
                                "filename",
                                true
                            )
                        }
                    }
                }
            }else{
                handleShareIntent()
            }

        }
    }
    private fun handleShareIntent() {
        if(activity != null && requireActivity().getIntent()
                .hasExtra("extra_has_share_info")
        ) {

            val intent = requireActivity().getIntent()
            // The flag is removed before the content is handled, so a later call on the same
            // intent finds no flag and does nothing. Each share is handled once.
            requireActivity().getIntent().removeExtra("extra_has_share_info")
            removeSharedExtra()

            // The checks run in order: text, image, video, audio, file. Only the first extra found
            // is handled.
            if (intent.hasExtra("extra_shared_text")) {
                val sharedText = requireActivity().getIntent()
                    .getStringExtra("extra_shared_text")
                setChatMessageText(sharedText!!)

            } else if (intent.hasExtra("extra_shared_image")) {
                getMChatPresenter().processIncomingMedia("extra_shared_image")

            } else if (intent.hasExtra("extra_shared_video")) {
                getMChatPresenter().processIncomingMedia("extra_shared_video")

            } else if (intent.hasExtra("extra_shared_audio")) {
                getMChatPresenter().processIncomingMedia("extra_shared_audio")


            } else if (intent.hasExtra("extra_shared_file")) {
                processAttachmentFile(Uri.parse(intent.getStringExtra("extra_shared_file")))
            }

        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Timber.i("Screen rotation: Landscape")
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Timber.i("Screen rotation: Portrait")
            }


    }


    private fun initView() {

        setChatToolTip()

        setSenderProfile()

        setDraftMessage()

         setupSmoothProgressBar()

        initChatRecycler()

        setupChatAdapter()

        setupMessageEditText()

        setupRecordingButton()

        setupCancelAnimations()

        setupCameraButton()

        setupAttachButton()

        setupSendButton()
    }

    private fun setupMessageEditText() {
        binding?.activityChatMessageEditText?.clearFocus()
        binding?.activityChatMessageEditText?.setTextColor(
            resources.getColor(
                R.color.message_edit_text_color
            )
        )
        binding?.activityChatMessageEditText?.setHighlightColor(
            resources.getColor(R.color.edittext_highlight_colour)
        )
        binding?.activityChatMessageEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, arg2: Int, arg3: Int, arg4: Int) {
            }

            override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                handleAfterTextChanged(s)
            }


        })
    }

    private fun handleAfterTextChanged(s: Editable?) {
        // An empty input brings back the attachment and audio buttons in place of send.
        if (s != null && s.toString().length > 0) {
            if (mChatCampaign != null) {
                // Text equal to the campaign template, ignoring case, counts as untyped. The early
                // return also keeps the template from being saved as a draft.
                if (mChatCampaign != null && !TextUtils.isEmpty(mChatCampaign?.messageTemplate) && s.toString()
                        .equals(mChatCampaign?.messageTemplate, ignoreCase = true)
                ) {

                    showAttachmentAndAudioButtons();
                    return


                } else {
                    toggleSendButtonVisibility()
                }
            } else {
                toggleSendButtonVisibility()
            }

        } else {
            showAttachmentAndAudioButtons()
        }
        updateDraftMessage(s.toString())

    }

    private fun setupSmoothProgressBar() {
        mRunStartLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.progressiveStart()
        }

        // The bar is hidden here directly as well as in the onStop callback, so it goes away even
        // if that callback does not fire.
        mRunStopLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.visibility = View.GONE
            binding!!.activityChatSmoothProgressBar.progressiveStop()
        }

        if(binding?.activityChatSmoothProgressBar != null) {
            // These callbacks tie visibility to the animation: the bar is visible only between
            // onStart and onStop.
            binding?.activityChatSmoothProgressBar!!.setSmoothProgressDrawableCallbacks(object :
                SmoothProgressDrawable.Callbacks {
                override fun onStop() {
                    if(binding?.activityChatSmoothProgressBar != null) {
                        binding?.activityChatSmoothProgressBar!!.visibility = View.GONE
                    }
                }

                override fun onStart() {
                    if(binding?.activityChatSmoothProgressBar != null) {
                        binding?.activityChatSmoothProgressBar!!.visibility = View.VISIBLE
                    }
                }
            })
        }
    }


    private fun setupChatAdapter() {
        mChatAdapter?.setChatInteractionInterface(this)
        getMChatPresenter().setGroupId(mGroupId)
        mChatAdapter?.setUserId(getMChatPresenter().getUserId())
    }

}
