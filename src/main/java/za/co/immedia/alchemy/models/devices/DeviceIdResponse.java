package za.co.immedia.alchemy.models.devices;

/**
 * The server's id for this device's push registration.
 */
public class DeviceIdResponse {

    public String registrationId;
}
