/*
 * Content-moderation data calls, each returned as an rx Observable: the blocked members and
 * unblocking one, the user's reports, a member's name by id, and the user's devices with removal
 * by registration id.
 */
package za.co.immedia.alchemy.ui.contentmoderation.interfaces;

import java.util.List;

import retrofit.client.Response;
import rx.Observable;
import za.co.immedia.alchemy.models.contentmoderation.BlockedUsers;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.models.devices.DeviceResponse;

public interface CMInteractor {

    Observable<BlockedUsers> getBlockedUsers();

    /**
     * Unblocking yields a BlockedUsers value rather than nothing.
     */
    Observable<BlockedUsers> unblockUser(String userId);

    Observable<List<ReportedUser>> getReportedUsers();

    /**
     * The member's name, or the id itself when the profile cannot be read.
     */
    Observable<String> getMemberName(String userId);

    Observable<List<DeviceResponse>> getDevices();

    Observable<Response> deleteDevice(String registrationId);
}
