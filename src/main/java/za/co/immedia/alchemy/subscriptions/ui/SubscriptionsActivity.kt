/*
 * Shows the user's current subscription on a card and lists the store's subscription plans as rows
 * that start a purchase when tapped. onCreate fills the static texts and the card from the cached
 * user instance, then creates a SubscriptionProcessor that reports back through the listener
 * object at the end of the class. Once connected, the listener loads the plans (one row each) and
 * the active purchases, whose product ids go into activeSubscriptionProductIds. That list feeds
 * both the cancel sheet and the row highlighting. onResume and onDestroy rely on onCreate having
 * assigned the lateinit processor first.
 */
package za.co.immedia.alchemy.subscriptions.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.billingclient.api.ProductDetails
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivitySubscriptionsBinding
import za.co.immedia.alchemy.databinding.SubscriptionItemViewBinding
import za.co.immedia.alchemy.models.subscription.Subscription
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.subscriptions.iap.ActiveSubscription
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionProcessor
import za.co.immedia.alchemy.subscriptions.iap.exceptions.NoSubscriptionsException
import za.co.immedia.alchemy.subscriptions.iap.exceptions.SubscriptionProcessorException
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.CancelSubscriptionBottomSheet
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.utils.DateUtils
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.helperkit.helper.AppHelper

class SubscriptionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySubscriptionsBinding
    private lateinit var subscriptionsProcessor: SubscriptionProcessor
    /**
     * Product ids of active purchases, in ascending purchase-time order, each added once; the list
     * only grows for the life of the screen, and its first entry is the one offered for
     * cancellation.
     */
    private val activeSubscriptionProductIds = arrayListOf<String>()
    private var availableSubscriptions = arrayListOf<ProductDetails>()
    /**
     * Read once when the activity object is built; both the card and the cancel sheet use only its
     * first subscription.
     */
    private val userResponse: UserResponse? = AppHelper.getInstance().userInstance as UserResponse?

    override fun onDestroy() {
        super.onDestroy()
        // Throws if onCreate never assigned the processor, since the property is lateinit.
        subscriptionsProcessor.stop()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every return to the foreground, for example after the billing flow closes;
            // processor failures are only logged.
            subscriptionsProcessor.checkActiveSubscriptions()
        } catch (e: SubscriptionProcessorException) {
            FileLog.e(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Uses only the cached user data, so it can run before the processor exists.
        setupSubscriptionCard()

        val premiumText = getString(R.string.premium_text)

        val appName = resources.getString(R.string.app_name)
        val appNameFormatted = resources.getString(R.string.description_subscription, premiumText)
        // The app name comes first, then the description string with the premium text inserted.
        val messageText = "$appName $appNameFormatted"
        binding.description.text = messageText

        val header = getString(R.string.get_more_out_of_your_app, premiumText)
        binding.header.text = header

        binding.contactUs.setOnClickListener {
            startActivity(Intent(applicationContext, SupportActivity::class.java))
        }
        binding.questions.setOnClickListener {
            WebViewBottomSheet.newBuilder(this)
                .setTitle("FAQs")
                .setUrl(getString(R.string.tenant_link_Faq))
                .setPersistTitle(false)
                .setDraggable(false)
                .show()
        }

        // get subscription from the user instance
        val subscriptions: List<Subscription>? = userResponse?.subscriptions
        // With a subscription already known, the spinner goes at once; otherwise it stays until
        // the plans load or fail to load.
        if (subscriptions != null && subscriptions.isNotEmpty()) {
            binding.loadingProgressBar.hide()
        }
        // The listener is a property initialised at construction, so it is already set when passed
        // here.
        subscriptionsProcessor = SubscriptionProcessor(this, subscriptionProcessorListener)
        subscriptionsProcessor.initialize()
    }

    private fun setupToolbar() {
        supportActionBar?.let {
            it.title = getString(R.string.title_subscriptions)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupSubscriptionCard() {
        // get subscription from the user instance
        val subscriptions: List<Subscription>? = userResponse?.subscriptions
        if (subscriptions != null && subscriptions.isNotEmpty()) {
            // Only the first subscription is shown, even if the user has several.
            binding.subscriptionCardView.with(subscriptions[0])
            setupSubscriptionCardCancelListener()
            adjustQuestionsButtonTopMargin()
        }
    }

    private fun setupSubscriptionCardCancelListener() {
        binding.subscriptionCardView.setOnClickCancelListener {
            // Null until onActiveSubscriptionsLoaded has filled the list, so a tap before then
            // opens the sheet with no product id.
            val productId = if (activeSubscriptionProductIds.isEmpty()) {
                null
            } else {
                activeSubscriptionProductIds[0]
            }
            val subscriptions: List<Subscription>? = userResponse?.subscriptions

            if (subscriptions != null && subscriptions.isNotEmpty()) {
                val terminationDate: String = userResponse?.subscriptions?.get(0)?.terminationDate.toString()
                // Parses the stored date with two fractional-second digits and reformats it as
                // day, short month name and year for the sheet.
                val expiry: String? = DateUtils.format(terminationDate, "yyyy-MM-dd'T'HH:mm:ss.SS", "dd MMM yyyy")

                CancelSubscriptionBottomSheet
                    .newBuilder(this)
                    .setProductId(productId)
                    .setCancelable(false)
                    .setExpiryDate(expiry.toString())
                    .show()
            }
        }
    }

    /***
     * Sets the top margin of the questions button to 16dp.
     */
    private fun adjustQuestionsButtonTopMargin() {
        val params = binding.questions.layoutParams as ConstraintLayout.LayoutParams
        // DisplayUtil converts the 16dp value to pixels; requestLayout makes the new margin take
        // effect.
        params.topMargin = DisplayUtil.dpToPx(16f)
        binding.questions.requestLayout()
    }

    /**
     * Navigates back when the home button is selected.
     *
     * @param item the item that was clicked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        // Returning false leaves every other menu item to default handling.
        return false
    }

    /**
     * Highlight active subscriptions UI list items.
     */
    private fun highlightActiveSubscriptions() {
        // Compares each active product id with every row's tag, so the work grows with ids times
        // rows; only rows already added when this runs are styled.
        for (productId in activeSubscriptionProductIds) {
            for (i in 0 until binding.container.childCount) {
                val child = SubscriptionItemViewBinding.bind(binding.container.getChildAt(i))
                // The tag is the product id set in createSubscriptionView.
                val tag = child.root.tag as String
                if (!TextUtils.isEmpty(tag) && tag == productId) {
                    val colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
                    child.container.setBackgroundColor(colorPrimary)
                    child.titleTextView.setTextColor(Color.WHITE)
                    child.descriptionTextView.setTextColor(Color.WHITE)
                    child.priceTextView.setTextColor(Color.WHITE)
                    // Making the row non-clickable stops a second purchase of an already active
                    // plan; break ends the scan after the first matching row.
                    child.root.isClickable = false
                    break
                }
            }
        }
    }

    /**
     * Create the Ui for each available subscription.
     *
     * @param skuDetails the [ProductDetails] of the product for which the UI item is being created.
     * @return an inflated view representation of the product details.
     */
    private fun createSubscriptionView(skuDetails: ProductDetails): View {
        val child: SubscriptionItemViewBinding = SubscriptionItemViewBinding.inflate(layoutInflater)

        // An empty store description is replaced by a fallback string.
        val description =
            if (TextUtils.isEmpty(skuDetails.description)) getString(R.string.fallback_no_description) else skuDetails.description

        child.titleTextView.text = skuDetails.title
        child.descriptionTextView.text = description

        // Takes the first pricing phase of the first offer, and the safe calls leave the text null
        // if either is missing; a comma becomes a dot, so "R49,99" shows as "R49.99".
        child.priceTextView.text = skuDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice?.replace(",",".")

        child.root.setOnClickListener {
            // The outcome returns through onPurchaseResult.
            subscriptionsProcessor.launchBillingFlow(skuDetails)
        }
        // highlightActiveSubscriptions matches rows by this tag.
        child.root.tag = skuDetails.productId
        return child.root
    }

    private val subscriptionProcessorListener: SubscriptionProcessor.Listener =
        object : SubscriptionProcessor.Listener {
            override fun onConnected() {
                try {
                    // Plans and active purchases are requested only when the tenant flag is set.
                    if (TenantConfig.hasPremiumForMixContent) {
                        subscriptionsProcessor.retrieveSubscriptions()
                        subscriptionsProcessor.checkActiveSubscriptions()
                    }
                } catch (e: SubscriptionProcessorException) {
                    FileLog.e(e)
                }
            }

            override fun onDisconnected() {
                FileLog.d("Subscription processor disconnected")
            }

            override fun onPurchaseResult(isPurchased: Boolean) {
                FileLog.d("Subscription purchased: {}", isPurchased)
                try {
                    // Re-queries active purchases whether or not the purchase succeeded, so the
                    // card and highlights reflect the store's state.
                    subscriptionsProcessor.checkActiveSubscriptions()
                } catch (e: SubscriptionProcessorException) {
                    FileLog.e(e)
                }
            }

            override fun onAvailableSubscriptionsLoaded(skuDetails: List<ProductDetails>) {
                FileLog.d(
                    "Retrieved {} subscription plans",
                    skuDetails.size)
                // The stored list is replaced with the latest result, and a row view is created
                // for each plan in that order.
                availableSubscriptions.clear()
                availableSubscriptions.addAll(skuDetails)
                val iterator: Iterator<ProductDetails> = availableSubscriptions.iterator()
                while (iterator.hasNext()) {
                    val skuDetails: ProductDetails = iterator.next()
                    val subscriptionView = createSubscriptionView(skuDetails)
                    binding.container.addView(subscriptionView)
                }

                // Update the UI to show the number of available subscriptions.
                binding.availableSubscriptions.text =
                    getString(R.string.info_available_subscription_plans, skuDetails.size)
                binding.loadingProgressBar.hide()

                // Applied again after the rows are added, matching the margin used when a card is
                // shown.
                adjustQuestionsButtonTopMargin()
            }

            override fun onAvailableSubscriptionsLoadFailed(e: NoSubscriptionsException) {
                // Update the UI to show that no subscriptions are available.
                binding.availableSubscriptions.text =
                    getString(R.string.info_available_subscription_plans, 0)

                // The spinner is hidden on failure too, so it never stays after a load attempt.
                binding.loadingProgressBar.hide()

                FileLog.e(e)
            }

            override fun onActiveSubscriptionsLoaded(subscriptions: MutableList<ActiveSubscription>) {
                // Update the UI to show the users active subscriptions to the app.
                SubscriptionHelper.getInstance(this@SubscriptionsActivity)
                    .setActiveSubscriptions(subscriptions)
                if (subscriptions.size > 1) {
                    // Ascending by purchaseTime puts the earliest purchase first; times 200 and
                    // 100 become 100, 200, so index 0 is the one at time 100.
                    subscriptions.sortBy { it.purchaseTime }
                }
                for (index in subscriptions.indices) {
                    val currentSubscription = subscriptions[index]
                    val id = currentSubscription.id
                    // Null ids are skipped, and contains keeps repeats out across repeated calls
                    // from onResume and purchases.
                    if (id != null && !activeSubscriptionProductIds.contains(id)) {
                        activeSubscriptionProductIds.add(id)
                    }
                }
                // Indexing 0 assumes the list has at least one entry; an empty list throws here.
                val subscriptionPurchaseDate = DateUtils.format(
                    subscriptions[0].purchaseTime,
                    "dd MMM yyyy"
                )
                binding.subscriptionCardView.with(
                    subscriptions[0].skuDetails,
                    subscriptionPurchaseDate
                )
                // Shown even when the cached user data had no subscription, because the store
                // reported one.
                binding.subscriptionCardView.visibility = View.VISIBLE
                // Registers the cancel action here as well, since setupSubscriptionCard sets it
                // only when the cached user had a subscription.
                setupSubscriptionCardCancelListener()
                highlightActiveSubscriptions()
            }
        }
}
