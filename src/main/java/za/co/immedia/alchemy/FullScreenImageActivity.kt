/*
 * Shows one image full screen with an optional caption, read from the intent extras "ImageUrl" and
 * "description"; a missing extra leaves that view untouched, and the binding is usable only after
 * onCreate inflates it.
 */
package za.co.immedia.alchemy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.databinding.ActivityFullScreenImageBinding
import za.co.immedia.alchemy.utils.loadImage

class FullScreenImageActivity : AppCompatActivity() {
    lateinit var binding: ActivityFullScreenImageBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFullScreenImageBinding.inflate(layoutInflater)
        setContentView(binding.root)


        intent.getStringExtra("ImageUrl")?.let {
            binding.fullScreenImageView.loadImage(it)
        }

        intent.getStringExtra("description")?.let {
            binding.attachmentText.setText(it)
        }
    }
}
