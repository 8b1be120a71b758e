// Stand-in for the mixed-content and on-demand endpoints of the app's backend: the feeds and their
// categories (pages, search, tags, trending), the on-demand menus, live items, likes, adverts,
// download links, and the media files themselves (audio, video, a PDF, web pages and images,
// generated here). Each tab feed of the tenant, and its on-demand audio feed, has a root category
// with two programmes of items. State lives in memory and starts afresh with each server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Answers feed, menu, like, download and media-file requests from static in-memory maps that add()
 * replaces, so every route reads the data of the server added last. Each route runs seed() first,
 * which fills the maps once: for each of the six feeds, a root category holding two programme
 * categories of twelve items, the root listing all 24, plus one advert per association, with URLs
 * built from the server's base URL. Item lists are filtered by the query, tag, categoryId and
 * allowPremium parameters and paged by page and limit. Reactions are keyed by user and item id,
 * and files are generated per request.
 */
final class MediaRoutes {

    private static final String[] FEEDS = {"feed-one", "feed-two", "feed-two-audio", "feed-three", "feed-four", "feed-five"};
    private static final String[] PROGRAMMES = {"Morning Show", "Evening Show"};
    private static final String[] TYPES = {"Audio", "Video", "Image", "Web", "File", "Audio", "Audio"};
    private static final String[] TAGS = {"music", "talk", "news"};

    private static BackendServer server;
    /** category id -> category {id, name, children[{id, name}]} */
    private static Map<String, JsonObject> categories;
    /** category id -> its items, newest first */
    private static Map<String, List<JsonObject>> items;
    /** association -> adverts */
    private static Map<String, List<JsonObject>> adverts;
    /** user id + item id -> stored reaction */
    private static Map<String, JsonObject> reactions;

    private MediaRoutes() {
    }

    static void add(BackendServer backend) {
        server = backend;
        categories = new LinkedHashMap<>();
        items = new LinkedHashMap<>();
        adverts = new HashMap<>();
        reactions = new HashMap<>();

        route("GET", "/api/[^/]+/mixedFeeds/items/([^/]+)", c -> c.json(200, page(c, "cat-" + c.group(1))));
        route("GET", "/api/[^/]+/mixedFeedCategories/([^/]+)/items", c -> c.json(200, page(c, c.group(1))));
        route("GET", "/api/[^/]+/mixedFeedCategories", c -> c.json(200, new ArrayList<>(categories.values())));
        route("GET", "/api/[^/]+/mixedFeedCategories/([^/]+)", c -> found(c, categories.get(c.group(1))));
        route("GET", "/api/[^/]+/mixedFeeds/live", c -> c.json(200, live()));
        route("GET", "/api/[^/]+/mixedFeeds/([^/]+)/menu", c -> c.json(200, menu(c, "cat-" + c.group(1))));
        route("GET", "/api/[^/]+/mixedFeedCategories/([^/]+)/menu", c -> c.json(200, categories.containsKey(c.group(1))
                ? menu(c, c.group(1)) : segmentMenu(c, c.group(1))));
        route("GET", "/api/[^/]+/mixedFeeds/([^/]+)", MediaRoutes::feed);
        route("GET", "/api/[^/]+/active/([^/]+)", c -> c.json(200, adverts.getOrDefault(c.group(1), new ArrayList<>())));
        route("POST", "/api/[^/]+/mixedFeedItems/([^/]+)/reactions", MediaRoutes::react);
        route("DELETE", "/api/[^/]+/mixedFeedItems/([^/]+)/reactions", MediaRoutes::deleteReaction);
        route("GET", "/api/[^/]+/mixedFeedContents/([^/]+)/download", MediaRoutes::download);
        route("GET", "/media/files/([^/]+)", MediaRoutes::file);
    }

    /** Adds a route whose data is seeded on first use, once the server's port (in the URLs) is known. */
    private static void route(String method, String regex, BackendServer.Handler handler) {
        server.route(method, regex, c -> {
            seed();
            handler.handle(c);
        });
    }

    // ---- data ----

    private static synchronized void seed() {
        if (!categories.isEmpty()) return;
        for (String feed : FEEDS) seedFeed(feed);
        for (String association : new String[]{"Mixed", "Podcast"}) {
            JsonObject advert = new JsonObject();
            advert.addProperty("active", true);
            advert.addProperty("title", association + " advert");
            advert.addProperty("advertiserName", "Stand-in Advertiser");
            advert.addProperty("hlsUrl", fileUrl("advert-" + association.toLowerCase(Locale.ROOT) + ".mp3"));
            adverts.computeIfAbsent(association, k -> new ArrayList<>()).add(advert);
        }
    }

