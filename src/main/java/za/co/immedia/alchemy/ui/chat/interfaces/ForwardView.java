/*
 * Callbacks a forward presenter drives: loading state, success, errors and a register prompt, plus
 * a CompositeSubscription that the view supplies.
 */
package za.co.immedia.alchemy.ui.chat.interfaces;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.ui.base.interfaces.BaseView;

public interface ForwardView extends BaseView {

    void startLoading();

    void stopLoading();

    CompositeSubscription getCompositeSubscription();

    void showErrorMessage(Throwable throwable);

    void onSuccess();

    void showRegisterPrompt();
}
