/*
 * An Android screen that lets a user ask for a password reset by email. onCreate inflates the view
 * binding, then registers the view model's response observer before wiring the views, so the
 * observer is attached before the reset button can send a request. A tap on the reset button
 * checks connectivity, a non-blank trimmed address and its format, then shows a progress dialog
 * and sends a ResetPasswordRequest. The observed response hides the dialog and shows either a
 * success alert that closes the screen or an error alert. Email validation runs on every text
 * change and when the field loses focus, and it sets or clears the input layout's error.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View

import androidx.lifecycle.ViewModelProvider

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosForgetPwBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.utils.NetworkUtils

class CosmosForgetPasswordActivity : BaseActivity() {

    lateinit var binding: ActivityCosmosForgetPwBinding
    private lateinit var cosmosViewModel: CosmosViewModel
    /**
     * Created on the first showProgressDialog call and reused after that; it stays null until
     * then, so the hide and destroy paths use safe calls.
     */
    private var mProgressBar: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCosmosForgetPwBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.title = getString(R.string.reset_pw)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        initViewModel()
        initViews()
    }

    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        cosmosViewModel.getResetPasswordResponse().observe(this) { userResponse ->
            hideProgressDialog()
            userResponse?.let {

                //Success scenario
                if (userResponse.error.isNullOrEmpty() && userResponse.success) {
                    this.showAlertDialog(
                        getString(R.string.app_name),
                        "Reset Password instruction shared to your Email address."
                    ) {
                        // The screen closes only from the success alert's callback.
                        finish()
                    }
                } else {
                    // A non-empty server error is shown as is; a null or empty error falls back to
                    // the generic retry string.
                    this.showAlertDialog(
                        getString(R.string.app_name),
                        userResponse.error?.takeIf { e -> e.isNotEmpty() } ?: getString(R.string.something_went_wrong_retry)) {}
                }
            }
        }
    }

    private fun initViews() {
        // Looks up an optional drawable by name at runtime; getIdentifier returns 0 when no such
        // resource exists, and then the default tenant logo is used.
        val logothumbId = resources.getIdentifier(
            "bg_about_tenant_logo_cropped_no_bg", "drawable",
            packageName
        )
        if (logothumbId != 0) {
            binding.ivLoginLogo.setBackgroundResource(logothumbId)
        } else {
            binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tenant_logo)
        }

        setupEmailField()

        binding.btResetPw.setOnClickListener {
            // validateEmail accepts an empty field, so the separate blank check is what stops an
            // empty request. When offline or invalid, the tap does nothing apart from any field
            // error.
            if (NetworkUtils.isOnline(this) && binding.emailEditText.text.toString().trim().isNotEmpty() && validateEmail()) {
                showProgressDialog()
                cosmosViewModel.resetEmail(ResetPasswordRequest(binding.emailEditText.text.toString().trim()))
            }
        }
    }

    /**
     * Setup email field based on tenant configuration
     */
    private fun setupEmailField() {
        // Set hint based on whether email is required
        if (TenantConfig.isEmailRequired) {
            // The hint changes only when email is required; otherwise the layout keeps its
            // existing hint.
            binding.emailInputLayout.setHint(R.string.hint_email)
        }

        // Setup help icon click listener
        binding.emailInputLayout.setEndIconOnClickListener {
            val message =
                if (TenantConfig.isEmailRequired) {
                    R.string.email_required_mandatory_message
                } else {
                    R.string.email_required_optional_message
                }
            this.showAlertDialog(
                getString(R.string.title_why_email),
                getString(message)) {}
        }

        // Validates after every edit, so the format error appears and clears while typing.
        binding.emailEditText.addTextChangedListener(
            ValidationTextWatcher(binding.emailEditText)
        )

        // Validate when the field loses focus
        binding.emailEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateEmail()
            }
        }
    }

    /**
     * Validate email field format; an empty field passes
     * @return true if validation passes, false otherwise
     */
    private fun validateEmail(): Boolean {
        when {
            // An empty field counts as valid; the reset click checks for a blank address
            // separately.
            binding.emailEditText.text.toString().trim().isEmpty() -> {
                // Email is empty, clear any error
                binding.emailInputLayout.isErrorEnabled = false
                return true
            }
            !Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString()).matches() -> {
                // Invalid email format
                binding.emailInputLayout.error = "Invalid Email address, ex: abc@example.com"
                // When this runs from the focus-loss listener, focus moves back to the field, so
                // an invalid address keeps the focus there.
                binding.emailEditText.requestFocus()
                return false
            }
            else -> {
                binding.emailInputLayout.isErrorEnabled = false
                return true
            }
        }
    }

    /**
     * Nothing is injected from the component here; the view model comes from ViewModelProvider
     * instead.
     */
    override fun setupComponent(appComponent: AlchemyComponent) {
    }

    // ACTIONS
    fun showProgressDialog() {
        // A single dialog is built once, and repeated taps reuse it instead of stacking new
        // dialogs.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
            mProgressBar?.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    private fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }

    override fun onDestroy() {
        // An exception thrown while dismissing during teardown is printed so that super.onDestroy
        // still runs.
        try {
            if (mProgressBar != null) {
                mProgressBar?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation closes this activity, which returns to whichever screen started it.
        finish()
        return true
    }

    /**
     * Reacts only after each edit, and the watched view's id chooses which validation runs; only
     * the email field is handled, so any other view does nothing.
     */
    inner class ValidationTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(
            charSequence: CharSequence,
                                       i: Int,
                                       i1: Int,
                                       i2: Int
        ) { // Unused method
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) { // Unused method
        }

        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.email_edit_text -> validateEmail()
            }
        }
    }
}
