/*
 * Shows one image in a zoomable big-image view, taking the image URI as a string extra keyed
 * "ImagePosition". The toolbar's navigation icon acts as back.
 */
package za.co.immedia.smartbillboards.activities

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.github.piasy.biv.view.FrescoImageViewFactory

import za.co.immedia.smartbillboards.databinding.LayoutImagePreviewBinding

class ImagePreviewActivity : AppCompatActivity(){

    private val binding by lazy { LayoutImagePreviewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val imageUri : String? = intent.getStringExtra("ImagePosition")

        binding.activityChatPreviewToolbar.setNavigationOnClickListener { onBackPressed() }
        binding.activityImagePreviewBigImagePreview.setInitScaleType(3)
        binding.activityImagePreviewBigImagePreview.setThumbnailScaleType(ImageView.ScaleType.FIT_CENTER)
        binding.activityImagePreviewBigImagePreview.setOptimizeDisplay(true)
        // Set before showImage, so loading and display go through Fresco.
        binding.activityImagePreviewBigImagePreview.setImageViewFactory(FrescoImageViewFactory())
        binding.activityImagePreviewBigImagePreview.showImage(Uri.parse(imageUri))

    }
}
