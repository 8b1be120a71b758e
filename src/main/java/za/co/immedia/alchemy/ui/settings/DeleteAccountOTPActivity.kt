/*
 * Hosts OtpFragment so users who did not sign in with Apple or Google confirm their phone before
 * account deletion. Dagger must fill userAccountInteractor in setupComponent before onCreate reads
 * it. The fragment receives the user's full number, 0, true and the login provider. Both fragment
 * callbacks have empty bodies, so this activity does nothing itself after verification.
 */
package za.co.immedia.alchemy.ui.settings

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityDeleteAccountOtpBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.OtpModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerOtpComponent
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.register.OtpFragment

class DeleteAccountOTPActivity : BaseActivity(), OtpFragment.OnFragmentInteractionListener {

    @Inject
    lateinit var userAccountInteractor: UserAccountInteractor

    private var binding: ActivityDeleteAccountOtpBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountOtpBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        if (supportActionBar != null) {
            title = getString(R.string.title_delete_account)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Added only on first creation, because after a configuration change the fragment manager
        // restores the existing fragment, and replacing it again would restart it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.base_settings_container, OtpFragment.newInstance(
                        userAccountInteractor.user?.countryCode + userAccountInteractor.user?.phoneNumber,
                        0, true, userAccountInteractor.user?.loginProvider
                    )
            ).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupComponent(alchemyComponent: AlchemyComponent) {
        DaggerOtpComponent
            .builder()
            .alchemyComponent(alchemyComponent)
            .alchemyModule(AlchemyModule(this))
            .alchemyGloballabsModule(AlchemyGloballabsModule(this))
            .otpModule(OtpModule(this))
            .build()
            .inject(this)
    }

    /**
     * Each call builds a new, empty CompositeSubscription.
     */
    override fun getCompositeSubscription(): CompositeSubscription {
        return CompositeSubscription()
    }

    /**
     * Fragment interaction events are ignored here.
     */
    override fun onFragmentInteraction(uri: Uri?) {}

    /**
     * Empty body: verification does not trigger any action in this activity.
     */
    override fun onOTPVerified() {

    }
}
