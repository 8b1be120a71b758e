/*
 * Registers, updates, validates and removes this device's push registration through the network
 * manager. Every call is subscribed on the io scheduler and answered on the main thread. Unlike
 * most of the interactors, these calls join the composite given at construction rather than one
 * passed per call. Each listener receives the network result or the error as it arrives.
 */
package za.co.immedia.alchemy.interactors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.listeners.CreateDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.DeleteDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.UpdateDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.ValidateDeviceOnFinishedListener;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Device registration calls, run on the io scheduler with answers on the main thread. Every call
 * is held in the subscription given at construction.
 */
public class DeviceInteractorImpl implements DeviceInteractor {

    /**
     * Owned by whoever built this interactor. In RxJava 1, once a CompositeSubscription is
     * unsubscribed, anything added later is unsubscribed at once, so calls made after that point
     * never answer.
     */
    private final CompositeSubscription mCompositeSubscription;
    private final NetworkManager mNetworkManager;

    public DeviceInteractorImpl(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        this.mCompositeSubscription = compositeSubscription;
        this.mNetworkManager = networkManager;
    }

    /**
     * The push token and device type are passed through as given; the created device result goes
     * to onSuccess.
     */
    @Override
    public void addDevice(String pushToken, String deviceType, CreateDeviceOnFinishedListener listener) {
        mCompositeSubscription.add(mNetworkManager.addDevice(pushToken, deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * The registration id names the existing entry, and pushToken is the token sent for it.
     */
    @Override
    public void updateDevice(String registrationId, String pushToken, UpdateDeviceOnFinishedListener listener) {
        mCompositeSubscription.add(mNetworkManager.updateDevice(registrationId, pushToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * Sends only the registration id; the listener receives whatever result the network manager
     * emits.
     */
    @Override
    public void validateDevice(String registrationId, ValidateDeviceOnFinishedListener listener) {
        mCompositeSubscription.add(mNetworkManager.validateDevice(registrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * Removes the registration named by the id; the result or the error goes to the listener.
     */
    @Override
    public void deleteDevice(String registrationId, DeleteDeviceOnFinishedListener listener) {
        mCompositeSubscription.add(mNetworkManager.deleteDevice(registrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
