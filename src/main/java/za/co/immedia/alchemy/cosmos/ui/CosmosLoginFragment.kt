/*
 * Signs a user in to the news service and then leads home. The host activity must implement
 * OnFragmentInteractionListener, and onCreate injects the login presenter and helpers and reads
 * the onboarding flag and tab from the arguments. Tapping login checks the email and password,
 * then asks CosmosViewModel for an access token. The token observer builds a CosmosUser and
 * requests the profile, and the profile observer stores both through AppHelper and calls
 * onCosmosSignedIn, which subclasses can override. Through LoginView the presenter calls back here
 * for dialogs, navigation and the subscription list.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosLoginBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.LoginModule
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter
import za.co.immedia.alchemy.ui.login.interfaces.LoginView
import za.co.immedia.alchemy.ui.register.OtpActivity
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.alchemy.utils.showSnackBar
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CosmosUser
import za.co.immedia.helperkit.utils.NetworkUtils

/**
 * Sign-in to the news service with email and password. Links lead to its registration and its
 * password reset.
 */
open class CosmosLoginFragment : BaseFragment(), LoginView {

    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    @Inject
    lateinit var mTenantConfigurationHelper: TenantConfigurationHelper

    @Inject
    lateinit var mLoginPresenter: LoginPresenter

    protected lateinit var binding: FragmentCosmosLoginBinding
    /**
     * The host activity, set in onAttach and cleared in onDetach; it supplies the title, the skip
     * layout and the subscription list.
     */
    private var mListener: OnFragmentInteractionListener? = null
    private var mProgressBar: ProgressDialog? = null
    protected var mLaunchedFromOnboarding = false
    protected var selectedTabId = 0
    /**
     * Built from the token answer and completed with the profile; null until a token arrives.
     */
    private var cosmosUser: CosmosUser? = null
    private lateinit var cosmosViewModel: CosmosViewModel
    /**
     * LiveData hands a new observer its last value, so when the view is re-created the old token
     * answer arrives again. This flag is set only when a login is sent and cleared on the first
     * answer, so each answer is handled once.
     */
    private var mAwaitingToken = false

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri?)
        fun changeTitle(title: String?)
        fun showSkipLayout(showSkipLayout: Boolean)
        val compositeSubscription: CompositeSubscription
    }

    companion object {
        fun newInstance(launchedFromOnboarding: Boolean, selectedTabId: Int): CosmosLoginFragment =
            CosmosLoginFragment().apply { arguments = loginArguments(launchedFromOnboarding, selectedTabId) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time means a host without the callbacks is caught at once, before any
        // callback is needed.
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        mListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectMembers()
        // This key string must match the one written by loginArguments and passed on to
        // OtpActivity.
        mLaunchedFromOnboarding = requireArguments().getBoolean("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false)
        selectedTabId = requireArguments().getInt(LoginActivity.SELECTED_TAB, 0)
        mListener?.changeTitle(getString(R.string.title_login))
        mListener?.showSkipLayout(mLaunchedFromOnboarding)
    }

    /**
     * Open so that a subclass can inject into its own type through the same component.
     */
    protected open fun injectMembers() {
        loginComponent().inject(this)
    }

    /**
     * Built from the app-wide component, which exists once App.onCreate has run, plus modules
     * bound to this fragment's activity and context. It must run while the fragment is attached,
     * because requireContext throws otherwise.
     */
    protected fun loginComponent() = DaggerLoginComponent.builder()
        .alchemyComponent(App.getInstance().component)
        .alchemyModule(AlchemyModule(activity))
        .alchemyGloballabsModule(AlchemyGloballabsModule(context))
        .loginModule(LoginModule(this, requireContext()))
        .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCosmosLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its last answers outlive view re-creation
        // and configuration changes.
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        cosmosViewModel.requestAccessTokenResponse.observe(viewLifecycleOwner) { response ->
            if (!mAwaitingToken) return@observe
            mAwaitingToken = false
            // The view model posts null for a failed call or an error body it cannot read, and
            // that is shown here as a timeout.
            if (response == null) {
                hideProgressDialog()
                requireActivity().showSnackBar(getString(R.string.error_timeout))
            } else if (response.error.isNullOrEmpty() && !response.token.isNullOrEmpty()) {
                // Both checks passed, so the token is non-null here. Example: an empty error with
                // a token present leads to the profile request; an answer with error text shows
                // that text; an answer with both empty shows the generic retry message.
                cosmosUser = CosmosUser(response.expires, response.secret, response.token!!)
                cosmosViewModel.userMe(response.token!!)
            } else {
                hideProgressDialog()
                requireContext().showAlertDialog(getString(R.string.app_name), response.error?.takeIf { e -> e.isNotEmpty() } ?: getString(R.string.something_went_wrong_retry)) {}
            }
        }
        cosmosViewModel.userMeResponse.observe(viewLifecycleOwner) { userMe ->
            hideProgressDialog()
            if (userMe != null) {
                cosmosUser?.userResponse = userMe
                AppHelper.getInstance().setCosmosUser(cosmosUser, requireContext())
                onCosmosSignedIn()
            }
        }
        // The also block stores the service type in the settings before setPushToken receives it
        // as its argument.
        mLoginPresenter.setPushToken(App.getDeviceServiceType().also { mSettingsHelper.setMobileServices(it) }, context)
        binding.tvRegister.setOnClickListener {
            show(CosmosRegisterFragment.newInstance(mLaunchedFromOnboarding, selectedTabId))
        }
        binding.tvForgetPw.setOnClickListener {
            show(CosmosForgetPasswordFragment.newInstance(mLaunchedFromOnboarding, selectedTabId))
        }
        mLoginPresenter.onLoginInit()
    }

    /**
     * Added to the back stack so that Back returns to this form.
     */
    private fun show(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.base_settings_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * After the news-service user is stored: home, as after registering.
     */
    protected open fun onCosmosSignedIn() {
        navigateToHomeView()
    }

    override fun setupLoginView() {
        binding.btLogin.setOnClickListener {
            val email = binding.emailEditText.text.toString().trim()
            val password = binding.passwordEditText.text.toString()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.emailInputLayout.error = getString(R.string.please_fill_in_your_email)
            } else if (TextUtils.isEmpty(password)) {
                binding.emailInputLayout.error = null
                requireActivity().showSnackBar(getString(R.string.password_validation_message))
            } else if (NetworkUtils.isOnline(requireContext())) {
                binding.emailInputLayout.error = null
                showProgressDialog()
                // Set before the request so that the token answer is not ignored.
                mAwaitingToken = true
                cosmosViewModel.issueAccessToken(email, password)
            }
        }
    }

    override fun navigateToTermsAndCondition() {
        show(za.co.immedia.alchemy.ui.login.AgreementFragment.newInstance(mLaunchedFromOnboarding, selectedTabId))
    }

    override fun validatePhoneNumber(countryCode: String?, cellPhoneNumber: String?): Boolean =
        !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(cellPhoneNumber)

    override fun showProgressDialog() {
        // One dialog is created lazily and reused, and it cannot be dismissed by tapping outside
        // it.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext())
            mProgressBar!!.setCanceledOnTouchOutside(false)
        }
        mProgressBar!!.show()
    }

    override fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }

    /**
     * Throws after onDetach, since the listener is null from then on.
     */
    override fun getCompositeSubscription(): CompositeSubscription = mListener!!.compositeSubscription

    /**
     * Username, password and token are not used; only the number goes on to the OTP screen.
     */
    override fun navigateToOtpView(phoneNumberWithCountryCode: String?, username: String?, password: String?, token: String?) {
        navigateToOtpView(phoneNumberWithCountryCode)
    }

    override fun navigateToOtpView(phoneNumberWithCountryCode: String?) {
        // Also carries the news user, which is null unless a token answer arrived first, along
        // with the onboarding flag and tab.
        startActivity(Intent(activity, OtpActivity::class.java)
            .putExtra(OtpActivity.ARG_EXTRA_CELLPHONE_NUMBER, phoneNumberWithCountryCode)
            .putExtra(OtpActivity.ARG_EXTRA_COSMOS_USER, cosmosUser)
            .putExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", mLaunchedFromOnboarding)
            .putExtra(LoginActivity.SELECTED_TAB, selectedTabId))
    }

    override fun navigateToRegisterView(countryCode: String?, cellPhoneNumber: String?, username: String?,
                                        password: String?, token: String?, loginProvider: String,
                                        email: String?, firstName: String?, lastName: String?, fullName: String?) {
        // Every argument is ignored; this opens the news registration form with the onboarding
        // flag and tab.
        show(CosmosRegisterFragment.newInstance(mLaunchedFromOnboarding, selectedTabId))
    }

    override fun userExistStatus(countryCode: String?, cellPhoneNumber: String?, userExist: Boolean) {
    }

    override fun navigateToHomeView() {
        // CLEAR_TASK together with NEW_TASK leaves home as the only activity in the task; finish
        // then ends this activity as well.
        startActivity(Intent(context, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        activity?.finish()
    }

    override fun showErrorMessage(throwable: Throwable?) {
        // getString needs an attached fragment, so errors that arrive after detach are dropped.
        if (!isAdded) return
        showDialog(getString(R.string.error), throwable?.message ?: getString(R.string.something_went_wrong_retry))
    }

    override fun setLoginType(loginType: String?) {
        AppHelper.getInstance().setLastLoginType(loginType, context)
    }

    override fun showAlertDialog(title: String?, message: CharSequence?) {
        // A null title or message becomes empty text.
        requireContext().showAlertDialog(title ?: "", message ?: "") {}
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }
}

/**
 * Shared by this fragment and its subclass, so both write the keys that onCreate reads.
 */
internal fun loginArguments(launchedFromOnboarding: Boolean, selectedTabId: Int) = Bundle().apply {
    putBoolean("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", launchedFromOnboarding)
    putInt(LoginActivity.SELECTED_TAB, selectedTabId)
}
