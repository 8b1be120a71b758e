/*
 * Declares only members-injection methods: each inject sets the @Inject fields and methods of the
 * passed object from AlchemyModule bindings. It declares no provision methods, so components
 * naming it as a dependency get no bindings from it and list AlchemyModule among their own modules
 * instead.
 */
package za.co.immedia.alchemy.di.interfaces;

import android.content.Context;

import com.hwangjr.rxbus.Bus;

import dagger.Component;
import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.service.RewindMediaPlayerService;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.service.firebase.AlchemyFirebaseMessagingService;
import za.co.immedia.alchemy.service.firebase.AlchemyUpdatePushTokenService;
import za.co.immedia.alchemy.ui.base.BaseDialogFragment;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.base.BasePopupWindow;
import za.co.immedia.alchemy.ui.contact.PanicButtonPresenterImpl;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenterImpl;
import za.co.immedia.alchemy.ui.support.listeners.SupportPresenterImpl;
import za.co.immedia.alchemy.utils.PushMessageBuilder;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * The root graph, built once by App and again by BaseFragment and WebSocketService. The feature
 * components take it as a dependency.
 */
@Component(modules = AlchemyModule.class)
public interface AlchemyComponent {
    /**
     * Injection follows the parameter's declared type, so passing an activity here sets only
     * members declared on Context and its supertypes.
     */
    void inject(Context context);

    void inject(Bus mBus);

    void inject(App app);

    void inject(NetworkManager networkManager);

    void inject(WebSocketService webSocketService);

    void inject(RewindMediaPlayerService mediaPlayerService);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

    void inject(BasePopupWindow basePopupWindow);

    void inject(AlchemyUpdatePushTokenService alchemyUpdatePushTokenService);

    void inject(AlchemyFirebaseMessagingService alchemyFirebaseMessagingService);

    /**
     * These presenter implementations draw their fields from this root graph rather than from a
     * feature graph.
     */
    void inject(PanicButtonPresenterImpl panicButtonPresenter);

    void inject(DialBoardPresenterImpl dialBoardPresenter);

    void inject(SupportPresenterImpl supportPresenter);

    void inject(PushMessageBuilder pushMessageBuilder);

    void inject(TenantConfigurationHelper tenantConfigurationHelper);

    void inject(SettingsHelper settingsHelper);

    void inject(UrlHelper urlHelper);
}
