package za.co.immedia.helperkit.helper;

import android.content.Context;

/**
 * Reads a field of the app's generated BuildConfig by reflection, so the library code needs no
 * compile-time link to the app. The class is looked up under the application id first and then
 * under the app's namespace, where it is generated when the application id differs.
 */
public class BuildConfigHelper {

    private static final String NAMESPACE = "za.co.immedia.alchemy";

    public static Object getBuildConfigValue(Context context, String fieldName) {
        for (String pkg : new String[]{context.getPackageName(), NAMESPACE}) {
            try {
                return Class.forName(pkg + ".BuildConfig").getField(fieldName).get(null);
            } catch (ReflectiveOperationException ignored) {
                // try the next package
            }
        }
        return null;
    }
}
