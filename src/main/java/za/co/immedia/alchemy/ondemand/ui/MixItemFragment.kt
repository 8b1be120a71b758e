/*
 * Shows one on-demand mix item: a collapsing header with thumbnail, title and description, a
 * horizontal hashtag row, and a ViewPager with one or two pages. newInstance packs the item, tab
 * settings and segment data into the arguments; onCreate unpacks them and onViewCreated builds the
 * header and pager from them. Later, callers push the currently playing item through updateUI,
 * which rewrites the header and tags and sends the description to an activity-scoped
 * PlayingItemDescriptionViewModel that other fragments in the same activity can read. The
 * activity's action bar is hidden while the screen is shown and shown again on stop.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.tabs.TabLayoutMediator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentMixedOndemandBinding
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.OnDemandFragment
import za.co.immedia.alchemy.mix.ui.adapters.OnDemandTagAdapter
import za.co.immedia.alchemy.mix.ui.views.ItemCategoryInformation
import za.co.immedia.alchemy.mix.viewmodels.PlayingItemDescriptionViewModel
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.adapters.DynamicTabAdapter
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

class MixItemFragment : BaseFragment() {


    private lateinit var binding: FragmentMixedOndemandBinding
    private var mixTab: MixedTabSettings? = null
    private lateinit var parent: MixFeedMenuModel.Segment
    private var child: MixFeedMenuModel.Segment.ChildSegment? = null
    private var mixItem: MixContentModel = MixContentModel()
    private var playingItem: MixContentModel? = null
    private var adapter: OnDemandTagAdapter? = null
    /**
     * Passed to OnDemandFragment as its starting position.
     */
    private var scrollPosition = 0
    private var title = ""
    private var playingItemDescriptionViewModel: PlayingItemDescriptionViewModel? = null

    private var exoPlayer: ExoPlayer? = null
    /**
     * Records that this fragment hid the action bar, so onStop shows it again only in that case.
     */
    private var wasToolbarVisible = false
    private var searchedQuery = ""
    private var showTabs = true
    /**
     * Reads back the keys written by newInstance. The non-null casts need every serializable key
     * to be present. parent must be set here because onViewCreated reads it without a check.
     * SHOW_TABS falls back to false when absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mixTab = it.getSerializable("MIX_TAB") as MixedTabSettings
            searchedQuery = it.getString("SEARCH_QUERY", "")
            mixItem = it.getSerializable("ITEM") as MixContentModel
            title = it.getString("TITLE", "")
            child = it.getSerializable("CHILD") as MixFeedMenuModel.Segment.ChildSegment
            scrollPosition = it.getInt("ITEM_POSITION")
            parent = it.getSerializable("PARENT") as MixFeedMenuModel.Segment
            showTabs = it.getBoolean("SHOW_TABS", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMixedOndemandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide the activity toolbar while this screen is shown; it is restored in onStop
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }
        binding.apply {
            toolbar.title = ""
            toolbarTitle.text = title
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            // Page order matters: the programme/listing page always sits at position 0 and the
            // description page, when showTabs is true, at position 1; the TabLayoutMediator below
            // takes titles by these positions.
            val adapter = DynamicTabAdapter<BaseFragment>(this@MixItemFragment)

            adapter.addFragment(
                OnDemandFragment.newInstance(
                    mixTab,
                    searchedQuery,
                    child?.childSegmentCategoryId ?: "0",
                    scrollPosition
                ),
                getString(if (mixTab?.ui == MixUI.EBOOK) R.string.listing else R.string.programme)
            )
            if (showTabs) {
                ondemandItemTabs.visibility = View.VISIBLE
                adapter.addFragment(
                    ItemCategoryInformation.getInstance(parent),
                    getString(R.string.description)
                )
            } else {
                ondemandItemTabs.visibility = View.GONE
            }

            if (mixTab?.ui == MixUI.EBOOK) {
                clTop.visibility = View.GONE
            } else {
                clTop.visibility = View.VISIBLE
            }

            // With no child the parent summary stays visible. With a child the view is hidden
            // unless the child's description is non-empty: both null and "" reach the
            // isNullOrEmpty branch and end up gone.
            tvDescription.text = parent.summary

            // The title starts hidden and is shown only when the child has a non-null title.
            tvTitle.gone()
            child?.let { item ->
                item.title?.let {
                    tvTitle.text = it
                    tvTitle.visible()
                }
                item.description?.let {
                    tvDescription.text = it
                    tvDescription.visible()
                }
                if (item.description.isNullOrEmpty()) {
                    tvDescription.gone()
                }
                ivAudioThumb.loadImage(item.image)
            }



            rvHashTag.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Keeps every page alive: 2 pages with the description tab, 1 without.
            viewPager.offscreenPageLimit = if (showTabs) 2 else 1
            viewPager.adapter = adapter
            TabLayoutMediator(ondemandItemTabs, viewPager) { tab, position ->
                tab.text = adapter.getTitle(position)
            }.attach()
            // Scoped to the activity, not the fragment, so the value outlives this screen;
            // clearing it stops a previous item's description from lingering.
            playingItemDescriptionViewModel = ViewModelProvider(requireActivity()).get(
                PlayingItemDescriptionViewModel::class.java
            )
            playingItemDescriptionViewModel?.setDescription("")


        }
    }


    /**
     * Nulls the field after release, so the second call from onStop after onPause returns early
     * instead of releasing twice.
     */
    private fun releasePlayer() {
        exoPlayer ?: return
        exoPlayer!!.release()
        exoPlayer = null
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        if (wasToolbarVisible) (activity as HomeActivity).supportActionBar?.show()
        releasePlayer()
    }

    /**
     * Hides the bar again after a resume, because onStop shows it while onViewCreated does not run
     * on a plain stop/resume cycle.
     */
    override fun onResume() {
        super.onResume()
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(
            tab: MixedTabSettings,
            searchedQuery: String,
            item: MixContentModel,
            title: String,
            child: MixFeedMenuModel.Segment.ChildSegment,
            itemPosition: Int,
            parent: MixFeedMenuModel.Segment,
            showTabs: Boolean
        ) =
            MixItemFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MIX_TAB", tab)
                    putString("SEARCH_QUERY", searchedQuery)
                    putSerializable("ITEM", item)
                    putString("TITLE", title)
                    putSerializable("CHILD", child)
                    putInt("ITEM_POSITION", itemPosition)
                    putSerializable("PARENT", parent)
                    putBoolean("SHOW_TABS", showTabs)
                }
            }
    }

    /**
     * Does nothing when the item has the same id as the one already shown, so repeated calls for
     * one item don't reload the image or rebuild the tags. It reads binding, so it may only be
     * called after onCreateView. Only the first content entry is used: for example, a null
     * description leaves the header text as it was, an empty one clears and hides it, and a
     * non-empty one shows it.
     */
    fun updateUI(audioItem: MixContentModel) {
        if (playingItem == null || playingItem?.id != audioItem.id) {
            playingItem = audioItem
            binding.let {
                it.ivAudioThumb.loadImage(
                    audioItem.meta?.content?.getOrNull(0)?.image?.thumbnail
                )
                audioItem.meta?.content?.getOrNull(0)?.description?.let { des ->
                    if (des.isNotEmpty()) {
                        // The description view is only changed when the ViewModel exists, which is
                        // from onViewCreated on.
                        playingItemDescriptionViewModel?.let { model ->
                            model.setDescription(des)
                            it.tvDescription.text = des
                            it.tvDescription.visible()
                        }
                    } else {
                        playingItemDescriptionViewModel?.let { model ->
                            model.setDescription("")
                            it.tvDescription.text = ""
                            it.tvDescription.gone()
                        }
                    }
                }
                // Each change of playing item builds a new tag adapter; null tags keep the
                // previous row.
                audioItem.meta?.tags?.let {
                    adapter = OnDemandTagAdapter(it)
                    binding.rvHashTag.adapter = adapter
                }
                // A null title keeps whatever title is currently shown.
                audioItem.meta?.content?.getOrNull(0)?.title?.let {
                    binding.tvTitle.text = it
                    binding.tvTitle.visible()
                }
            }


        }
    }

    fun scrollUp() {
        // Collapses the app bar with animation so the pager content takes the screen.
        binding.htabAppbar.setExpanded(false, true)
    }
}
