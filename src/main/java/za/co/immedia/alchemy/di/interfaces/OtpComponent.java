/*
 * Injects OtpFragment, OtpActivity and DeleteAccountOTPActivity from OtpModule, AlchemyModule and
 * AlchemyGloballabsModule.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.OtpModule;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.ui.register.OtpActivity;
import za.co.immedia.alchemy.ui.register.OtpFragment;
import za.co.immedia.alchemy.ui.settings.DeleteAccountOTPActivity;

@ActivityScope
@Component(dependencies = AlchemyComponent.class,
        modules = {OtpModule.class, AlchemyModule.class, AlchemyGloballabsModule.class})
public interface OtpComponent {

    void inject(OtpFragment otpFragment);

    void inject(OtpActivity otpActivity);

    void inject(DeleteAccountOTPActivity deleteAccountOTPActivity);
}
