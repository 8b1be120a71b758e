package za.co.immedia.alchemy.ui.contentmoderation.interfaces;

import java.util.List;

import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.models.devices.DeviceResponse;

/**
 * A content-moderation screen; each shows one of the lists.
 */
public interface CMView {

    /**
     * The blocked members' ids and, in the same order, their names.
     */
    default void setBlockedMembers(List<String> userIds, List<String> names) {
    }

    /**
     * The user's reports and, in the same order, the reported members' names.
     */
    default void setReportedMembers(List<ReportedUser> reports, List<String> names) {
    }

    default void setDevices(List<DeviceResponse> devices) {
    }

    void onError(Throwable throwable);
}
