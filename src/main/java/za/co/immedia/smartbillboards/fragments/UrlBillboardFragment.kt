/*
 * Shows a billboard image with a link area. The model is parsed from the JSON argument in
 * onCreate, and its first inventory image is loaded into the view. If the model has a URL, tapping
 * the link area reports telemetry and opens that URL in whatever app handles ACTION_VIEW.
 * Otherwise the link area is hidden.
 */
package za.co.immedia.smartbillboards.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.databinding.FragmentUrlBillboardBinding

class UrlBillboardFragment : BaseBillboardFragment() {

    private lateinit var binding: FragmentUrlBillboardBinding
    private var billboardModel: SmartBillboardModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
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
        binding = FragmentUrlBillboardBinding.inflate(inflater, container, false)
        // When no inventory image URL exists, an empty string reaches the image loader.
        val billBoardImageLink = billboardModel?.smartInventoryMeta?.firstOrNull()?.url ?: ""
        loadBillboardImage(billBoardImageLink, binding.billboard.billboardImageView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionButton()
    }

    private fun initActionButton() {
        // The URL is checked once, when the view is set up. The click handler's non-null
        // assertions depend on this check.
        if (billboardModel != null && !billboardModel!!.url.isNullOrEmpty()) {
            binding.urlView.setOnClickListener {
                postTelemetry(2)
                val intent = Intent(Intent.ACTION_VIEW)
                val url = billboardModel!!.url!!
                // Links without a scheme are opened over https
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    intent.data = Uri.parse("https://$url")
                else
                    intent.data = Uri.parse(url)

                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        } else {
            binding.urlView.visibility = View.GONE
        }
    }

    companion object {
        /**
         * A null string is accepted and stored as given. onCreate reads it back from the same
         * "position" key.
         */
        fun newInstance(billboardModelString: String?): UrlBillboardFragment {
            val args = Bundle().apply {
                putString("position", billboardModelString)
            }
            return UrlBillboardFragment().apply {
                arguments = args
            }
        }
    }
}
