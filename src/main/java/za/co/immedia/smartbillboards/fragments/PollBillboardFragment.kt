/*
 * Shows a two-option poll for a smart billboard and submits the viewer's choice. onCreate decodes
 * the billboard model from its arguments, and onViewCreated either shows a learn-more button that
 * opens a web view and waits for its result, or goes straight to the poll options. Tapping an
 * option detaches the click listener, posts the choice through the base fragment's view model,
 * then fetches results and redraws the same progress bar with percentages. When the model enables
 * chat output and its second meta entry has type 3, the choice is also sent to each listed chat
 * channel and a confetti burst plays.
 */
package za.co.immedia.smartbillboards.fragments

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import kotlin.math.roundToInt
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import timber.log.Timber
import za.co.immedia.commonresourcekit.component.chips.progressbar.PollProgressbar
import za.co.immedia.commonresourcekit.interfaces.PollClickListener
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.ChatChannels
import za.co.immedia.helperkit.model.FormOptions
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.activities.WebViewActivity
import za.co.immedia.smartbillboards.components.ProgressDialog
import za.co.immedia.smartbillboards.databinding.FragmentPollSurveyBinding
import za.co.immedia.smartbillboards.models.FormModel
import za.co.immedia.smartbillboards.models.PollResults
import za.co.immedia.smartbillboards.models.Resource
import za.co.immedia.smartbillboards.models.SendChatRequest

class PollBillboardFragment: BaseBillboardFragment(), PollClickListener {
    /**
     * Request code for the web view launch; onActivityResult restores the poll options on
     * RESULT_OK only when the returned code matches it.
     */
    private val REQUEST_CODE = 0
    private var billboardModel: SmartBillboardModel? = null
    /**
     * Set only after the server accepts a submission; setQuestionText reads it to build the chat
     * message, so it must be assigned before results are fetched.
     */
    private var selectedPollOption: String = ""
    private lateinit var binding: FragmentPollSurveyBinding
    /**
     * Created lazily by showProgressDialog and nulled by hideProgressDialog, so each show after a
     * hide builds a new dialog.
     */
    private var mProgressBar: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The "position" key holds the model JSON written by newInstance, not an index.
            val billboardModelString = requireArguments().getString("position")
            val model = AppHelper.getInstance().convertStringToObject(billboardModelString, SmartBillboardModel::class.java)
            billboardModel = model
            super.newInstanceBaseFragment(model)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPollSurveyBinding.inflate(inflater, container, false)
        // Uses the first meta entry's url as the billboard image; with no meta entries an empty
        // string is passed instead.
        loadBillboardImage(billboardModel?.smartInventoryMeta?.firstOrNull()?.url ?: "", binding.billboard.billboardImageView)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.visibility = View.GONE
        // When third-party text is present the poll stays hidden until the web view returns
        // RESULT_OK; otherwise the options are drawn at once.
        if (billboardModel?.hasThirdPartyText == true){
            binding.btnLearnMore.visibility = View.VISIBLE
        }else{
            binding.btnLearnMore.visibility = View.GONE
            billboardModel?.formOptions?.let{
                showPollOptions(it)
            }
        }

        binding.btnLearnMore.setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("secondary_url", billboardModel?.secondaryUrl)
            intent.putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private fun showPollOptions(pollOptions: List<FormOptions>) {
        // An empty option list draws nothing, leaving the poll container in its current
        // visibility.
        if (pollOptions.size > 0)
        {
            applyPollOptionsTheme(pollOptions)
        }
    }

    private fun applyPollOptionsTheme(pollOptions: List<FormOptions>) {
        binding.pollResults.root.visibility = View.VISIBLE
        binding.pollResults.topPollResult.setPollClickListener(this)
        // Only the first form option's metadata is used, and options[0] and options[1] are both
        // read, so the list needs at least two entries. Both sides start at 50 so the bar is split
        // evenly before any vote, with the option text as each label.
        pollOptions[0].metaData?.options?.let { options ->
            binding.pollResults.topPollResult.setLeftOptionProgress(
                options[0], 50F,
                getColor(billboardModel?.primaryColorHex),
                getColor(billboardModel?.tertiaryColorHex))

            binding.pollResults.topPollResult.setRightOptionProgress(
                options[1],  50F,
                getColor(billboardModel?.secondaryColorHex),
                getColor(billboardModel?.tertiaryColorHex))
        }
    }

