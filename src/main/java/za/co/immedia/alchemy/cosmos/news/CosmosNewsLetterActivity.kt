/*
 * Shows a list of newsletters the user can tick, then sends the ticked ones to the server. On
 * start, the view model fetches every newsletter. The observer stores that list and shows its name
 * and text. If a user is stored, it then fetches that user's profile and marks the newsletters
 * already subscribed to. After that it fills the recycler view. A tap toggles preChecked on a row.
 * The update button collects the ticked ids into an update request, and the reply either shows an
 * error alert or calls finishWithResult.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.NewsLetterAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosNewsLettersBinding
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest
import za.co.immedia.alchemy.remote.model.news.NewsLetter
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CosmosUser

class CosmosNewsLetterActivity : AppCompatActivity() {

    lateinit var binding: ActivityCosmosNewsLettersBinding

    private lateinit var newsLetterAdapter: NewsLetterAdapter
    private lateinit var cosmosViewModel: CosmosViewModel
    /**
     * Each map's keys are string ids that are parsed with toInt, so they must hold integers. The
     * update button reads preChecked from the NewsLetter values here.
     */
    private var newsLetterResponse: ArrayList<Map<String, NewsLetter>>? = null
    private var cosmosUser: CosmosUser? = null
    /**
     * Created lazily by showProgressDialog and reused for every later show and hide.
     */
    private var mProgressBar: ProgressDialog? = null

    companion object {
        fun newInstance(): CosmosNewsLetterActivity = CosmosNewsLetterActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCosmosNewsLettersBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupToolbar()
        if (TenantConfig.newsBaseUrl.isNotEmpty()) {
            // Prefer the tenant's cropped logo when it is bundled, otherwise the default one
            val identifier = resources.getIdentifier(
                "bg_about_tenant_logo_cropped_no_bg",
                "drawable",
                packageName
            )
            // getIdentifier returns 0 when no drawable by that name exists in the package.
            if (identifier != 0) {
                binding.ivLoginLogo.setBackgroundResource(identifier)
            } else {
                binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tenant_logo)
            }
        }

        initViewModel()

        binding.btUpdate.setOnClickListener {
            // With a null or empty list nothing is sent, and finishWithResult is called with an
            // empty Intent.
            if (!newsLetterResponse.isNullOrEmpty()) {
                showProgressDialog()
                val newsList =
                    ArrayList<Int>()
                // Example: for the map {"3": preChecked true, "7": preChecked false}, only 3 is
                // added, so newsList is [3].
                for (item in newsLetterResponse!!) {
                    item.keys.forEach { key ->
                        item[key]?.let { category ->
                            if (category.preChecked) {
                                newsList.add(key.toInt())
                            }
                        }
                    }
                }
                FileLog.d("NewsLetter List " + newsList.size)

                // When no user is stored, the request is sent with an empty token.
                cosmosViewModel.updateProfile(
                    CosmosUpdateNewsLetterRequest(newsList),
                    AppHelper.getInstance().getCosmosUser(this@CosmosNewsLetterActivity)?.token
                        ?: ""
                )
            } else {
                finishWithResult(Intent())
            }
        }


    }

    private fun finishWithResult(intent: Intent) {

    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        supportActionBar?.let {
            it.setTitle(R.string.title_newsletters)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        cosmosViewModel.updateProfileResponse.observe(this, { updateProfileResponse ->
            updateProfileResponse?.let {
                // Only a non-null, non-empty error counts as a failure. The early return keeps
                // finishWithResult from running after the alert.
                if (it.error.isNullOrEmpty().not()) {
                    hideProgressDialog()
                    this@CosmosNewsLetterActivity.showAlertDialog(
                        getString(R.string.app_name),
                        it.error.toString()
                    ) {
                    }
                    return@observe
                }
                finishWithResult(Intent())
            }
        })

        // The progress dialog is hidden on every emission, but the toast shows only for a non-null
        // value.
        cosmosViewModel.updateNewsProfileResponse.observe(this, { newsLetterResponse ->
            hideProgressDialog()
            newsLetterResponse?.let {
                FileLog.d("NewsLetters Updated")
                Toast.makeText(
                    this,
                    getString(R.string.news_letter_updated),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        cosmosViewModel.newsLetterResponse.observe(this, { newsLetterResponse ->
            hideProgressDialog()
            newsLetterResponse?.let {
                Log.d("NEWS Letters", it.toString())
                // If class_2 is null, the field becomes null too, and no items are added to the
                // adapter later.
                this.newsLetterResponse = it.class_2?.data
                binding.tvAppName.text = it.class_2?.name
                binding.tvDescription.text = it.class_2?.text


                showProgressDialog()
                // With a stored user, the list is shown only after the profile arrives, in the
                // observer below. Without one, the list is shown now with its default preChecked
                // values.
                if (AppHelper.getInstance().getCosmosUser(this@CosmosNewsLetterActivity) != null) {
                    cosmosViewModel.getNewsLettersProfile(
                        AppHelper.getInstance().getCosmosUser(this@CosmosNewsLetterActivity).token
                            ?: ""
                    )
                } else {
                    hideProgressDialog()
                    initRecyclerView()
                    this.newsLetterResponse?.let { list ->
                        newsLetterAdapter.addItems(list)
                    }
                }
                return@observe
            }
            // Reached only when the emitted response is null.
            finishWithResult(Intent())
        })

        cosmosViewModel.newsLetterProfileResponse.observe(this, { profile ->
            hideProgressDialog()
            // A null profile skips the list and goes straight to finishWithResult.
            profile?.let {
                Log.d("NEWS Profile", it.toString())
                if (!it.newsletters.isNullOrEmpty()) {
                    // Pre-check the newsletters the user is already subscribed to
                    newsLetterResponse?.forEach { outerEntry ->
                        outerEntry.keys.forEach { innerEntry ->
                            if (it.newsletters!!.contains(innerEntry.toInt())) {
                                // Matching ids are only ever set to true, so entries that came
                                // back checked stay checked. Example: profile newsletters [2, 5]
                                // with keys "2" and "4" checks "2" and leaves "4" as it was.
                                outerEntry[innerEntry]?.preChecked = true
                            }
                        }
                    }

                    initRecyclerView()
                    newsLetterResponse?.let {
                        newsLetterAdapter.addItems(it)
                    }
                } else {
                    initRecyclerView()
                    // Set defaults.
                    newsLetterResponse?.let {
                        newsLetterAdapter.addItems(it)
                    }
                }
                return@observe
            }
            finishWithResult(Intent())
        })
        // Starts the whole fetch chain. The dialog stays up until an observer hides it.
        if (newsLetterResponse == null) {
            showProgressDialog()
            cosmosViewModel.getAllNewsLetters()
        }
    }

    private fun initRecyclerView() {
        // A tap flips preChecked for every key in the tapped item map. position is the row that is
        // redrawn.
        newsLetterAdapter = NewsLetterAdapter(ArrayList()){ item, position ->
            item.keys.forEach { key ->
                item[key]?.let { category ->
                    category.preChecked = !(item[key]?.preChecked ?: false)
                }
            }
            // Only the tapped row is rebound, so its checkbox shows the new state.
            newsLetterAdapter.notifyItemChanged(position)
        }

        binding.feedRecyclerView.adapter = newsLetterAdapter

        // initRecyclerView can run more than once, and this guard keeps a second divider from
        // being added.
        if (binding.feedRecyclerView.itemDecorationCount == 0)
            binding.feedRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.feedRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * setCanceledOnTouchOutside(false) stops a tap outside the dialog from dismissing it while a
     * request runs.
     */
    fun showProgressDialog() {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
            mProgressBar!!.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog's window from staying attached to the destroyed
        // activity.
        if (mProgressBar != null) mProgressBar!!.dismiss()
    }

    fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }
}
