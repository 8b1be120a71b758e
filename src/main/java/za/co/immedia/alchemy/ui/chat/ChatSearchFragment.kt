/*
 * Shows the results of a text search over locally stored group messages and opens a tapped result
 * in its group. newInstance stores the query in the fragment's arguments, and onViewCreated reads
 * it back. It then loads the matching messages from the group message repository in a
 * lifecycle-scoped coroutine and hands them to a ChatSearchAdapter, with this fragment as the
 * click listener. onClickChatItem turns a tapped result into an intent for ChatActivity.
 */
package za.co.immedia.alchemy.ui.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatSearchAdapter
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.ui.chat.information.ChatActivity

/**
 * Messages in the local cache whose text holds the query; a tap opens the message's group at
 * that message.
 */
class ChatSearchFragment : Fragment(), ChatSearchAdapter.OnSearchItemClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment whose arguments lack SEARCH_QUERY searches with an empty string;
        // requireArguments throws if there are no arguments at all.
        val query = requireArguments().getString(SEARCH_QUERY, "")
        val recyclerView = view.findViewById<RecyclerView>(R.id.search_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The repository call suspends inside this coroutine, and the adapter is attached only
        // once the result is back.
        lifecycleScope.launch {
            val messages = DbHelper.getInstance().groupMessageRepo().getSearchMessages(query)
            // An empty result still gets an adapter below, so the list stays blank under the
            // no-results text, which repeats the query.
            if (messages.isEmpty()) {
                val noResults = view.findViewById<TextView>(R.id.no_results_view)
                noResults.text = getString(R.string.no_search_results, query)
                noResults.visibility = View.VISIBLE
            }
            recyclerView.adapter = ChatSearchAdapter(messages, requireContext(), query, this@ChatSearchFragment)
        }
    }

    override fun onClickChatItem(itemResponse: ChatItemResponse) {
        // The group is opened as already joined, and the message id travels alongside the group's
        // id, name and type.
        val intent = Intent(context, ChatActivity::class.java)
            .putExtra("extra_chat_group_id", itemResponse.groupId)
            .putExtra("extra_chat_group_name", itemResponse.groupName)
            .putExtra("extra_chat_group_typet", itemResponse.groupType)
            .putExtra("extra_chat_group_joined", true)
            .putExtra("extra_chat_id", itemResponse.id)
        startActivity(intent)
    }

    companion object {
        private const val SEARCH_QUERY = "search_query"

        @JvmStatic
        fun newInstance(query: String): ChatSearchFragment {
            val fragment = ChatSearchFragment()
            val bundle = Bundle()
            bundle.putString(SEARCH_QUERY, query)
            fragment.arguments = bundle
            return fragment
        }
    }
}
