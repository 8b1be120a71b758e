/*
 * Shows a list of dial board contacts and, when the tenant has one, a panic/support request
 * button. Dagger injects two presenters in onCreate. onViewCreated only asks for the items; the
 * board is built once setDialBoardItems receives them. Tapping a contact opens a confirmation
 * dialog that launches the dialer. Panic presenter callbacks store the alert state in the
 * "panicAlertActivated" preference and toggle the disabled overlay and button clickability.
 */
package za.co.immedia.alchemy.notices.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.DialBoardAdapter
import za.co.immedia.alchemy.databinding.FragmentDialboardBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.DialBoardModule
import za.co.immedia.alchemy.di.interfaces.DaggerDialBoardComponent
import za.co.immedia.alchemy.models.dialboard.DialBoardItem
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonView
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenter
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardView
import za.co.immedia.alchemy.utils.TenantConfig

/**
 * Implements the adapter's contact callback and both view interfaces, which is why DialBoardModule
 * receives this fragment twice.
 */
class DialBoardFragment : BaseFragment(), DialBoardAdapter.onContactSelectedInterface,
    DialBoardView, PanicButtonView {
    /**
     * Assigned only in initializePanicCountDownTimer, which runs from initDialBoard; nothing in
     * this class starts it.
     */
    private lateinit var activateAlertCountDownTimer: CountDownTimer
    private lateinit var binding: FragmentDialboardBinding
    /**
     * Null until setDialBoardItems runs, and passed to the adapter as it is.
     */
    private var dialBoardItemList: List<DialBoardItem>? = null

    /**
     * Filled by the inject call in onCreate; until then calls through it are skipped by the safe
     * call.
     */
    @Inject
    @JvmField
    var dialBoardPresenter: DialBoardPresenter? = null

    /**
     * The panic methods below use !! on this field, so calling them before onCreate throws.
     */
    @Inject
    @JvmField
    var mPanicButtonPresenter: PanicButtonPresenter? = null

    // -1 means no connection; 0 and 1 are mobile and wifi
    private var connectivityType = -1

    /**
     * Built from the application context at construction, so it is usable before the fragment is
     * attached.
     */
    private val panicAlertPrefrences: SharedPreferences =
        App.getAppContext().getSharedPreferences("PanicAlertPrefrences", Context.MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated; otherwise getDialBoardItemsList finds a null presenter
        // and the safe call quietly does nothing.
        DaggerDialBoardComponent.builder().alchemyComponent(App.getInstance().component)
            .alchemyModule(AlchemyModule(App.getAppContext()))
            .dialBoardModule(DialBoardModule(this, this))
            .build().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every callback that touches binding needs this to have run first, or the lateinit access
        // throws.
        binding = FragmentDialboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDialBoardItemsList()
    }

    private fun initDialBoard() {
        val adapter = DialBoardAdapter(dialBoardItemList)
        adapter.setOnContactClickInteractor(this)
        binding.recyclerView.adapter = adapter
        initializePanicCountDownTimer()

        if (TenantConfig.hasPanicButton) {
            binding.panicButtonLayout.visibility = View.VISIBLE
            // Throws if the presenter was not injected, rather than treating that case as signed
            // out.
            val isUserSignedIn = mPanicButtonPresenter?.isUserSignedIn()!!

            if (!isUserSignedIn) {
                binding.disabledOverlay.visibility = View.VISIBLE
                // An empty listener still makes the overlay clickable, so it consumes taps before
                // they reach the panic controls underneath.
                binding.disabledOverlay.setOnClickListener {}
                binding.requestSupportButton.isClickable = false
            }else {
                binding.requestSupportButton.setOnClickListener {
                    requestTechSupport()
                }
                // Only signed-in users fetch the current alert state.
                getPanicAlert()
            }
        }else {
            binding.disabledOverlay.visibility = View.GONE
            binding.panicButtonLayout.visibility = View.GONE
        }
    }

    private fun getDialBoardItemsList() {
        dialBoardPresenter?.getDialBoardItems()
    }

    private fun initializePanicCountDownTimer() {
        // Runs for 3000 ms with a 1 ms tick that does nothing; only onFinish has an effect.
        activateAlertCountDownTimer = object : CountDownTimer(3000, 1) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Re-enables the button and then sends the alert.
                binding.requestSupportButton.isEnabled = true
                activatePanicAlert()
            }
        }
    }

    private fun requestTechSupport() {
        val customDialog = CustomDialog.newBuilder(requireActivity())

        // Proceed sends the alert at once, without waiting for the countdown timer.
        customDialog
            .setTitle(R.string.request_support_title)
            .setMessage(R.string.request_support_message)
            .setPositiveButton(R.string.action_proceed) { activatePanicAlert() }
            .setNegativeButton(R.string.cancel) { dialog -> dialog.dismiss() }
            .show()
    }

    override fun setSelectedContact(contactNumber: String?, id: String?, name: String?) {
        showContactDialog(contactNumber, id, name)
    }

    private fun showContactDialog(
        contactNumber: String?,
        dialBoardItemId: String?,
        dialBoardItemName: String?
    ) {
        // Falls back to the app name when the name is null or empty. For example, an empty name
        // gives a title made of the action_call text, a space, the app name and "?".
        val dialBoardItemNameOrDefault =
            if (TextUtils.isEmpty(dialBoardItemName)) getString(R.string.app_name) else dialBoardItemName

        val customDialog = CustomDialog.newBuilder(requireActivity())

        customDialog
            .setTitle(
                String.format(
                    "%s %s?",
                    getString(R.string.action_call),
                    dialBoardItemNameOrDefault
                )
            )
            .setMessage(R.string.alert_call_message)
            .setPositiveButton(R.string.action_call) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call. A null number becomes "tel:null".
                val dial = Intent(Intent.ACTION_DIAL)
                dial.data = Uri.parse("tel:$contactNumber")
                startActivity(dial)
            }
            .setNegativeButton(R.string.action_cancel) { dialog -> dialog.dismiss() }
            .show()
    }

    /**
     * Errors from either presenter are ignored here.
     */
    override fun showError(e: Throwable?) {}

    override fun showLoadingIndicator() {
        binding.loadingIndicator.show()
    }

    override fun hideDialog() {

    }

    override fun hideLoadingIndicator() {
        binding.loadingIndicator.hide()
    }

    /**
     * Each call returns a new empty instance that the fragment does not keep.
     */
    override fun getCompositeSubscription(): CompositeSubscription {
        return CompositeSubscription()
    }

    override fun activatePanicAlert() {
        mPanicButtonPresenter!!.activatePanicAlert()
    }

    override fun deletePanicAlert() {
        mPanicButtonPresenter!!.deletePanicAlert()
    }

    override fun getPanicAlert() {
        mPanicButtonPresenter!!.getPanicAlert()
    }

    /**
     * Activation stores the flag and shows a confirmation toast; deletion and status updates below
     * store the same key without a toast.
     */
    override fun setPanicStatusActivate(isActivated: Boolean) {
        panicAlertPrefrences.edit().putBoolean("panicAlertActivated", isActivated).apply()
        Toast.makeText(context, R.string.request_support_toast_message, Toast.LENGTH_SHORT).show()
    }

    override fun setPanicStatusDelete(isActivated: Boolean) {
        panicAlertPrefrences.edit().putBoolean("panicAlertActivated", isActivated).apply()
    }

    override fun setErrorMessageOnFail( error: String?) {
        showPanicErrorMessageWithButtons()
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Disables the panic controls after a failure. Only the signed-in branches of
     * networkConnectivityChange make them clickable again.
     */
    private fun showPanicErrorMessageWithButtons() {
        binding.disabledOverlay.visibility = View.VISIBLE
        binding.requestSupportButton.isClickable = false
        binding.panicButtonLayout.isClickable = false
    }

    override fun setPanicStatus(isActivated: Boolean) {
        panicAlertPrefrences.edit().putBoolean("panicAlertActivated", isActivated).apply()
    }

    /**
     * connectivityType is assigned only in networkConnectivityChange, and the only call passes -1.
     * The field therefore stays -1, and this always takes the no-connection branch.
     */
    override fun getPanicStatusFail() {
        if (connectivityType == -1) {
            networkConnectivityChange(connectivityType)
        }
    }

    private fun networkConnectivityChange(type: Int) {
        connectivityType = type
        when (type) {
            -1 -> {
                // The message depends on sign-in state. Signed-in users also get their controls
                // re-enabled, which undoes showPanicErrorMessageWithButtons.
                val message = if (mPanicButtonPresenter!!.isUserSignedIn())
                    getString(R.string.panic_button_no_internet)
                else
                    getString(R.string.panic_button_no_internet_and_login)
                binding.messageTextView.text = message
                if (mPanicButtonPresenter!!.isUserSignedIn()) {
                    binding.disabledOverlay.visibility = View.GONE
                    binding.requestSupportButton.isClickable = true
                    binding.panicButtonLayout.isClickable = true
                }
            }
            // A connected type only re-enables controls for signed-in users and leaves the message
            // text unchanged.
            0, 1 -> {
                val userSignedIn = mPanicButtonPresenter!!.isUserSignedIn()
                if (userSignedIn) {
                    binding.disabledOverlay.visibility = View.GONE
                    binding.requestSupportButton.isClickable = true
                    binding.panicButtonLayout.isClickable = true
                }
            }
        }
    }

    override fun setDialBoardItems(dialBoardItems: List<DialBoardItem>?) {
        // Stored before initDialBoard because initDialBoard reads this field to build the adapter.
        this.dialBoardItemList = dialBoardItems
        initDialBoard()
    }
    companion object {
        /**
         * Takes no arguments, so every instance depends on injection alone.
         */
        fun newInstance(): DialBoardFragment {
            return DialBoardFragment()
        }
    }
}
