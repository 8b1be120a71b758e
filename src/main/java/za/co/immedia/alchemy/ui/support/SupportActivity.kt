/*
 * Collects a support request from the user and sends it through the injected presenter, which
 * reports back through the SupportView callbacks. onCreate inflates the layout, hides the category
 * spinner for device-security or subscription launches, prefills the form from the signed-in user,
 * attaches validation watchers and then asks the presenter for categories. The presenter answers
 * through initCategories, the loading-indicator methods, onSuccess or onError. The watchers enable
 * the submit button only while the required fields are valid, and tapping it runs requestSupport.
 * That method completes the shared requestBody from the form, the selected category and the intent
 * extras before handing it to the presenter.
 */
package za.co.immedia.alchemy.ui.support

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import java.util.Locale

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivitySupportBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SupportModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerSupportComponent
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.models.CategoryType
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.models.SupportRequest
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter
import za.co.immedia.alchemy.ui.support.interfaces.SupportView
import za.co.immedia.helperkit.constant.Constants

/**
 * Implements SupportView so the presenter can drive the category list, the loading indicator and
 * the result dialogs. The injected fields must be set before onCreate reaches initFieldsData and
 * the category request.
 */
class SupportActivity : BaseActivity(), SupportView {

    @Inject
    lateinit var mSupportPresenter: SupportPresenter

    @Inject
    lateinit var userAccountInteractor: UserAccountInteractor

    internal lateinit var binding: ActivitySupportBinding

    /**
     * Prefilled by initFieldsData with the user's name, email and raw phone number, or left empty
     * for guests. requestSupport fills name, email and contact number from the form only when they
     * are blank, so prefilled user values take precedence over edits made in the form.
     */
    private lateinit var requestBody: SupportRequest
    /**
     * Indexed by spinner position in onItemSelected, so it is replaced together with the adapter
     * in initCategories.
     */
    private var spinnerList: MutableList<SupportCategories> = mutableListOf()
    /**
     * Stays null until the spinner reports a selection; while it is null, requestSupport leaves
     * type and tenantSupportCategoryId unchanged.
     */
    var selectedCategory: SupportCategories? = null
    private lateinit var appName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Either of these extras hides the spinner, so the user never picks a category on that
        // path.
        if (intent.getBooleanExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", false)) {
            hideSupportCategorySpinner()
        }

        if (intent.getBooleanExtra("INTENT_CODE_SUBSCRIPTION_SUPPORT", false)) {
            hideSupportCategorySpinner()
        }
        setSupportActionBar(binding.activitySupportToolbar)
        binding.activitySupportToolbar.setContentInsetStartWithNavigation(0)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        // Cached for the dialog title, the request subject and the description details.
        this@SupportActivity.appName = getString(R.string.app_name)

        initFieldsData()
        initTextWatchers()

        binding.cancelButton.setOnClickListener {
            finishActivity()
        }