    private static void seedFeed(String feed) {
        JsonObject root = category("cat-" + feed, feed.replace('-', ' '));
        JsonArray children = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (int p = 0; p < PROGRAMMES.length; p++) {
            JsonObject programme = category("cat-" + feed + "-" + (p + 1), PROGRAMMES[p]);
            children.add(programme);
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < 12; i++) list.add(item(feed, p, i));
            items.put(programme.get("id").getAsString(), list);
            all.addAll(list);
        }
        root.add("children", children);
        items.put(root.get("id").getAsString(), all);
    }

    private static JsonObject category(String id, String name) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("name", name);
        categories.put(id, category);
        return category;
    }

    private static JsonObject item(String feed, int programme, int i) {
        String id = feed + "-" + (programme + 1) + "-" + (i + 1);
        String type = TYPES[i % TYPES.length];
        String extension = type.equals("Audio") ? "mp3" : type.equals("Video") ? "mp4"
                : type.equals("File") ? "pdf" : type.equals("Image") ? "png" : "html";
        String title = PROGRAMMES[programme] + " " + type.toLowerCase(Locale.ROOT) + " " + (i + 1);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("contentType", type);
        item.addProperty("title", title);
        item.addProperty("description", "About " + title + ".");
        item.addProperty("featured", i == 0);
        item.addProperty("premium", i % 5 == 4);
        item.addProperty("sponsored", false);
        item.addProperty("liked", false);
        item.addProperty("liveBroadcastStatus", type.equals("Video") && i == 1 ? 2 : 0);
        String date = String.format(Locale.ROOT, "2026-12-%02dT08:%02d:00.000", 16 - programme, 59 - i);
        item.addProperty("publishedAt", date);
        item.addProperty("createdAt", date);
        item.addProperty("mixedFeedCategoryId", "cat-" + feed + "-" + (programme + 1));
        JsonObject content = new JsonObject();
        content.addProperty("id", "content-" + id);
        content.addProperty("title", title);
        content.addProperty("description", "About " + title + ".");
        content.addProperty("author", "Stand-in Presenter");
        content.addProperty("length", 180 + i * 30);
        // Feed three's videos are YouTube links, which the app plays in its YouTube player.
        String url = feed.equals("feed-three") && type.equals("Video") ? "https://www.youtube.com/watch?v=M7lc1UVf-VE"
                : fileUrl("content-" + id + "." + extension);
        content.addProperty("url", url);
        content.addProperty("hlsUrl", url);
        content.addProperty("shareUrl", url);
        content.addProperty("mimeType", mime(extension));
        content.addProperty("downloadEligible", type.equals("Web") ? "NotEligible" : "Eligible");
        content.addProperty("eligibleForSharing", true);
        JsonObject image = new JsonObject();
        image.addProperty("thumbnail", fileUrl("thumb-" + id + ".png"));
        image.addProperty("original", fileUrl("image-" + id + ".png"));
        content.add("image", image);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonArray tags = new JsonArray();
        tags.add(TAGS[i % TAGS.length]);
        JsonObject meta = new JsonObject();
        meta.addProperty("description", "About " + title + ".");
        meta.add("tags", tags);
        meta.add("content", contents);
        item.add("meta", meta);
        return item;
    }

    /** Audio (.mp3) is served as silent MPEG audio by the player's media route; other files here. */
    private static String fileUrl(String name) {
        return server.getBaseUrl() + (name.endsWith(".mp3") ? "/media/" : "/media/files/") + name;
    }

    /** The items of a category matching the query, tag and premium rule of the call. */
    private static List<JsonObject> matching(BackendServer.Call c, String categoryId) {
        String query = c.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        String tag = c.query.getOrDefault("tag", "");
        String categoryFilter = c.query.get("categoryId");
        boolean premiumAllowed = !"false".equals(c.query.get("allowPremium"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items.getOrDefault(categoryFilter != null ? categoryFilter : categoryId, new ArrayList<>())) {
            if (!query.isEmpty() && !item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query)) continue;
            if (!tag.isEmpty() && !item.getAsJsonObject("meta").getAsJsonArray("tags").toString().contains("\"" + tag + "\"")) continue;
            if (!premiumAllowed && item.get("premium").getAsBoolean()) continue;
            found.add(item);
        }
        return found;
    }

    private static int number(BackendServer.Call c, String name, int fallback) {
        String value = c.query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** One page (0-based) of a category, in both shapes the app reads: contentFeed and result. */
    private static JsonObject page(BackendServer.Call c, String categoryId) {
        List<JsonObject> found = matching(c, categoryId);
        JsonArray pageItems = pageOf(c, found);
        JsonObject feed = new JsonObject();
        feed.addProperty("mixedFeedType", "Public");
        feed.addProperty("mixedFeedCategoryId", categoryId);
        JsonArray tags = new JsonArray();
        for (String tag : TAGS) tags.add(tag);
        JsonArray trending = new JsonArray();
        for (JsonObject item : found) if (item.get("featured").getAsBoolean()) trending.add(item);
        JsonObject result = new JsonObject();
        result.add("feed", feed);
        result.add("tags", tags);
        result.add("trending", trending);
        result.add("category", categories.get(categoryId));
        result.add("contentFeed", pageItems);
        result.add("result", pageItems);
        result.addProperty("totalCount", found.size());
        return result;
    }

    /**
     * The on-demand rows of a category: a "Latest" row of its items, one row per programme whose
     * tiles open the programme, then a row of a programme's items for each display type the app
     * draws (1 featured, 2 split, 3 mosaic, 4 split row). Under a query only the rows with a
     * matching tile are kept, programmes matching by name.
     */
    private static List<JsonObject> segments(BackendServer.Call c, String categoryId) {
        String query = c.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<JsonObject> segments = new ArrayList<>();
        segments.add(itemSegment(c, categoryId + "-latest", "Latest", 0, categoryId));
        JsonObject programmes = segment(categoryId + "-programmes", "Programmes", 0);
        JsonObject category = categories.get(categoryId);
        if (category != null && category.has("children")) {
            JsonArray children = category.getAsJsonArray("children");
            for (var programme : children) {
                JsonObject p = programme.getAsJsonObject();
                if (!p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) continue;
                programmes.getAsJsonArray("childSegments").add(
                        childSegment(p.get("id").getAsString(), p.get("name").getAsString(), p.get("id").getAsString()));
            }
            segments.add(programmes);
            for (int displayType = 1; displayType <= 4; displayType++) {
                JsonObject p = children.get((displayType - 1) % children.size()).getAsJsonObject();
                segments.add(itemSegment(c, categoryId + "-type" + displayType, p.get("name").getAsString(),
                        displayType, p.get("id").getAsString()));
            }
        }
        if (!query.isEmpty()) segments.removeIf(segment -> segment.getAsJsonArray("childSegments").isEmpty());
        return segments;
    }

    /** The on-demand menu of a category: its rows, paged by page and limit. */
    private static JsonObject menu(BackendServer.Call c, String categoryId) {
        List<JsonObject> segments = segments(c, categoryId);
        JsonObject menu = new JsonObject();
        menu.add("segments", pageOf(c, segments));
        menu.addProperty("totalCount", segments.size());
        menu.add("categories", new JsonArray());
        JsonObject category = categories.get(categoryId);
        if (category != null) menu.getAsJsonArray("categories").add(category);
        return menu;
    }

    /**
     * One row of a menu, as View all asks for it by the row's id: that row alone, its tiles paged
     * by page and limit, and totalCount the number of its tiles. An id naming no row gives an
     * empty menu.
     */
    private static JsonObject segmentMenu(BackendServer.Call c, String segmentId) {
        JsonObject menu = new JsonObject();
        menu.add("segments", new JsonArray());
        menu.addProperty("totalCount", 0);
        menu.add("categories", new JsonArray());
        for (JsonObject segment : segments(c, segmentId.substring(0, Math.max(0, segmentId.lastIndexOf('-'))))) {
            if (!segment.get("id").getAsString().equals(segmentId)) continue;
            List<JsonObject> tiles = new ArrayList<>();
            segment.getAsJsonArray("childSegments").forEach(tile -> tiles.add(tile.getAsJsonObject()));
            segment.add("childSegments", pageOf(c, tiles));
            menu.getAsJsonArray("segments").add(segment);
            menu.addProperty("totalCount", tiles.size());
        }
        return menu;
    }

    /** One page (0-based) of a list, by page and limit. */
    private static JsonArray pageOf(BackendServer.Call c, List<JsonObject> list) {
        int limit = number(c, "limit", 20);
        int from = Math.min(list.size(), number(c, "page", 0) * limit);
        JsonArray page = new JsonArray();
        list.subList(from, Math.min(list.size(), from + limit)).forEach(page::add);
        return page;
    }

    /** A row whose tiles are the items of a category, each tile carrying its item. */
    private static JsonObject itemSegment(BackendServer.Call c, String id, String title, int displayType, String categoryId) {
        JsonObject segment = segment(id, title, displayType);
        for (JsonObject item : matching(c, categoryId)) {
            JsonObject child = childSegment(item.get("id").getAsString(), item.get("title").getAsString(),
                    item.get("mixedFeedCategoryId").getAsString());
            child.add("item", item);
            segment.getAsJsonArray("childSegments").add(child);
        }
        return segment;
    }

    private static JsonObject segment(String id, String title, int displayType) {
        JsonObject segment = new JsonObject();
        segment.addProperty("id", id);
        segment.addProperty("title", title);
        segment.addProperty("description", title);
        segment.addProperty("displayType", displayType);
        segment.addProperty("categoryAction", 0);
        segment.addProperty("showHeader", true);
        segment.add("childSegments", new JsonArray());
        return segment;
    }

    private static JsonObject childSegment(String id, String title, String categoryId) {
        JsonObject child = new JsonObject();
        child.addProperty("id", id);
        child.addProperty("title", title);
        child.addProperty("description", "About " + title + ".");
        child.addProperty("image", fileUrl("image-" + id + ".png"));
        child.addProperty("thumbImage", fileUrl("thumb-" + id + ".png"));
        child.addProperty("segmentType", 0);
        child.addProperty("childSegmentCategoryId", categoryId);
        return child;
    }

    private static JsonArray live() {
        JsonArray live = new JsonArray();
        for (String feed : FEEDS) {
            for (JsonObject item : items.get("cat-" + feed)) if (item.get("liveBroadcastStatus").getAsInt() > 0) live.add(item);
        }
        return live;
    }

    private static void feed(BackendServer.Call c) throws IOException {
        JsonObject category = categories.get("cat-" + c.group(1));
        if (category == null) {
            c.error(404, "No such feed");
            return;
        }
        JsonObject feed = new JsonObject();
        feed.addProperty("id", c.group(1));
        feed.add("name", category.get("name"));
        c.json(200, feed);
    }

    private static void found(BackendServer.Call c, JsonObject value) throws IOException {
        if (value == null) c.error(404, "Not found");
        else c.json(200, value);
    }

    // ---- likes ----

    private static void react(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        JsonObject body = c.bodyJson();
        JsonObject reaction = new JsonObject();
        reaction.addProperty("id", user + ":" + c.group(1));
        reaction.addProperty("mixedFeedItemId", c.group(1));
        reaction.add("reactionText", body.get("reactionText"));
        reactions.put(user + ":" + c.group(1), reaction);
        c.json(200, reaction);
    }

    private static void deleteReaction(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        JsonObject removed = reactions.remove(user + ":" + c.group(1));
        if (removed == null) {
            c.error(404, "No reaction");
            return;
        }
        JsonObject reaction = new JsonObject();
        reaction.add("reactionText", removed.get("reactionText"));
        reaction.add("mixedFeedReactionId", removed.get("id"));
        c.json(200, reaction);
    }

    /** Whether the user has liked the item (for tests and later calls). */
    static boolean isLiked(String userId, String itemId) {
        return reactions.containsKey(userId + ":" + itemId);
    }

    // ---- downloads and files ----

    private static void download(BackendServer.Call c) throws IOException {
        for (List<JsonObject> list : items.values()) {
            for (JsonObject item : list) {
                JsonObject content = item.getAsJsonObject("meta").getAsJsonArray("content").get(0).getAsJsonObject();
                if (content.get("id").getAsString().equals(c.group(1))) {
                    c.json(200, content.get("url"));
                    return;
                }
            }
        }
        c.error(404, "No such content");
    }

    /** A generated file: a one-page PDF, a web page, an image, or bytes standing for audio or video. */
    private static void file(BackendServer.Call c) throws IOException {
        String name = c.group(1);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        byte[] bytes;
        if (extension.equals("pdf")) bytes = pdf(name);
        else if (extension.equals("html")) bytes = ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        else if (ImageIO.getImageWritersBySuffix(extension).hasNext()) bytes = image(name, extension);
        else {
            bytes = new byte[64 * 1024];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (name.hashCode() + i);
        }
        c.exchange.getResponseHeaders().set("Content-Type", mime(extension));
        c.exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = c.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A solid image in a colour taken from its name: a thumbnail 96 px square, any other image 320 x 180. */
    private static byte[] image(String name, String extension) throws IOException {
        int width = name.startsWith("thumb-") ? 96 : 320;
        int height = name.startsWith("thumb-") ? 96 : 180;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, name.hashCode());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, extension, out);
        return out.toByteArray();
    }

    private static String mime(String extension) {
        switch (extension) {
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "pdf": return "application/pdf";
            case "png": return "image/png";
            case "html": return "text/html";
            default: return "application/octet-stream";
        }
    }

    private static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 72 720 Td (" + title + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
