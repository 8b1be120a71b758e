/*
 * A thin layer over NetworkManager for the moderation screens. Most methods return its observable
 * unchanged, while getMemberName maps a chat profile to a full name.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import java.util.List;

import retrofit.client.Response;
import rx.Observable;
import za.co.immedia.alchemy.models.contentmoderation.BlockedUsers;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.models.devices.DeviceResponse;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMInteractor;

public class CMInteractorImpl implements CMInteractor {

    private final NetworkManager mNetworkManager;

    public CMInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    @Override
    public Observable<BlockedUsers> getBlockedUsers() {
        return mNetworkManager.getBlockedUsers();
    }

    @Override
    public Observable<BlockedUsers> unblockUser(String userId) {
        // The reply is the blocked list after the change, which the presenter shows directly.
        return mNetworkManager.unblockUser(userId);
    }

    @Override
    public Observable<List<ReportedUser>> getReportedUsers() {
        return mNetworkManager.getReportedUsers();
    }

    @Override
    public Observable<String> getMemberName(String userId) {
        // A failed profile lookup yields the user id itself, so one missing profile doesn't fail
        // the whole list. For example, an error for id "u1" gives the name "u1".
        return mNetworkManager.fetchChatUserProfile(userId)
                .map(profile -> profile.getFullName())
                .onErrorReturn(e -> userId);
    }

    @Override
    public Observable<List<DeviceResponse>> getDevices() {
        return mNetworkManager.getDevices();
    }

    @Override
    public Observable<Response> deleteDevice(String registrationId) {
        return mNetworkManager.deleteDevice(registrationId);
    }
}
