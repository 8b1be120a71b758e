/*
 * Fills a list row with a native ad for either a mix item or a news item. Each with call builds an
 * AdLoader from the tenant's ad unit key and starts a load, unless the model already has adLoaded
 * set. On success the callback shows the container, styles one of three templates chosen by the
 * model's adLayout, hands it the ad, and then sets adLoaded. On failure the callback hides the
 * container. That model flag is the only state kept between binds. The like and options hooks do
 * nothing.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import za.co.immedia.alchemy.databinding.ItemAdmobNativeAdBinding
import za.co.immedia.alchemy.nativetemplates.NativeTemplateStyle
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig

class MixAdvertViewHolder(
    private val binding: ItemAdmobNativeAdBinding,
) : MixViewHolder(binding) {

    private val context: Context = binding.root.context

    /**
     * Loading is asynchronous and the flag is set only in the success callback. A rebind that
     * comes before the ad arrives, or after a failure, therefore starts another load.
     */
    override fun with(model: MixContentModel) {
        if (!model.adLoaded) {
            val adLoader = AdLoader.Builder(context, TenantConfig.admobRewindKey ?: "")
                .forNativeAd { nativeAd ->
                    FileLog.d("Native admob loaded")
                    binding.nativeAdContainer.visibility = View.VISIBLE
                    // Every template gets the same text sizes: 11 for primary, 10 for secondary, 6
                    // for tertiary and 11 for call to action.
                    val builder = NativeTemplateStyle.Builder()
                    builder.withPrimaryTextSize(11.toFloat())
                    builder.withSecondaryTextSize(10.toFloat())
                    builder.withTertiaryTextSize(6.toFloat())
                    builder.withCallToActionTextSize(11.toFloat())

                    // adLayout picks the template: 0 gives the small one, 1 the medium one, and
                    // any other value, negatives included, the custom one. Only the chosen
                    // template is made visible; the other two are left as they are.
                    when (model.adLayout) {
                        0 -> {
                            binding.myTemplatesmall.visibility = View.VISIBLE
                            binding.myTemplatesmall.setStyles(builder.build())
                            binding.myTemplatesmall.setNativeAd(nativeAd)
                        }
                        1 -> {
                            binding.myTemplatemedium.visibility = View.VISIBLE
                            binding.myTemplatemedium.setStyles(builder.build())
                            binding.myTemplatemedium.setNativeAd(nativeAd)
                        }
                        else -> {
                            binding.myTemplatecustom.visibility = View.VISIBLE
                            binding.myTemplatecustom.setStyles(builder.build())
                            binding.myTemplatecustom.setNativeAd(nativeAd)
                        }
                    }
                    // This is set only after the template holds the ad, so later binds of this
                    // item skip loading and leave the row as it is.
                    model.adLoaded = true
                }.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        FileLog.e("Error loading native admob, errorCode={}", loadAdError.code)
                        // The whole container is hidden on failure; a later successful load
                        // makes it visible again.
                        binding.nativeAdContainer.visibility = View.GONE
                    }
                }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()

            // loadAd returns at once. The callbacks run later, possibly after the holder has been
            // rebound to another item, and they still write to this binding and to the model
            // captured here.
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Same flow as the mix overload, for a news list item. It is an overload and not an override,
     * so only callers that hold this concrete type reach it.
     */
    fun with(model: NewsGetAllResponse.NewsGetAllResponseItem) {
        if (!model.adLoaded) {
            val adLoader = AdLoader.Builder(context, TenantConfig.admobRewindKey ?: "")
                .forNativeAd { nativeAd ->
                    FileLog.d("Native admob loaded")
                    binding.nativeAdContainer.visibility = View.VISIBLE
                    val builder = NativeTemplateStyle.Builder()
                    builder.withPrimaryTextSize(11.toFloat())
                    builder.withSecondaryTextSize(10.toFloat())
                    builder.withTertiaryTextSize(6.toFloat())
                    builder.withCallToActionTextSize(11.toFloat())

                    // Same adLayout mapping: 0 is small, 1 is medium, and anything else is custom.
                    when(model.adLayout) {
                        0 -> {
                            binding.myTemplatesmall.visibility = View.VISIBLE
                            binding.myTemplatesmall.setStyles(builder.build())
                            binding.myTemplatesmall.setNativeAd(nativeAd)
                        }
                        1 -> {
                            binding.myTemplatemedium.visibility = View.VISIBLE
                            binding.myTemplatemedium.setStyles(builder.build())
                            binding.myTemplatemedium.setNativeAd(nativeAd)
                        }
                        else -> {
                            binding.myTemplatecustom.visibility = View.VISIBLE
                            binding.myTemplatecustom.setStyles(builder.build())
                            binding.myTemplatecustom.setNativeAd(nativeAd)
                        }
                    }
                    model.adLoaded = true
                }.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        FileLog.e("Error loading native admob, errorCode={}", loadAdError.code)
                        // Failure leaves model.adLoaded false, so the next bind of this news item
                        // tries again.
                        binding.nativeAdContainer.visibility = View.GONE
                    }
                }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()


            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Ad rows have no like or options controls, so both hooks ignore the listener.
     */
    override fun setOnClickLikeListener(listener: View.OnClickListener) {}

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {}
}
