/*
 * Shows a survey billboard whose model arrives as a JSON string argument and drives the image,
 * button colour, form options and post URL. Tapping the action button launches the SurveyForm
 * activity with the options and the model. The result callback turns the returned answer map into
 * FormModel entries and posts them through the view model. A cancelled form shows the button
 * again. Every step reads billboardModel and binding, so onCreate and onCreateView must run first.
 */
package za.co.immedia.smartbillboards.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.FormOptions
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.activities.SurveyForm
import za.co.immedia.smartbillboards.databinding.FragmentPollSurveyBinding
import za.co.immedia.smartbillboards.models.FormModel
import za.co.immedia.smartbillboards.models.Resource
import java.io.Serializable

class SurveyBillboardFragment : BaseBillboardFragment() {

    private lateinit var binding: FragmentPollSurveyBinding
    private var billboardModel: SmartBillboardModel? = null
    /**
     * Registered as a field initialiser because the Activity Result API requires registration
     * before the fragment reaches STARTED. Registering later, such as inside a click handler,
     * throws.
     */
    private val surveyResultListener: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The extra is cast without a type check. A missing extra or an empty map posts
                // nothing and leaves the button hidden.
                @Suppress("UNCHECKED_CAST")
                val resultsMap =
                    result.data?.getSerializableExtra("form_data") as MutableMap<String, String>?
                if (resultsMap != null && resultsMap.isNotEmpty()) postFormData(
                    getFormDataList(
                        resultsMap
                    )
                )
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // The survey was dismissed, so offer the button again
                binding.actionButton.visibility = View.VISIBLE
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the JSON that newInstance stored under the "position" key. Without arguments
            // billboardModel stays null, and later uses go through safe calls.
            val billboardModelString = requireArguments().getString("position")
            this.billboardModel = AppHelper.getInstance()
                .convertStringToObject(billboardModelString, SmartBillboardModel::class.java)
            newInstanceBaseFragment(billboardModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPollSurveyBinding.inflate(inflater, container, false)
        // If there are no inventory meta entries or the first has no URL, an empty string reaches
        // the image loader.
        val billBoardImageLink = billboardModel?.smartInventoryMeta?.firstOrNull()?.url ?: ""
        loadBillboardImage(billBoardImageLink, binding.billboard.billboardImageView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setScreenHeight(screenHeight)
        initActionButton()
    }

    private fun initActionButton() {
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButton.setColorFilter(getColor(billboardModel?.secondaryColorHex))
        binding.actionButton.setOnClickListener {
            binding.actionButton.slideDown()
            // When formOptions is null the button still slides down and telemetry is still sent,
            // but no form opens.
            billboardModel?.formOptions?.let { showFormOptions(it) }
            postTelemetry(2)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the survey activity.
        delayAnimation {
            binding.actionButton.slideUp()
        }
    }

    private fun showFormOptions(formOptions: List<FormOptions>) {
        showSurveyForm(formOptions)
    }

    private fun showSurveyForm(formOptions: List<FormOptions>) {
        val intent = Intent(activity, SurveyForm::class.java).apply {
            // The options list goes as a Serializable extra, so the list object itself must be
            // serializable. The model travels as JSON instead.
            putExtra("form_options_list", formOptions as Serializable)
            putExtra("bill_board_obj", AppHelper.getInstance().toJson(billboardModel))
        }
        surveyResultListener.launch(intent)
    }

    /**
     * Each map entry becomes one FormModel, in the map's iteration order: {"q1" to "yes"} gives
     * [FormModel("q1", "yes")].
     */
    private fun getFormDataList(map: Map<String, String>): MutableList<FormModel> {
        val formDataList = mutableListOf<FormModel>()
        map.forEach {
            formDataList.add(FormModel(it.key, it.value))
        }
        println(AppHelper.getInstance().toJson(formDataList))
        return formDataList
    }

    private fun postFormData(formData: MutableList<FormModel>) {
        // Without an apiUrl or a view model, nothing is posted and no success telemetry is sent.
        billboardModel?.apiUrl?.let { apiUrl ->
            val postedFormDataObj =
                smartBillboardViewModel?.postFormOptions(apiUrl, formData)
            // The observer is bound to viewLifecycleOwner, so it is dropped when the view is
            // destroyed. Telemetry code 3 is sent only for a SUCCESS status.
            postedFormDataObj?.observe(
                viewLifecycleOwner,
            ) { result ->
                if (Resource.Status.SUCCESS == result.status) {
                    postTelemetry(3)
                }
            }
        }
    }

    companion object {
        fun newInstance(billboardModelString: String): SurveyBillboardFragment {
            val args = Bundle().apply {
                putString("position", billboardModelString)
            }
            return SurveyBillboardFragment().apply {
                arguments = args
            }
        }
    }
}
