package za.co.immedia.alchemy.ui.services

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness
import za.co.immedia.helperkit.constant.Constants

/**
 * The services directory: categories, then a category's businesses, then one business, as three
 * pages moved by the pages' picks and Back. The pages' actions open the mail, dialer, share and
 * browser apps.
 */
class ServiceDirectoryActivity : AppCompatActivity(), SDFragmentInteractionListener {

    override var businessDetail: ServiceDirectoryBusiness? = null
        private set

    private lateinit var pager: ViewPager2
    private lateinit var pagerAdapter: ViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_directory)
        setTitle(R.string.service_dir_title)
        pagerAdapter = ViewPagerAdapter(this)
        pagerAdapter.addFragment(SDCategoriesFragment.newInstance(this))
        pagerAdapter.addFragment(SDListingsFragment.newInstance(this))
        pagerAdapter.addFragment(SDBusinessDetailFragment.newInstance(this))
        pager = findViewById(R.id.vp_service_directory)
        pager.isUserInputEnabled = false
        pager.offscreenPageLimit = 2
        pager.adapter = pagerAdapter
    }

    // After a rebuild the pager shows the pages it restored, tagged "f" and their position.
    private fun page(position: Int) = supportFragmentManager.findFragmentByTag("f$position") ?: pagerAdapter.getFragments()[position]

    override fun showCategoryListings(categoryId: String, categoryName: String) {
        title = categoryName
        (page(1) as SDListingsFragment).showCategory(categoryId)
        pager.currentItem = 1
    }

    override fun showBusinessDetail(business: ServiceDirectoryBusiness) {
        businessDetail = business
        (page(2) as SDBusinessDetailFragment).refreshView()
        pager.currentItem = 2
    }

    override fun goToActionIntent(requestCode: Int, bundle: Bundle) {
        val intent = when (requestCode) {
            1 -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + bundle.getString(Constants.INTENT_CODE_BUSINESS_EMAIL)))
            2 -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bundle.getString(Constants.INTENT_CODE_BUSINESS_PHONE_NUMBER)))
            3 -> Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                listOf(Constants.INTENT_CODE_BUSINESS_NAME, Constants.INTENT_CODE_BUSINESS_ADDRESS, Constants.INTENT_CODE_BUSINESS_PHONE_NUMBER,
                    Constants.INTENT_CODE_BUSINESS_EMAIL, Constants.INTENT_CODE_BUSINESS_URL).joinToString("\n") { bundle.getString(it).orEmpty() }), null)
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString(Constants.INTENT_CODE_BUSINESS_URL)))
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can handle this action.
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An open map goes first; then each page goes back to the one before it.
        if (supportFragmentManager.backStackEntryCount == 0 && pager.currentItem > 0) {
            pager.currentItem -= 1
            if (pager.currentItem == 0) setTitle(R.string.service_dir_title)
        } else {
            super.onBackPressed()
        }
    }
}
