/*
 * Shows the newsletter categories a Cosmos user can subscribe to, lets them toggle choices, and
 * sends the chosen ids back to the server. In initViewModel, three LiveData observers are
 * registered and all newsletters are requested. When the newsletters arrive, the user's profile is
 * requested; the profile marks already-subscribed ids as preChecked and fills the list. The
 * register button sends the preChecked ids, and the update response closes the screen. Every exit
 * goes through finishWithResult, so the caller always gets the country code and phone number back.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.NewsLetterAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityNewsCategoryBinding
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest
import za.co.immedia.alchemy.remote.model.news.NewsLetter
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.helperkit.model.CosmosUser

class CosmosNewsCategoryActivity : AppCompatActivity() {

    /**
     * Each map is keyed by a newsletter id string that is parsed with toInt. The preChecked flag
     * on the values is the selection state, shared by the adapter toggle, the profile observer and
     * the register button.
     */
    private var newsLetterResponse: ArrayList<Map<String, NewsLetter>>? = null
    private lateinit var cosmosViewModel: CosmosViewModel
    private var mLaunchedFromOnboarding = false
    private var cosmosUser: CosmosUser? = null
    lateinit var binding: ActivityNewsCategoryBinding
    private lateinit var newsLetterAdapter: NewsLetterAdapter

    private var mProgressBar: ProgressDialog? = null

    var countryCode: String? = null
    var cellPhoneNumber: String? = null


    companion object {

        /**
         * The fields set here are overwritten in onCreate from the launching intent's extras.
         */
        fun newInstance(
            launchedFromOnboarding: Boolean,
            cosmosUser: CosmosUser,
            countryCode: String?,
            cellPhoneNumber: String?
        ): CosmosNewsCategoryActivity {
            val activity = CosmosNewsCategoryActivity()
            val args = Bundle()
            args.putBoolean("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", launchedFromOnboarding)
            activity.mLaunchedFromOnboarding = launchedFromOnboarding
            activity.cosmosUser = cosmosUser
            activity.countryCode = countryCode
            activity.cellPhoneNumber = cellPhoneNumber
            return activity
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The caller must put these extras under these exact keys. The cast on the next line
        // throws if the cosmosUser extra is absent.
        mLaunchedFromOnboarding = intent.getBooleanExtra("mLaunchedFromOnboarding", false)
        cosmosUser = intent.getSerializableExtra("cosmosUser") as CosmosUser

        countryCode = intent.getStringExtra("countryCode")
        cellPhoneNumber = intent.getStringExtra("cellPhoneNumber")

        binding.skipLayout.chevronLeft.gone()
        binding.skipLayout.chevronRight.gone()

        if (TenantConfig.newsBaseUrl.isNotEmpty()) {
            // getIdentifier returns 0 when no drawable has this name, which selects the generic
            // logo below.
            val imageid = resources.getIdentifier("bg_about_tenant_logo_cropped_no_bg", "drawable", packageName)

            if (imageid != 0) {
                binding.ivLoginLogo.setBackgroundResource(imageid);
            } else
                binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tenant_logo);


        }
        initViewModel()


        binding.skipLayout.skipTextView.setOnClickListener {
            finishWithResult(Intent())
        }

        // With no loaded newsletters the screen just closes. Otherwise every id whose entry is
        // preChecked is collected, e.g. [{"3": preChecked=true}, {"7": preChecked=false}] gives
        // [3]. The request is only sent when the user has a token.
        binding.btRegister.setOnClickListener {
            if (newsLetterResponse.isNullOrEmpty())
                finishWithResult(Intent())
            else {
                showProgressDialog()
                val list = arrayListOf<Int>()
                newsLetterResponse?.forEach {
                    it.keys.forEach { newsletterId ->
                        if (it[newsletterId]?.preChecked == true)
                            list.add(newsletterId.toInt())
                    }
                }

                FileLog.d("NewsLetter List ${list.size}")

                cosmosUser?.token?.let {
                    cosmosViewModel.updateProfile(
                        CosmosUpdateNewsLetterRequest(list), it)
                }


            }
        }


    }

    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(
            CosmosViewModel::class.java
        )


        // A null response hides the dialog but leaves the screen open, so the user can press
        // register again.
        cosmosViewModel.updateNewsProfileResponse.observe(this) { it ->
            hideProgressDialog()
            if (it != null) {
                finishWithResult(Intent())
            }
        }

        // The dialog is hidden and then shown again because a second request, for the user's
        // profile, is chained from here. A null result closes the screen.
        cosmosViewModel.newsLetterResponse.observe(this) { it ->
            hideProgressDialog()
            if (it != null) {
                Log.d("NEWS Letters", it.toString())
                newsLetterResponse = it.class_2?.data
                binding.tvAppName.text = it.class_2?.name
                binding.tvDescription.text = it.class_2?.text

                showProgressDialog()
                cosmosUser?.token?.let { cosmosViewModel.getNewsLettersProfile(it) }
            } else {
                finishWithResult(Intent())
            }
        }


        // The profile's newsletters are integer ids. Any matching key has preChecked set in place
        // before the list is handed to the adapter. Both branches rebuild the recycler view with
        // the same data.
        cosmosViewModel.newsLetterProfileResponse.observe(this) { it ->
            hideProgressDialog()
            if (it != null) {
                Log.d("NEWS Profile", it.toString())
                if (!it.newsletters.isNullOrEmpty()) {


                    newsLetterResponse?.forEach { item ->
                        item.keys.forEach { newsletterId ->

                            if (it.newsletters!!.contains(newsletterId.toInt())) {
                                item[newsletterId]?.preChecked = true
                            }
                        }
                    }
                    initRecyclerView()
                    newsLetterResponse?.let { it1 -> newsLetterAdapter.addItems(it1) }
                } else {
                    initRecyclerView()
                    newsLetterResponse?.let { it1 -> newsLetterAdapter.addItems(it1) }
                }
            } else {
                finishWithResult(Intent())
            }
        }


        // On a fresh instance the list is null, so loading always starts here.
        if (newsLetterResponse == null) {
            showProgressDialog()
            cosmosViewModel.getAllNewsLetters()
        }
    }


    private fun initRecyclerView() {

        // A tap flips preChecked for every key in that item's map and redraws only that row. The
        // register button later reads these mutated entries.
        newsLetterAdapter = NewsLetterAdapter(
            ArrayList()
        ) { newsCategoryItem, position ->
            newsCategoryItem.keys.forEach { newsletterId ->
                newsCategoryItem[newsletterId]?.preChecked = newsCategoryItem[newsletterId]?.preChecked != true
            }


            newsLetterAdapter.notifyItemChanged(position)
        }

        binding.feedRecyclerView.adapter = newsLetterAdapter
        // initRecyclerView can run more than once, so this check stops dividers from stacking.
        if (binding.feedRecyclerView.itemDecorationCount == 0)
            binding.feedRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))


        binding.feedRecyclerView.layoutManager = LinearLayoutManager(this)
    }


    /**
     * Back is ignored, so the screen closes only through skip, register, or a failed load.
     */
    override fun onBackPressed() {

    }


    private fun finishWithResult(intent: Intent) {
        intent.putExtra("countryCode", countryCode)
        intent.putExtra("cellPhoneNumber", cellPhoneNumber)
        // Result code 5 is returned on every path, whether the user skipped or saved.
        setResult(5, intent)
        finish()
    }


    fun showProgressDialog() {
        // The dialog is created once and reused, and a touch outside cannot cancel it.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
            mProgressBar?.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        mProgressBar?.dismiss()
    }


    fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }


}
