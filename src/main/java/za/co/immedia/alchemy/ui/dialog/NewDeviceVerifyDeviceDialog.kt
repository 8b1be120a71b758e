/*
 * A blocking dialog that asks the user to verify a new device by email, with buttons to resend the
 * email, confirm verification, ask for new user support or sign out. onCreate sets this dialog as
 * the click listener for all four buttons. onClick closes the dialog before calling the matching
 * DialogListener method.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogNewDeviceVerifyEmailBinding

class NewDeviceVerifyDeviceDialog(
    context: Context,
    private val listener: DialogListener

) : Dialog(context), View.OnClickListener {

    /**
     * The binding is set in onCreate; because it is lateinit, touching it before the dialog is
     * created throws.
     */
    private lateinit var binding: DialogNewDeviceVerifyEmailBinding

    interface DialogListener {
        fun iVeVerifiedMyEmail()
        fun resendVerificationMail()
        fun newUserSupport()
        fun signOut()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogNewDeviceVerifyEmailBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.resendDeviceVerificationEmail.setOnClickListener(this)
        binding.iVeVerifiedMyDevice.setOnClickListener(this)
        binding.iAmNewUser.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                R.id.resend_device_verification_email -> {
                    dismiss()
                    listener.resendVerificationMail()
                }
                // The device confirmation button reports through iVeVerifiedMyEmail, the same
                // callback name that VerifyEmailDialog uses.
                R.id.i_ve_verified_my_device -> {
                    dismiss()
                    listener.iVeVerifiedMyEmail()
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
