/*
 * Hosts a notices screen: a pager of one or two tabs, plus toolbar actions to compose a notice or
 * dial a contact number. onCreate reads whether the stored user is trusted, sets up the toolbar,
 * then builds the pager. The trusted flag decides whether the compose action shows, and
 * TenantConfig flags decide whether dialling is offered as a menu action or as a second tab. The
 * adapter built for the pager is reused later to find the notices fragment to refresh after a
 * notice is saved.
 */
package za.co.immedia.alchemy.notices.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.TabAdapter
import za.co.immedia.alchemy.databinding.ActivityNoticesBinding
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class NoticesActivity : AppCompatActivity() {

    /**
     * Created in onCreate and used there to read the stored application user.
     */
    private lateinit var mSettingsHelper: SettingsHelper
    /**
     * Read by onPrepareOptionsMenu, so it must be set before the menu is first prepared.
     */
    private var isTrustedUser = false
    private lateinit var adapter: TabAdapter
    lateinit var binding: ActivityNoticesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNoticesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mSettingsHelper = SettingsHelper(this, Gson())

        val applicationUser = mSettingsHelper.applicationUser
        // A missing user or a null trusted value both count as untrusted.
        isTrustedUser = applicationUser?.trusted ?: false

        // The toolbar must be the support action bar before setupViewPager, because setupViewPager
        // sets that action bar's title.
        setupToolbar()
        setupViewPager()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        val actionBar = supportActionBar
        actionBar?.let {
            // Blank for now; setupViewPager sets the final title from the tab count.
            it.title = ""
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_compose) {
            // The two callbacks below do the same work: they refresh the first NoticesFragment in
            // the adapter, and the break stops after that one.
            ComposeNoticeDialog(
                this@NoticesActivity,
                null,
                true,
                object : ComposeNoticeDialog.NoticeDialogListener {
                    override fun addNotice(noticeModel: NoticeModel) {
                        for (fragment in adapter.fragments) {
                            if (fragment is NoticesFragment) {
                                fragment.onRefresh()
                                break
                            }
                        }
                    }

                    override fun updateNotice(noticeModel: NoticeModel) {
                        for (fragment in adapter.fragments) {
                            if (fragment is NoticesFragment) {
                                fragment.onRefresh()
                                break
                            }
                        }
                    }

                }
            ).show(supportFragmentManager, "NOTICE_DIALOG")
        } else if (item.itemId == R.id.action_dial) {
            // Empty item name and id, so the dialog title falls back to the app name.
            showContactDialog(getString(R.string.tenant_contact_number), "", "")
        }

        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    private fun showContactDialog(contactNumber: String, dialBoardItemId: String, dialBoardItemName: String) {
        var itemName = dialBoardItemName
        // Covers both null and empty names.
        if (TextUtils.isEmpty(itemName)) {
            itemName = getString(R.string.app_name)
        }

        CustomDialog.newBuilder(this)
            .setTitle(String.format("%s %s?", getString(R.string.action_call), itemName))
            .setMessage(R.string.alert_call_message)
            .setPositiveButton(R.string.action_call) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$contactNumber")
                startActivity(intent)
            }
            .setNegativeButton(R.string.action_cancel) { dialog -> dialog.dismiss() }
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_compose_notice, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val composeItem = menu?.findItem(R.id.action_compose)

        // Compose is offered only to trusted users.
        composeItem?.isVisible = isTrustedUser

        val dialItem = menu?.findItem(R.id.action_dial)
        // The menu dial action needs the dial board and phone icon flags with no dialer dialog.
        // The check at 132 needs the same two flags with a dialer dialog, so only one of the two
        // dialling options can appear.
        dialItem?.isVisible = TenantConfig.hasNoticeWithDialBoard && TenantConfig.shouldDisplayPhoneIcon &&
                !TenantConfig.hasDialerDialog

        return super.onPrepareOptionsMenu(menu)
    }

    private fun setupViewPager() {
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        adapter = TabAdapter(this)

        //First tab
        adapter.addFragment(NoticesFragment.newInstance(), getString(R.string.tab_notices))

        if (TenantConfig.hasNoticeWithDialBoard && TenantConfig.shouldDisplayPhoneIcon && TenantConfig.hasDialerDialog) {
            adapter.addFragment(DialBoardFragment.newInstance(), getString(R.string.tab_dialboard))
        }

        //Disable swipe
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter

        //Ensure none of the fragments are re-created on tab change.
        binding.viewPager.offscreenPageLimit = 2

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to match the tapped tab.
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //Not required
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        //Attach the viewpager to the tab layout
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position -> tab.text = adapter.getPageTitle(position) }.attach()

        val actionBar = supportActionBar
        // With one tab the strip is hidden and the action bar shows the notices title instead.
        // With two tabs the tabs label the pages and the title stays blank.
        if (binding.tabLayout.tabCount < 2) {
            binding.tabLayout.visibility = View.GONE
            actionBar?.title = getString(R.string.tab_notices)
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            actionBar?.title = ""
        }
    }
}
