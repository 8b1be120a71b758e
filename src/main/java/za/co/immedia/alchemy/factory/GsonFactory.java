package za.co.immedia.alchemy.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson for code that is not injected (view models, adapters, utilities).
 */
public final class GsonFactory {

    private static Gson instance;

    private GsonFactory() {
    }

    public static synchronized Gson getInstance() {
        if (instance == null) {
            instance = new GsonBuilder().create();
        }
        return instance;
    }
}
