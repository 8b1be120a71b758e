package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the settings screens' own calls: the list of the signed-in user's devices (My
 * devices). The registrations themselves are kept by BackendServer.
 */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void add(BackendServer server) {
        server.route("GET", "/api/[^/]+/devices", c -> {
            String user = c.user();
            if (user == null) return;
            JsonArray out = new JsonArray();
            for (String text : server.getDevices()) {
                JsonObject device = JsonParser.parseString(text).getAsJsonObject();
                if (user.equals(device.get("userId").getAsString())) {
                    device.remove("pushToken");
                    out.add(device);
                }
            }
            c.json(200, out);
        });
    }
}
