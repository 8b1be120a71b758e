/*
 * Shows the user's settings backups and lets them create, restore or delete one. A backup packs
 * the mobile-data download flag, the login provider and every cached playlist into JSON, sent with
 * a "brand model" device label. Restoring parses that JSON back, writes the flag into Settings,
 * replaces the playlist table and broadcasts "app_setting_updated". Fetch, save and delete results
 * come back through three LiveData observers, which refresh the adapter and hide the progress
 * indicator.
 */
package za.co.immedia.alchemy.ui.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.AppSettingBackupAdapter
import za.co.immedia.alchemy.databinding.ActivityAppSettingBackupBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.PlayListDbCache
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.models.user.AppSettingBackup
import za.co.immedia.alchemy.models.user.AppSettingRequest
import za.co.immedia.alchemy.models.user.AppSettings
import za.co.immedia.alchemy.models.user.AppSettingsJson
import za.co.immedia.alchemy.models.user.Playlists
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.home.viewmodels.AppSettingsViewModel
import za.co.immedia.alchemy.utils.showToast
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.utils.Settings

class AppSettingBackupActivity : BaseActivity() {
    private lateinit var binding: ActivityAppSettingBackupBinding
    private lateinit var rvBackupListAdapter: AppSettingBackupAdapter
    private val backupList = arrayListOf<AppSettingBackup>()
    private lateinit var settings: Settings

    private val appSettingViewModel: AppSettingsViewModel by lazy {
        ViewModelProvider(this)[AppSettingsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            this@AppSettingBackupActivity.title = "Backup"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        settings = Settings(this)
        // The adapter is only created later, by initRecyclerView; these observers still find it
        // initialized because LiveData delivers values only once the activity is at least started,
        // which is after onCreate returns.
        appSettingViewModel.resultData.observe(this) {
            hideProgress()
            // Clearing first means a null or empty fetch result leaves an empty list rather than
            // the previous backups.
            if (rvBackupListAdapter.itemCount > 0)
                rvBackupListAdapter.clear()
            if (!it.isNullOrEmpty()) {
                rvBackupListAdapter.addItems(it)
            }
        }

        appSettingViewModel.saveAppSetting.observe(this) {
            hideProgress()
            // Unlike the fetch observer, a null or empty save result leaves the current list on
            // screen untouched.
            if (!it.isNullOrEmpty()) {
                rvBackupListAdapter.clear()
                rvBackupListAdapter.addItems(it)
            }
        }

        appSettingViewModel.deleteBackup.observe(this) {
            // A delete does not touch the adapter itself; the refetch reloads the list, and its
            // resultData callback hides the progress shown before deleting.
            getAppSettingBackup()
            showToast(this, "Backup deleted successfully!")
        }

        getAppSettingBackup()
        binding.btnBackup.setOnClickListener {
            doAppSettingBackup()
        }

        initRecyclerView()
    }


    private fun initRecyclerView() {

        //init recycler adapter
        rvBackupListAdapter = AppSettingBackupAdapter(backupList,
            { backup, position ->
                AlertDialog.Builder(this)
                    .setTitle("Confirmation")
                    .setMessage("The selected Backup will now be restored to this device and will replace the current settings.")
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        restoreBackup(backup)
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            },
            { backup, position ->
                AlertDialog.Builder(this)
                    .setTitle("Confirmation")
                    .setMessage("The selected Backup will now be permanently removed.")
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        showProgress()
                        deleteBackup(backup)
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        )
        binding.rvBackup.adapter = rvBackupListAdapter
        binding.rvBackup.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        val manager = LinearLayoutManager(this)
        binding.rvBackup.layoutManager = manager
    }

    private fun restoreBackup(backup: AppSettingBackup) {
        // A null or empty JSON string makes restore do nothing, with no message to the user.
        val isBackupExists = !backup.settingsJson.isNullOrEmpty()
        if (isBackupExists) {
            val appSetting = Gson().fromJson(backup.settingsJson, AppSettingsJson::class.java)
            // Only a non-null parse result is applied; the mobile-data flag falls back to false
            // when the backup omits it.
            appSetting?.let {
                // manage app settings
                settings.setBoolean("settings_download_using_mobile_data",
                    it.appSettings.downloadDataMobileData ?: false)

                //manage playlists
                val playLists: ArrayList<PlayListEntity> = arrayListOf()
                // Each backup playlist becomes a new entity, in backup order, and a missing name
                // becomes "Playlists"; the id and defaultPlaylist values written by
                // doAppSettingBackup are not carried into the entity.
                it.playlists.forEach { playList ->

                    val newPlaylist = PlayListEntity().apply {

                        title = playList.name ?: "Playlists"
                        mixContentModelList = playList.items
                    }

                    playLists.add(newPlaylist)
                }

                // A backup with no playlists keeps the existing table; otherwise, on the IO
                // dispatcher, every row is deleted, resetPrimaryKey is called and the entities are
                // saved one by one in backup order.
                if (playLists.isNotEmpty()) {
                    CoroutineScope(Dispatchers.IO).launch {

                        DbHelper.getInstance().playListRepo().deleteAll()
                        DbHelper.getInstance().playListRepo().resetPrimaryKey()
                        playLists.forEach { entity ->
                            DbHelper.getInstance().playListRepo().save(entity)
                        }
                    }
                }

                // Sent whenever the JSON parsed, without waiting for the coroutine launched above
                // to finish rewriting the playlists.
                sendBroadcast(Intent("app_setting_updated"))
            }
        }
    }

    private fun deleteBackup(backup: AppSettingBackup) {
        // Backups are removed by deviceName; when it is null no delete request is made.
        backup.deviceName?.let { appSettingViewModel.deleteAppSettingsBackup(it) }
    }

    private fun doAppSettingBackup() {
        showProgress()

        val playLists = PlayListDbCache.getInstance().all
        val mobileData = settings.getBoolean("settings_download_using_mobile_data")
        // The label is brand and model joined by one space, e.g. brand "B" and model "M1" give "B
        // M1".
        val device = "${Build.BRAND} ${Build.MODEL}"
        val loginType = AppHelper.getInstance().getApplicationUser(this).loginProvider
        val appSettings = AppSettings().apply {
            downloadDataMobileData = mobileData
            this.loginType = loginType
        }
        val playListModels = arrayListOf<Playlists>()
        val appSettingRequest: AppSettingRequest

        playLists.forEach { playlist ->
            val model = Playlists().apply {
                // Only the playlist whose playListId is 1 is flagged as default, e.g. id 1 gives
                // defaultPlaylist true and id "1", while id 3 gives false and "3".
                defaultPlaylist = playlist.playListId == 1
                id = playlist.playListId.toString()
                name = playlist.title
                items = playlist.mixContentModelList
            }

            playListModels.add(model)
        }

        // Inside apply, this is the AppSettingsJson, so the settings and every playlist model are
        // serialized together into the request's JSON string.
        AppSettingsJson(appSettings, playListModels).apply {
            appSettingRequest = AppSettingRequest(device, Gson().toJson(this))
        }

        appSettingViewModel.saveAppSettings(appSettingRequest)

    }


    private fun getAppSettingBackup() {
        appSettingViewModel.getAppSettings()
    }


    /**
     * The Up arrow enabled in onCreate acts as Back; any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


    private fun showProgress() {
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.loadingIndicator.visibility = View.GONE
    }

    /**
     * Left empty, so nothing is injected through the component.
     */
    override fun setupComponent(appComponent: AlchemyComponent) {}
}
