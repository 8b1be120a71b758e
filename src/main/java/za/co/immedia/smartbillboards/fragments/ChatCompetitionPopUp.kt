package za.co.immedia.smartbillboards.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.helper.BuildConfigHelper
import za.co.immedia.helperkit.model.ChatChannels
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.models.SendChatRequest
import za.co.immedia.smartbillboards.viewmodel.SmartBillboardViewModel

/**
 * A chat competition entry: the user's message goes, with the billboard's keyword, to each chat
 * group of the billboard (its meta entry of type 3, given as "position" JSON). onSent runs once the
 * entry is sent, onDismiss when the user leaves without sending.
 */
class ChatCompetitionPopUp(
    private val onSent: () -> Unit = {},
    private val onDismiss: () -> Unit = {}
) : DialogFragment() {

    private var sent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the pop-up has lost the billboard's callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        input.setHint(R.string.chat_competition_hint)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_competition_title)
            .setView(input)
            .setPositiveButton(R.string.chat_competition_send) { _, _ -> send(input.text.toString()) }
            .setNegativeButton(R.string.action_cancel, null)
            .create()
    }

    private fun send(message: String) {
        val billboard = AppHelper.getInstance()
            .convertStringToObject(requireArguments().getString("position"), SmartBillboardModel::class.java)
        val meta = billboard?.smartInventoryMeta?.getOrNull(1)
        if (message.isEmpty() || meta?.metaType != 3) return
        val channels = Gson().fromJson(meta.url, ChatChannels::class.java)
        val viewModel = SmartBillboardViewModel(
            requireContext(), BuildConfigHelper.getBuildConfigValue(context, "FABRIK_APP_BASE_URL") as String,
            getString(R.string.tenant_id), null
        )
        channels.chatChannels?.forEach {
            viewModel.sendChat(SendChatRequest(message + (channels.chatKeyword ?: ""), it.id))
        }
        sent = true
        onSent()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!sent) onDismiss()
    }
}
