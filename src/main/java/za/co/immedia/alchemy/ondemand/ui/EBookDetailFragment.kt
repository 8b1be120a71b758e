/*
 * Shows the detail screen for one e-book mix item and hides the host activity's action bar while
 * the screen is visible. It fills the header, publisher, ISBN, date, description, tags and the
 * author and publisher lists from mixItem. A tap on the header opens non-premium content in the
 * EPUB reader. Premium content first goes through a subscription check and then opens in a PDF
 * viewer or a custom tab. newInstance sets mixTab and mixItem straight onto the instance.
 * onViewCreated and onResume record and hide the action bar, and onStop shows it again.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ComponentMixTagBinding
import za.co.immedia.alchemy.databinding.FragmentEbookDetailBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.ondemand.adapter.AuthorAdapter
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.SubscriptionPurchaseBottomSheet
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.epub.EpubReaderActivity
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener
import za.co.immedia.alchemy.utils.DateUtils
import za.co.immedia.alchemy.utils.DocumentFileType
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.helperkit.utils.TextViewUtils

class EBookDetailFragment : BaseFragment() {

    /**
     * Nullable, but openWebContent force-unwraps it for telemetry, so it must be set through
     * newInstance before premium content is opened.
     */
    private var mixTab: MixedTabSettings? = null
    /**
     * An empty model until newInstance replaces it.
     */
    private var mixItem: MixContentModel = MixContentModel()

    /**
     * Set to true when this fragment hides the action bar and never set back to false here, so
     * every onStop after the first hide shows the bar again.
     */
    private var wasToolbarVisible = false

    private lateinit var binding: FragmentEbookDetailBinding

    /**
     * Nothing in this class assigns it, so the toolbar's title text view gets an empty string.
     */
    private var title: String = ""

    companion object {
        @JvmStatic
        fun newInstance(tab: MixedTabSettings, item: MixContentModel): EBookDetailFragment {
            return EBookDetailFragment().apply {
                mixTab = tab
                mixItem = item
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentEbookDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a HomeActivity, otherwise this cast throws ClassCastException.
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }

        with(binding) {
            with(toolbar) {
                // Inside with(toolbar) the innermost receiver wins, so this clears the Toolbar's
                // own title. That is why the next line needs the qualified
                // this@EBookDetailFragment to reach the fragment's field.
                title = ""
                toolbarTitle.text = this@EBookDetailFragment.title
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
            rlTag.visibility = if (mixItem.premium) View.VISIBLE else View.GONE
            playPauseButton.visibility = View.GONE

            headerTitleTextView.text = mixItem.title
            tvArtist.text = getPublisher(mixItem)
            tvIsbn.text = mixItem.isbn

            // Uses the first content entry's thumbnail. A missing meta, content list or image
            // passes null to loadImage.
            ivAudioThumb.loadImage(mixItem.meta?.content?.firstOrNull()?.image?.thumbnail)
            val yearString = mixItem.releaseDate
            setPublishedDate(yearString, tvAlbumYear)
            descriptionTextView.text = mixItem.description
            setTags(tagContainer, MixContentUtil.getTags(mixItem))
            setAuthor(mixItem.authorMixedFeedCategory)
            setPublisher(mixItem.publisherMixedFeedCategory)
            header.setOnClickListener {
                val isPremiumContent = MixContentUtil.isPremiumContent(mixItem)
                // The login dialog does not return early, so a premium item still continues into
                // the subscription check below.
                if (isPremiumContent && MixContentUtil.isNotLoggedIn(requireContext())) {
                    MixContentUtil.showLoginDialog(
                        R.string.sign_in_to_view_premium_content,
                        baseActivity
                    )
                }

                if (!isPremiumContent) {
                    MixContentUtil.getContentUrl(MixContentUtil.getContent(mixItem))
                    openEpubReader(mixItem)
                } else {
                    // The callback receives whether a subscription is active. Only an active one
                    // opens the content; otherwise the purchase bottom sheet is shown.
                    SubscriptionHelper.checkSubscription(requireActivity()) { isActive ->
                        if (isActive) {
                            openWebContent(mixItem)
                        } else {
                            SubscriptionPurchaseBottomSheet.newBuilder(
                                requireActivity() as AppCompatActivity
                            )
                                .setOnDismissDialogListener(object : OnDismissDialogListener {
                                    override fun onDismiss() {
                                    }
                                })
                                .show()
                        }
                    }
                }
            }

            btnBuyNow.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)

                val externalURL = mixItem.externalURL!!
                intent.data = Uri.parse(
                    when {
                        externalURL.startsWith("http://") || externalURL.startsWith("https://") -> externalURL
                        else -> "https://${externalURL}"
                    }
                )

                // If no app can handle ACTION_VIEW, the exception is only printed and the user
                // sees nothing.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Joins publisher titles with ", ", so two publishers A and B give "A, B". A null or empty
     * list gives "", and a null title becomes the text "null" through toString.
     */
    private fun getPublisher(mixedFeed: MixContentModel): String {
        val categories = mixedFeed.publisherMixedFeedCategory
        return if (!categories.isNullOrEmpty()) {
            categories.joinToString(", ") { it.title.toString() }
        } else {
            ""
        }
    }

    /**
     * Starts the description at 3 lines, or unlimited lines if model.expanded is set. After the
     * first layout pass it shows the toggle only if the text is ellipsized or the toggle is
     * already rotated 180, which marks the expanded state. Each click flips model.expanded, the
     * line limit and the rotation together, so they stay in step.
     */
    fun setupDescriptionReadMore(
        descTextView: TextView,
        readMoreView: ImageView,
        model: MixContentModel,
        type: String
    ) {
        descTextView.context.resources
        descTextView.maxLines = if (model.expanded) Int.MAX_VALUE else 3

        descTextView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // wait until the TextView is laid out
                    val ellipsized =
                        TextViewUtils.isEllipsized(descTextView) || readMoreView.rotation == 180f // expanded
                    readMoreView.visibility = if (ellipsized) View.VISIBLE else View.GONE

                    if (ellipsized) {
                        readMoreView.visibility = View.VISIBLE
                        readMoreView.setOnClickListener {
                            model.expanded = !model.expanded

                            descTextView.maxLines =
                                if (model.expanded) Int.MAX_VALUE else 3
                            readMoreView.rotation = if (model.expanded) 180f else 0f
                        }
                    }

                    // Removing the listener makes the check run once, after the first layout;
                    // without this it would run again on every later layout pass.
                    descTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }

    /**
     * Passes the content URL to EpubReaderActivity as a string extra under this key.
     */
    private fun openEpubReader(model: MixContentModel) {
        startActivity(Intent(requireActivity(), EpubReaderActivity::class.java).putExtra("za.co.immedia.alchemy.extra.URL", MixContentUtil.getContentUrl(model)))
    }

    /**
     * Reached only after an active subscription is confirmed. A missing content entry, URL or mime
     * type shows a toast and returns before telemetry is posted. A PDF mime type opens the in-app
     * PDF viewer with saving to downloads; any other type opens in the activity's custom tab.
     */
    internal fun openWebContent(model: MixContentModel) {
        val content = MixContentUtil.getContent(model)
        val contentUrl = MixContentUtil.getContentUrl(content)
        if (contentUrl == null || content == null || content.mimeType == null) {
            Toast.makeText(
                getApplicationContext(),
                R.string.toast_unable_to_open_url,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The mime type was checked for null just above, so the !! here does not throw.
        if (DocumentFileType.PDF == DocumentFileType.getType(content.mimeType!!)) {
            startActivity(
                PdfViewerActivity.launchPdfFromUrl(
                    baseActivity,
                    contentUrl,
                    content.title,
                    saveTo.DOWNLOADS,
                    false,
                )
            );
        } else {
            baseActivity.customTabsIntent
                .launchUrl(baseActivity, Uri.parse(contentUrl))
        }

        // Posts a Viewed telemetry event only after a viewer was launched.
        baseActivity.let {
            MixContentUtil.postTelemetry(
                mixTab!!,
                TelemetryOriginAction.Viewed,
                model.id,
                TelemetryOrigin.MixedContentItem,
                it
            )
        }
    }

    private fun setTags(tagContainer: LinearLayout, tags: List<String>) {
        val inflater = LayoutInflater.from(tagContainer.context)
        // Clears old views first, so calling this again replaces the tags instead of adding to
        // them.
        tagContainer.removeAllViews()
        for (it in tags) {
            // Inflated with no parent and then added explicitly. The root is set through its text
            // property, so it is a text view.
            val tagBinding = ComponentMixTagBinding.inflate(inflater, null, false)
            tagBinding.root.text = it
            tagContainer.addView(tagBinding.root)
        }
    }

    /**
     * Shows the authors in a horizontal list. A null or empty list leaves the RecyclerView without
     * a layout manager or adapter. Tapping an author opens the about dialog labelled "Author".
     */
    private fun setAuthor(tags: MutableList<MixFeedMenuModel.Segment>?) {
        val recyclerView = binding.recyclerView
        if (!tags.isNullOrEmpty()) {
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                RecyclerView.HORIZONTAL,
                false
            )
            val adapter = AuthorAdapter(
                list = tags,
                clickListener = { author, _ ->
                    AboutAuthorPublisherDialog(requireContext(), author, "Author").show()
                }
            )
            recyclerView.adapter = adapter
        }
    }

    /**
     * Works like setAuthor but fills the publisher list, and its dialog is labelled "Publisher".
     */
    private fun setPublisher(tags: MutableList<MixFeedMenuModel.Segment>?) {
        val recyclerView = binding.recyclerViewPublisher
        if (!tags.isNullOrEmpty()) {
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                RecyclerView.HORIZONTAL,
                false
            )
            val adapter = AuthorAdapter(
                list = tags,
                clickListener = { publisher, _ ->
                    AboutAuthorPublisherDialog(requireContext(), publisher, "Publisher").show()
                }
            )
            recyclerView.adapter = adapter
        }
    }

    /**
     * Shows the action bar again when the screen stops if it was hidden here, so the host activity
     * gets it back.
     */
    override fun onStop() {
        super.onStop()
        if (wasToolbarVisible) {
            (activity as HomeActivity).supportActionBar?.show()
        }
    }

    override fun onResume() {
        super.onResume()

        // Hides the action bar again on resume in case another screen showed it while this one was
        // stopped.
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }
    }

    /**
     * A null date leaves the text view unchanged. First it parses a timestamp with a two-digit
     * fraction of a second into "dd MMM yyyy" with a short month name. If that yields null, it
     * parses without the fraction into "dd MMMM yyyy" with the full month name. If both fail, the
     * text is cleared.
     */
    private fun setPublishedDate(dateString: String?, textView: TextView) {
        if (dateString == null) {
            return
        }
        val output = DateUtils.format(
            dateString,
            "yyyy-MM-dd'T'HH:mm:ss.SS",
            "dd MMM yyyy"
        )
        // Formatting a null result with "%s" gives the text "null", which the fallback below
        // overwrites.
        textView.text = String.format("%s", output)
        if (output == null) {
            val output = DateUtils.format(
                dateString,
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd MMMM yyyy"
            )
            textView.text = String.format("%s", output)
            if (output == null) {
                textView.text = ""
            }
        }
    }
}
