/*
 * Callback for updating a device: onSuccess gets the returned device id response, onError the
 * failure.
 */
package za.co.immedia.alchemy.interactors.listeners;

import za.co.immedia.alchemy.models.devices.DeviceIdResponse;

public interface UpdateDeviceOnFinishedListener {

    void onSuccess(DeviceIdResponse deviceIdResponse);

    void onError(Throwable throwable);
}
