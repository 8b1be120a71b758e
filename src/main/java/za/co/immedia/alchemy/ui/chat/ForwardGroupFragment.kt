/*
 * Lists the chat groups a message can be forwarded to, with a search box in the options menu, and
 * opens a preview screen for the chosen group. newInstance puts the message and the source group
 * id into the arguments, and onCreateView copies them into fields. onViewCreated then loads every
 * cached group in a coroutine, filters them with getForwardGroups and builds the adapter.
 * chatGroupList keeps the filtered full set as the source for resets, and search narrows what the
 * adapter shows. Clearing the query or closing search restores chatGroupList.
 */
package za.co.immedia.alchemy.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ForwardMessageAdapter
import za.co.immedia.alchemy.databinding.FragmentForwardGroupBinding
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.models.chat.ForwardModel
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class ForwardGroupFragment : BaseFragment(), ForwardMessageAdapter.GroupSelectedListener {

    private lateinit var binding: FragmentForwardGroupBinding
    private var forwardedMessage: String? = null
    private var forwardedParentId: String? = null
    /**
     * Replaced with the cached groups in onViewCreated, then filtered in place, and kept as the
     * full list for resets.
     */
    private var chatGroupList: MutableList<ChatGroup> = mutableListOf()
    /**
     * Stays null until the load coroutine has run; searchChatGroups returns early while it is
     * null.
     */
    private var forwardMessageAdapter: ForwardMessageAdapter? = null

    companion object {
        const val EXTRA_FORWARDED_MESSAGE = "extra_forwarded_message"
        const val EXTRA_FORWARDED_PARENT = "extra_forwarded_parent"

        /**
         * Note the order: groupId is stored as the parent to exclude, message as the text to
         * forward.
         */
        @JvmStatic
        fun newInstance(groupId: String?, message: String?): ForwardGroupFragment {
            val fragment = ForwardGroupFragment()
            val args = Bundle().apply {
                putString(EXTRA_FORWARDED_MESSAGE, message)
                putString(EXTRA_FORWARDED_PARENT, groupId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentForwardGroupBinding.inflate(inflater, container, false)
        // Read here, before onViewCreated's coroutine, which uses forwardedParentId in the filter
        // and forwardedMessage in the adapter.
        arguments?.let { bundle ->
            forwardedMessage = bundle.getString(EXTRA_FORWARDED_MESSAGE)
            forwardedParentId = bundle.getString(EXTRA_FORWARDED_PARENT)
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Load, then filter, then test for emptiness, then build the adapter; swapping the
            // filter and the test would miss lists that only empty after filtering.
            chatGroupList = GroupDbCache
                .getInstance()
                .getAll()
                .toMutableList()


            // This runs after getForwardGroups filters the list, so it reflects whether any group
            // is left to forward to.
            getForwardGroups()
            if (chatGroupList.size < 1) {
                binding.noResultsView.visibility = View.VISIBLE
                binding.noResultsView.setText(R.string.no_chat_groups_found)
            }

            forwardMessageAdapter = ForwardMessageAdapter(chatGroupList, requireContext(), forwardedMessage)
            // Wires this fragment's own onGroupSelected as the adapter's callback.
            forwardMessageAdapter!!.setGroupSelectedListener(::onGroupSelected)
            binding.forwardRecyclerview.adapter = forwardMessageAdapter
            binding.forwardRecyclerview.layoutManager = LinearLayoutManager(requireContext())
            binding.forwardRecyclerview.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL,
                )
            )

        }

    }

    /**
     * Returns nothing; it mutates chatGroupList in place and must run after the list is loaded.
     */
    private fun getForwardGroups() {
        val settingsHelper = SettingsHelper(App.getAppContext(), Gson())
        val applicationUser = settingsHelper.applicationUser
        // A missing user or a null trusted flag counts as untrusted.
        val trustedUser = applicationUser?.trusted ?: false
        // Drop read-only groups, the source group and unverified threads for untrusted users
        chatGroupList.removeAll { group ->
            group.isReadOnly == true
                    || group.id.equals(forwardedParentId, ignoreCase = true)
                    || (group.chatGroupType == "ThreadChatGroup"
                    && !group.verified
                    && !trustedUser)
        }

    }

    override
    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_forward, menu)
        super.onCreateOptionsMenu(menu, inflater)

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val searchItem = menu.findItem(R.id.menu_search_view)
        // A fresh query listener is attached each time the menu is prepared.
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                handleSearch(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                handleSearch(newText)
                return true
            }
        })

        // Returning false lets SearchView carry out its default close handling after the full list
        // is restored.
        searchView.setOnCloseListener {
            forwardMessageAdapter!!.addGroups(chatGroupList)
            false
        }
    }

    private fun handleSearch(searchTerm: String) {
        // An empty term first restores the full list and then still falls through to the search.
        // An empty term matches every group with a non-null name, so those groups stay listed and
        // the no-results text is hidden when any exist.
        if (searchTerm.isEmpty()) {
            forwardMessageAdapter!!.addGroups(chatGroupList)
        }

        searchChatGroups(searchTerm)
    }

    /**
     * addToBackStack(null) lets back navigation return from the preview to this list.
     */
    override fun onGroupSelected(forwardModel: ForwardModel) {
        val forwardPreviewFragment = ForwardPreviewFragment.newInstance(forwardModel)

        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, forwardPreviewFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun searchChatGroups(query: String) {
        val adapter = forwardMessageAdapter ?: return

        var hasResults = false
        val newResults = mutableListOf<ChatGroup>()
        // Filters whatever list the adapter currently holds, not chatGroupList, so successive
        // terms work on the adapter's latest contents.
        for (group in adapter.getChatGroupList()) {
            // Matching is a case-insensitive substring test in the default locale: "fam" matches
            // "Family Chat", while a group with a null name never matches.
            if (group.name?.lowercase(Locale.getDefault())?.contains(query.lowercase(Locale.getDefault())) == true) {
                newResults += group
                hasResults = true
            }
        }

        // hasResults is true exactly when newResults is non-empty; otherwise the message embeds
        // the query, e.g. "xyz".
        if (hasResults) {
            binding.noResultsView.visibility = View.GONE
        } else {
            binding.noResultsView.visibility = View.VISIBLE
            binding.noResultsView.text = resources.getString(
                R.string.no_search_results,
                query
            )
        }

        // The adapter gets the results even when empty, so a search with no match shows an empty
        // list beside the message.
        adapter.addGroups(newResults)
    }
}