    private fun sendPollOptionSelected(pollOption: String, optionId: String) {
        // The body is a single FormModel pairing the form option id with the tapped option text.
        val requestBody:List<FormModel> = listOf(FormModel(optionId, pollOption))

        // With no apiUrl nothing is posted, and the indicator and detached listener set by
        // onPollOptionClick are left as they are.
        billboardModel?.apiUrl?.let {
            smartBillboardViewModel?.postFormOptions(
                it, requestBody)?.observe(viewLifecycleOwner) {
                when(it.status){
                    null -> TODO()
                    Resource.Status.SUCCESS -> {

                        val response = it.data

                        // A 400 response is treated as a rejected submission: the error body is
                        // logged and shown, or a fixed message when the body is blank, and no
                        // results are fetched.
                        if(response?.code() == 400){
                            val errorBody = response.errorBody()
                            val bodyStr = errorBody?.string()
                            if(bodyStr != null){
                                Timber.tag("Chat Poll Error").d(bodyStr)
                                val msg = if(bodyStr.isEmpty()) "You have already submitted this poll previously" else bodyStr
                                showToastMessage(requireContext(), msg)
                                binding.pollResultsLoadingIndicator.visibility = View.GONE
                            }
                        }else{
                            // The choice is stored before getPollResults because the chat message
                            // built later in setQuestionText reads it. postTelemetry gets 2 at the
                            // tap and 3 here once the server accepts.
                            selectedPollOption = pollOption
                            getPollResults()
                            postTelemetry(3)
                        }
                    }
                    Resource.Status.ERROR -> {
                        // Reattaching the listener lets the viewer tap again after a failed post.
                        binding.pollResults.topPollResult.setPollClickListener(this)
                        binding.pollResultsLoadingIndicator.visibility = View.GONE
                        it.message?.let {
                            showToastMessage(requireContext(), it)
                        }
                    }
                }
            }
        }
    }

    private fun getPollResults() {
        billboardModel?.apiUrl?.let {
            smartBillboardViewModel?.getPollResults(
                it)?.observe(viewLifecycleOwner) {
                // A null result also reattaches the listener so the poll can be retried.
                if (it != null) {
                    showPollResults(it)
                } else {
                    binding.pollResults.topPollResult.setPollClickListener(this)
                    binding.pollResultsLoadingIndicator.visibility = View.GONE
                    showToastMessage(requireContext(), "Unable to retrieve options. Please try again later")
                }
            }
        }
    }

    private fun showPollResults(result: PollResults?) {
        showResultsView()
        binding.pollResultsLoadingIndicator.visibility = View.GONE
        result?.let {
            initProgressBars(it)
        }
    }

    private fun showResultsView() {
        binding.btnLearnMore.visibility = View.GONE
        binding.pollResults.root.visibility = View.VISIBLE
    }

    private fun initProgressBars(result: PollResults) {
        // resultCount is the denominator for both percentages.
        val resultCount = result.resultCount

        val topResultProgressBar = binding.pollResults.topPollResult
        initPollResult(topResultProgressBar, result, resultCount)
    }

    private fun initPollResult(
        pollProgressBar: PollProgressbar,
        result: PollResults,
        resultCount: Int
    ) {

        val primaryColor = getColor(billboardModel?.primaryColorHex)
        val secondaryColor = getColor(billboardModel?.secondaryColorHex)
        val tertiaryColor = getColor(billboardModel?.tertiaryColorHex)


        // An empty title hides the question line on the bar.
        pollProgressBar.setTitleText("", 0)//hide question
        // Index 0 of pollResults is drawn as the left option and index 1 as the right.
        val leftOptionValues = result.pollResults?.get(0)
        // For 3 votes out of a resultCount of 8, getProgressValue gives 37.5 and roundToInt gives
        // 38, so the label reads "38%" while the bar itself gets the raw count 3.
        val leftProgress = leftOptionValues?.let{getProgressValue(it.results , resultCount).roundToInt()}

        leftOptionValues?.let {
            pollProgressBar.setLeftOptionProgress(
                "$leftProgress%",
                it.results.toFloat(),
                primaryColor,
                tertiaryColor
            )
        }

        val rightOptionValues = result.pollResults?.get(1)
        val rightProgress = rightOptionValues?.let{getProgressValue(it.results , resultCount).roundToInt()}

        rightOptionValues?.let {
            pollProgressBar.setRightOptionProgress(
                "$rightProgress%",
                it.results.toFloat(),
                secondaryColor,
                tertiaryColor
            )
        }

        //Manually manage questions
        setQuestionText(pollProgressBar, primaryColor, secondaryColor)
    }

    /**
     * Dividing by a Double means 1 of 3 gives 33.33 rather than integer 0; a totalCount of 0
     * yields NaN for a zero value or Infinity otherwise.
     */
    private fun getProgressValue(value:Int, totalCount: Int) = ( value / totalCount.toDouble()) * 100

