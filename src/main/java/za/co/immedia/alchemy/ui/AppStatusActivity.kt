/*
 * Shows a full-screen blocking message that names the app, with the action bar hidden, and a
 * button that ends the app by sending its task to the back and killing its own process.
 */
package za.co.immedia.alchemy.ui

import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.R
import za.co.immedia.smartbillboards.databinding.ActivityAppStatusBinding
import kotlin.system.exitProcess

class AppStatusActivity : AppCompatActivity() {


    private lateinit var binding: ActivityAppStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        supportActionBar?.hide()
        val appName = getString(R.string.app_name)
        // The app name read from resources fills the placeholder in the block message format
        // string.
        binding.tvAppStatus.text = getString(R.string.block_app_message, appName)
        binding.closeBillboardButton.setOnClickListener {
            moveTaskToBack(true)
            Process.killProcess(Process.myPid());
            exitProcess(1);
        }
    }


}
