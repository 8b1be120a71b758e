package za.co.immedia.alchemy.utils;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Reads resources for presenters and adapters that hold no Context of their own.
 */
public class ResourceHelper {

    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public String getString(@StringRes int resId) {
        return context.getString(resId);
    }
}