    /**
     * The listener is removed first so repeated taps cannot send several submissions; only the
     * ERROR and null-result paths reattach it.
     */
    override fun onPollOptionClick(text: CharSequence) {
        //Disable after first press
        binding.pollResults.topPollResult.setPollClickListener(null)
        // validData is true only when the first form option has both metadata options and an id,
        // so the id fallback below is not used after this check.
        var validData = false
        billboardModel?.formOptions?.get(0)?.metaData?.let {meta->
            meta.options?.let {
                billboardModel?.formOptions?.get(0)?.id?.let {
                    validData = true
                }
            }
        }

        if(validData){
            binding.pollResultsLoadingIndicator.visibility = View.VISIBLE
            postTelemetry(2)
            sendPollOptionSelected(text.toString(), billboardModel?.formOptions?.get(0)?.id ?: "")
        }
    }

    private fun setQuestionText(pollProgressBar: PollProgressbar, primaryColor: Int?, secondaryColor: Int?) {
        // Replaces the side labels with the option names after the percentage labels were set; a
        // null color skips that side.
        billboardModel?.formOptions?.let { formOptions ->
            formOptions[0].metaData?.options?.let { options ->
                primaryColor?.let {
                    pollProgressBar.setLeftOptionName(
                        options[0],
                        primaryColor
                    )
                }
                secondaryColor?.let {
                    pollProgressBar.setRightOptionName(
                        options[1],
                        secondaryColor
                    )
                }
            }

            //Update chat if enabled
            billboardModel?.let{
                if(it.outputToChat){
                    // The second meta entry (index 1) carries the chat channel config as JSON in
                    // its url field.
                    it.smartInventoryMeta?.get(1)?.let{
                        // Meta type 3 holds the chat channel config
                        if(it.metaType == 3){
                            showProgressDialog(getString(R.string.please_wait))
                            val channelData: ChatChannels = Gson().fromJson(billboardModel?.smartInventoryMeta?.get(1)?.url, ChatChannels::class.java)
                            // For form text "Best fruit?" and choice "Apple", pMsg is "1. Best
                            // fruit?\nApple\n\n", and the chat keyword is appended per request.
                            val pMsg = "1. ${formOptions[0].text}\n$selectedPollOption\n\n"
                            Timber.tag("Chat Poll Message:").d(pMsg)

                            // One sendChat request is issued per channel; the observers are empty,
                            // so responses are not inspected and the dialog is hidden as soon as
                            // the requests are issued, not when they finish.
                            channelData.chatChannels!!.forEach {
                                smartBillboardViewModel?.sendChat(
                                    SendChatRequest(pMsg + channelData.chatKeyword, it.id))?.observe(viewLifecycleOwner) {

                                }
                            }
                            hideProgressDialog()
                            // Records this billboard's id in AppHelper once the chat messages are
                            // sent.
                            AppHelper.getInstance().setBillboardId(billboardModel!!.id)
                            showConfettiBurst()

                        }
                    }
                }
            }
        }
    }

    fun showProgressDialog(loadingTextMessage: String) {
        // An existing dialog is reused, so a second show without a hide does not stack dialogs.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext(), loadingTextMessage)
            mProgressBar!!.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    fun hideProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar?.dismiss()
            mProgressBar = null
        }
    }

    private fun showConfettiBurst() {
        binding.confettiBurst.root.visibility = View.VISIBLE
        binding.confettiBurst.texView.visibility = View.GONE

        val displayWidth = binding.confettiBurst.confettiView.layoutParams.width
        val displayHeight = binding.confettiBurst.confettiView.layoutParams.height

        // Releases 325 square and circle particles at once from x 450, y 0 in all directions, each
        // fading over 3750 ms.
        binding.confettiBurst.confettiView.build()
            .addColors(ContextCompat.getColor(requireContext(), R.color.lt_pink), ContextCompat.getColor(requireContext(), R.color.lt_orange), ContextCompat.getColor(requireContext(), R.color.lt_yellow), ContextCompat.getColor(requireContext(), R.color.lt_green), ContextCompat.getColor(requireContext(), R.color.lt_blue))
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(3750L)
            .addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(12), Size(16, 6f))
            .setPosition(450f, 0f)
            .burst(325)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_CANCELED hides the poll and restores the learn-more button whatever the request
        // code.
        when(resultCode){
            RESULT_OK->{
                if(requestCode == REQUEST_CODE){
                    binding.btnLearnMore.visibility = View.GONE
                    binding.pollResults.root.visibility = View.VISIBLE
                    billboardModel?.formOptions?.let{
                        showPollOptions(it)
                    }
                }
            }
            RESULT_CANCELED->{
                binding.pollResults.root.visibility = View.GONE
                binding.btnLearnMore.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * billboardModelString is a JSON string of SmartBillboardModel, read back in onCreate.
         */
        fun newInstance(
            billboardModelString: String
        ): PollBillboardFragment {
            // Stores the JSON under "position", the key onCreate reads back.
            val fragment =  PollBillboardFragment()
            val args = Bundle()
            args.putString("position", billboardModelString)
            fragment.arguments = args
            return fragment
        }
    }
}