        // Results arrive asynchronously through initCategories.
        mSupportPresenter.getSupportCategories()
    }

    private fun initFieldsData() {
        if (this.userAccountInteractor.isUserSignedIn()) {
            userAccountInteractor.user?.let { user ->
                this.binding.supportNameInput.setText(user.fullName)
                this.binding.supportEmailInput.setText(user.email)
                // The displayed number joins the phone_prefix string, the country code and the
                // number; for example, country code 27 and number 821234567 are shown as the
                // prefix followed by 27821234567.
                if (user.phoneNumber.isNullOrEmpty()) {
                    binding.supportPhoneInput.setText("")
                } else {
                    this.binding.supportPhoneInput.setText(
                        java.lang.String.format(
                            Locale.ENGLISH, "%s%s%s",
                            getString(R.string.phone_prefix), user.countryCode,
                            user.phoneNumber
                        )
                    )
                }
                // When a REPORT_ID extra is present, the description is prefilled with the
                // add_test_description text followed directly by that id.
                if (intent.getStringExtra("REPORT_ID").isNullOrEmpty()) {
                } else {
                    this.binding.supportDescriptionInput.setText(
                            java.lang.String.format(
                                    Locale.ENGLISH, "%s%s", getString(R.string.add_test_description), intent.getStringExtra("REPORT_ID")))
                }
                // The request keeps the unformatted phone number, not the prefixed text shown in
                // the field.
                this.requestBody = SupportRequest(
                    user.fullName,
                    user.email,
                    user.phoneNumber
                )
            }
        } else {
            // Guests start with an empty request, so every contact field is taken from the form at
            // submit time.
            this.requestBody = SupportRequest()
        }
    }

    /**
     * The phone field gets no watcher because it is not required. The description uses the same
     * string as its label and its error text.
     */
    private fun initTextWatchers() {
        addTextChangedListener(
            getString(R.string.support_name),
            binding.supportNameLabel,
            getString(R.string.support_name_required),
            binding.supportNameInput
        )

        addTextChangedListener(
            getString(R.string.support_email_address),
            binding.supportEmailLabel,
            getString(R.string.support_valid_email_required),
            binding.supportEmailInput
        )

        addTextChangedListener(
            getString(R.string.support_description_text),
            binding.supportDescriptionLabel,
            getString(R.string.support_description_text),
            binding.supportDescriptionInput
        )
    }

    override val compositeSubscription: CompositeSubscription
        get() = CompositeSubscription()

    /**
     * Each watcher updates only its own label and border. Enabling the button still checks all
     * required fields through requiredFieldsPopulated.
     */
    private fun addTextChangedListener(
        labelText: String, label: TextView,
        errorText: String, input: EditText
    ) {
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // An empty field disables the button no matter what the other fields hold.
                if (s.isEmpty()) {
                    label.text = errorText
                    label.setTextColor(
                        ContextCompat.getColor(
                            this@SupportActivity,
                            R.color.errorColour
                        )
                    )
                    input.setBackgroundResource(R.drawable.input_error_border_background)
                    binding.requestSupportButton.isEnabled = false
                } else {
                    label.text = labelText
                    label.setTextColor(
                        ContextCompat.getColor(
                            this@SupportActivity,
                            R.color.ghost
                        )
                    )
                    input.setBackgroundResource(R.drawable.input_border_background)
                    // A non-empty field is not enough on its own. For example, a filled name with
                    // the email "abc" fails the EMAIL_ADDRESS pattern, so the button stays
                    // disabled.
                    if (requiredFieldsPopulated()) {
                        binding.requestSupportButton.apply {
                            this@SupportActivity.let {
                                isEnabled = true
                                setBackgroundResource(R.drawable.submit_support_bg)
                                setTextColor(Color.WHITE)
                                // Re-registered on every qualifying edit; each call replaces the
                                // previous listener.
                                setOnClickListener {
                                    this@SupportActivity.requestSupport()
                                }
                            }
                        }
                    } else {
                        binding.requestSupportButton.isEnabled = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Requires a non-empty name and description and an email matching the platform email pattern;
     * the phone number and category are optional.
     */
    fun requiredFieldsPopulated(): Boolean = !TextUtils.isEmpty(binding.supportNameInput.text.toString()) &&
            !TextUtils.isEmpty(binding.supportEmailInput.text.toString()) &&
            Patterns.EMAIL_ADDRESS.matcher(binding.supportEmailInput.text.toString())
                    .matches() &&
            !TextUtils.isEmpty(binding.supportDescriptionInput.text.toString())

    /**
     * Outside touches do not dismiss the dialog. Pressing OK closes the screen only for success
     * messages; errors leave the form in place so the user can retry.
     */
    override fun showDialog(message: String, isError: Boolean) {
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(
                this,
                R.style.StyledDialog
            )
        )
            .setTitle(this.appName)
            .setMessage(message)
            .setPositiveButton("Okay") { d, _ ->
                d.dismiss()
                if (!isError) finishActivity()
            }
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Falls back to the generic user string when the name field is empty.
     */
    override fun onSuccess() {
        if (binding.supportNameInput.text.toString().isEmpty()) {
            showDialog(getString(R.string.support_ticket_sent, getString(R.string.user)), false)
        } else {
            showDialog(
                getString(R.string.support_ticket_sent, binding.supportNameInput.text), false)
        }
    }

    /**
     * Builds the support graph from the app component and injects the presenter and user
     * interactor into this activity.
     */
    override fun setupComponent(appComponent: AlchemyComponent) {
        DaggerSupportComponent.builder()
            .alchemyComponent(appComponent)
            .supportModule(SupportModule(this))
            .alchemyModule(AlchemyModule(this))
            .build()
            .inject(this)
    }

    /**
     * Every failure shows the same general message, and the isError flag keeps the activity open.
     */
    override fun onError(e: Throwable) {
        showDialog(getString(R.string.error_general), true)
    }

    /**
     * The steps run in order and later ones overwrite earlier ones: form fields, description,
     * category mapping, then intent-driven overrides.
     */
    fun requestSupport() {
        requestBody.run {
            if (name.isNullOrEmpty()) name = binding.supportNameInput.text.toString()
            if (email.isNullOrEmpty()) email = binding.supportEmailInput.text.toString()
            if (contactNumber.isNullOrEmpty()) contactNumber = binding.supportPhoneInput.text.toString()
            description = this@SupportActivity.getDescriptionDetails()


            // Built-in FRESH_DESK categories send their constant key as the type with no tenant
            // id; server categories send their id with the type "Blank". A selection without a
            // name leaves both fields untouched.
            selectedCategory?.name?.let {
                if (selectedCategory?.categoryType == CategoryType.FRESH_DESK) {
                    type = getSupportCategoryKey(it)
                    tenantSupportCategoryId = null
                } else {
                    tenantSupportCategoryId = selectedCategory?.id
                    type = "Blank"
                }
            }
            // Device-security requests override any category choice with an empty tenant id and
            // the "Blank" type.
            if (intent.getBooleanExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", false)) {
                tenantSupportCategoryId = ""
            }

            if (intent.getBooleanExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", false)) {
                type = "Blank"
            }
            subject = if (intent.getBooleanExtra(
                    "INTENT_CODE_DEVICE_SECURITY_SUPPORT",
                    false
                )
            ) {
                getString(R.string.support_subject_device_security)
            } else {
                getString(R.string.support_subject, appName)
            }
            subject = if (intent.getBooleanExtra(
                    "HIDE_CATEGORY_LIST",
                    false
                )
            ) {
                getString(R.string.support_subject_device_security)
            } else {
                getString(R.string.support_subject, appName)
            }
            // With HIDE_CATEGORY_LIST set, the type is always "Blank". A REPORT_ID additionally
            // switches to the SELECTED_CATEGORY_ID extra (or "" when it is absent) and a fixed
            // subject.
            if (intent?.getBooleanExtra("HIDE_CATEGORY_LIST", false) == true) {
                if (intent?.getStringExtra("REPORT_ID").isNullOrEmpty()) {
                } else {
                    tenantSupportCategoryId = intent?.getStringExtra("SELECTED_CATEGORY_ID")
                            ?: ""
                    subject = "NGL - Support Category"
                }
                type = "Blank"
            }

        }
        // The outcome comes back through onSuccess or onError.
        mSupportPresenter.sendSupportRequest(requestBody)
    }


       /**
        * Reverse lookup that returns the key whose value equals the category name exactly. If no
        * value matches, first() throws NoSuchElementException; if several match, the first key in
        * the map's iteration order wins.
        */
       private fun getSupportCategoryKey(value: String): String {
           val supportCategories: Map<String, String> = Constants.SUPPORT_CATEGORIES
           val filteredIdentifiers: Map<String, String> =
               supportCategories.filterValues { value == it }
           return filteredIdentifiers.keys.first()
       }

       /**
        * The format arguments are, in order: the user's text, the app name, the version name ("?"
        * if the package lookup fails), the package name, the manufacturer and model with a leading
        * space, the OS release, and the power-save, dark-mode, Play services and HMS flags as
        * "true" or "false".
        */
       private fun getDescriptionDetails(): String = getString(
        R.string.support_description_details,
        binding.supportDescriptionInput.text.toString(),
        appName,
        try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        },
        packageName,
        " ${Build.MANUFACTURER} ${Build.MODEL}",
        Build.VERSION.RELEASE, isPowerSaveOn().toString(),
        isDarkMode().toString(),
        App.isGooglePlayServicesAvailable().toString(),
        App.isHuaweiManagedServicesAvailable().toString()
    )

    /**
     * Keeps only the night bits of uiMode; if any part of the chain is null, the result is null,
     * which compares unequal and yields false.
     */
    private fun isDarkMode(): Boolean {
        val nightModeFlags: Int? = resources?.configuration?.uiMode?.and(
            Configuration.UI_MODE_NIGHT_MASK
        )
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Casts the system service to PowerManager to read its power-save flag.
     */
    private fun isPowerSaveOn(): Boolean = this.getSystemService(POWER_SERVICE).run {
        this as PowerManager
        this.isPowerSaveMode
    }

    /**
     * The toolbar's up arrow goes through onBackPressed so the same result is set.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reports RESULT_OK with an empty intent even when the user leaves without sending.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent())
        super.onBackPressed()
    }

    override fun showLoadingIndicator() {
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    override fun dismissLoadingIndicator() {
        binding.loadingIndicator.visibility = View.GONE
    }

    /**
     * Hides the indicator in case a request was still showing it.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingIndicator()
    }

    /**
     * Stores the merged list before building the spinner so that onItemSelected positions refer to
     * the same entries.
     */
    override fun initCategories(categories: MutableList<SupportCategories>) {
        this.spinnerList = getSpinnerList(categories)
        initSpinner(spinnerList)
    }

    /**
     * Appends each Constants category that is not already present, comparing names
     * case-insensitively, and marks it FRESH_DESK. For example, server "Billing" plus constants
     * "billing" and "Login" adds only "Login".
     */
    private fun getSpinnerList(categories: MutableList<SupportCategories>): MutableList<SupportCategories>{
        val list = mutableListOf<SupportCategories>()
        list.addAll(categories)
        for (item in Constants.SUPPORT_CATEGORIES.values) {
            if (list.any{it.name.equals(item, true)}) continue
            list.add(
                SupportCategories(
                    name = item
                ).also { it.categoryType = CategoryType.FRESH_DESK }
            )
        }
        return list
    }


    private fun initSpinner(categories: MutableList<SupportCategories>) {
        val categoryList: MutableList<String> = mutableListOf()
        categories.forEach {
            it.name?.let { categoryName -> categoryList.add(categoryName) }
        }
        val adapter = ArrayAdapter(this, R.layout.spinner_list_item, categoryList)
        binding.supportCategoryDropdown.adapter = adapter

        // Preselects the category whose id equals the SELECTED_CATEGORY_ID extra; if several
        // match, the last one is selected.
        categories.forEachIndexed {position, category ->
            if (category.id == intent.getStringExtra("SELECTED_CATEGORY_ID"))
            binding.supportCategoryDropdown.setSelection(position)
        }

        binding.supportCategoryDropdown.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // DO NOTHING
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Reads from spinnerList, the list stored by initCategories.
                this@SupportActivity.selectedCategory = spinnerList[position]
            }
        }
    }

    /**
     * Hides both the label and the dropdown and disables the dropdown.
     */
    private fun hideSupportCategorySpinner() {
        binding.supportCategoryDropdown.isEnabled = false
        binding.supportCategoryLabel.visibility = View.GONE
        binding.supportCategoryDropdown.visibility = View.GONE
    }
}
