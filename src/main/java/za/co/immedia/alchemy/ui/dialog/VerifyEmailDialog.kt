/*
 * Asks the user to verify their email, with resend, already verified and not now buttons. Not now
 * only closes the dialog, while the other two close it and then call the DialogListener, so the
 * caller hears nothing when the user puts it off.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogVerifyEmailBinding

class VerifyEmailDialog(
    context: Context,
    private val listener: DialogListener

) : Dialog(context), View.OnClickListener {

    private lateinit var binding: DialogVerifyEmailBinding

    interface DialogListener {
        fun iVeVerifiedMyEmail()
        fun resendVerificationMail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogVerifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Cancel is off, but not now still gives the user a way out with no callback.
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.resendVerificationEmail.setOnClickListener(this)
        binding.iVeVerifiedMyEmail.setOnClickListener(this)
        binding.notNow.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                // Dismissing first means the dialog is already closed when resendVerificationMail
                // runs.
                R.id.resend_verification_email -> {
                    dismiss()
                    listener.resendVerificationMail()
                }
                R.id.i_ve_verified_my_email -> {
                    dismiss()
                    listener.iVeVerifiedMyEmail()
                }
                R.id.not_now -> {
                    dismiss()
                }
                else -> {
                    dismiss()
                }
            }
        }
    }
}
