package za.co.immedia.alchemy.models.user;

import java.util.List;

import za.co.immedia.alchemy.models.subscription.Subscription;

/**
 * The signed-in user's profile as the server returns it. The Boolean fields are null when the
 * tenant does not use device security.
 */
public class UserResponse {

    public String id;
    public String email;
    public String fullName;
    public String phoneNumber;
    public String phoneNumberPrefix;
    public boolean phoneNumberConfirmed;
    public boolean emailVerified;
    public String profileImageUrl;
    public String userState;
    public Boolean isDeviceVerified;
    public Boolean isUserCompliantWithDeviceCountLimits;
    public int allowedNumberOfDevices;
    public int numberOfDevices;
    public boolean isCompliant;
    public boolean trusted;
    public List<Subscription> subscriptions;
}
