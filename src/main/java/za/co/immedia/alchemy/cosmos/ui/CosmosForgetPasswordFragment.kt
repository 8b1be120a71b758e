/*
 * Lets a user request a password reset by email and reports the outcome in alert dialogs. The host
 * activity is attached as the listener, then onCreate injects dependencies and reads the launch
 * arguments, and onViewCreated wires the view model observer and the email field. Tapping reset
 * checks connectivity and the address, shows a progress dialog and sends the request through
 * CosmosViewModel. The observer hides that same dialog when a response arrives and shows a success
 * or error alert.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosForgetPwBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.utils.NetworkUtils

class CosmosForgetPasswordFragment : BaseFragment() {

    lateinit var binding: ActivityCosmosForgetPwBinding
    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    private var mLaunchedFromOnboarding = false
    private var selectedTabId = 0
    private var mListener: OnFragmentInteractionListener? = null
    private var mProgressBar: ProgressDialog? = null
    private lateinit var cosmosViewModel: CosmosViewModel

    /**
     * Callbacks the host activity must provide; onAttach throws if the activity does not implement
     * this.
     */
    interface OnFragmentInteractionListener {
        fun changeTitle(title: String?)
        val compositeSubscription: CompositeSubscription
        fun onFragmentInteraction(uri: Uri?)
    }
    companion object {
        /**
         * Packs both flags into the arguments bundle under the same keys that getFragmentArguments
         * reads back, so the values survive fragment recreation.
         */
        fun newInstance(launchedFromOnboarding: Boolean, selectedTabId: Int): CosmosForgetPasswordFragment {
            val fragment = CosmosForgetPasswordFragment()
            val args = Bundle()
            args.putBoolean("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", launchedFromOnboarding)
            args.putInt(LoginActivity.SELECTED_TAB, selectedTabId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields, so mSettingsHelper cannot be read before this line runs.
        DaggerLoginComponent.builder().alchemyComponent(App.getInstance().component)
            .alchemyModule(AlchemyModule(activity)).alchemyGloballabsModule(AlchemyGloballabsModule(context)).build().inject(this)
        // mListener is already set here because onAttach runs before onCreate.
        mListener?.changeTitle(getString(R.string.title_login))
        getFragmentArguments()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = ActivityCosmosForgetPwBinding.inflate(inflater, container,false)
        return binding.root
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews()
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment, and the observer is tied to the view
        // lifecycle so it stops receiving updates once the view is destroyed.
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        cosmosViewModel.resetPasswordResponse.observe(viewLifecycleOwner) { response ->
            hideProgressDialog()
            response?.let {
                // Success needs both an empty error and a true success flag. For example, success
                // true with error "x" falls into the error branch and shows "x".
                if (it.error.isNullOrEmpty() && it.success) {
                    requireActivity().showAlertDialog(
                        getString(R.string.app_name),
                        "Reset Password instruction shared to your Email address.",
                    ) { super.onBackPressed() }
                } else {
                    requireActivity().showAlertDialog(
                        getString(R.string.app_name),
                        it.error?.takeIf { e -> e.isNotEmpty() } ?: getString(R.string.something_went_wrong_retry),
                    ) { }
                }
            }
        }
    }

    private fun initViews(){

        setupEmailField()

        binding.btResetPw.setOnClickListener {
            // validateEmail returns true for an empty field, so a blank address is checked
            // separately here.
            if(NetworkUtils.isOnline(requireContext()) && binding.emailEditText.text.toString().trim().isNotEmpty() && validateEmail()){
                // The dialog shown here is dismissed only by the resetPasswordResponse observer.
                // When the device is offline or the field fails a check, the tap sends nothing.
                showProgressDialog()
                cosmosViewModel.resetEmail(
                    ResetPasswordRequest(binding.emailEditText.text.toString().trim())
                )
            }
        }


    }

    private fun setupEmailField(){
        // The hint is replaced only when the tenant requires an email; otherwise the layout's own
        // hint stays.
        if (TenantConfig.isEmailRequired) {
            binding.emailInputLayout.setHint(R.string.hint_email)

        }
        binding.emailInputLayout.setEndIconOnClickListener {
            // The end icon explains why an email is asked for, with wording chosen by the same
            // tenant flag.
            val strRes = if (TenantConfig.isEmailRequired) {
                R.string.email_required_mandatory_message
            } else {
                R.string.email_required_optional_message
            }
            requireActivity().showAlertDialog(
                getString(R.string.title_why_email),
                getString(strRes),
            ) { }
        }
        // Validates on every edit, so errors appear and clear while typing.
        binding.emailEditText.addTextChangedListener(
            ValidationTextWatcher(
                binding.emailEditText
            )
        )
        // Validates again when the field loses focus.
        binding.emailEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    validateEmail()
                }
            }
    }

    private fun validateEmail(): Boolean {
        if (binding.emailEditText.text.toString().trim().isEmpty()) {
            binding.emailInputLayout.setErrorEnabled(false)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString()).matches()) {
            binding.emailInputLayout.error = "Invalid Email address, ex: abc@example.com"
            // Moves focus back to the field so the user sees the error.
            binding.emailEditText.requestFocus()
            return false
        } else {
            binding.emailInputLayout.setErrorEnabled(false)
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a RuntimeException when the host does not implement the listener.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    private fun getFragmentArguments() {
        arguments?.let {
            // Missing keys default to false and 0.
            mLaunchedFromOnboarding = it.getBoolean("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false)
            selectedTabId = it.getInt(LoginActivity.SELECTED_TAB, 0)
        }
    }

    /**
     * Dispatches on the watched view's id, so one class could serve several fields; only the email
     * field is handled.
     */
    inner class ValidationTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            // No need to implement. Empty on purpose
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            // No need to implement. Empty on purpose
        }

        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.email_edit_text -> validateEmail()
            }
        }
    }

    fun showProgressDialog() {
        // The dialog is created once and reused for later requests.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext())
            mProgressBar!!.setCanceledOnTouchOutside(false)
        }
        mProgressBar!!.show()
    }

    private fun hideProgressDialog() {
        // Does nothing if no request was ever sent, because the dialog is created lazily.
        if (mProgressBar != null) {
            mProgressBar!!.dismiss()
        }
    }

}
