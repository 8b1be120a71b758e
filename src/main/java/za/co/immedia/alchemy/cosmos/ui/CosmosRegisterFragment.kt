/*
 * Registers a new account by chaining view-model calls, then sends the user to category selection
 * and on to home. Pressing register validates the email and passwords and calls userCreate. A
 * successful create leads to issueAccessToken with a derived temporary password. A token leads to
 * updateProfileRegister with the typed names, phone and password, and a successful update leads to
 * userMe, whose result is saved before CosmosNewsCategoryActivity opens. Each step is a LiveData
 * observer set up in initViewModel, and the cosmosUser field carries the token from the token step
 * into the later steps.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsCategoryActivity
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosRegisterBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.LoginModule
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter
import za.co.immedia.alchemy.ui.login.interfaces.LoginView
import za.co.immedia.alchemy.ui.register.OtpActivity
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.utils.cosmos_utils.createTempPassword
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.alchemy.utils.showSnackBar
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.ui.SpanUtil
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CosmosUser
import za.co.immedia.helperkit.utils.NetworkUtils

/**
 * The host activity must implement OnFragmentInteractionListener, which onAttach enforces. Dagger
 * fills the injected fields in onCreate, and the presenter calls back into this fragment through
 * the LoginView overrides.
 */
class CosmosRegisterFragment : BaseFragment(), LoginView {

    /**
     * Set from the host context in onAttach. It supplies the title change and the composite
     * subscription.
     */
    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Created on the first showProgressDialog call and reused after that, so repeated shows and
     * hides act on one dialog.
     */
    private var mProgressBar: ProgressDialog? = null

    /**
     * Read from the arguments in getFragmentArguments. It is passed on to the login fragment, the
     * OTP screen and the category screen.
     */
    private var mLaunchedFromOnboarding = false
    private var selectedTabId: Int = 0

    private lateinit var cosmosViewModel: CosmosViewModel
    /**
     * Null until an access token arrives. It then holds the expiry, secret and token, later gains
     * the userMe response, and travels as an extra to the OTP and category screens.
     */
    private var cosmosUser: CosmosUser? = null


    @Inject
    lateinit var mLoginPresenter: LoginPresenter

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCosmosRegisterBinding

    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must finish before initViews uses mLoginPresenter or mSettingsHelper.
        // LoginModule receives this fragment as the view, so presenter callbacks arrive at the
        // overrides below.
        DaggerLoginComponent.builder()
            .alchemyComponent(App.getInstance().component)
            .alchemyModule(AlchemyModule(activity))
            .alchemyGloballabsModule(AlchemyGloballabsModule(context))
            .loginModule(LoginModule(this, requireContext()))
            .build()
            .inject(this)

        // onAttach runs before onCreate, so mListener is already set when the title is changed
        // here.
        mListener?.changeTitle(getString(R.string.title_register))

        // The launch flags are read before any view exists, so later navigation sees the passed
        // values.
        getFragmentArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentCosmosRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViewModel must run before initViews, because the register button's listener uses
        // cosmosViewModel, which is only assigned there.
        super.onViewCreated(view, savedInstanceState)

