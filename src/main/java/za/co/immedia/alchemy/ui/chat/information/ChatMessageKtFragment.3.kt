package za.co.immedia.alchemy.ui.chat.information

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.ChatModule
import za.co.immedia.alchemy.di.interfaces.DaggerChatComponent
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
        CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {
    private lateinit var binding: FragmentChatBinding
    private var activity: Activity? = null
    private var rxPermissions: RxPermissions? = null
    private var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bottomsheet will shift up if edit text gets focused
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        activity = requireActivity()
        // Injection runs in onCreate, before the view is created.
        DaggerChatComponent.builder().
                alchemyComponent(App.getInstance().component).
                alchemyModule(AlchemyModule(context)).
                chatModule(ChatModule(this)).
                build().inject(this)

        if (activity != null && activity?.intent != null) {
            // Prefer the launching intent's extras, fall back to the fragment arguments
            val bundle =
                    if (activity?.intent?.extras != null) activity?.intent?.extras
                    else arguments

            // Kept for later use; it is null when the intent has no extras and the fragment has no
            // arguments.
            this.bundle = bundle

            if (activity != null && bundle != null) {
                // Null when the key is absent.
                val group =
                        bundle.getString("extra_chat_group_name")
                // Requires the host to be an AppCompatActivity; any other host makes this cast
                // throw.
                if (activity != null && (activity as AppCompatActivity).supportActionBar != null) (activity as AppCompatActivity).supportActionBar?.setTitle(
                        group
                )
            }
        }

        // Built in onCreate and scoped to this fragment.
        rxPermissions = RxPermissions(this@ChatMessageKtFragment)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root to the container to the fragment manager;
        // attaching it here as well would add the view twice.
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

}
