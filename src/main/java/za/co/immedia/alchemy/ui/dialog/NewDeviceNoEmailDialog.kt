/*
 * A blocking dialog shown for a new device when no email is available, with contact support, new
 * user support and sign out buttons. Each click dismisses the dialog first and then calls the
 * matching DialogListener method.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogNewDeviceNoEmailBinding

class NewDeviceNoEmailDialog(
    context: Context,
    private val listener: DialogListener

) : Dialog(context), View.OnClickListener {

    private lateinit var binding: DialogNewDeviceNoEmailBinding

    interface DialogListener {
        fun contactSupport()
        fun signOut()
        fun newUserSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogNewDeviceNoEmailBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // With cancel disabled, a button press is the only way to close it.
        setCancelable(false)
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.contactSupport.setOnClickListener(this)
        binding.iAmNewUser.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                R.id.contact_support -> {
                    dismiss()
                    listener.contactSupport()
                }
                R.id.i_am_new_user -> {
                    dismiss()
                    listener.newUserSupport()
                }
                R.id.sign_out -> {
                    dismiss()
                    listener.signOut()
                }
                else -> {
                    dismiss()
                }
            }
        }
    }
}
