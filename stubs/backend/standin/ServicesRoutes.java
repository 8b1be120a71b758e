// Stand-in routes for the competitions list: the tenant's competitions, in pages of ten, and an
// admin call that adds one. State is kept in memory per server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ServicesRoutes {

    private static final int PAGE_SIZE = 10;

    private final List<JsonObject> competitions = new ArrayList<>();

    static void add(BackendServer server) {
        ServicesRoutes routes = new ServicesRoutes();
        server.route("GET", "/api/[^/]+/competitions", routes::getCompetitions);
        server.route("POST", "/api/[^/]+/competitions", routes::addCompetition);
    }

    /** {"competitionItems": [...], "nextPage": "n" or null}; pages count from 1. */
    private void getCompetitions(BackendServer.Call c) throws IOException {
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        int from = Math.min((page - 1) * PAGE_SIZE, competitions.size());
        int to = Math.min(from + PAGE_SIZE, competitions.size());
        JsonArray items = new JsonArray();
        competitions.subList(from, to).forEach(items::add);
        JsonObject out = new JsonObject();
        out.add("competitionItems", items);
        out.addProperty("nextPage", to < competitions.size() ? String.valueOf(page + 1) : null);
        c.json(200, out);
    }

    /** Stores one competition ({"title","imageUrl","url"}) and answers it back. */
    private void addCompetition(BackendServer.Call c) throws IOException {
        JsonObject competition = c.bodyJson();
        competitions.add(competition);
        c.json(200, competition);
    }
}
