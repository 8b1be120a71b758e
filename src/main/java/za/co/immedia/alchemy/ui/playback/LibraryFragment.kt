/*
 * Shows a vertical option list with "Downloads" and, depending on tenant settings and login,
 * "Playlists", and swaps a child fragment into fragment_container for the chosen row. onCreate
 * reads the MixedTabSettings argument into mixTab. onViewCreated builds a SettingsHelper and then
 * runs initView, which decides showPlaylist, fills the adapter and loads row 0. Row clicks,
 * setPlaylistTab and setDownloadTab all go through loadSelectedFragment. Those two public methods
 * use binding and rvOptionAdapter, so they must only be called after the view has been created.
 */
package za.co.immedia.alchemy.ui.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentLibraryBinding
import za.co.immedia.alchemy.mix.ui.MixContentDLCFragment
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.playback.adapters.LibraryOptionAdapter
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class LibraryFragment : BaseFragment() {

    private lateinit var binding: FragmentLibraryBinding
    private lateinit var rvOptionAdapter: LibraryOptionAdapter
    /**
     * Stays false unless initView sets it, and setPlaylistTab checks it again before switching to
     * the playlist row.
     */
    private var showPlaylist = false

    companion object {
        /**
         * Stores the settings under "MIX_TAB_SETTING", the key onCreate reads back; without these
         * arguments mixTab is never set and loadSelectedFragment throws when it reads the lateinit
         * property.
         */
        fun newInstance(mixTabSettings: MixedTabSettings): LibraryFragment {
            val fragment = LibraryFragment()
            val bundle = Bundle()
            bundle.putSerializable("MIX_TAB_SETTING", mixTabSettings)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var settingsHelper: SettingsHelper? = null
    private lateinit var mixTab: MixedTabSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mixTab = (it.getSerializable("MIX_TAB_SETTING") as MixedTabSettings)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before initView because initView reads applicationUser from it.
        settingsHelper = SettingsHelper(applicationContext, Gson())

        initView()
    }

    private fun initView() {
        // With login required, the playlist row appears only when a user is stored; otherwise
        // either flag enables it. For example, requireLoginPlaylist true and no applicationUser
        // gives only "Downloads".
        if (TenantConfig.requireLoginPlaylist) {
            if (settingsHelper?.applicationUser != null) {
                showPlaylist = true
            }
        } else {
            showPlaylist = TenantConfig.isPlaylistEnabled || TenantConfig.hasAudioStream
        }

        val menuArrayList = if (showPlaylist) {
            listOf("Downloads", "Playlists")
        } else {
            listOf("Downloads")
        }

        // The adapter starts empty and gets its rows after it is attached; a click passes the row
        // index straight to loadSelectedFragment.
        rvOptionAdapter = LibraryOptionAdapter(arrayListOf(), requireActivity(),
            { _, position -> loadSelectedFragment(position) })
        val layoutManager = LinearLayoutManager(requireActivity())
        binding.rvOptionList.layoutManager = layoutManager
        binding.rvOptionList.adapter = rvOptionAdapter
        binding.rvOptionList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        rvOptionAdapter.addItems(menuArrayList)
        rvOptionAdapter.setSelectedItem(0)
        // On first display row 0 is marked and the downloads content is loaded, so the container
        // is never empty.
        loadSelectedFragment(0)
    }

    private fun loadSelectedFragment(position: Int) {
        // Position 1 maps to the playlist fragment; 0 and any other index fall back to the same
        // downloads fragment built from mixTab.
        val fragment: BaseFragment = when (position) {
            0 -> {
                MixContentDLCFragment.newInstance(mixTab, false, true)
            }

            1 -> {
                MyPlayListFragment.newInstance(mixTab)
            }

            else -> {
                MixContentDLCFragment.newInstance(mixTab, false, true)
            }
        }
        loadFragment(fragment)
    }

    private fun loadFragment(fragment: Fragment) {
        // Uses replace on the child manager so only one child sits in the container and the
        // children follow this fragment's lifecycle; commit schedules the change rather than
        // running it at once.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    fun setPlaylistTab() {
        // Switches to row 1 only when the adapter holds more than one row and playlists are
        // allowed; with only "Downloads" it falls back to row 0, and a missing adapter counts as
        // zero rows.
        if ((binding.rvOptionList.adapter?.itemCount ?: 0) > 1 && showPlaylist) {
            rvOptionAdapter.setSelectedItem(1)
            loadSelectedFragment(1)
        } else {
            rvOptionAdapter.setSelectedItem(0)
            loadSelectedFragment(0)
        }
    }

    fun setDownloadTab() {
        rvOptionAdapter.setSelectedItem(0)
        loadSelectedFragment(0)
    }
}
