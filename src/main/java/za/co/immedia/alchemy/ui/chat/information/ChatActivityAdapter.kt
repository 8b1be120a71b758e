package za.co.immedia.alchemy.ui.chat.information

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import za.co.immedia.alchemy.R

/**
 * The pages of a group screen: its messages and its info, or the info alone while the user has
 * not joined (or asked for the info). Both pages get the group's extras as arguments.
 */
class ChatActivityAdapter(
    fragmentManager: FragmentManager,
    private val tabs: Int,
    private val infoOnly: Boolean,
    private val context: Context,
    private val bundle: Bundle?,
    private val isThreadGroup: Boolean,
    private val groupId: String
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = if (infoOnly) 1 else tabs

    override fun getItem(position: Int): Fragment {
        val fragment = if (infoOnly || position == 1) ChatInformationNewFragment() else ChatMessageKtFragment()
        fragment.arguments = Bundle(bundle ?: Bundle())
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(
            if (infoOnly || position == 1) R.string.tab_chat_info
            else if (isThreadGroup) R.string.tab_chat_topics else R.string.tab_chat_messages
        )
}
