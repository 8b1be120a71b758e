/*
 * Billboard screen that only shows an image. The model arrives as a string argument and is turned
 * into a SmartBillboardModel when the fragment is created, then handed to the base fragment. The
 * view then loads the image from the model's first inventory entry.
 */
package za.co.immedia.smartbillboards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.databinding.FragmentUrlBillboardBinding

class PassiveBillboardFragment : BaseBillboardFragment() {

    private lateinit var binding: FragmentUrlBillboardBinding

    private var billboardModel: SmartBillboardModel? = null

    companion object {

        /**
         * The serialised model is stored under the "position" key, which onCreate reads back.
         */
        fun newInstance(billboardModelString: String?) =
            PassiveBillboardFragment().apply {
                arguments = Bundle().apply {
                    putString("position", billboardModelString)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val billboardModelString = requireArguments().getString("position")
            billboardModel =
                AppHelper.getInstance()
                    .convertStringToObject(
                        billboardModelString,
                        SmartBillboardModel::class.java
                    )
            // With plain let, the base fragment receives the model even when it is null.
            billboardModel.let {
                super.newInstanceBaseFragment(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUrlBillboardBinding.inflate(inflater, container, false)

        // A missing model, meta list or first entry all give an empty URL.
        val url = billboardModel?.smartInventoryMeta?.firstOrNull()?.url ?: ""
        loadBillboardImage(url, binding.billboard.billboardImageView)
        return binding.root
    }
}
