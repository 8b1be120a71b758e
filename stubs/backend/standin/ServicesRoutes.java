// Stand-in routes for the competitions list (the tenant's competitions, in pages of ten) and the
// services directory's categories, each with an admin call that adds one. State is kept in memory
// per server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ServicesRoutes {

    private static final int PAGE_SIZE = 10;

    private final List<JsonObject> competitions = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();

    static void add(BackendServer server) {
        ServicesRoutes routes = new ServicesRoutes();
        server.route("GET", "/api/[^/]+/competitions", routes::getCompetitions);
        server.route("POST", "/api/[^/]+/competitions", routes::addCompetition);
        server.route("GET", "/api/[^/]+/services/categories", c -> {
            JsonArray out = new JsonArray();
            routes.categories.forEach(out::add);
            c.json(200, out);
        });
        server.route("POST", "/api/[^/]+/services/categories", routes::addCategory);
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

    /** Stores one category ({"name","iconUrl"}); one without an id gets "c<n>". */
    private void addCategory(BackendServer.Call c) throws IOException {
        JsonObject category = c.bodyJson();
        if (!category.has("id")) category.addProperty("id", "c" + (categories.size() + 1));
        categories.add(category);
        c.json(200, category);
    }
}
