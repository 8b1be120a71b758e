/*
 * Lets the signed-in user delete their account, choosing a route from the login provider of the
 * user stored by SettingsHelper. An "Apple" or "Google" user confirms in a dialog and then goes
 * through a provider step: Google access is revoked, or the Firebase user is re-authenticated with
 * Apple and deleted. The injected presenter's deleteAccount runs only after that step succeeds.
 * Users with any other provider, or none, are sent to DeleteAccountOTPActivity. The progress
 * dialog shown on confirmation is dismissed on every outcome of the provider step.
 */
package za.co.immedia.alchemy.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.google.gson.Gson

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityDeleteAccountBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.DeleteAccountModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerDeleteAccountComponent
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.CancelSubscriptionBottomSheet
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountPresenter
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountView
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class DeleteAccountActivity : BaseActivity(), DeleteAccountView {

    @Inject
    lateinit var userAccountInteractor: UserAccountInteractor

    /**
     * Inflated in onCreate; every later use relies on that with !!.
     */
    private var binding: ActivityDeleteAccountBinding? = null
    @JvmField
    @Inject
    var mDeleteAccountPresenter: DeleteAccountPresenter? = null
    /**
     * Created in onCreate, so the click handlers and signOutFromGoogleApple can only read the
     * stored user after onCreate has run.
     */
    private var mSettingsHelper: SettingsHelper? = null
    private var mAuth: FirebaseAuth? = null

    /**
     * Created on the first showProgressDialog and reused after that, so repeated show and dismiss
     * calls act on one dialog.
     */
    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        mSettingsHelper = SettingsHelper(this, Gson());
        if (supportActionBar != null) {
            title = getString(R.string.title_delete_account)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        binding!!.btDelete.setOnClickListener {
            // A null helper, user or provider makes the nullable equals return false, so such
            // users take the OTP route. The match is case-sensitive, so "google" also goes to OTP.
            if (mSettingsHelper?.getApplicationUser()?.loginProvider
                    .equals("Apple")
                || mSettingsHelper?.getApplicationUser()?.loginProvider
                    .equals("Google")
            ) {
                displayDeleteConfirmation()
            } else {
                startActivity(
                    Intent(
                        this@DeleteAccountActivity,
                        DeleteAccountOTPActivity::class.java
                    )
                )
            }
        }

        // Only tenants with this flag get the subscription-cancel button; for all others the
        // button is hidden.
        if (TenantConfig.hasPremiumForMixContent) {
            binding!!.finish.setOnClickListener {
                CancelSubscriptionBottomSheet.newBuilder(this)
                    .setProductId(null)
                    .setCancelable(false)
                    .show()
            }
        } else {
            binding!!.finish.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupComponent(alchemyComponent: AlchemyComponent) {
        // inject(this) fills userAccountInteractor and mDeleteAccountPresenter, and the presenter
        // is only reachable through these injected fields.
        DaggerDeleteAccountComponent
            .builder()
            .alchemyComponent(alchemyComponent)
            .alchemyModule(AlchemyModule(this))
            .alchemyGloballabsModule(AlchemyGloballabsModule(this))
            .deleteAccountModule(DeleteAccountModule(this, this))
            .build()
            .inject(this)
    }

    private fun displayDeleteConfirmation() {
        CustomDialog.newBuilder(this)
            .setTitle(R.string.account_delete_dialog_title)
            .setMessage(R.string.account_delete_dialog_message)
            .setPositiveButton(R.string.account_delete_accept) { dialog ->
                showProgressDialog()
                // The progress dialog is shown before the asynchronous provider work because each
                // completion branch below dismisses it.
                signOutFromGoogleApple()
            }
            .setNegativeButton(R.string.action_cancel_account_delete) { dialog -> dialog.dismiss() }
            .show()
    }

    override fun getCompositeSubscription(): CompositeSubscription {
        // Each call builds a new, empty CompositeSubscription.
        return CompositeSubscription()
    }

    override fun signOutFromGoogleApple() {

        if (mSettingsHelper?.getApplicationUser()?.loginProvider
                .equals("Google")
        ) {
            // Configure Google Sign In
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build()

            val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

            // Without a last signed-in Google account nothing is revoked and the account is not
            // deleted; the progress dialog is only dismissed.
            val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)
            if (googleSignInAccount != null) {
                // revokeAccess disconnects the app from the Google account. The backend deletion
                // runs only if this task succeeds, and the dialog is closed before the presenter
                // is called.
                mGoogleSignInClient.revokeAccess()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            dismissProgressDialog()
                            Timber.d("Deleted from from Google")
                            mDeleteAccountPresenter?.deleteAccount(this)
                        } else {
                            dismissProgressDialog()
                            Timber.d("Failed to delete from Google")
                        }
                    }
            } else {
                dismissProgressDialog()
            }

        } else if (mSettingsHelper?.getApplicationUser()?.loginProvider
                .equals("Apple")
        ) {
            // mAuth is assigned only on the Apple path, so the !! uses below rely on this line.
            mAuth = FirebaseAuth.getInstance()
            // With no Firebase user, the Apple branch only dismisses the progress dialog.
            if (mAuth!!.getCurrentUser() != null) {
                // Firebase may refuse to delete a user without a recent sign-in, so the user is
                // re-authenticated through the apple.com provider flow with email and name scopes
                // first.
                val provider = OAuthProvider.newBuilder("apple.com")
                provider.setScopes(listOf("email", "name"))
                mAuth!!.currentUser
                    ?.startActivityForReauthenticateWithProvider(
                        this,
                        provider.build()
                    )?.addOnSuccessListener { authResult: AuthResult? ->
                        val user = mAuth!!.currentUser
                        // If the user signs out during re-authentication, only the progress
                        // dialog is dismissed.
                        if (user != null) {
                            // The Firebase user is deleted before the app account, and the
                            // presenter runs only when that deletion succeeds.
                            user.delete().addOnCompleteListener { task: Task<Void?> ->
                                if (task.isSuccessful) {
                                    dismissProgressDialog()
                                    Timber.d("Deleted from Apple")
                                    mDeleteAccountPresenter?.deleteAccount(this@DeleteAccountActivity)
                                } else {
                                    dismissProgressDialog()
                                    Timber.d("Failed to delete from Apple")
                                }
                            }
                        } else {
                            dismissProgressDialog()
                        }
                    }?.addOnFailureListener {
                        // Covers a failed or cancelled re-authentication. A failed delete is
                        // handled in the completion listener above.
                        dismissProgressDialog()
                        Timber.d("Failed to re-authenticate user from Apple")
                    }

            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun showProgressDialog() {
        // Skipped while the activity is finishing, so no dialog window is opened for a closing
        // activity.
        if (!isFinishing) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
            }
            progressDialog!!.show()
        }
    }

    override fun dismissProgressDialog() {
        // Calling this is harmless when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }
}
