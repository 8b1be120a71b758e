/*
 * Shows a non-cancellable dialog with a thumbnail of the video at filePath and three buttons, and
 * reports the chosen action to a VideoShareDialogListener. onCreate builds the view and routes
 * every button click to onClick. onClick always dismisses the dialog first and then, for the two
 * share buttons, calls the matching listener method.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import java.io.File
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogVideoShareBinding

class VideoShareDialog(context: Context, private val filePath: String, private val listener: VideoShareDialogListener) :
    Dialog(context), View.OnClickListener {

    private lateinit var binding: DialogVideoShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogVideoShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps cannot close it, so the dialog only closes through
        // onClick.
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding.btnShareToSocial.setOnClickListener(this)
        binding.btnShareToShekinah.setOnClickListener(this)
        binding.btnNotNow.setOnClickListener(this)

        // Loads the local file as a bitmap into the thumbnail view. The placeholder shows while it
        // loads, and the error drawable shows if the file cannot be loaded.
        GlideApp.with(binding.ivVideoThumbnail.context).asBitmap().load(Uri.fromFile(File(filePath))).placeholder(R.drawable.bg_placeholder)
            .error(R.drawable.bg_about_tenant_logo).into(binding.ivVideoThumbnail)
    }

    override fun onClick(v: View?) {

        v?.let {
            when(v.id){
                R.id.btnNotNow -> {
                    dismiss()
                }
                R.id.btnShareToShekinah -> {
                    dismiss()
                    listener.shareToShekinah()
                }
                R.id.btnShareToSocial -> {
                    dismiss()
                    listener.shareToSocialMedia()
                }
                else -> {
                    dismiss()
                }
            }

        }



    }

    interface VideoShareDialogListener{
        fun shareToShekinah()
        fun shareToSocialMedia()
    }
}
