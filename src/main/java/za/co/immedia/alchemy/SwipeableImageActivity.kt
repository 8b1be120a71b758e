/*
 * Shows a list of image URLs in a ViewPager the user swipes through, starting at a requested
 * index. init reads the list and start position from the intent and attaches the inner
 * PictureAdapter. The adapter inflates one full-screen image layout per page, reading the
 * activity's shared mAlbumList. init then moves to the start page only when that page lies inside
 * the list. The page-change callbacks are registered but do nothing.
 */
package za.co.immedia.alchemy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import za.co.immedia.alchemy.databinding.ActivitySwipeableImageBinding
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.ui.TouchImageView

class SwipeableImageActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    private var mSize: Int = 0
    private var mAlbumList: ArrayList<String>? = null
    private lateinit var binding: ActivitySwipeableImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySwipeableImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        

        init()
    }

    private fun init() {

        val i = intent
        // The intent must carry an ArrayList under "ImageList"; if the extra is missing, this cast
        // to a non-null type throws.
        mAlbumList = i.getSerializableExtra("ImageList") as ArrayList<String>
        val pos = i.getIntExtra("ImagePosition", 0)

        binding.viewPager.addOnPageChangeListener(this)

        binding.viewPager.adapter = PictureAdapter(this)
        mSize = mAlbumList?.size ?: 0


        // A start position past the end, such as 5 with 3 images, is ignored and the pager stays
        // on page 0.
        if (pos < mSize)
            binding.viewPager.currentItem = pos
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }


    private inner class PictureAdapter(context: Context) : PagerAdapter() {
        private val mInflater: LayoutInflater

        override fun getCount(): Int {
            return mAlbumList?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView =
                mInflater.inflate(R.layout.activity_full_screen_image, container, false)
            val imageView = itemView.findViewById<TouchImageView>(R.id.fullScreenImageView)
            var url = mAlbumList!!.get(position)
            imageView.loadImage("https:$url")
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, anyType: Any) {
            // The page object is cast to ConstraintLayout, so the inflated layout's root must be
            // one; instantiateItem returns that root as the page key.
            container.removeView(anyType as ConstraintLayout)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        init {
            mInflater = LayoutInflater.from(context)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
