package za.co.immedia.alchemy.utils.permissions;

/**
 * Receives the outcome of a runtime permission request.
 */
public interface OnPermissionRequestListener {

    void onRequestPermissionResult(boolean granted);
}
