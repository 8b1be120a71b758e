package za.co.immedia.alchemy.ui.contentmoderation.interfaces;

public interface CMPresenter {

    void getBlockedMembers();

    void unblockMember(String userId);

    void getReportedMembers();

    void getDevices();

    /**
     * This device cannot be removed here; signing out removes it.
     */
    boolean isCurrentDevice(String registrationId);

    void removeDevice(String registrationId);

    void stop();
}
