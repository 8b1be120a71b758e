/*
 * A modal prompt with two buttons, not now and open profile, each of which closes the dialog. Only
 * open profile then calls the DialogListener.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogFillEmailBinding

class FillEmailDialog(
    context: Context,
    private val listener: DialogListener

) : Dialog(context), View.OnClickListener {

    private lateinit var binding: DialogFillEmailBinding

    interface DialogListener {
        fun openProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogFillEmailBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // The dialog is not cancelable, so a back press or an outside tap does not close it; the
        // buttons are the only way out.
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.notNow.setOnClickListener(this)
        binding.openProfile.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                R.id.not_now -> {
                    dismiss()
                }
                R.id.open_profile -> {
                    // Dismissing before the callback means the dialog is already closed when
                    // openProfile runs.
                    dismiss()
                    listener.openProfile()
                }
                else -> {
                    dismiss()
                }
            }
        }
    }
}
