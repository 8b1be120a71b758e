/* Stand-in for the BoxCast SDK (not served here): only the members the app calls. */
package com.boxcast.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.boxcast.android.model.Broadcast;
import com.boxcast.android.model.BroadcastList;
import com.boxcast.android.model.BroadcastView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a channel's broadcasts and a broadcast's view from the BoxCast API:
 * GET {api}/channels/{channelId}/broadcasts?q=timeframe:current|past and GET {api}/broadcasts/{id}/view.
 * The API's address is the app's string resource "boxcast_api_url".
 */
public class BoxCastClient {

    private static BoxCastClient instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized BoxCastClient getInstance() {
        if (instance == null) {
            instance = new BoxCastClient();
        }
        return instance;
    }

    public void getLiveBroadcasts(String channelId, BoxCastCallback<BroadcastList> callback) {
        getBroadcasts(channelId, "current", callback);
    }

    public void getArchivedBroadcasts(String channelId, BoxCastCallback<BroadcastList> callback) {
        getBroadcasts(channelId, "past", callback);
    }

    public void getBroadcastView(String broadcastId, BoxCastCallback<BroadcastView> callback) {
        request("/broadcasts/" + broadcastId + "/view", callback, body -> new BroadcastView(new JSONObject(body)));
    }

    private void getBroadcasts(String channelId, String timeframe, BoxCastCallback<BroadcastList> callback) {
        request("/channels/" + channelId + "/broadcasts?q=timeframe%3A" + timeframe, callback, body -> {
            JSONArray array = new JSONArray(body);
            List<Broadcast> broadcasts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                broadcasts.add(new Broadcast(channelId, array.getJSONObject(i)));
            }
            return new BroadcastList(broadcasts);
        });
    }

    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private <T> void request(String path, BoxCastCallback<T> callback, Parser<T> parser) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl() + path).openConnection();
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    throw new IllegalStateException("HTTP " + status);
                }
                T result = parser.parse(read(connection.getInputStream()));
                main.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                BoxCastException error = new BoxCastException(e.getMessage(), e);
                main.post(() -> callback.onError(error));
            }
        });
    }

    private static String apiUrl() throws Exception {
        Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        return app.getString(app.getResources().getIdentifier("boxcast_api_url", "string", app.getPackageName()));
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
