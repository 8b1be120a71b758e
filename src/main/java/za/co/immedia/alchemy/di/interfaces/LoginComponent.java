/*
 * One graph injects the login activity, the plain login fragment and four Cosmos fragments (login,
 * register, forgotten password, single sign-in), drawing on LoginModule, AlchemyModule and
 * AlchemyGloballabsModule.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.cosmos.ui.CosmosForgetPasswordFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosLoginFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosRegisterFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosSingleSignInFragment;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.LoginModule;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.login.LoginFragment;

@Component(dependencies = AlchemyComponent.class,
        modules = {LoginModule.class, AlchemyModule.class, AlchemyGloballabsModule.class})
public interface LoginComponent {

    // Overloads match on the argument's declared type; passing a subclass of one of these screens
    // sets only the members this type declares or inherits.
    void inject(LoginFragment loginFragment);

    void inject(CosmosLoginFragment cosmosLoginFragment);

    void inject(CosmosRegisterFragment cosmosRegisterFragment);

    void inject(LoginActivity loginActivity);

    void inject(CosmosForgetPasswordFragment cosmosForgetPasswordFragment);

    void inject(CosmosSingleSignInFragment cosmosSingleSignInFragment);
}
