/*
 * Lets the user manage news push notifications with one master switch and a list of topics, each
 * subscribed or unsubscribed through Firebase Cloud Messaging. The switch flag and the topic list
 * are stored in shared preferences under "subscribed_news_notification" and "notification_topics",
 * and each change writes them back at once. Turning the switch off unsubscribes every topic, while
 * subscribing any topic turns the switch back on. When no topics are stored, they are built from
 * the news sections that the view model fetches.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.ManageNotificationAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosNotificationsBinding
import za.co.immedia.alchemy.models.NotificationTopics
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.utils.SharedPreferenceManager

class CosmosManageNotificationActivity :  AppCompatActivity() {

    companion object {
        fun newInstance(): CosmosManageNotificationActivity {
            return CosmosManageNotificationActivity()
        }
    }

    lateinit var binding : ActivityCosmosNotificationsBinding
    lateinit var sharedPreferenceManager: SharedPreferenceManager
    private var mProgressBar: ProgressDialog? = null
    /**
     * Working copy of the topics; its indexes are taken to match adapter positions, and
     * initViewModel replaces the whole list.
     */
    var list: ArrayList<NotificationTopics> = arrayListOf()
    private lateinit var manageNotificationAdapter: ManageNotificationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=
            ActivityCosmosNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()



        sharedPreferenceManager = SharedPreferenceManager(this)
        initViewModel()
        binding.tvDescription.text = getString(R.string.notification_description, getString(R.string.app_name))
        initRecyclerView()
        // At this point the list holds only stored topics; if it is empty, the rows arrive later
        // from the section observer.
        manageNotificationAdapter.addItems(list)
        // The listener is attached after initViewModel sets isChecked, so restoring the saved
        // state does not fire it. Turning the switch on only stores the flag and leaves every
        // topic as it is.
        binding.swReceiveNotification.setOnCheckedChangeListener { compoundButton, onOrOff ->
           sharedPreferenceManager.setBoolean("subscribed_news_notification",onOrOff)
            if (!onOrOff) {
                list.forEachIndexed { position, topicItem ->
                    topicItem.isSubscribed=false

                    manageNotificationAdapter.notifyItemChanged(position,topicItem)

                    // A request is sent for each topic, and its result is only logged, with no
                    // toast.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topicItem.id)
                        .addOnCompleteListener { task ->
                            var msg = "Successfully unsubscribed to ${topicItem.name}"
                            if (!task.isSuccessful) {
                                msg = "UnSubscribe failed"
                            }

                            Timber.d(msg)

                        }
                }
                // This is saved once, right after the loop, without waiting for any Firebase
                // result.
                sharedPreferenceManager.setArrayList("notification_topics", list)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.apply {
            setTitle(R.string.title_manage_notification)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initViewModel() {

        // The saved topic list is re-saved when the master switch is turned off, so it marks
        // every topic as unsubscribed.
        binding.swReceiveNotification.isChecked = sharedPreferenceManager.getBoolean("subscribed_news_notification")

       // A missing key gives null, which becomes an empty list and leads to the section fetch
       // below.
       list=sharedPreferenceManager.getArrayList<NotificationTopics>("notification_topics",NotificationTopics::class.java) ?: arrayListOf()
        // This clears the flags in memory only, so a row cannot appear subscribed while the switch
        // is off.
        if(!binding.swReceiveNotification.isChecked){
            list.forEach {
                it.isSubscribed=false
            }
        }
        // Until topics are stored, the news sections shown in the app are the topics.
        if (list.isEmpty()) {
            val cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
            // The observer is registered here, but LiveData delivers only once the activity
            // starts, and by then initRecyclerView has created the adapter.
            cosmosViewModel.newsSectionResponse.observe(this) { sections ->
                if (!sections.isNullOrEmpty()) {
                    // Only the first group of sections is used, and only items whose hideInApp is
                    // exactly false are kept. For example, three items with false, true and null
                    // give one topic.
                    list = ArrayList(sections[0].filter { it.hideInApp == false }.map { NotificationTopics(it.id, it.name) })
                    sharedPreferenceManager.setArrayList("notification_topics", list)
                    manageNotificationAdapter.addItems(list)
                }
            }
            cosmosViewModel.getAllSection(NewsSectionRequest(TenantConfig.newsPublicationName))
        }

    }



    /**
     * The dialog is created once, on the first call, and then reused.
     */
    fun showProgressDialog() {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
                .apply {
                    setCanceledOnTouchOutside(false)
                }
        }

        mProgressBar?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mProgressBar?.dismiss()
    }

    fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }

    private fun initRecyclerView() {
        // Each row tap flips the topic's state, writes it back into the list at that position,
        // sends the matching Firebase request, then refreshes the row and saves the list.
        manageNotificationAdapter = ManageNotificationAdapter(arrayListOf()) { topicItem, position ->
            topicItem.isSubscribed = !topicItem.isSubscribed
            list.set(position, topicItem)
            if (topicItem.isSubscribed) {
                // Setting isChecked fires the switch listener with true, which only stores the
                // same flag again.
                binding.swReceiveNotification.isChecked = true
                sharedPreferenceManager.setBoolean("subscribed_news_notification", true)
                FirebaseMessaging.getInstance().subscribeToTopic(topicItem.id)
                    .addOnCompleteListener { task ->
                        var msg = "Successfully subscribed to ${topicItem.name}"
                        if (!task.isSuccessful) {
                            msg = "Subscribe failed"
                        }

                        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
                    }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topicItem.id)
                    .addOnCompleteListener { task ->
                        var msg = "Successfully unsubscribed to ${topicItem.name}"
                        if (!task.isSuccessful) {
                            msg = "UnSubscribe failed"
                        }

                        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
                    }
            }
            manageNotificationAdapter.notifyItemChanged(position)
            // The list is saved before Firebase answers, so the stored state follows the tap even
            // when the request fails.
            sharedPreferenceManager.setArrayList("notification_topics",list)
        }
        binding.rvNotificationTopics.adapter = manageNotificationAdapter
        binding.rvNotificationTopics.layoutManager = LinearLayoutManager(this)

    }




}
