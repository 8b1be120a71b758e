/*
 * Shows chat search results in a RecyclerView, one row per ChatItemResponse, with each match of
 * the search text coloured red in the message. The adapter holds the result list and the current
 * search text. onBindViewHolder fills a ViewHolder from one item, calls setDateTimeText for the
 * timestamp, and calls highlightWord after the message text is set. updateList swaps the list and
 * redraws every row, while updateSearchText only changes the text used by rows bound later. A tap
 * on a row passes that row's item to the OnSearchItemClickListener.
 */
package za.co.immedia.alchemy.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemSearchMessageBinding
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.RoundedImageView
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper

class ChatSearchAdapter(values: List<ChatItemResponse>,
                        context: Context,
                        private var mSearchText: String,
                        private val listener: OnSearchItemClickListener) :
    RecyclerView.Adapter<ChatSearchAdapter.ViewHolder>() {

    /**
     * Receives the item whose row was tapped; the adapter is given one listener through its
     * constructor.
     */
    interface OnSearchItemClickListener {
        fun onClickChatItem(itemResponse: ChatItemResponse)
    }

    private var searchList: List<ChatItemResponse> = values
    private var mContext = context


    /**
     * Holds the views of one inflated row so onBindViewHolder can set them directly; it is inner
     * so it belongs to this adapter instance.
     */
    inner class ViewHolder(binding: ListItemSearchMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvDateTime = binding.tvDateTime
        val tvGroupName = binding.tvGroupName
        val tvMessage = binding.tvMessage
        val tvSenderName = binding.tvSenderName

        val ivThumbnail = binding.idListItemThumbnailImageView
        val ivPlay = binding.idListItemVideoPlay
        val ivFile = binding.fileIcon

        val mChatAvatarImageView: RoundedImageView = binding.avatarImageView
        val mChatAvatarTextView: TextView = binding.avatarTextView
        val mChatAvatarLoadingIndicator: ProgressBar =
            binding.profileAvatarLoadingIndicator
        val mChatAvatarParentLayout: RelativeLayout = binding.avatarParentLayout
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListItemSearchMessageBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return searchList.size
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemResponse = searchList[position]
        holder.tvGroupName.text = itemResponse.groupName
        setDateTimeText(itemResponse.createdAt,holder.tvDateTime)

        // The listener captures the item from this bind, so a reused row reports the item it
        // currently shows, not an earlier one.
        holder.itemView.setOnClickListener{
            listener.onClickChatItem(itemResponse)
        }

        if(itemResponse.sender != null){
            // The signed-in user is read from settings on every bind, and a sender whose id
            // matches that user is shown as "You".
            val settingsHelper = SettingsHelper(mContext, GsonFactory.getInstance())
            val applicationUser = settingsHelper.applicationUser
            if(itemResponse.sender.id == applicationUser.id){
                holder.tvSenderName.text = "You"
            }else{
                holder.tvSenderName.text = itemResponse.sender.username
            }

            val helper = ProfileHelper(holder.mChatAvatarImageView, holder.mChatAvatarTextView)
            // A non-empty thumbnail URL loads the avatar as an image; otherwise the avatar is
            // drawn from the sender's username.
            if(!TextUtils.isEmpty(itemResponse.sender.profileImage.thumbnail)){
                helper.setAvatarForImage(itemResponse.sender.profileImage.thumbnail, mContext, holder.mChatAvatarLoadingIndicator)
            }else{
                helper.setAvatarForText(itemResponse.sender.username, mContext, true)
            }

        } else {
            // With no sender, the name, avatar image, loading indicator and avatar text are
            // cleared so a reused row does not keep the sender of an earlier item.
            holder.tvSenderName.text = ""
            GlideApp.with(mContext).clear(holder.mChatAvatarImageView)
            holder.mChatAvatarLoadingIndicator.visibility = View.GONE
            holder.mChatAvatarTextView.text = ""
        }

        // Only the first attachment decides which icon shows. Each branch sets all three icon
        // views because a recycled row may still have some of them visible.
        if (itemResponse.attachments != null && itemResponse.attachments.isNotEmpty()) {

            holder.tvMessage.text = itemResponse.message

            when (itemResponse.attachments[0].attachmentType) {
                AttachmentType.PICTURE -> {
                    holder.ivThumbnail.visibility = View.VISIBLE
                    holder.ivPlay.visibility = View.GONE
                    holder.ivFile.visibility = View.GONE
                    GlideApp.with(mContext)
                        .load(itemResponse.attachments[0].thumbnail)
                        .placeholder(R.drawable.bg_chat_group_placeholder)
                        .into(holder.ivThumbnail)
                }
                AttachmentType.LOCATION -> {
                    holder.ivThumbnail.visibility = View.GONE
                    holder.ivPlay.visibility = View.GONE
                    holder.ivFile.visibility = View.GONE

                    // The attachment value holds location JSON, and the message text is replaced
                    // by its address, so the highlight below runs on the address line.
                    val gson = Gson()
                    val locationObject = gson.fromJson(itemResponse.attachments[0].messageAttachmentValue, LocationItem::class.java)
                    holder.tvMessage.text = "Address: ${locationObject.address}"
                }
                AttachmentType.VIDEO,AttachmentType.GIF, AttachmentType.VIDEOLINK,AttachmentType.YOUTUBE -> {
                    holder.ivThumbnail.visibility = View.VISIBLE
                    holder.ivPlay.visibility = View.VISIBLE
                    holder.ivFile.visibility = View.GONE
                    GlideApp.with(mContext)
                        .load(itemResponse.attachments[0].thumbnail)
                        .placeholder(R.drawable.bg_chat_group_placeholder)
                        .into(holder.ivThumbnail)
                }
                AttachmentType.FILE -> {
                    holder.ivFile.visibility = View.VISIBLE
                    holder.ivThumbnail.visibility = View.GONE
                    holder.ivPlay.visibility = View.GONE
                }
                else -> {
                    holder.ivThumbnail.visibility = View.GONE
                    holder.ivPlay.visibility = View.GONE
                    holder.ivFile.visibility = View.GONE
                }
            }
            // This must run after the text is set, because highlightWord reads the view's current
            // text rather than the item.
            highlightWord(holder.tvMessage, mSearchText)

        } else {
            holder.ivThumbnail.visibility = View.GONE
            holder.ivPlay.visibility = View.GONE
            holder.ivFile.visibility = View.GONE

            holder.tvMessage.text = itemResponse.message
            highlightWord(holder.tvMessage, mSearchText)
        }

    }

    /**
     * Colours every case-insensitive match of the search text in the view's current text red.
     * Escaping makes characters such as . or * match literally. Match ranges are inclusive, so the
     * end is last + 1: searching "ab" in "Abcab" gives spans 0..2 and 3..5.
     */
    private fun highlightWord(textView: TextView, wordToHighlight: String) {
        val s = textView.text.toString()
        val string = SpannableString(s)

        val regex = Regex(Regex.escape(wordToHighlight), RegexOption.IGNORE_CASE)
        regex.findAll(s).forEach { matchResult ->
            val start = matchResult.range.first
            val end = matchResult.range.last + 1
            string.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_red)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = string
    }

    /**
     * Null or empty input clears the view's text and returns early.
     */
    private fun setDateTimeText(updatedString: String?, mChatItemTimeTextView: TextView) {
        if (TextUtils.isEmpty(updatedString)) {
            mChatItemTimeTextView.text = ""
            return
        }

        // The first format expects a fractional-seconds part and no offset, and it reads the time
        // in the CAT time zone.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH)
        inputFormat.timeZone = TimeZone.getTimeZone("CAT")

        val secondInputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH)
        secondInputFormat.timeZone = TimeZone.getTimeZone("CAT")

        var dateTimeFormat: String
        try {
            // Fraction digits after the third are dropped, so "30.1234567" becomes "30.123" and is
            // read as 123 milliseconds.
            val date = inputFormat.parse(updatedString!!.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
            dateTimeFormat = if (date != null) getDateTimeFormat(date) else ""
        } catch (e: ParseException) {
            e.printStackTrace()
            // This fallback handles strings with no fraction and a numeric offset such as +0200.
            // If both parses fail, the view shows empty text.
            try {
                val date = secondInputFormat.parse(updatedString)
                SimpleDateFormat("d MMM yy HH:mm", Locale.ENGLISH)
                dateTimeFormat = if (date != null) getDateTimeFormat(date) else ""
            } catch (f: ParseException) {
                f.printStackTrace()
                dateTimeFormat = ""
            }
        }

        mChatItemTimeTextView.text = dateTimeFormat
    }

    /**
     * Uses the device's locale and 12/24-hour setting through android.text.format.DateFormat,
     * giving the date, a space, then the time.
     */
    private fun getDateTimeFormat(date: Date): String {
        return DateFormat.getDateFormat(mContext).format(date) + " " + DateFormat.getTimeFormat(mContext).format(
            date
        )
    }

    /**
     * Replaces the list reference without copying the items, then rebinds every row.
     */
    fun updateList(newList: List<ChatItemResponse>) {
        searchList = newList
        notifyDataSetChanged()
    }

    /**
     * Affects only rows bound after this call, because nothing here requests a rebind. Rows
     * already on screen keep their old highlight until they are rebound, for example through
     * updateList.
     */
    fun updateSearchText(searchText: String){
        mSearchText = searchText
    }

}
