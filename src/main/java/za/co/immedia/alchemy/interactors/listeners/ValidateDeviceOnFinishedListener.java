/*
 * Callback for validating a device: onSuccess gets the validity response, onError the thrown
 * failure.
 */
package za.co.immedia.alchemy.interactors.listeners;

import za.co.immedia.alchemy.models.devices.DeviceValidResponse;

public interface ValidateDeviceOnFinishedListener {

    void onSuccess(DeviceValidResponse deviceValidResponse);

    void onError(Throwable throwable);
}
