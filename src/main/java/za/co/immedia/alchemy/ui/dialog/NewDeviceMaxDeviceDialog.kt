/*
 * A blocking dialog for when the account has reached its device limit, offering three choices:
 * view devices, new user support or sign out. onCreate binds the buttons and fills the message
 * with maxDevices. onClick closes the dialog and then calls the matching DialogListener method.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogNewDeviceMaxDeviceBinding

class NewDeviceMaxDeviceDialog(
    private val maxDevices: Int,
    context: Context,
    private val listener: DialogListener
) : Dialog(context), View.OnClickListener {

    private lateinit var binding: DialogNewDeviceMaxDeviceBinding

    interface DialogListener {
        fun viewMyDevices()
        fun signOut()
        fun newUserSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogNewDeviceMaxDeviceBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // It cannot be cancelled by a back press or an outside tap, so the user must pick one of
        // the three buttons.
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.viewMyDevices.setOnClickListener(this)
        binding.iAmNewUser.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)

        // maxDevices is passed as the format argument of the string resource, so with 3 the
        // placeholder in the body text reads 3.
        binding.tcDialogMessage.text = context.resources.getString(R.string.new_device_max_limit_body, maxDevices)
    }

    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                R.id.view_my_devices -> {
                    dismiss()
                    listener.viewMyDevices()
                }
                R.id.i_am_new_user -> {
                    dismiss()
                    listener.newUserSupport()
                }
                R.id.sign_out -> {
                    dismiss()
                    listener.signOut()
                }
            }
        }
    }
}
