/*
 * Callback with two outcomes: a GlobalLabsUserResponse on success, a Throwable on failure.
 */
package za.co.immedia.alchemy.ui.login.listeners;

import za.co.immedia.alchemy.models.reports.GlobalLabsUserResponse;

public interface OnCreateGlobaLabsUserlistener {
    void onSuccess(GlobalLabsUserResponse globalLabsUserResponse);

    void onError(Throwable e);
}
