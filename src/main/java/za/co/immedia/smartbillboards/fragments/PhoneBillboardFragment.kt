/*
 * Billboard screen with an image and a call button. The model is read from the arguments and its
 * first inventory URL loads the image. Once the view exists, the button gets the screen height and
 * its tint, and it slides up on each resume. A tap opens the phone dialer with the model's url as
 * the number.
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
import za.co.immedia.smartbillboards.databinding.FragmentPhoneBinding

class PhoneBillboardFragment : BaseBillboardFragment() {

    private var billboardModel: SmartBillboardModel? = null
    private lateinit var binding: FragmentPhoneBinding

    private var buttonShown: Boolean = false

    companion object {

        fun newInstance(billboardModelString: String?) =
            PhoneBillboardFragment().apply {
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
            billboardModel.let {
                super.newInstanceBaseFragment(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhoneBinding.inflate(inflater, container, false)

        val url = billboardModel?.smartInventoryMeta?.firstOrNull()?.url ?: ""
        loadBillboardImage(url, binding.billboard.billboardImageView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in onViewCreated, the screen height reaches the button before onResume starts its
        // slide-up animation.
        binding.callButton.setScreenHeight(screenHeight)
        initActionButton()
    }

    override fun onResume() {
        super.onResume()
        // The slide-up is requested on every resume, including a return from the dialer.
        delayAnimation {
            binding.callButton.slideUp()
        }
    }

    private fun initActionButton() {
        // The button tint comes from the model's secondary colour hex; a null model passes null to
        // getColor.
        val color = getColor(billboardModel?.secondaryColorHex)
        binding.callButton.setColorFilter(color)
        binding.callButton.setOnClickListener {
            binding.callButton.slideDown()
            buttonShown = true
            postTelemetry(2)
            // The number is taken from the model's url field; null or empty shows a toast instead
            // of opening the dialer.
            val number = billboardModel?.url
            if (!number.isNullOrEmpty()) launchDialer(number) else showToastMessage(
                requireContext(),
                "Unable to call right now"
            )
        }
    }

    private fun launchDialer(phoneNo: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        val mIntent = Intent(Intent.ACTION_DIAL)
        mIntent.data = Uri.parse(getTelephoneNumber(phoneNo))
        try {
            startActivity(mIntent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can handle this action.
        }
    }

    private fun getTelephoneNumber(phone: String): String {
        // Adds the tel: scheme when missing, e.g. "555" becomes "tel:555", while "tel:555" is kept
        // as is.
        return if (phone.startsWith("tel:"))
            phone
        else
            "tel:$phone"
    }
}
