/*
 * Declares the server calls for a device registration, each with its own listener type. addDevice
 * takes a push token and device type. updateDevice, validateDevice and deleteDevice address an
 * existing registration by id. Unlike most interactors here, none of them takes a
 * CompositeSubscription.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import za.co.immedia.alchemy.interactors.listeners.CreateDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.DeleteDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.UpdateDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.ValidateDeviceOnFinishedListener;

/**
 * This device's push registration on the server.
 */
public interface DeviceInteractor {

    void addDevice(String pushToken, String deviceType, CreateDeviceOnFinishedListener listener);

    void updateDevice(String registrationId, String pushToken, UpdateDeviceOnFinishedListener listener);

    void validateDevice(String registrationId, ValidateDeviceOnFinishedListener listener);

    void deleteDevice(String registrationId, DeleteDeviceOnFinishedListener listener);
}
