/*
 * Reads three things from the intent: the billboard list, the screen that started it and the chat
 * flag. It records the time of showing and hands the billboards to a ViewPager2, whose adapter
 * builds each page's fragment when it is needed. Each fragment gets its billboard as Gson JSON.
 * finish is overridden, so every way of closing goes through the same routing, which checks
 * AppHelper's app-block flag.
 */
package za.co.immedia.smartbillboards.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import za.co.immedia.helperkit.constant.Constants
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.helperkit.utils.Settings
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.fragments.DynamicBillboardFragment
import za.co.immedia.smartbillboards.fragments.PassiveBillboardFragment
import za.co.immedia.smartbillboards.fragments.PhoneBillboardFragment
import za.co.immedia.smartbillboards.fragments.PollBillboardFragment
import za.co.immedia.smartbillboards.fragments.SurveyBillboardFragment
import za.co.immedia.smartbillboards.fragments.UrlBillboardFragment
import za.co.immedia.smartbillboards.fragments.VideoBillboardFragment

/**
 * Shows the billboards it is started with, one page each, by type. Closing it (its button, back,
 * or a billboard that gives up) goes on to home when the splash started it, or to the app-status
 * screen when the app is blocked; otherwise it only finishes.
 */
class SmartBillboardsActivity : AppCompatActivity() {

    private var launchingActivity: String? = null
    private var isChatBillboard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_billboards)
        supportActionBar?.hide()
        // finish compares this with the splash name; it is null when the extra was not set.
        launchingActivity = intent.getStringExtra(getString(R.string.launching_activity))
        isChatBillboard = intent.getBooleanExtra(Constants.EXTRA_IS_CHAT_BILLBOARD, false)
        @Suppress("UNCHECKED_CAST")
        val billboards = intent.getSerializableExtra(getString(R.string.smart_billboards_list))
                // A missing extra, or one of another type, gives an empty pager instead of a
                // crash.
                as? List<SmartBillboardModel> ?: emptyList()
        // Written on every opening, even when the list is empty.
        Settings(this).setLong(Constants.PREFERENCES_LAST_SHOWN_BILLBOARD_TIME, System.currentTimeMillis())

        // FragmentStateAdapter creates pages lazily and may create them again, so each page must
        // depend only on billboards and position.
        findViewById<ViewPager2>(R.id.billboardsPager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = billboards.size
            override fun createFragment(position: Int) = billboardFragment(billboards[position], position)
        }
        findViewById<android.view.View>(R.id.closeBillboardButton).setOnClickListener { finish() }
    }

    /**
     * The order of the checks decides the page. Chat or audio comes before video, and video comes
     * before callToAction. For example, a billboard with hasVideo and callToAction 5 gets a video
     * page, not a poll page. Codes 2 and 3, or any other value, get the dynamic page without chat
     * mode.
     */
    private fun billboardFragment(billboard: SmartBillboardModel, index: Int): Fragment {
        val json = AppHelper.getInstance().toJson(billboard)
        return when {
            isChatBillboard || billboard.hasAudio ->
                DynamicBillboardFragment.newInstance(json, index, isChatBillboard)
            billboard.hasVideo -> VideoBillboardFragment.newInstance(json, index)
            else -> when (billboard.callToAction) {
                null -> PassiveBillboardFragment.newInstance(json)
                1 -> PhoneBillboardFragment.newInstance(json)
                4 -> UrlBillboardFragment.newInstance(json)
                5 -> PollBillboardFragment.newInstance(json)
                6 -> SurveyBillboardFragment.newInstance(json)
                else -> DynamicBillboardFragment.newInstance(json, index, false)
            }
        }
    }

    /**
     * The isFinishing check stops a second call from starting the next screen again. The app block
     * takes priority over the splash route.
     */
    override fun finish() {
        if (!isFinishing) {
            val next = when {
                AppHelper.getInstance().hasAppBlock() -> getString(R.string.AppStatusActivity)
                launchingActivity == Constants.SPLASH_ACIVITY -> getString(R.string.HomeActivity)
                else -> null
            }
            next?.let {
                // NEW_TASK with CLEAR_TASK clears the existing back stack, so back cannot return
                // to the screens under it.
                startActivity(Intent(this, Class.forName(it))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
        super.finish()
    }
}
