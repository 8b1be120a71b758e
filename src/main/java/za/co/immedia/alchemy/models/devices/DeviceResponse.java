package za.co.immedia.alchemy.models.devices;

/**
 * One of the signed-in user's registered devices.
 */
public class DeviceResponse {

    public String registrationId;

    public String deviceName;

    public String deviceType;
}