        // init view model
        initViewModel()
        // init views
        initViews()

    }

    /**
     * Initialize Cosmos view model
     */
    private fun initViewModel() {
        // The view model is scoped to this fragment. The observers below are bound to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)

        // observe update user
        cosmosViewModel.updateProfileResponse.observe(
            viewLifecycleOwner,
            { cosmosUpdateProfileResponse ->

                if (cosmosUpdateProfileResponse != null) {

                    // A null or empty error counts as success. Step four then fetches the profile
                    // with the token kept in cosmosUser, and the !! throws if the token step has
                    // not set cosmosUser.
                    if (cosmosUpdateProfileResponse.error.isNullOrEmpty()) {
                        cosmosViewModel.userMe(cosmosUser?.token!!)
                    } else {

                        // The dialog is dismissed before the server's error text is shown, so the
                        // alert is not hidden behind it.
                        hideProgressDialog()
                        requireContext().showAlertDialog(
                            getString(R.string.app_name),
                            cosmosUpdateProfileResponse.error.toString()
                        ) {
                            // nothing
                        }
                    }
                }
            })

        // observe register(create) user
        cosmosViewModel.userCreateResponse.observe(viewLifecycleOwner, { cosmosResponse ->
            // cosmos user create response
            if (cosmosResponse != null) {
                // A null or empty error means the account exists now, so step two asks for a token
                // with the same email.
                if (cosmosResponse.error.isNullOrEmpty()) {

                    // The temporary password comes from a fixed prefix plus the trimmed email, so
                    // the same email always gives createTempPassword the same input.
                    var tempPwd = createTempPassword(
                        "COSMOS_TEMP_PASSWORD_SALT_PLACEHOLDER" +
                                binding.emailEditText.text.toString().trim()
                    )

                    // The email is trimmed here as in the password input, so both requests use the
                    // same identifier.
                    cosmosViewModel.issueAccessToken(
                        binding.emailEditText.text.toString().trim(),
                        tempPwd
                    )

                } else {
                    hideProgressDialog()
                    // Error code 11 gets a fixed message pointing to the forget-password link. Any
                    // other error shows the server's text as it is.
                    if(cosmosResponse.code == 11){
                        requireActivity().showAlertDialog(
                            getString(R.string.app_name),
                            "It seems like this email already exists. Do you forget your password? You can reset it by clicking on Forget Password button."
                        ) {
                            // nothing
                        }
                    }else{
                        requireActivity().showAlertDialog(
                            getString(R.string.app_name),
                            cosmosResponse.error.toString()
                        ) {
                            // nothing
                        }
                    }

                }
            }
        })

        // observe access token
        cosmosViewModel.requestAccessTokenResponse.observe(viewLifecycleOwner, { response ->
            if (response == null) {
                // A null token response is reported as a timeout. The check below is then skipped,
                // because it only handles non-null responses.
                hideProgressDialog()
                requireActivity().showSnackBar(getString(R.string.error_timeout))
            }

            if (response != null) {

                // Both conditions must hold. For example, a null error with an empty token still
                // goes to the alert branch with the generic retry text.
                if (response.error.isNullOrEmpty() && !response.token.isNullOrEmpty()) {

                    cosmosUser = CosmosUser(
                        response.expires,
                        response.secret,
                        response.token!!
                    )

                    var editCellPhoneNumber = binding.phoneEditText.editableText.toString()
                    // The phone is the picker's country name code followed by the typed digits.
                    // For example, "ZA" and "821234567" give "ZA821234567".
                    var combinedCellPhone = binding.countryCodePicker.selectedCountryNameCode + editCellPhoneNumber
                    // The same typed password fills both password arguments of the request. The
                    // token is the one just issued, not one taken from cosmosUser.
                    val updateUserRequest = CosmosUpdateProfileRequest(
                        response.token!!,
                        binding.firstNameEditText.text.toString(),
                        binding.lastNameEditText.text.toString(),
                        combinedCellPhone,
                        binding.passwordEditText.text.toString(),
                        binding.passwordEditText.text.toString()
                    )


                    // request api call
                    cosmosViewModel.updateProfileRegister(updateUserRequest)
                } else {
                    hideProgressDialog()
                    requireContext().showAlertDialog(
                        getString(R.string.app_name),
                        response.error?.takeIf { e -> e.isNotEmpty() } ?: getString(R.string.something_went_wrong_retry)
                    ) {
                        // nothing
                    }
                }

            }

        })

        // observing for Me response
        cosmosViewModel.userMeResponse.observe(viewLifecycleOwner, { userMe ->
            hideProgressDialog()
            // A null result only hides the dialog, and the user stays on this screen.
            if (userMe != null) {
                cosmosUser?.userResponse = userMe
                // Once stored, getCosmosUser no longer returns null, which changes the branch
                // taken in initViews the next time the fragment is created.
                AppHelper.getInstance().setCosmosUser(cosmosUser, requireContext())


                // This is the dial code, while the update request above used the country name
                // code.
                val countryCode =
                    binding.countryCodePicker.selectedCountryCode
                val cellphone = binding.phoneEditText.text.toString()

                // navigateToRegisterView uses only the country code and cellphone. The other
                // arguments only fill the LoginView signature.
                navigateToRegisterView(
                    countryCode,
                    cellphone,
                    cosmosUser?.userResponse?.display_name,
                    binding.passwordEditText.text.toString(),
                    cosmosUser?.token,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        })

    }

    private fun initViews() {
        setupEmailField()
        // The end icon on the phone field opens an explanation of why a phone number is asked for,
        // shown as HTML-formatted text.
        binding.phoneInputLayout.setEndIconOnClickListener {
            val messageSpan = SpanUtil.htmlSpanned(getString(R.string.phone_motivation))
            requireActivity().showAlertDialog(
                getString(R.string.title_why_phone_number),
                messageSpan
            ) {
                // nothing
            }
        }

        // On forget password click
        binding.tvForgetPw.setOnClickListener {
            // Opens the forget-password screen on top of this one, without finishing the host.
            val intent = Intent(requireActivity(), CosmosForgetPasswordActivity::class.java)
            startActivity(intent)
        }

        // login sign on click
        binding.tvLogin.setOnClickListener {
            // The login fragment replaces this one in the same container and receives the same
            // onboarding flag and tab id.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                    R.id.base_settings_container,
                    CosmosLoginFragment.newInstance(
                        mLaunchedFromOnboarding,
                        selectedTabId
                    )
                )
                .commit()

        }

        // on signup(register) click
        binding.btRegister.setOnClickListener {
            // areFieldsValid runs first, so its snackbars appear even when offline. If either
            // check fails, no request is sent and the dialog is not shown.
            if(areFieldsValid() && NetworkUtils.isOnline(requireContext())){
                showProgressDialog()
                cosmosViewModel.userCreate(binding.emailEditText.text.toString())
            }
        }

        // With a context present, the device service type is stored in the settings and passed
        // with the context. Without one, null is passed.
        mLoginPresenter.setPushToken(
            if (context != null) {
                val applicationType = App.getDeviceServiceType()
                mSettingsHelper.setMobileServices(applicationType)
                applicationType
            } else {
                null
            }, context
        )


        // When Cosmos login is enabled and no Cosmos user is saved, setupLoginView is called,
        // which is empty in this class. Otherwise the presenter's onLoginInit runs.
        if(TenantConfig.isCosmosLoginEnabled && AppHelper.getInstance().getCosmosUser(context) == null){
            setupLoginView()
        }else{
            mLoginPresenter.onLoginInit()
        }

    }


    /**
     * The checks run in order and stop at the first failure with one snackbar: email format, then
     * password present, at least 8 characters, confirmation present, and confirmation equal. For
     * example, "abc1234" has 7 characters and fails the length check. Names and phone are not
     * checked here.
     */
    private fun areFieldsValid(): Boolean {

        if (!validateEmail()) {
            requireActivity().showSnackBar(getString(R.string.please_fill_in_your_email))
            return false
        }

        if (TextUtils.isEmpty(binding.passwordEditText.text.toString())) {
            requireActivity().showSnackBar(getString(R.string.password_validation_message))
            return false
        } else if (binding.passwordEditText.text.toString().length < 8) {
            requireActivity().showSnackBar(getString(R.string.password_length_validation_message))
            return false
        }
        if (TextUtils.isEmpty(binding.confirmPasswordEditText.text.toString())) {
            requireActivity().showSnackBar(getString(R.string.confirm_password_validation_message))
            return false
        } else if (binding.confirmPasswordEditText.text.toString() != binding.passwordEditText.text.toString()) {
            requireActivity().showSnackBar(getString(R.string.password_not_match))
            return false
        }




        return true
    }

    /**
     * Setup the Email field view.
     */
    private fun setupEmailField() {
        // A new user has no app user yet: the picker starts on the tenant's country, the number is typed in.
        binding.countryCodePicker.setCountryForPhoneCode(getString(R.string.default_country_code).toInt())
        // When an application user exists, its phone number and country code replace the default
        // picker country. Integer.parseInt throws NumberFormatException if countryCode is not
        // numeric.
        AppHelper.getInstance().getApplicationUser(context)?.let { user ->
            binding.phoneEditText.setText(user.phoneNumber)
            binding.countryCodePicker.setCountryForPhoneCode(Integer.parseInt(user.countryCode))
        }
        // Only the hint changes with isEmailRequired. validateEmail still accepts an empty field.
        if (TenantConfig.isEmailRequired) {
            binding.emailInputLayout.setHint(R.string.hint_email)
        }

        // The explanation text depends on whether the tenant requires an email.
        binding.emailInputLayout.setEndIconOnClickListener { v: View? ->
            val msgResId =
                if (TenantConfig.isEmailRequired) R.string.email_required_mandatory_message else R.string.email_required_optional_message
            requireActivity().showAlertDialog(
                getString(R.string.title_why_email),
                getString(msgResId)
            ) { }
        }

        val editText: TextInputEditText = binding.emailEditText
        // The email is validated on every change. A failed check also moves focus back to the
        // field.
        editText.addTextChangedListener(ValidationTextWatcher(editText))

        // Validating again on focus loss shows the error when the user leaves a malformed address.
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    validateEmail()
                }
            }
    }

    /**
     * Validate the email address.
     *
     * @return True if valid, false otherwise.
     */
    private fun validateEmail(): Boolean {
        val email = binding.emailEditText.text.toString().trim()

        // The emptiness test uses the trimmed text, so a field of spaces counts as empty and is
        // accepted.
        if (email.isEmpty()) {
            // an empty email is allowed
            binding.emailInputLayout.isErrorEnabled = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString()).matches()){
            binding.emailInputLayout.error = "Invalid Email address, ex: abc@example.com"
            binding.emailEditText.requestFocus()
            return false
        } else {
            binding.emailInputLayout.isErrorEnabled = false
        }

        return true
    }

    /**
     * Validate the cellphone number.
     *
     * @param countryCode The user country code
     * @param cellPhoneNumber The user cellphone number.
     * @return True if valid, false otherwise.
     */
    override fun validatePhoneNumber(countryCode: String?, cellPhoneNumber: String?): Boolean {
        // Both values must be non-empty. Otherwise the method skips to the generic "enter a
        // number" error at the end and returns false.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(cellPhoneNumber)) {
            var isValid = false
            try {
                // The country code is used as the region for parsing. A NumberParseException is
                // logged and leaves isValid false, so the invalid-number error is shown.
                val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(requireContext())
                val phoneNumber: Phonenumber.PhoneNumber =
                    phoneUtil.parse(cellPhoneNumber, countryCode)
                isValid = phoneUtil.isValidNumberForRegion(phoneNumber, countryCode)
            } catch (e: NumberParseException) {
                FileLog.e("Unable to parse phone number: {}", e.message, e)
            }

            if (!isValid) {
                binding.phoneInputLayout.isErrorEnabled = true
                binding.phoneInputLayout.error =
                    getString(R.string.label_validation_cellphone_number_invalid)
            } else {
                binding.phoneInputLayout.isErrorEnabled = false
                binding.phoneInputLayout.error = null
                // The keyboard is hidden when exactly 9 characters have been typed.
                if (binding.phoneEditText.editableText.toString().length == 9) Utils.hideKeyboard(
                    requireActivity()
                )

                // When the input layout holds exactly two children, the second one is hidden once
                // the number is valid.
                if (binding.phoneInputLayout.childCount == 2) {
                    binding.phoneInputLayout.getChildAt(1).gone()
                }

            }

            return isValid
        }

        binding.phoneInputLayout.isErrorEnabled = true
        binding.phoneInputLayout.error = getString(R.string.cell_number_validation_message)
        return false
    }

    /**
     * Shows the Progress Dialog
     */
    override fun showProgressDialog() {
        // The dialog cannot be dismissed by touching outside it. It is built once and reused.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext())
            mProgressBar!!.setCanceledOnTouchOutside(false)
        }
        mProgressBar!!.show()
    }

    /**
     * Hides the Progress Dialog View
     */
    override fun hideProgressDialog() {
        // Does nothing if the dialog was never created.
        mProgressBar?.dismiss()
    }

    /**
     * Return the fragment's composite subscription
     */
    override fun getCompositeSubscription(): CompositeSubscription {
        // Throws NullPointerException when no listener is attached.
        return mListener?.compositeSubscription!!
    }

    /**
     * For the global-labs tenant, username and password are added to the OTP intent. Other tenants
     * send only the phone, Cosmos user, onboarding flag and tab.
     */
    override fun navigateToOtpView(
        phoneNumberWithCountryCode: String?,
        username: String?,
        password: String?,
        token: String?
    ) {
        val intent = Intent(activity, OtpActivity::class.java)
        intent.putExtra(
            "za.co.immedia.alchemy.ui.register.OtpActivity.extra.CELLPHONE_NUMBER",
            phoneNumberWithCountryCode
        )

        intent.putExtra(
            "za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER",
            cosmosUser
        )


        if (TenantConfig.isGlobalLabsTenant) {
            intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.USERNAME", username)
            intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.PASSWORD", password)
        }
        intent.putExtra(
            "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
            mLaunchedFromOnboarding
        )

        intent.putExtra(LoginActivity.SELECTED_TAB, selectedTabId)
        startActivity(intent)
    }


    /**
     * Sends the same extras as the longer overload, minus username and password.
     */
    override fun navigateToOtpView(phoneNumberWithCountryCode: String?) {
        val intent = Intent(activity, OtpActivity::class.java)
        intent.putExtra(
            "za.co.immedia.alchemy.ui.register.OtpActivity.extra.CELLPHONE_NUMBER",
            phoneNumberWithCountryCode
        )
        intent.putExtra(
            "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
            mLaunchedFromOnboarding
        )
        intent.putExtra(LoginActivity.SELECTED_TAB, selectedTabId)
        intent.putExtra(
            "za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER",
            cosmosUser
        )

        startActivity(intent)

    }

    /**
     * Every argument except country code and cellphone is ignored, and category selection follows.
     */
    override fun navigateToRegisterView(countryCode: String?, cellPhoneNumber: String?, username: String?,
                                        password: String?, token: String?, loginProvider: String,
                                        email: String?, firstName: String?, lastName: String?,
                                        fullName: String?) {
        navigateToNewsCategoryView(countryCode, cellPhoneNumber)
    }

    /**
     * When no user exists, the create chain starts from step one, like the register button but
     * with the email trimmed.
     */
    override fun userExistStatus(countryCode: String?, cellPhoneNumber: String?, userExist: Boolean) {
        if (userExist == true) {
            requireActivity().showSnackBar("User Already Exist!")
        } else{
            showProgressDialog()
            cosmosViewModel.userCreate(binding.emailEditText.text.toString().trim())

        }
    }

    /**
     * Navigates the User to the Home View
     */
    override fun navigateToHomeView() {
        // Navigate to the Main activity
        val intent = Intent(context, HomeActivity::class.java)
        // These flags clear the task, so home becomes the only activity and back does not return
        // to registration.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

        // The host activity is finished as well, in case the flags left it alive.
        activity?.apply {
            finish()
        }
    }

    /**
     * Displays a generic Dialog with an error message
     *
     * @param throwable The error that occurred.
     */
    override fun showErrorMessage(throwable: Throwable?) {
        // Returns when the fragment is no longer added, because getString and the dialog need an
        // attached context.
        if (!isAdded) return   // return if the fragment has been made inactive already

        val dialogTitle = getString(R.string.error)
        // A null or empty throwable message falls back to the general error string.
        val dialogMessage =
            if (!TextUtils.isEmpty(throwable?.message)) throwable!!.message.toString()
            else getString(R.string.error_general)

        showDialog(dialogTitle, dialogMessage)
    }

    /**
     * The phone is validated with the country name code as region. For tenants other than global
     * labs, the presenter is then asked for the registration status with the dial code and number.
     */
    private fun attemptLogin() {
        val cellphoneNumber = binding.phoneEditText.editableText.toString()
        if (validatePhoneNumber(binding.countryCodePicker.selectedCountryNameCode, cellphoneNumber)) {
            if (TenantConfig.isGlobalLabsTenant) {
            } else {
                val applicationType = App.getDeviceServiceType()
                mLoginPresenter.requestCellphoneNumberRegistrationStatus(
                    binding.countryCodePicker.selectedCountryCode,
                    binding.phoneEditText.editableText.toString(),
                    applicationType, "userName", "loginProvider", "", "", "", "",
                        "")

            }
        }
    }

    /**
     * The host must implement the interface, or attaching throws at once instead of failing later
     * when the listener is used.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        mListener = context
    }

    /**
     * Contract the host activity provides: title changes, the skip-layout toggle, interaction
     * callbacks and a shared subscription.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri?)
        fun changeTitle(title: String?)
        fun showSkipLayout(showSkipLayout: Boolean)

        /**
         * Return the composite subscription that will be used to unsubscribe to all observables in
         * the hosting activity.
         */
        val compositeSubscription: CompositeSubscription
    }

    private fun getFragmentArguments() {
        // Without arguments, the flag defaults to false and the tab to 0.
        mLaunchedFromOnboarding = if (arguments != null) requireArguments().getBoolean(
            "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
            false
        ) else false
        selectedTabId = if (arguments != null) requireArguments().getInt(LoginActivity.SELECTED_TAB, 0) else 0
    }

    companion object {
        /**
         * Get a new instance of this fragment.
         *
         * @param launchedFromOnboarding True if the Fragment should be launched from Onboarding; false if the
         * Fragment is launched from Home or Setting.
         * @param seletedTabId set tabPosition from login activity
         *
         * @return A new instance of this fragment.
         */
        fun newInstance(launchedFromOnboarding: Boolean, seletedTabId: Int): CosmosRegisterFragment {
            // The bundle uses the same keys that getFragmentArguments reads, so values passed here
            // survive into onCreate.
            val fragment = CosmosRegisterFragment()
            val bundle = Bundle()
            bundle.putBoolean("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", launchedFromOnboarding)
            bundle.putInt(LoginActivity.SELECTED_TAB, seletedTabId)
            fragment.arguments = bundle
            return fragment
        }
    }



    /**
     * An inner class, so afterTextChanged can call validateEmail on this fragment.
     */
    inner class ValidationTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // do nothing
        }

        override fun afterTextChanged(s: Editable) {
            // Only the email field triggers validation. The watcher ignores any other view it is
            // attached to.
            if (view.id == R.id.email_edit_text) {
                validateEmail()
            }

        }
    }

    /**
     * Passes the onboarding flag, Cosmos user and phone parts to category selection, and waits for
     * its result under request code 5.
     */
    private fun navigateToNewsCategoryView(countryCode: String?, cellPhoneNumber: String?) {
        val intent = Intent(requireActivity(), CosmosNewsCategoryActivity::class.java)
            .putExtra("mLaunchedFromOnboarding", mLaunchedFromOnboarding)
            .putExtra("cosmosUser", cosmosUser)
            .putExtra("countryCode", countryCode)
            .putExtra("cellPhoneNumber", cellPhoneNumber)

        // request code 5: news category selection
        startActivityForResult(intent, 5)
    }

    /**
     * Handle result from news category activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Home opens only when both request and result code are 5. Any other result leaves this
        // fragment showing.
        if (requestCode == 5 && resultCode == 5) {

            navigateToHomeView()
        }
    }

    override fun setLoginType(loginType: String?) {
        // Saves the login type in AppHelper with this fragment's context.
        AppHelper.getInstance().setLastLoginType(loginType, context)
    }

    override fun showAlertDialog(title: String?, message: CharSequence?) {
        // Not used
    }

    override fun setupLoginView() {
        // not used
    }

    override fun navigateToTermsAndCondition() {
        // not used
    }
}
