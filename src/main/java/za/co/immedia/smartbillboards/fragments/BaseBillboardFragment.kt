/*
 * Shows one smart billboard full screen and reports telemetry about it. A host must call
 * newInstanceBaseFragment first, since it sets the billboard and inflates the binding that
 * onCreateView returns. onCreate then builds the view model and reads the screen height, and
 * onViewCreated starts the image load, paints the background and registers the billboard with
 * AppHelper. The image comes from the first inventory meta entry's URL through Glide with a
 * User-Agent header, and failed loads are retried with a shared attempt counter until the activity
 * is finished. Subclasses can reuse the image loader, colour parsing, telemetry posting and
 * delayed animation helpers.
 */
package za.co.immedia.smartbillboards.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import java.util.UUID
import java.util.regex.Pattern
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.helper.BuildConfigHelper
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.databinding.FragmentUrlBinding
import za.co.immedia.smartbillboards.models.TelemetryModel
import za.co.immedia.smartbillboards.util.BillboardDownloadUtil
import za.co.immedia.smartbillboards.viewmodel.SmartBillboardViewModel

open class BaseBillboardFragment : Fragment() {

    var billboard: SmartBillboardModel? = null
    var smartBillboardViewModel: SmartBillboardViewModel? = null
    private lateinit var binding: FragmentUrlBinding

    var screenHeight = 0f

    // Failed image loads, counted across retries
    private var loadAttempts = 0


    /**
     * This is the only place binding is assigned, so it must run before onCreateView or that
     * lateinit read throws.
     */
    fun newInstanceBaseFragment(billboardModel: SmartBillboardModel?) {
        billboard = billboardModel
        binding = FragmentUrlBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseUrl = BuildConfigHelper.getBuildConfigValue(
            context,
            "FABRIK_APP_BASE_URL"
        ) as String
        smartBillboardViewModel =
            SmartBillboardViewModel(requireContext(), baseUrl, context?.getString(R.string.tenant_id)!!, null)

        // If no activity is attached, the metrics stay at zero and screenHeight is 0.
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        screenHeight = displayMetrics.heightPixels.toFloat()


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadBillboard()
        setBillboardBackground()


        AppHelper.getInstance().setBillboard(billboard)
    }

    private fun setBillboardBackground() {
        val bgColour = getColor(billboard?.primaryColorHex)
        // rootView is the top of the view hierarchy, so the colour fills the whole screen behind
        // the image rather than only the background view.
        binding.billboardBackground.rootView.setBackgroundColor(bgColour)
    }


    private fun loadBillboard() {
        showLoadingIndicator()
        // Resetting the shared counter gives each fresh load its full set of retries.
        loadAttempts = 0
        // Only the first meta entry is used. A null billboard or meta list throws here, and an
        // empty list leaves the indicator showing with no image.
        if (billboard?.smartInventoryMeta?.size!! > 0) {
            val validUrl = billboard?.smartInventoryMeta?.get(0)?.url
            if (!validUrl.isNullOrEmpty()) {
                loadBillboardImage(validUrl)
            } else {
                loadFallBack()
            }
        }
    }


    fun getGlideUrl(url: String?): GlideUrl? {

        // A null or empty URL gives null. Otherwise the User-Agent header is added, and it is sent
        // as an empty string when the util returns none.
        if (!url.isNullOrEmpty()){
            return GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("User-Agent", BillboardDownloadUtil.getUserAgent(requireContext()) ?: "")
                    .build()
            )

        }

