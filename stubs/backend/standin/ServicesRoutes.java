// Stand-in routes for the competitions list (the tenant's competitions, in pages of ten) and the
// services directory's categories and their businesses (with the users' likes), each with an admin
// call that adds one. State is kept in memory per server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ServicesRoutes {

    private static final int PAGE_SIZE = 10;

    private final List<JsonObject> competitions = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> businesses = new ArrayList<>();
    private final Map<String, Set<String>> likes = new HashMap<>();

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
        server.route("GET", "/api/[^/]+/services/categories/([^/]+)/businesses", routes::getBusinesses);
        server.route("POST", "/api/[^/]+/services/businesses", routes::addBusiness);
        server.route("POST", "/api/[^/]+/services/businesses/([^/]+)/like", c -> routes.like(c, true));
        server.route("DELETE", "/api/[^/]+/services/businesses/([^/]+)/like", c -> routes.like(c, false));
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

    /** The category's businesses, each with its like count and whether the caller (if signed in) likes it. */
    private void getBusinesses(BackendServer.Call c) throws IOException {
        String userId = null;
        if (c.exchange.getRequestHeaders().getFirst("Authorization") != null && (userId = c.user()) == null) return;
        JsonArray out = new JsonArray();
        for (JsonObject business : businesses) {
            if (!c.group(1).equals(business.get("categoryId").getAsString())) continue;
            Set<String> likedBy = likes.getOrDefault(business.get("id").getAsString(), new HashSet<>());
            JsonObject row = business.deepCopy();
            row.addProperty("likeCount", likedBy.size());
            row.addProperty("isLiked", likedBy.contains(userId));
            out.add(row);
        }
        c.json(200, out);
    }

    /** Stores one business ({"categoryId","name",...}); one without an id gets "b<n>". */
    private void addBusiness(BackendServer.Call c) throws IOException {
        JsonObject business = c.bodyJson();
        if (!business.has("id")) business.addProperty("id", "b" + (businesses.size() + 1));
        businesses.add(business);
        c.json(200, business);
    }

    /** Likes or unlikes a business for the signed-in user: {"isLiked","count"}. */
    private void like(BackendServer.Call c, boolean liked) throws IOException {
        String userId = c.user();
        if (userId == null) return;
        if (businesses.stream().noneMatch(b -> c.group(1).equals(b.get("id").getAsString()))) {
            c.error(404, "No such business");
            return;
        }
        Set<String> likedBy = likes.computeIfAbsent(c.group(1), id -> new HashSet<>());
        if (liked) likedBy.add(userId); else likedBy.remove(userId);
        JsonObject out = new JsonObject();
        out.addProperty("isLiked", liked);
        out.addProperty("count", likedBy.size());
        c.json(200, out);
    }
}
