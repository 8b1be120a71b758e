/*
 * Shows a survey in a window sized to 95% of the screen, built from a FormOptions list and a JSON
 * billboard model read from the launching intent, and posts the answers through
 * SmartBillboardViewModel. onCreate reads both extras and fills SurveyAdapter; the confirm button
 * checks required fields and then posts the adapter's answers to the billboard's apiUrl. The view
 * model reports back through onSuccessResponse or onErrorMessage, which is why this activity is
 * passed to it as the ObserveCall. After a successful post, telemetry and optionally chat messages
 * go out, and showConfetti reads the shared AppHelper surveySuccessPosted flag before either
 * celebrating or failing. Multi-select answers travel through the AppHelper singleton:
 * showMultiPicker stores the option there and onResume reads the picked chips back.
 */
package za.co.immedia.smartbillboards.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import java.util.ArrayList
import java.util.UUID

import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import timber.log.Timber

import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.helper.BuildConfigHelper
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.model.ChatChannels
import za.co.immedia.helperkit.model.Chip
import za.co.immedia.helperkit.model.FormOptions
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.adapter.SurveyAdapter
import za.co.immedia.smartbillboards.databinding.ActivitySurveyFormBinding
import za.co.immedia.smartbillboards.models.FormModel
import za.co.immedia.smartbillboards.models.Resource
import za.co.immedia.smartbillboards.models.SendChatRequest
import za.co.immedia.smartbillboards.models.TelemetryModel
import za.co.immedia.smartbillboards.util.ObserveCall
import za.co.immedia.smartbillboards.viewmodel.SmartBillboardViewModel

/**
 * Serves as the adapter's listener for multi-select pickers and as the view model's callback
 * target.
 */
class SurveyForm : Activity(), SurveyAdapter.SurveyInteractionListeer, ObserveCall {

    private lateinit var binding: ActivitySurveyFormBinding

