package za.co.immedia.alchemy.utils.url;

import android.content.Context;

import za.co.immedia.alchemy.R;

/**
 * The addresses of the app's backend: the REST API and the websocket, both tenant settings.
 */
public class UrlHelper {

    public String getApiBaseUrl(Context context) {
        return context.getString(R.string.api_base_url);
    }

    public String getWebSocketUrl(Context context) {
        return context.getString(R.string.websocket_url);
    }
}
