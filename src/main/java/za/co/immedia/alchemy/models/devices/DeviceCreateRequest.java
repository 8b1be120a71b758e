package za.co.immedia.alchemy.models.devices;

/**
 * What this installation tells the server about itself when a number registers: its mobile
 * services type, "GMS" or "HMS" (App.getDeviceServiceType()).
 */
public class DeviceCreateRequest {

    public final String deviceType;

    public DeviceCreateRequest(String deviceType) {
        this.deviceType = deviceType;
    }
}
