/*
 * Whether a device registration is valid; false if the key is missing.
 */
package za.co.immedia.alchemy.models.devices;

public class DeviceValidResponse {

    public boolean valid;
}