        return null
    }




    fun loadBillboardImage(validUrl: String, imageView: ImageView = binding.billboard.billboardImageView) {
        // Retries arrive up to 500 ms later on the main looper, possibly after the fragment is
        // detached, and returning here keeps Glide.with(this) from running on an unattached
        // fragment.
        if(!isAdded){
            return
        }

        val glideUrl = getGlideUrl(validUrl)
        Glide.with(this).asBitmap().load(glideUrl)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Retry a few times, then leave the billboard
                    if (loadAttempts < 3) {
                        // The counter is checked before it is incremented, so failures at counts
                        // 0, 1 and 2 each schedule another load 500 ms later. At most four loads
                        // run before the fourth failure hides the indicator and finishes the
                        // activity.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            if (validUrl.isEmpty()){
                                loadFallBack()
                            } else{
                                loadBillboardImage(validUrl)
                            }
                        }, 500)
                        loadAttempts++
                    } else {
                        hideLoadingIndicator()
                        navigateHome()
                    }
                    // Returning false lets Glide go on to its own failure handling for the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Success clears the counter, so later failures start again from zero.
                    loadAttempts = 0
                    // Fill the width; full height only for meta type 0
                    val layoutParams = binding.billboard.billboardImageView.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    val metaType = billboard?.smartInventoryMeta?.get(0)?.metaType
                    // A null metaType throws via !!. The sizing always goes to the binding's image
                    // view, even when another imageView was passed in.
                    layoutParams.height = if (metaType?.equals(0)!!) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.billboard.billboardImageView.layoutParams = layoutParams

                    hideLoadingIndicator()


                    return false
                }
            })

            .into(imageView)
    }


    /**
     * This runs when the first meta URL is null or empty, and it shows the bundled drawable in
     * place of a network image.
     */
    private fun loadFallBack() {
        hideLoadingIndicator()

        Glide.with(this).asBitmap()
            .load(R.drawable.bg_background_featured_walkthrough)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

            .into(binding.billboard.billboardImageView)
    }

    private fun showLoadingIndicator() {
        binding.billboard.billboardLoadingIndicator.visibility = View.VISIBLE

    }

    internal fun hideLoadingIndicator() {
        binding.billboard.billboardLoadingIndicator.visibility = View.GONE
    }


    open fun showToastMessage(billboardContext: Context, message: String) {

        Toast.makeText(billboardContext, message, Toast.LENGTH_SHORT).show()
    }

    fun getColor(colourString: String?): Int {
        // A null string throws. A missing leading '#' is added, so "FF0000" becomes "#FF0000" and
        // parses as red.
        var colour = colourString!!
        if (!colour.startsWith("#")) {
            colour = "#$colour"
        }

        // Only 6 digits (RRGGBB) or 8 digits (AARRGGBB) pass, so "FFF" or "#GG0000" give white
        // without reaching Color.parseColor.
        val pattern = Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")
        val matcher = pattern.matcher(colour)
        return if (matcher.matches()) {
            Color.parseColor(colour)
        } else {
            Color.WHITE
        } // fallback color
    }

    fun navigateHome() {
        // Finishing the host activity is how the fragment leaves the billboard, and with no
        // activity nothing happens.
        activity?.finish()
    }


    fun postTelemetry(action: Int) {
        // build telemetry for billboard to api
        val deviceId: String? = AppHelper.getInstance().getDeviceId()
        val billboardId = billboard?.id
        // The id is stored in AppHelper before the context check, so it is set even when nothing
        // is posted.
        AppHelper.getInstance().setTelemetryBillboardId(billboardId)
        val baseUrl = BuildConfigHelper.getBuildConfigValue(
            context ?: return,
            "FABRIK_APP_BASE_URL"
        ) as String
        // Built fresh on each call. If no context is attached the call returns above and nothing
        // is posted.
        smartBillboardViewModel = context?.let {
            SmartBillboardViewModel(
                it, baseUrl, getString(R.string.tenant_id), null
            )
        }

        // Each entry carries the caller's action, the billboard id, a GMT timestamp and a new
        // random UUID per call, while the two 0 fields are fixed.
        val timestamp = DateHelper.getGMTTImeStamp()

        val uniqueId = UUID.randomUUID().toString()
        val telemetryEntry = TelemetryModel(
            deviceId, 0, action,
            billboardId, timestamp, 0, uniqueId
        )
        smartBillboardViewModel?.postTelemetry(telemetryEntry, false)
    }

    /**
     * Runs the given lambda once on the main thread 250 ms later, whichever thread calls this.
     */
    fun delayAnimation(animation: () -> Unit) {
        val handlerAnim = Handler(Looper.getMainLooper())
            handlerAnim.postDelayed({
                animation()
            }, 250)
    }

}
