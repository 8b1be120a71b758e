/*
 * Shows one notice in a dialog, either as an editable form for creating or updating it, or as
 * read-only text with its date range. In edit mode the send button checks the text, builds a
 * CreateNoticeRequest and asks NoticesViewModel to create a notice (no item) or update one (item
 * set). The result comes back through the createNoticesModel observer, which writes it to the
 * local notice repository on an IO coroutine, passes it to the listener and closes the dialog. In
 * read-only mode it formats the scheduled dates, shows the scheduled icon when the start lies in
 * the future and queues a Viewed telemetry event. Context, item and listener arrive only through
 * the constructor, so mContext must be non-null once the view exists, because many calls
 * force-unwrap it.
 */
package za.co.immedia.alchemy.notices.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogComposeNoticeBinding
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.notices.viewmodels.NoticesViewModel
import za.co.immedia.alchemy.remote.model.notices.CreateNoticeRequest
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.alchemy.remote.model.notices.TenantEventPriority
import za.co.immedia.alchemy.remote.model.notices.TenantEventTTL
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.showToast
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import za.co.immedia.helperkit.utils.NetworkUtils

/**
 * Dialog to compose a new notice, edit an existing one or view it read-only
 */
class ComposeNoticeDialog(
    private var mContext: Context? = null,
    private var item: NoticeModel? = null,
    private val isEditable: Boolean = false,
    private val listener: NoticeDialogListener? = null,
    private val noticeMessage: String? = null
) : DialogFragment() {
    /**
     * Spinner position to preselect, shared with the TenantEventTTL enum index; stays 0 for a new
     * notice and is copied from the item otherwise.
     */
    private var tenantEventTTL: Int = 0
    private lateinit var binding: DialogComposeNoticeBinding
    /**
     * Send button background, loaded once in onViewCreated before any text is set;
     * enableSendButton and disableSendButton wrap and tint this same drawable.
     */
    private var unwrappedDrawable: Drawable? = null
    /**
     * Created lazily and bound to this fragment; its createNoticesModel is observed in
     * onViewCreated and cleared in onDestroyView.
     */
    private val noticeViewModel by lazy { ViewModelProvider(this).get(NoticesViewModel::class.java) }

    /**
     * TelemetryViewModel
     */
    private val telemetryViewModelV2 by lazy {
        ViewModelProvider(this).get(TelemetryViewModelV2::class.java)
    }

    /**
     * Built on the first showProgressDialog call and reused afterwards.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Called with the server's model once a create or update succeeds, before the dialog closes.
     */
    interface NoticeDialogListener {
        fun addNotice(noticeModel: NoticeModel)
        fun updateNotice(noticeModel: NoticeModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the dialog has lost its context and listener, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Every later step reaches the views through binding, so nothing may touch it before this
        // line.
        binding = DialogComposeNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the dialog to full screen width while its height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        unwrappedDrawable =
            ContextCompat.getDrawable(mContext!!, R.drawable.drawable_background_send_button)
        // Every edit first greys out the button in beforeTextChanged, then onTextChanged and
        // afterTextChanged enable it again only when the new text is non-empty, so clearing the
        // field leaves it disabled.
        binding.etNotice.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    enableSendButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                disableSendButton()
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    enableSendButton()
                }
            }
        })

        // With an item, its message goes into both the edit field and the read-only text.
        // Read-only mode also shows the range as "dd/MM/yyyy - dd/MM/yyyy", where an unparseable
        // date shows as empty.
        item.let {
            if (item != null) {
                binding.etNotice.setText(it?.message)
                tenantEventTTL = it?.tenantEventTTL!!
                binding.tvNotice.text = item!!.message
                if (!isEditable) {
                    val startDate = getFormattedDate(it?.scheduledStart)
                    val endDate = getFormattedDate(it?.scheduledEnd)

                    binding.tvDate.text = "$startDate - $endDate"
                    binding.ivScheduled.visibility =
                        if (checkIfScheduledNotice(it?.scheduledStart)) View.VISIBLE else View.GONE
                    // Uses an empty origin id when the item has no id; repeat calls within a
                    // second are dropped by postTelemetry.
                    postTelemetry(
                        TelemetryOrigin.Notice,
                        item?.id ?: "",
                        TelemetryOriginAction.Viewed,
                        System.currentTimeMillis()
                    )
                }
            }
        }

        // When prefilling, noticeMessage overrides the item's message. A new notice with no
        // message starts with the "Notice: " prefix, while an existing item keeps the text set
        // above.
        if (isEditable) {
            binding.spinner.setEnabled(true)
            binding.etNotice.isEnabled = true
            binding.etNotice.visibility = View.VISIBLE
            binding.sendButton.visibility = View.VISIBLE
            binding.tvNotice.visibility = View.GONE
            binding.tvDate.visibility = View.GONE
            binding.ivScheduled.visibility = View.GONE
            if (!noticeMessage.isNullOrEmpty()) {
                binding.etNotice.setText("Notice: $noticeMessage")
            } else if (item == null) {
                binding.etNotice.setText("Notice: ")

            }
        } else {
            // Read-only mode hides the input, the send button and the playlist card, so only the
            // text and dates remain.
            binding.spinner.setEnabled(false)
            binding.etNotice.visibility = View.GONE
            binding.tvNotice.visibility = View.VISIBLE
            binding.etNotice.isEnabled = false
            binding.sendButton.visibility = View.GONE
            binding.playlistCard.visibility = View.GONE
            binding.tvDate.visibility = View.VISIBLE
        }

        // Registered with the fragment, not the view lifecycle, as owner. The progress dialog
        // closes on any result, but a null result leaves the dialog open, so the user can send
        // again. Whether item is set decides between update and create, matching the request sent.
        noticeViewModel.createNoticesModel.observe(this, Observer { it ->
            dismissProgressDialog()
            if (it != null) {
                if (item != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Runs in a scope not tied to the dialog, so the write continues after
                        // dismiss; the listener is called without waiting for it. Null text fields
                        // are stored as empty strings.
                        DbHelper.getInstance().tenantNoticeRepo().update(
                            it.id,
                            it.message ?: "",
                            it.tenantEventType,
                            it.tenantEventTTL,
                            it.tenantEventPriority,
                            it.tenantId ?: "",
                            it.scheduledStart ?: "",
                            it.scheduledEnd ?: "",
                            it.createdAt
                        )
                    }
                    listener?.updateNotice(it)
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        DbHelper.getInstance().tenantNoticeRepo().save(it)
                    }
                    listener?.addNotice(it)
                }
                dismiss()
            }
        })

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.sendButton.setOnClickListener {
            // Checks run in order: blank text, then only the "Notice:" prefix, then more than 1000
            // characters. The length counts the untrimmed text, prefix included.
            if (binding.etNotice.text.trim().isEmpty()) {
                showToast(mContext!!, getString(R.string.empty_message_error))
                return@setOnClickListener
            }

            // Only the "Notice:" prefix was entered
            if (binding.etNotice.text.toString().trim() == "Notice:") {
                showToast(mContext!!, getString(R.string.empty_message_error))
                return@setOnClickListener
            }
            if (binding.etNotice.text.length > 1000) {
                showToast(mContext!!, getString(R.string.error_notice_character_limit))
                return@setOnClickListener
            }

            // When offline, only a toast is shown and no request is made.
            if (NetworkUtils.isOnline(mContext)) {
                var date = ""
                var tenantEventPriority = ""
                // An existing notice keeps its scheduled start and maps its stored priority number
                // to a name by enum position, so that number must be a valid TenantEventPriority
                // index. A new notice starts now, formatted in UTC with milliseconds and no zone
                // suffix, and gets the "Standard" priority.
                if (item != null) {
                    date = item?.scheduledStart!!
                    tenantEventPriority = TenantEventPriority.values()[item!!.tenantEventPriority].name
                }else{
                    val utcFormat = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS",
                        Locale.ENGLISH
                    )
                    utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                    date = utcFormat.format(Date())
                    tenantEventPriority = "Standard"
                }

                // The spinner position is read as a TenantEventTTL index, so the entries of
                // notice_duration_array must be in the same order as the enum. For example,
                // position 2 sends the name of the enum's third value.
                val createNoticeRequest =
                    CreateNoticeRequest(
                        binding?.etNotice?.text.toString(),
                        "Message", TenantEventTTL.values()[binding?.spinner!!.selectedItemPosition].name,
                        tenantEventPriority,
                        date
                    )
                // Stays visible until the observer receives a result.
                showProgressDialog()
                if (item != null) {
                    noticeViewModel.updateTenantNotices(
                        createNoticeRequest,
                        item?.id!!
                    )
                } else {
                    noticeViewModel.createTenantNotices(createNoticeRequest)
                }
            } else {
                showToast(mContext!!, getString(R.string.network_connectivity_error))
            }
        }

        // Adapter and selection come last, after tenantEventTTL has been taken from the item.
        val data = mContext!!.resources.getStringArray(R.array.notice_duration_array)
        val arrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            mContext!!,
            R.layout.list_item_dropdown_option, data
        )
        binding.spinner.setAdapter(arrayAdapter)
        binding.spinner.setSelection(tenantEventTTL)
    }

    /**
     * Returns true only for a start after the current time. A null or unparseable value falls back
     * to a Date made just before the comparison, so it yields false.
     */
    private fun checkIfScheduledNotice(inputDate: String?): Boolean {
        val date = getFormattedDateTime(inputDate)

        return date.time > Date().time
    }

    /**
     * First tries the fractional-seconds pattern and then the offset pattern, reading zone-less
     * text in the "CAT" zone. A string without fractional seconds fails the first pattern and
     * falls through to the second. The current time is returned when both fail.
     */
    private fun getFormattedDateTime(inputDate: String?): Date {
        if (inputDate == null) return Date()
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH)
        inputFormat.timeZone = TimeZone.getTimeZone("CAT")
        val secondInputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH)
        secondInputFormat.timeZone = TimeZone.getTimeZone("CAT")

        try {
            return inputFormat.parse(inputDate)
        } catch (e: ParseException) {
            try {
                return secondInputFormat.parse(inputDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return Date()
    }

    /**
     * Parses like getFormattedDateTime but returns the day as dd/MM/yyyy, formatted in the
     * device's default zone. Returns an empty string for null input or when both patterns fail.
     */
    private fun getFormattedDate(inputDate: String?): String {
        if (inputDate == null) return ""
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH)
        inputFormat.timeZone = TimeZone.getTimeZone("CAT")
        val secondInputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH)
        secondInputFormat.timeZone = TimeZone.getTimeZone("CAT")
        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

        try {
            val date = inputFormat.parse(inputDate)
            if (date != null)
                return outputFormat.format(date)
        } catch (e: ParseException) {
            try {
                val date = secondInputFormat.parse(inputDate)
                if (date != null)
                    return outputFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * Makes the button clickable and tints the shared background blue.
     */
    private fun enableSendButton() {
        binding.sendButton.isClickable = true
        val wrappedDrawable: Drawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#FF33B5E5"))
        binding.sendButton.background = wrappedDrawable
    }

    /**
     * Makes the button unclickable and tints the same background grey.
     */
    private fun disableSendButton() {
        binding.sendButton.isClickable = false
        val wrappedDrawable: Drawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#C6C6C6"))
        binding.sendButton.background = wrappedDrawable
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(mContext!!)
        }
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer's owner is the fragment, so without this each new view would add another
        // observer and handle every result again.
        noticeViewModel.createNoticesModel.removeObservers(this)
    }
    /**
     * Time of the last accepted telemetry event; starting at 0 lets the first call through.
     */
    private var previousTime : Long = 0
    /**
     * Queues a telemetry event, skipped if it comes within a second of the previous one
     */
    private fun postTelemetry(
        origin: TelemetryOrigin,
        originId: String,
        action: TelemetryOriginAction,
        currentTime: Long
    ) {
        // For example, previousTime 5000 and currentTime 5600 differ by 600, so the event is
        // skipped. Only accepted events move previousTime forward.
        if (currentTime - previousTime < 1000)
            return
        val deviceId = Device.getId(mContext!!)
        val originOrdinal = origin.ordinal
        val actionOrdinal = action.ordinal
        val platformType = TelemetryPlatform.Android.ordinal
        val startTime = DateHelper.getGMTTImeStamp()
        val traceId = UUID.randomUUID().toString()
        // Records the device id, enum positions for origin, action and platform, a GMT start time
        // and a random trace id. Gson serialises this to JSON, which is queued through the
        // telemetry view model.
        val telemetryModel = TelemetryModel(
            deviceId,
            originOrdinal,
            actionOrdinal,
            originId,
            platformType,
            startTime,
            traceId
        )
        val payload = GsonFactory.getInstance().toJson(telemetryModel)
        val queuedTelemetry = QueuedTelemetry(payload)
        telemetryViewModelV2.queue(queuedTelemetry)
        previousTime = currentTime
    }
}