    /**
     * Holds the options from the intent; the adapter is built on this same list, and onResume uses
     * it to find an option's row position.
     */
    private val formOptionsList = arrayListOf<FormOptions>()
    private var surveyAdapter: SurveyAdapter? = null
    private var smartBillboardViewModel: SmartBillboardViewModel? = null
    private var smartBillboardModel: SmartBillboardModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurveyFormBinding.inflate(LayoutInflater.from(this))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // The view model receives this activity as its final argument, so its results arrive in
        // onSuccessResponse and onErrorMessage.
        smartBillboardViewModel = SmartBillboardViewModel(
            this, BuildConfigHelper.getBuildConfigValue(
                this, "FABRIK_APP_BASE_URL"
            ) as String, getString(R.string.tenant_id), this
        )
        // The steps run in this order because initButtons reads smartBillboardModel, which
        // setBillBoardData fills, for its labels.
        setDimensions()
        getIntentData()
        setBillBoardData()
        initButtons()
    }

    override fun onResume() {
        super.onResume()
        // The loader shows for one second on each resume, including the first, before any picked
        // chips are applied.
        binding.progressBarLoader.visibility = View.VISIBLE
        Handler(Looper.myLooper()!!).postDelayed({
            binding.progressBarLoader.visibility = View.GONE
            // Only a non-null chip list triggers the update; both AppHelper fields are then
            // cleared so a later resume does not apply the same choice again.
            if (AppHelper.getInstance().multiselectionSurvey != null) {
                val result =
                    getCommaSeparatedList(AppHelper.getInstance().multiselectionSurvey)
                AppHelper.getInstance().formOptions.multiSelectionText = result
                // indexOf finds the row of the option stored by showMultiPicker, so that row's
                // text can be redrawn with the joined labels.
                surveyAdapter?.updateMultSelectionText(
                    result, formOptionsList.indexOf(
                        AppHelper.getInstance().formOptions
                    )
                )
                AppHelper.getInstance().multiselectionSurvey = null
                AppHelper.getInstance().formOptions = null
            }
        }, 1000)
    }

    private fun setBillBoardData() {
        val billboardModelString =
            intent.getStringExtra("bill_board_obj")
        // The extra is a JSON string that AppHelper turns into a SmartBillboardModel.
        smartBillboardModel =
            AppHelper.getInstance()
                .convertStringToObject(billboardModelString, SmartBillboardModel::class.java)
    }

    private fun setDimensions() {
        val width: Int
        val height: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use WindowManager to get the window's width and height
            val display = windowManager.defaultDisplay
            width = display.width
            height = display.height
        } else {
            // Use DisplayMetrics to get the screen's width and height
            val displayMetrics = resources.displayMetrics
            width = displayMetrics.widthPixels
            height = displayMetrics.heightPixels
        }

        // Calculate a percentage of the screen's dimensions (adjust as needed)
        val dialogWidth = (width * 0.95).toInt()
        val dialogHeight = (height * 0.95).toInt()
        window.setGravity(Gravity.CENTER)
        window.setLayout(dialogWidth, dialogHeight)
    }

    private fun initButtons() {
        // Each label falls back to a string resource when the billboard model or its text is null.
        binding.tvFormTitle.text = smartBillboardModel?.formTitle ?: getString(R.string.form_title)
        binding.buttonLayout.cancelButton.text =
            smartBillboardModel?.cancelBtnText ?: getString(R.string.action_cancel)
        binding.buttonLayout.confirmButton.text =
            smartBillboardModel?.submitBtnText ?: getString(R.string.label_confirm)

        binding.buttonLayout.cancelButton.setOnClickListener {
            // Reports cancellation to the caller without posting anything.
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.buttonLayout.confirmButton.setOnClickListener {
            val formData = surveyAdapter?.surveyItems
            if (formData != null) {
                // Submission happens only when every required option has a non-empty answer;
                // otherwise a centred toast is shown and the form stays open.
                if (requiredFieldsFilled(formData)) {
                    // Proceed with submission logic here
                    submitSurvey()
                } else {
                    val errorMessage = getString(R.string.survey_input_error)
                    showErrorToast(errorMessage)
                }
            }
        }
    }

    private fun getIntentData() {
        // The extra is cast straight to an ArrayList of FormOptions; an empty list leaves the
        // adapter unset, so the confirm button then does nothing.
        var data = intent?.getSerializableExtra("form_options_list")
        data = data as ArrayList<FormOptions>
        if (data.isNotEmpty()) {
            formOptionsList.addAll(data)
            initFormOptions()
        }
    }

    private fun initFormOptions() {
        surveyAdapter = SurveyAdapter(formOptionsList).apply {
            setListener(this@SurveyForm)
        }
        binding.formRecycler.layoutManager = LinearLayoutManager(this@SurveyForm)
        binding.formRecycler.adapter = surveyAdapter
    }

    private fun submitSurvey() {
        postFormData()
    }

    private fun postFormData() {
        val dataMap = surveyAdapter?.surveyItems
        // A null or empty answer map sends nothing, so the loader never appears.
        if (!dataMap.isNullOrEmpty()) {
            val formData = getFormDataList(dataMap)
            postFormData(formData)
        }
    }

    /**
     * Turns each map entry into a FormModel holding the same key and value, in the map's iteration
     * order.
     */
    private fun getFormDataList(dataMap: Map<String, String>): List<FormModel> {
        val formList: MutableList<FormModel> = mutableListOf()
        dataMap.entries.map {
            val data = FormModel(
                key = it.key, value = it.value
            )
            formList.add(data)
        }
        return formList
    }

    private fun postFormData(formData: List<FormModel>) {
        // Clears the shared success flag before posting, so showConfetti sees true only if this
        // post later sets it.
        AppHelper.getInstance().surveySuccessPosted = false
        // Without an apiUrl nothing is posted and the loader stays hidden.
        smartBillboardModel?.apiUrl?.let {
            smartBillboardViewModel?.postFormOptions(it, formData)
            binding.progressBarLoader.visibility = View.VISIBLE
        }
    }

    /**
     * Compares map keys with option ids: an empty value under the id of a required option fails
     * the check, and every other case passes.
     */
    private fun requiredFieldsFilled(formData: Map<String, String>): Boolean {
        // Check for required fields
        for (field in formOptionsList) {
            if (field.isRequired) {
                for ((key, value) in formData) {
                    if (key == field.id && value.isNullOrEmpty()) {
                        return false
                    }
                }
            }
        }

        // All required fields are filled
        return true
    }

    private fun showConfettiBurst() {
        // Hides the form and shows the confetti layout, with the billboard's completion text when
        // it has one.
        binding.surveyFormMain.visibility = View.INVISIBLE
        binding.confettiBurst.root.visibility = View.VISIBLE
        smartBillboardModel?.completionText?.let {
            binding.confettiBurst.texView.text = it

        }

        val screenWidth = binding.confettiBurst.confettiView.layoutParams.width
        val screenHeight = binding.confettiBurst.confettiView.layoutParams.height
        // Bursts 325 squares and circles in five colours from x 450, y 0 in every direction, each
        // fading out within 3750 ms.
        binding.confettiBurst.confettiView.build().addColors(
            ContextCompat.getColor(this@SurveyForm, R.color.lt_pink),
            ContextCompat.getColor(this@SurveyForm, R.color.lt_orange),
            ContextCompat.getColor(this@SurveyForm, R.color.lt_yellow),
            ContextCompat.getColor(this@SurveyForm, R.color.lt_green),
            ContextCompat.getColor(this@SurveyForm, R.color.lt_blue)
        ).setDirection(0.0, 359.0).setSpeed(1f, 5f).setFadeOutEnabled(true)
            .setTimeToLive(3750L).addShapes(Shape.Square, Shape.Circle).addSizes(
                Size(12), Size(16, 6f)
            ).setPosition(450f, 0f).burst(325)
    }

    /**
     * Stores the option on the AppHelper singleton so onResume can match the picked chips to it
     * after MultiPickerSurvey returns.
     */
    override fun showMultiPicker(formOption: FormOptions) {
        AppHelper.getInstance().formOptions = formOption
        val intent = Intent(this@SurveyForm, MultiPickerSurvey::class.java)
        startActivity(intent)
    }

    /**
     * Joins the labels of selected chips with a comma and a space. For labels A (selected), B
     * (selected), C (not selected), the separator is added after A and B because neither is the
     * last index, giving "A, B, " and then "A, B" after the trailing separator is dropped.
     */
    private fun getCommaSeparatedList(list: List<Chip>): String {
        val sb = StringBuilder()
        list.forEachIndexed { index: Int, chip: Chip ->
            if (chip.selected) {
                sb.append(chip.label)
                if (index != list.size - 1) sb.append(", ")
            }
        }
        val string = sb.toString()
        return if (string.endsWith(", ")) string.dropLast(2) else string
    }

    // Function to show an error toast message
    private fun showErrorToast(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Called by the view model with the status of the form post; only SUCCESS continues to
     * telemetry, chat and confetti.
     */
    override fun onSuccessResponse(status: Resource.Status) {
        if (status == Resource.Status.SUCCESS) {
            // A device without an Android id sends its telemetry without one, as the billboards do.
            val deviceID = AppHelper.getInstance().deviceId?.toString()
            val inventoryId = AppHelper.getInstance().telemetryBillboardId
            // A fresh view model, built the same way as in onCreate, sends the telemetry and chat
            // requests.
            smartBillboardViewModel = SmartBillboardViewModel(
                this, BuildConfigHelper.getBuildConfigValue(
                    this, "FABRIK_APP_BASE_URL"
                ) as String, getString(R.string.tenant_id), this
            )
            // The telemetry record carries a fixed traffic value of 3, zero sensor value and
            // duration, the current GMT time stamp, and a new random clip id per submission.
            val telemetryObj = TelemetryModel(
                deviceId = deviceID,
                analogSensorValue = 0,
                traffic = 3,
                inventoryId = inventoryId,
                timestamp = DateHelper.getGMTTImeStamp(),
                duration = 0,
                clipId = UUID.randomUUID().toString()
            )

            if (smartBillboardModel?.outputToChat == true) {
                // Chat output reads only entry 1 of smartInventoryMeta. If that entry is missing
                // or its metaType is not 3, no chat is sent and telemetry and confetti follow as
                // they do without chat output.
                var chatSent = false
                smartBillboardModel?.smartInventoryMeta?.let {
                    it.getOrNull(1)?.let { meta ->
                        // Meta type 3 carries the chat channel configuration as JSON
                        if (meta.metaType == 3) {
                            // The url field of that entry is parsed as JSON into ChatChannels.
                            val chatChanelsFrmJson = Gson().fromJson(
                                smartBillboardModel?.smartInventoryMeta?.get(1)?.url,
                                ChatChannels::class.java
                            )

                            val formItems = surveyAdapter?.surveyItems
                            var reportMessage = ""
                            // Numbers each answer from 1 in map order; a key "Name" with value
                            // "Ann" first gives "1. Name\nAnn\n\n".
                            if (formItems != null && formItems.isNotEmpty()) {
                                var index = 1
                                for ((question, answer) in formItems) {
                                    reportMessage += "$index. $question\n$answer\n\n"
                                    index++
                                }
                            }

                            Timber.tag("Chat Survey Message:").d(reportMessage)


                            // Sends one chat per channel, each with the whole report followed by
                            // the chat keyword.
                            for (channels in chatChanelsFrmJson.chatChannels!!) {
                                smartBillboardViewModel?.sendChat(
                                    SendChatRequest(
                                        message = reportMessage + chatChanelsFrmJson.chatKeyword,
                                        channel = channels.id
                                    )
                                )
                            }
                            // Telemetry and confetti run in every branch, so they still follow
                            // when chat is sent.
                            smartBillboardViewModel?.postTelemetry(telemetryObj, true)

                            showConfetti()
                            chatSent = true
                        }
                    }
                }
                if (!chatSent) {
                    smartBillboardViewModel?.postTelemetry(telemetryObj, true)
                    showConfetti()
                }
            } else {
                smartBillboardViewModel?.postTelemetry(telemetryObj, true)
                showConfetti()
            }
        } else {
            binding.progressBarLoader.visibility = View.GONE
            // The billboard's own error text is used when it is present; an empty or null one
            // falls back to the string resource.
            if (smartBillboardModel?.submitErrorString.isNullOrEmpty()) {
                val errorMessage = getString(R.string.survey_submission_fail)
                showErrorToast(errorMessage)
            } else {
                val errorMessage = smartBillboardModel?.submitErrorString
                    ?: getString(R.string.survey_submission_fail)
                showErrorToast(errorMessage)
            }
        }


    }

    /**
     * Waits five seconds for the shared success flag; if it is true the confetti shows and the
     * activity closes five seconds later, about ten seconds after the call.
     */
    private fun showConfetti() {
        Handler(Looper.getMainLooper()).postDelayed({
            // Check if posted
            val surveyPosted = AppHelper.getInstance().surveySuccessPosted
            if (surveyPosted == true) {
                binding.progressBarLoader.visibility = View.GONE
                showConfettiBurst()
                Handler(Looper.getMainLooper()).postDelayed({
                    // Records this billboard's id on the shared AppHelper instance before closing.
                    AppHelper.getInstance().billboardId = smartBillboardModel!!.id
                    finish()
                }, 5000)
            } else {
                // Any value other than true, including null, counts as a failed post: the loader
                // hides, the failure toast shows and the activity closes at once.
                binding.progressBarLoader.visibility = View.GONE
                val errorMessage = getString(R.string.survey_submission_fail)
                showErrorToast(errorMessage)
                finish()
            }
        }, (5000))
    }

    /**
     * Called by the view model on a failed call; it hides the loader and shows the same error text
     * as a failed status.
     */
    override fun onErrorMessage() {
        binding.progressBarLoader.visibility = View.GONE
        if (smartBillboardModel?.submitErrorString.isNullOrEmpty()) {
            val errorMessage = getString(R.string.survey_submission_fail)
            showErrorToast(errorMessage)
        } else {
            val errorMessage = smartBillboardModel?.submitErrorString
                ?: getString(R.string.survey_submission_fail)
            showErrorToast(errorMessage)
        }

    }
}
