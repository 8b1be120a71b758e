// Stand-in for the news service the app's news screens call (base R.string.NEWS_APP_BASE_URL, here
// http://127.0.0.1:8765/news/): pages of stored articles filtered by publication, section,
// sub-section and search text; sections; full articles, where the reader's access token decides
// whether the body is sent or a "no-access" widget stands in its place; the render-widget page;
// newsletters; and the news accounts (register, token, profile, me, password reset). State lives
// in memory and starts afresh with each server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class NewsRoutes {

    static final String PUBLICATION = "icorafm";
    static final int PAGE_SIZE = 10;
    /** The app's password for a new account until the user sets one: SHA-1 hex of this salt and the email. */
    private static final String TEMP_PASSWORD_SALT = "COSMOS_TEMP_PASSWORD_SALT_PLACEHOLDER";
    private static final String[][] SECTIONS = {
            {"news", "News", "local:Local", "world:World"},
            {"sport", "Sport", "soccer:Soccer", "rugby:Rugby"},
            {"business", "Business"},
            {"lifestyle", "Lifestyle"},
    };
    private static final String[] CONTENT_TYPES = {"free", "registration", "free", "premium"};

    private static List<JsonObject> articles;
    /** email -> account {email, password, first_name, last_name, cellphone, premium, newsletters} */
    private static Map<String, JsonObject> accounts;
    /** access token -> email */
    private static Map<String, String> tokens;

    private NewsRoutes() {
    }

    static void add(BackendServer server) {
        articles = new ArrayList<>();
        accounts = new LinkedHashMap<>();
        tokens = new LinkedHashMap<>();
        for (int i = 0; i < 24; i++) articles.add(article(1001 + i, i));

        server.route("POST", "/news/api/articles", NewsRoutes::articles);
        server.route("POST", "/news/api/sections", c -> c.json(200, sections(c.bodyJson())));
        server.route("POST", "/news/api/article", NewsRoutes::article);
        server.route("GET", "/news/render-widget/(\\d+)/([^/]+)/?", NewsRoutes::renderWidget);
        server.route("GET", "/news/api/newsletters", c -> c.json(200, newsletters()));
        server.route("GET", "/news/api/newsletters/profile", NewsRoutes::newsletterProfile);
        server.route("POST", "/news/api/newsletters/profile", NewsRoutes::updateNewsletterProfile);
        server.route("POST", "/news/api/users", NewsRoutes::createUser);
        server.route("POST", "/news/api/token", NewsRoutes::token);
        server.route("POST", "/news/api/users/profile", NewsRoutes::updateProfile);
        server.route("GET", "/news/api/users/me", NewsRoutes::me);
        server.route("POST", "/news/api/users/reset-password", NewsRoutes::resetPassword);
    }

    // ---- articles ----

    /** One page of article summaries (no widgets), newest first; an empty page past the end. */
    private static void articles(BackendServer.Call c) throws IOException {
        JsonObject body = c.bodyJson();
        String query = text(body, "query").toLowerCase(Locale.ROOT);
        String section = text(body, "section");
        String subsection = text(body, "subsection");
        int page = body.has("page") ? body.get("page").getAsInt() : 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles) {
            if (!PUBLICATION.equals(text(body, "publication"))) break;
            if (!query.isEmpty() && !text(a, "title").toLowerCase(Locale.ROOT).contains(query)) continue;
            if (!section.isEmpty() && !section.equals(text(a.getAsJsonObject("section"), "id"))) continue;
            if (!subsection.isEmpty() && (!a.has("subsection") || !subsection.equals(text(a.getAsJsonObject("subsection"), "id")))) continue;
            found.add(a);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject summary = found.get(i).deepCopy();
            summary.remove("widgets");
            out.add(summary);
        }
        c.json(200, out);
    }

    /** The full article; without access the body widgets give way to one "no-access" widget. */
    private static void article(BackendServer.Call c) throws IOException {
        JsonObject body = c.bodyJson();
        JsonObject a = find(body.has("key") ? body.get("key").getAsLong() : 0);
        if (a == null) {
            c.error(404, "No such article");
            return;
        }
        JsonObject out = a.deepCopy();
        if (!mayRead(a, text(body, "access_token"))) {
            JsonArray widgets = new JsonArray();
            JsonObject first = a.getAsJsonArray("widgets").get(0).getAsJsonObject();
            if ("image".equals(text(first, "type"))) widgets.add(first);
            widgets.add(widget("no-access", "w0", new JsonObject()));
            out.add("widgets", widgets);
        }
        c.json(200, out);
    }

    /** A widget that only a web page can show, as a page of its own. */
    private static void renderWidget(BackendServer.Call c) throws IOException {
        JsonObject a = find(Long.parseLong(c.group(1)));
        JsonObject w = null;
        if (a != null) {
            for (JsonElement e : a.getAsJsonArray("widgets")) {
                if (c.group(2).equals(text(e.getAsJsonObject(), "id"))) w = e.getAsJsonObject();
            }
        }
        if (w == null) {
            html(c, 404, "<p>Not found</p>");
        } else if (!mayRead(a, nullToEmpty(c.query.get("access_token")))) {
            html(c, 403, "<p>Sign in to see this.</p>");
        } else {
            html(c, 200, "<h3>" + text(w.getAsJsonObject("data"), "title") + "</h3>"
                    + "<video controls src=\"" + text(w.getAsJsonObject("data"), "url") + "\"></video>");
        }
    }

    private static boolean mayRead(JsonObject article, String token) {
        String type = text(article, "content_type");
        if ("free".equals(type)) return true;
        JsonObject account = accounts.get(tokens.get(token));
        if (account == null) return false;
        return !"premium".equals(type) || account.get("premium").getAsBoolean();
    }

    private static JsonObject find(long key) {
        for (JsonObject a : articles) if (a.get("key").getAsLong() == key) return a;
        return null;
    }

    // ---- sections ----

    /** One list of sections, each with its sub-sections. */
    private static JsonArray sections(JsonObject body) {
        JsonArray list = new JsonArray();
        if (PUBLICATION.equals(text(body, "publication"))) {
            for (String[] s : SECTIONS) {
                JsonObject item = section(s[0], s[1]);
                item.addProperty("select", false);
                JsonArray subs = new JsonArray();
                for (int i = 2; i < s.length; i++) subs.add(section(s[i].split(":")[0], s[i].split(":")[1]));
                item.add("sections", subs);
                list.add(item);
            }
        }
        JsonArray out = new JsonArray();
        out.add(list);
        return out;
    }

    private static JsonObject section(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("hideInApp", false);
        return o;
    }

    // ---- newsletters ----

    private static JsonObject newsletters() {
        JsonArray data = new JsonArray();
        String[][] all = {{"3", "Daily headlines"}, {"7", "Weekend read"}, {"9", "Sport"}};
        for (String[] n : all) {
            JsonObject letter = new JsonObject();
            letter.addProperty("name", n[1]);
            letter.addProperty("preChecked", false);
            JsonObject entry = new JsonObject();
            entry.add(n[0], letter);
            data.add(entry);
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", "Newsletters");
        group.addProperty("text", "Choose the newsletters you would like to receive by email.");
        group.add("data", data);
        JsonObject out = new JsonObject();
        out.add("class_2", group);
        return out;
    }

    private static void newsletterProfile(BackendServer.Call c) throws IOException {
        JsonObject account = account(c, c.query.get("access_token"));
        if (account == null) return;
        JsonObject out = new JsonObject();
        out.add("newsletters", account.get("newsletters"));
        c.json(200, out);
    }

    private static void updateNewsletterProfile(BackendServer.Call c) throws IOException {
        JsonObject account = account(c, c.query.get("access_token"));
        if (account == null) return;
        JsonElement letters = c.bodyJson().get("newsletters");
        account.add("newsletters", letters == null ? new JsonArray() : letters);
        c.json(200, new JsonObject());
    }

    // ---- accounts ----

    private static void createUser(BackendServer.Call c) throws IOException {
        String email = text(c.bodyJson(), "email").trim().toLowerCase(Locale.ROOT);
        if (!email.contains("@")) {
            failure(c, 400, "Please enter a valid email address.", 10);
        } else if (accounts.containsKey(email)) {
            failure(c, 400, "A user with this email already exists.", 11);
        } else {
            JsonObject account = new JsonObject();
            account.addProperty("email", email);
            account.addProperty("password", sha1Hex(TEMP_PASSWORD_SALT + email));
            account.addProperty("premium", false);
            account.add("newsletters", new JsonArray());
            accounts.put(email, account);
            c.json(200, new JsonObject());
        }
    }

    private static void token(BackendServer.Call c) throws IOException {
        JsonObject body = c.bodyJson();
        JsonObject account = accounts.get(text(body, "email").trim().toLowerCase(Locale.ROOT));
        if (account == null || !text(account, "password").equals(text(body, "password"))) {
            failure(c, 401, "Invalid email or password.", null);
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, text(account, "email"));
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("expires", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        out.addProperty("secret", UUID.randomUUID().toString());
        c.json(200, out);
    }

    /** Sets the names, cellphone and, when both fields agree, the password. */
    private static void updateProfile(BackendServer.Call c) throws IOException {
        JsonObject body = c.bodyJson();
        JsonObject account = accounts.get(tokens.get(text(body, "access_token")));
        if (account == null) {
            failure(c, 401, "Your session has expired, please sign in again.", null);
            return;
        }
        if (!text(body, "password").equals(text(body, "password_confirm"))) {
            failure(c, 400, "The passwords do not match.", null);
            return;
        }
        for (String field : new String[]{"first_name", "last_name", "cellphone"}) {
            if (body.has(field)) account.add(field, body.get(field));
        }
        if (!text(body, "password").isEmpty()) account.addProperty("password", text(body, "password"));
        c.json(200, new JsonObject());
    }

    private static void me(BackendServer.Call c) throws IOException {
        JsonObject account = account(c, c.query.get("access_token"));
        if (account == null) return;
        JsonObject out = new JsonObject();
        for (String field : new String[]{"email", "first_name", "last_name", "cellphone"}) {
            if (account.has(field)) out.add(field, account.get(field));
        }
        out.addProperty("display_name", (text(account, "first_name") + " " + text(account, "last_name")).trim());
        c.json(200, out);
    }

    private static void resetPassword(BackendServer.Call c) throws IOException {
        if (!accounts.containsKey(text(c.bodyJson(), "email").trim().toLowerCase(Locale.ROOT))) {
            failure(c, 404, "There is no account with this email address.", null);
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        c.json(200, out);
    }

    /** The account of a live access token, or null after answering 401. */
    private static JsonObject account(BackendServer.Call c, String token) throws IOException {
        JsonObject account = accounts.get(tokens.get(nullToEmpty(token)));
        if (account == null) failure(c, 401, "Invalid access token.", null);
        return account;
    }

    private static void failure(BackendServer.Call c, int status, String error, Integer code) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        if (code != null) o.addProperty("code", code);
        c.json(status, o);
    }

    // ---- stored articles ----

    private static JsonObject article(long key, int i) {
        String[] s = SECTIONS[i % SECTIONS.length];
        JsonObject a = new JsonObject();
        a.addProperty("key", key);
        a.addProperty("title", s[1] + " story " + (i + 1));
        a.addProperty("content_type", CONTENT_TYPES[i % CONTENT_TYPES.length]);
        a.add("section", section(s[0], s[1]));
        if (s.length > 2) {
            String[] sub = s[2 + (i / SECTIONS.length) % (s.length - 2)].split(":");
            a.add("subsection", section(sub[0], sub[1]));
        }
        JsonArray images = new JsonArray();
        images.add(image(key, "Picture for story " + (i + 1)));
        a.add("images", images);
        a.add("featured_image", image(key, "Picture for story " + (i + 1)));
        a.addProperty("count_video", i % 5 == 0 ? 1 : 0);
        if (i % 7 == 3) a.addProperty("sponsor", "Partner content");
        JsonObject publication = new JsonObject();
        publication.addProperty("name", PUBLICATION);
        a.add("publication", publication);
        a.addProperty("pub_url", "/" + s[0] + "/" + key);
        a.addProperty("title2", "What happened in " + s[1].toLowerCase(Locale.ROOT) + " today");
        JsonObject author = new JsonObject();
        author.addProperty("name", "Staff reporter");
        a.add("author", author);
        a.addProperty("modified", 1_700_000_000_000L + i * 3_600_000L);

        JsonArray widgets = new JsonArray();
        JsonObject header = new JsonObject();
        header.add("image", image(key, "Picture for story " + (i + 1)));
        widgets.add(widget("image", "w1", header));
        widgets.add(widget("text", "w2", data("html", "<p>The first part of " + s[1].toLowerCase(Locale.ROOT)
                + " story " + (i + 1) + ".</p><p>More about it, with <a href=\"https://news.example/more\">a link</a>.</p>")));
        JsonObject quote = data("quote", "Every story matters.");
        quote.addProperty("cite", "The editor");
        widgets.add(widget("quote", "w3", quote));
        JsonObject gallery = new JsonObject();
        JsonArray pictures = new JsonArray();
        for (int p = 1; p <= 3; p++) pictures.add(image(key * 10 + p, "Gallery picture " + p));
        gallery.add("images", pictures);
        widgets.add(widget("gallery", "w4", gallery));
        widgets.add(widget("hr", "w5", new JsonObject()));
        JsonObject info = data("description", "<p>Key facts in brief.</p>");
        info.addProperty("title", "In brief");
        info.addProperty("float", "center");
        widgets.add(widget("infoblock", "w6", info));
        JsonObject video = data("url", "//www.youtube.com/watch?v=news" + key);
        JsonObject meta = new JsonObject();
        meta.addProperty("thumbnail", "https://img.news.example/" + key + ".jpg");
        video.add("meta", meta);
        widgets.add(widget("youtube", "w7", video));
        widgets.add(widget("oovvuu", "w8", data("url", "http://127.0.0.1:8765/media/clip" + key + ".mp3")));
        JsonObject links = new JsonObject();
        JsonArray linkList = new JsonArray();
        for (String[] l : new String[][]{{"Home", "https://news.example/"}, {s[1], "https://news.example/" + s[0]}}) {
            JsonObject link = new JsonObject();
            link.addProperty("text", l[0]);
            link.addProperty("link", l[1]);
            linkList.add(link);
        }
        links.add("links", linkList);
        widgets.add(widget("link_bar", "w9", links));
        JsonObject related = new JsonObject();
        JsonArray relatedList = new JsonArray();
        long other = key == 1001 ? 1002 : key - 1;
        JsonObject r = new JsonObject();
        r.addProperty("key", other);
        r.addProperty("title", "An earlier story");
        r.add("section", section(s[0], s[1]));
        r.add("image", image(other, null));
        relatedList.add(r);
        related.add("articles", relatedList);
        widgets.add(widget("related_articles", "w10", related));
        a.add("widgets", widgets);
        return a;
    }

    private static JsonObject image(long id, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("filepath", "//img.news.example/" + id + ".jpg");
        if (description != null) o.addProperty("description", description);
        o.addProperty("author", "News photographer");
        return o;
    }

    private static JsonObject widget(String type, String id, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", id);
        o.add("data", data);
        return o;
    }

    private static JsonObject data(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    // ---- helpers ----

    private static void html(BackendServer.Call c, int status, String body) throws IOException {
        byte[] bytes = ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        c.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        c.exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = c.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String sha1Hex(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
