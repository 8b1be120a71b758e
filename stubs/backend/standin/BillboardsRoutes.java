// Stand-in routes for the smart billboards: the answers to a billboard's poll or survey (posted to
// and read from its apiUrl, which points here), the billboards' telemetry and the app's telemetry
// events (one at a time or in bulk). State is kept in memory per server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BillboardsRoutes {

    private final BackendServer server;
    /** billboard id -> every answer posted ({key, value}), in order. */
    private final Map<String, List<JsonObject>> answers = new HashMap<>();
    private final List<JsonElement> telemetry = new ArrayList<>();

    private BillboardsRoutes(BackendServer server) {
        this.server = server;
    }

    static void add(BackendServer server) {
        BillboardsRoutes routes = new BillboardsRoutes(server);
        server.route("POST", "/api/[^/]+/smartbillboards/telemetry", routes::postTelemetry);
        server.route("POST", "/api/[^/]+/telemetry", routes::postTelemetry);
        server.route("POST", "/api/[^/]+/telemetry/bulk", routes::postTelemetryBulk);
        server.route("POST", "/api/[^/]+/smartbillboards/([^/]+)/responses", routes::postAnswers);
        server.route("GET", "/api/[^/]+/smartbillboards/([^/]+)/responses", routes::getResults);
    }

    private JsonObject billboard(String id) {
        for (String text : server.getBillboards()) {
            JsonObject b = JsonParser.parseString(text).getAsJsonObject();
            if (b.get("id").getAsString().equals(id)) return b;
        }
        return null;
    }

    /** The options of the billboard's first question, in order; empty when it has none. */
    private static List<String> pollOptions(JsonObject billboard) {
        List<String> out = new ArrayList<>();
        try {
            JsonObject question = billboard.getAsJsonArray("formOptions").get(0).getAsJsonObject();
            for (JsonElement o : question.getAsJsonObject("metaData").getAsJsonArray("options")) {
                out.add(o.getAsString());
            }
        } catch (RuntimeException noOptions) {
            // a billboard without a question with options
        }
        return out;
    }

    /**
     * Stores [{"key","value"}]. A poll vote (callToAction 5) for an option the poll does not
     * have is refused with 400 and a text body.
     */
    private void postAnswers(BackendServer.Call c) throws IOException {
        JsonObject billboard = billboard(c.group(1));
        if (billboard == null) {
            c.error(404, "No billboard " + c.group(1));
            return;
        }
        JsonArray posted = JsonParser.parseString(c.body).getAsJsonArray();
        boolean poll = billboard.has("callToAction") && !billboard.get("callToAction").isJsonNull()
                && billboard.get("callToAction").getAsInt() == 5;
        for (JsonElement e : posted) {
            if (poll && !pollOptions(billboard).contains(e.getAsJsonObject().get("value").getAsString())) {
                c.exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                byte[] text = "That is not an option of this poll".getBytes(java.nio.charset.StandardCharsets.UTF_8);
                c.exchange.sendResponseHeaders(400, text.length);
                c.exchange.getResponseBody().write(text);
                return;
            }
        }
        List<JsonObject> stored = answers.computeIfAbsent(c.group(1), k -> new ArrayList<>());
        for (JsonElement e : posted) stored.add(e.getAsJsonObject());
        c.empty(200);
    }

    /** {"resultCount": votes, "pollResults": [{"results": votes for option i}]} in option order. */
    private void getResults(BackendServer.Call c) throws IOException {
        JsonObject billboard = billboard(c.group(1));
        if (billboard == null) {
            c.error(404, "No billboard " + c.group(1));
            return;
        }
        List<JsonObject> stored = answers.getOrDefault(c.group(1), List.of());
        JsonArray results = new JsonArray();
        int total = 0;
        for (String option : pollOptions(billboard)) {
            int votes = 0;
            for (JsonObject a : stored) {
                if (option.equals(a.get("value").getAsString())) votes++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("results", votes);
            results.add(r);
            total += votes;
        }
        JsonObject out = new JsonObject();
        out.addProperty("resultCount", total);
        out.add("pollResults", results);
        c.json(200, out);
    }

    private void postTelemetry(BackendServer.Call c) throws IOException {
        telemetry.add(JsonParser.parseString(c.body));
        c.empty(200);
    }

    /** A JSON array of events; each is kept as one. */
    private void postTelemetryBulk(BackendServer.Call c) throws IOException {
        JsonParser.parseString(c.body).getAsJsonArray().forEach(telemetry::add);
        c.empty(200);
    }
}
