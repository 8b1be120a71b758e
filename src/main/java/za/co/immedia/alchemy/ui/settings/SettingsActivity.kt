/*
 * Builds the settings screen, where the user's sign-in state, read once in onCreate, decides which
 * account rows are shown and given click handlers, while general rows such as storage, help and
 * terms always appear. Most rows open another activity, a bottom sheet or a confirmation dialog.
 * The mobile-data switch stores its state in Settings and, for a signed-in user, sends a JSON
 * snapshot of that flag plus every cached playlist to AppSettingsViewModel. An
 * "app_setting_updated" broadcast re-reads the stored flag into the switch. The receiver and the
 * IO scope for clearing the image cache live from onCreate to onDestroy.
 */
package za.co.immedia.alchemy.ui.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivitySettingsBinding
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.dlc.database.PlayListDbCache
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.models.user.AppSettingRequest
import za.co.immedia.alchemy.models.user.AppSettings
import za.co.immedia.alchemy.models.user.AppSettingsJson
import za.co.immedia.alchemy.models.user.Playlists
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionsActivity
import za.co.immedia.alchemy.ui.about.AboutActivity
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.contentmoderation.BlockedMembersActivity
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity
import za.co.immedia.alchemy.ui.contentmoderation.ReportedMembersActivity
import za.co.immedia.alchemy.ui.home.viewmodels.AppSettingsViewModel
import za.co.immedia.alchemy.ui.listeners.OnDialogBackPressListener
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.showSnackBar
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.utils.Settings

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding

    /**
     * Assigned in onCreate before setupItemActions and before the receiver is registered, because
     * both the switch setup and the receiver read it.
     */
    private lateinit var settings: Settings

    /**
     * Stands apart from the activity's lifecycle, so onDestroy cancels it by hand; once cancelled,
     * a clear still in progress skips its snackbar step, because withContext checks for
     * cancellation before it runs.
     */
    private val clearCacheScope = CoroutineScope(Dispatchers.IO)

    /**
     * Lazy, so the view model is only created when syncAppSettings first needs it, which happens
     * after a signed-in user changes the switch.
     */
    private val appSettingViewModel: AppSettingsViewModel by lazy { ViewModelProvider(this)[AppSettingsViewModel::class.java] }

    private val mAppSettingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The switch is re-read from stored settings rather than from the intent, so whoever
            // sends this broadcast must write the value to Settings first.
            if (action == "app_setting_updated") {
                binding.rowItemMobileData.setChecked(settings.getBoolean("settings_download_using_mobile_data"))
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is set on the activity, and the action bar shows it; the up arrow is handled
        // in onOptionsItemSelected.
        supportActionBar?.let { appBar ->
            title = getString(R.string.settings)
            appBar.setDisplayHomeAsUpEnabled(true)
        }

        settings = Settings(this)
        setupItemActions()
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from inside this app reach it; older versions use the call without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                mAppSettingReceiver,
                IntentFilter("app_setting_updated"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                mAppSettingReceiver,
                IntentFilter("app_setting_updated")
            )
        }
    }

    private fun setupItemActions() {
        // Checked once per activity instance, so signing in or out elsewhere leaves these rows
        // unchanged until the screen is created again.
        if (AppHelper.getInstance().getUserSignedIn()) {
            binding.rowItemDeleteAccount.visibility = View.VISIBLE
            binding.rowItemDeleteAccount.setOnClickListener {
                startActivity(Intent(this@SettingsActivity, DeleteAccountActivity::class.java))
            }
            binding.rowItemBlockedMembers.visibility = View.VISIBLE
            binding.rowItemBlockedMembers.setOnClickListener {
                startActivity(Intent(this@SettingsActivity, BlockedMembersActivity::class.java))
            }
            binding.rowItemReportedMembers.visibility = View.VISIBLE
            binding.rowItemReportedMembers.setOnClickListener {
                startActivity(Intent(this@SettingsActivity, ReportedMembersActivity::class.java))
            }
            binding.rowItemClearChatMessages.visibility = View.VISIBLE
            binding.rowItemClearChatMessages.setOnClickListener {
                showClearChatMessagesPrompt()
            }
            // Needs both a signed-in user and a tenant with subscriptions; the click listener is
            // set either way but only fires when the row is visible.
            binding.rowItemSubscriptions.visibility = if (TenantConfig.hasSubscriptions) View.VISIBLE else View.GONE
            binding.rowItemSubscriptions.setOnClickListener {
                startActivity(Intent(this@SettingsActivity, SubscriptionsActivity::class.java))
            }
            binding.rowItemMyDevices.visibility = View.VISIBLE
            binding.rowItemMyDevices.setOnClickListener {
                startActivity(Intent(this@SettingsActivity, MyDevicesActivity::class.java))
            }
            binding.rowItemAppSettingBackup.visibility = View.VISIBLE
            binding.rowItemAppSettingBackup.setOnClickListener {
                startActivity(Intent(this@SettingsActivity, AppSettingBackupActivity::class.java))
            }
        } else {
            //hide profile settings if user is not signed in
            binding.rowItemDeleteAccount.visibility = View.GONE
            binding.rowItemBlockedMembers.visibility = View.GONE
            binding.rowItemReportedMembers.visibility = View.GONE
            binding.rowItemSubscriptions.visibility = View.GONE
            binding.rowItemMyDevices.visibility = View.GONE
            binding.rowItemAppSettingBackup.visibility = View.GONE
            binding.rowItemClearChatMessages.visibility = View.GONE
        }
        binding.rowItemClearImageStorage.visibility = View.VISIBLE
        binding.rowItemClearImageStorage.setOnClickListener {
            // Glide's disk cache must be cleared off the main thread, so the work runs on the IO
            // scope and then switches to Main to show the snackbar.
            clearCacheScope.launch {
                Glide.get(this@SettingsActivity).clearDiskCache()
                withContext(Dispatchers.Main) {
                    this@SettingsActivity.showSnackBar(getString(R.string.image_storage_cleared))
                }
            }
        }
        binding.rowItemAppOverview.visibility = View.VISIBLE
        binding.rowItemAppOverview.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, OnboardingFeaturesActivity::class.java))
        }
        binding.rowItemAbout.visibility = View.VISIBLE
        binding.rowItemAbout.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, AboutActivity::class.java))
        }
        binding.rowItemFaqs.visibility = View.VISIBLE
        binding.rowItemFaqs.setOnClickListener {
            // FAQ content loads from a tenant-specific URL string resource into a bottom sheet
            // that cannot be dragged; pressing back only dismisses it.
            WebViewBottomSheet.newBuilder(this@SettingsActivity)
                .setTitle(getString(R.string.Faq))
                .setUrl(getString(R.string.tenant_link_Faq))
                .setOnBackPressListener(object :
                    OnDialogBackPressListener<WebViewBottomSheet> {
                    override fun onBackPressed(dialog: WebViewBottomSheet) {
                        dialog.dismiss()
                    }
                })
                .setPersistTitle(true)
                .setDraggable(false)
                .show()
        }
        binding.rowItemRequestSupport.visibility = View.VISIBLE
        binding.rowItemRequestSupport.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, SupportActivity::class.java))
        }
        binding.rowItemTerms.visibility = View.VISIBLE
        binding.rowItemTerms.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, TermsOfServiceActivity::class.java))
        }
        // The switch is filled from stored settings before its listener is attached, so this first
        // setChecked does not reach the listener below.
        binding.rowItemMobileData.setChecked(settings.getBoolean("settings_download_using_mobile_data"))
        binding.rowItemMobileData.setOnCheckedChangedListener { _, isChecked ->
            settings.setBoolean(
                "settings_download_using_mobile_data",
                isChecked
            )
            // Runs after the new value is saved, since syncAppSettings reads the flag back from
            // Settings rather than taking isChecked.
            syncAppSettings()
        }
    }

    /**
     * Turns local state into one AppSettingRequest: the device name, for example BRAND "google"
     * and MODEL "Pixel 7" giving "google Pixel 7", and a JSON string holding AppSettings plus one
     * Playlists entry per cached playlist. A user who is not signed in gets nothing sent, although
     * the switch value is still stored locally.
     */
    private fun syncAppSettings() {

        if (!AppHelper.getInstance().getUserSignedIn()) return

        val playListEntities =
            PlayListDbCache.getInstance().getAll()
        val downloadDataMobileData = settings.getBoolean("settings_download_using_mobile_data")
        val deviceName = Build.BRAND + " " + Build.MODEL
        val user = AppHelper.getInstance().getApplicationUser(this@SettingsActivity)
        val loginProvider = user.loginProvider

        val appSettings = AppSettings()
        appSettings.downloadDataMobileData = downloadDataMobileData
        appSettings.loginType = loginProvider

        val playlistsList = ArrayList<Playlists>()
        // With no cached playlists the list is empty and is still serialized. Playlist id 1 is
        // marked as the default, so entity 1 titled "Favourites" becomes id "1" with
        // defaultPlaylist true, while entity 7 becomes id "7" with defaultPlaylist false.
        for (playListEntity in playListEntities) {
            val playlists = Playlists()
            playlists.defaultPlaylist = playListEntity.getPlayListId() == 1
            playlists.id = playListEntity.getPlayListId().toString()
            playlists.name = playListEntity.getTitle()
            playlists.items = playListEntity.getMixContentModelList()
            playlistsList.add(playlists)
        }

        val appSettingsJson = AppSettingsJson(appSettings,playlistsList)
        // The settings payload travels as a JSON string inside the request, not as a nested
        // object.
        val appSettingRequest = AppSettingRequest(deviceName,Gson().toJson(appSettingsJson))

        appSettingViewModel.saveAppSettings(appSettingRequest)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar up arrow behaves like the back button; other items go to the default
        // handling.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Chat messages are cleared only when the user confirms. The positive button clears the
     * message cache and shows a snackbar, and cancel just dismisses the dialog.
     */
    private fun showClearChatMessagesPrompt() {
        CustomDialog.newBuilder(this).setTitle(R.string.clear_chat_message)
            .setMessage(R.string.clear_chat_message_desc)
            .setPositiveButton(R.string.yes) {
                MessageDbCache.getInstance().clearChatMessages()
                this@SettingsActivity.showSnackBar(
                    getString(R.string.chat_messages_cleared)
                )
            }.setNegativeButton(R.string.action_cancel) {
                it.dismiss()
            }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registerReceiver call in onCreate; the scope is cancelled after it so that
        // no pending image-cache snackbar posts to a destroyed activity.
        unregisterReceiver(mAppSettingReceiver)
        clearCacheScope.cancel()
    }
}
