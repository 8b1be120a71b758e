// Chat part of the backend stand-in: groups and membership, messages (paging by date, gap fill by
// sequence number, changes since a date), send and reply, reactions, pin/lock, delete, blob
// uploads, member profiles, blocks and reports, all kept in memory; and the push of each change to
// the members' sockets (ChatSocketRoutes carries them over the websocket the app connects to).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public final class ChatRoutes {

    /** A member's open socket. */
    interface Sink {
        void send(String text);
    }

    private static final Map<BackendServer, ChatRoutes> BY_SERVER = new WeakHashMap<>();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");
    /** The server's zone: the app reads a time without a zone as Central Africa Time. */
    private static final ZoneOffset CAT = ZoneOffset.ofHours(2);
    /** The chat state of the stand-in made last; the websocket serves it. */
    static volatile ChatRoutes current;

    private final BackendServer server;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, Set<String>> muted = new HashMap<>();
    /** groupId|userId -> date the member last read the group. */
    private final Map<String, String> lastRead = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    /** message id -> user id -> reaction code. */
    private final Map<String, Map<String, String>> reactions = new HashMap<>();
    /** message id -> date deleted. */
    private final Map<String, String> deleted = new HashMap<>();
    private final Map<String, JsonObject> attachments = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> blobTypes = new HashMap<>();
    /** user id -> users they blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, JsonObject> userReports = new HashMap<>();
    private final List<JsonObject> contentReports = new ArrayList<>();
    /** user id -> {fullName, trusted} as users/me told it when the user's socket signed in. */
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<Sink, String> sockets = new LinkedHashMap<>();
    private OffsetDateTime lastDate = OffsetDateTime.MIN;

    private ChatRoutes(BackendServer server) {
        this.server = server;
    }

    static void add(BackendServer server) {
        ChatRoutes chat = new ChatRoutes(server);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, chat);
        }
        current = chat;
        server.route("GET", "/api/[^/]+/chats/groups", chat::groups);
        server.route("PUT", "/api/[^/]+/chats/groups/([^/]+)", c -> chat.membership(c, true));
        server.route("DELETE", "/api/[^/]+/chats/groups/([^/]+)", c -> chat.membership(c, false));
        server.route("PUT", "/api/[^/]+/chats/groups/([^/]+)/notifications", c -> chat.notifications(c, true));
        server.route("DELETE", "/api/[^/]+/chats/groups/([^/]+)/notifications", c -> chat.notifications(c, false));
        server.route("GET", "/api/[^/]+/chats", chat::chats);
        server.route("GET", "/api/[^/]+/chats/bySequenceNo/([^/]+)", chat::bySequence);
        server.route("GET", "/api/[^/]+/chats/changes", chat::changes);
        server.route("POST", "/api/[^/]+/chats/send", chat::send);
        server.route("GET", "/api/[^/]+/chats/attachment", chat::uploadToken);
        server.route("POST", "/api/[^/]+/chats/attachment", chat::valueAttachment);
        server.route("PUT", "/blobs/(.+)", chat::putBlob);
        server.route("GET", "/blobs/(.+)", chat::getBlob);
        server.route("DELETE", "/api/[^/]+/chats/([^/]+)", chat::delete);
        server.route("PUT", "/api/[^/]+/chats/([^/]+)/(pin|lock)", c -> chat.flag(c, true));
        server.route("DELETE", "/api/[^/]+/chats/([^/]+)/(pin|lock)", c -> chat.flag(c, false));
        server.route("POST", "/api/[^/]+/chats/([^/]+)/reactions", c -> chat.react(c, true));
        server.route("DELETE", "/api/[^/]+/chats/([^/]+)/reactions", c -> chat.react(c, false));
        server.route("GET", "/api/[^/]+/users/([^/]+)/profile", chat::profile);
        server.route("POST", "/api/[^/]+/users/([^/]+)/block", c -> chat.block(c, true));
        server.route("DELETE", "/api/[^/]+/users/([^/]+)/block", c -> chat.block(c, false));
        server.route("GET", "/api/[^/]+/users/blocked", chat::blockedUsers);
        server.route("POST", "/api/[^/]+/reports/users", chat::reportUser);
        server.route("GET", "/api/[^/]+/reports/users", chat::reportedUsers);
        server.route("POST", "/api/[^/]+/reports/content", chat::reportContent);
    }

    // ---- state the tests set and read ----

    /** The chat state of a stand-in. */
    public static ChatRoutes of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** Adds a group (ChatGroup JSON text or a Map; id, type and dates filled in when absent); returns its id. */
    public String addGroup(Object json) {
        synchronized (server) {
            JsonElement e = json instanceof String ? JsonParser.parseString((String) json) : gson.toJsonTree(json);
            JsonObject g = e.getAsJsonObject();
            if (!g.has("id")) g.addProperty("id", UUID.randomUUID().toString());
            if (!g.has("chatGroupType")) g.addProperty("chatGroupType", "ChatGroup");
            if (!g.has("canLeave")) g.addProperty("canLeave", true);
            if (!g.has("isActive")) g.addProperty("isActive", true);
            if (!g.has("isPrivate")) g.addProperty("isPrivate", false);
            if (!g.has("isReadOnly")) g.addProperty("isReadOnly", false);
            if (!g.has("showInfoModal")) g.addProperty("showInfoModal", false);
            String now = now();
            if (!g.has("createdAt")) g.addProperty("createdAt", now);
            if (!g.has("updatedAt")) g.addProperty("updatedAt", now);
            groups.put(g.get("id").getAsString(), g);
            return g.get("id").getAsString();
        }
    }

    public void addMember(String groupId, String userId) {
        synchronized (server) {
            members.computeIfAbsent(groupId, k -> new HashSet<>()).add(userId);
        }
    }

    public boolean isMember(String groupId, String userId) {
        synchronized (server) {
            return members.getOrDefault(groupId, Set.of()).contains(userId);
        }
    }

    /** True once a socket of the user signed in. */
    public boolean isOnline(String userId) {
        synchronized (server) {
            return sockets.containsValue(userId);
        }
    }

    /** A message from userId to the group, as if sent from their device; returns its id. */
    public String postMessage(String groupId, String userId, String text) {
        synchronized (server) {
            JsonObject request = new JsonObject();
            request.addProperty("groupId", groupId);
            request.addProperty("message", text);
            request.addProperty("trackingId", UUID.randomUUID().toString());
            return store(userId, request).get("id").getAsString();
        }
    }

    /** The texts of the group's messages that are not deleted, oldest first. */
    public List<String> getMessages(String groupId) {
        synchronized (server) {
            List<String> out = new ArrayList<>();
            for (JsonObject m : live(groupId)) out.add(str(m, "message"));
            return out;
        }
    }

    /** The uploaded blobs' bytes. */
    public List<byte[]> getBlobs() {
        synchronized (server) {
            return new ArrayList<>(blobs.values());
        }
    }

    // ---- groups ----

    private void groups(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) list.add(groupView(g, user));
        JsonObject out = new JsonObject();
        out.add("chatGroups", list);
        c.json(200, out);
    }

    private void membership(BackendServer.Call c, boolean join) throws IOException {
        String user = c.user();
        JsonObject g = user == null ? null : group(c, c.group(1));
        if (g == null) return;
        Set<String> m = members.computeIfAbsent(c.group(1), k -> new HashSet<>());
        if (join) {
            m.add(user);
        } else if (bool(g, "canLeave")) {
            m.remove(user);
        } else {
            c.error(403, "This group can't be left");
            return;
        }
        c.json(200, groupView(g, user));
    }

    private void notifications(BackendServer.Call c, boolean on) throws IOException {
        String user = c.user();
        JsonObject g = user == null ? null : group(c, c.group(1));
        if (g == null) return;
        Set<String> m = muted.computeIfAbsent(c.group(1), k -> new HashSet<>());
        if (on) m.remove(user); else m.add(user);
        c.json(200, groupView(g, user));
    }

    private JsonObject group(BackendServer.Call c, String id) throws IOException {
        JsonObject g = id == null ? null : groups.get(id);
        if (g == null) c.error(404, "Group not found");
        return g;
    }

    private JsonObject groupView(JsonObject g, String user) {
        String id = g.get("id").getAsString();
        JsonObject v = g.deepCopy();
        boolean joined = members.getOrDefault(id, Set.of()).contains(user);
        v.addProperty("isJoined", joined);
        v.addProperty("memberCount", members.getOrDefault(id, Set.of()).size());
        v.addProperty("isNotificationsEnabled", joined && !muted.getOrDefault(id, Set.of()).contains(user));
        int unread = 0;
        if (joined) {
            String since = lastRead.getOrDefault(id + "|" + user, "");
            for (JsonObject m : live(id)) {
                if (!user.equals(senderId(m)) && str(m, "createdAt").compareTo(since) > 0) unread++;
            }
        }
        v.addProperty("unreadCount", unread);
        return v;
    }

    // ---- messages ----

    /**
     * One page of a group's messages. With direction After: those newer than date, oldest first;
     * otherwise those older than date (or all), newest first. parentId lists a topic's replies; in a
     * ThreadChatGroup the main list leaves replies out. Reading the main list marks the group read.
     */
    private void chats(BackendServer.Call c) throws IOException {
        String user = c.user();
        String groupId = c.query.get("groupId");
        JsonObject g = user == null ? null : group(c, groupId);
        if (g == null) return;
        String parentId = c.query.get("parentId");
        String date = c.query.get("date");
        boolean after = "After".equalsIgnoreCase(c.query.get("direction"));
        boolean topics = "ThreadChatGroup".equals(str(g, "chatGroupType"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : live(groupId)) {
            String parent = str(m, "parentId");
            if (parentId != null ? !parentId.equals(parent) : topics && !parent.isEmpty()) continue;
            Instant at = instant(str(m, "createdAt"));
            if (date != null && !date.isEmpty() && (after ? !at.isAfter(instant(date)) : !at.isBefore(instant(date)))) continue;
            found.add(m);
        }
        if (!after) java.util.Collections.reverse(found);
        JsonObject out = page(found, c, user);
        if (parentId == null) {
            String key = groupId + "|" + user;
            String previous = lastRead.get(key);
            if (previous != null) out.addProperty("lastReadTime", previous);
            lastRead.put(key, now());
        }
        c.json(200, out);
    }

    private JsonObject page(List<JsonObject> found, BackendServer.Call c, String user) {
        int page = intParam(c, "page", 0);
        int limit = "true".equals(c.query.get("ignoreLimit")) ? Integer.MAX_VALUE : intParam(c, "limit", 20);
        long from = (long) page * limit;
        JsonArray items = new JsonArray();
        for (int i = (int) Math.min(from, found.size()); i < found.size() && i < from + limit; i++) {
            items.add(view(found.get(i), user));
        }
        JsonObject out = new JsonObject();
        out.add("chatItems", items);
        out.add("threadChatItems", new JsonArray());
        if (from + limit < found.size()) out.addProperty("nextPage", String.valueOf(page + 1));
        if (page > 0) out.addProperty("previousPage", String.valueOf(page - 1));
        return out;
    }

    private void bySequence(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null || group(c, c.group(1)) == null) return;
        Set<String> wanted = new HashSet<>(List.of(c.query.getOrDefault("SequenceNos", "").split(",")));
        JsonArray items = new JsonArray();
        for (JsonObject m : live(c.group(1))) {
            if (wanted.contains(m.get("sequenceNumber").getAsString())) items.add(view(m, user));
        }
        JsonObject out = new JsonObject();
        out.add("chatItems", items);
        c.json(200, out);
    }

    /** Messages changed after fromDate in the user's groups, and the ids deleted since. */
    private void changes(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        String fromDate = c.query.getOrDefault("fromDate", "");
        Instant from = fromDate.isEmpty() ? Instant.MIN : instant(fromDate);
        List<JsonObject> found = new ArrayList<>();
        JsonArray deletedIds = new JsonArray();
        for (JsonObject m : messages.values()) {
            if (!members.getOrDefault(str(m, "groupId"), Set.of()).contains(user)) continue;
            String id = str(m, "id");
            if (deleted.containsKey(id)) {
                if (instant(deleted.get(id)).isAfter(from)) deletedIds.add(id);
            } else if (instant(str(m, "updatedAt")).isAfter(from)) {
                found.add(m);
            }
        }
        JsonObject out = page(found, c, user);
        out.add("deletedChatIds", deletedIds);
        out.add("deletedChatGroupIds", new JsonArray());
        c.json(200, out);
    }

    private void send(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        JsonObject request = c.bodyJson();
        JsonObject g = group(c, str(request, "groupId"));
        if (g == null) return;
        if (!members.getOrDefault(str(g, "id"), Set.of()).contains(user)) {
            c.error(403, "Join the group to post in it");
            return;
        }
        if (bool(g, "isReadOnly") && !trusted(user)) {
            c.error(403, "This group is read only");
            return;
        }
        c.json(200, view(store(user, request), user));
    }

    /** Stores a sent message, counts the reply on its topic, and pushes both to the members. */
    private JsonObject store(String user, JsonObject request) {
        JsonObject g = groups.get(str(request, "groupId"));
        String groupId = str(g, "id");
        String now = now();
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString());
        m.addProperty("message", str(request, "message"));
        m.addProperty("trackingId", str(request, "trackingId"));
        m.addProperty("type", "Text");
        m.addProperty("status", "Delivered");
        m.addProperty("createdAt", now);
        m.addProperty("updatedAt", now);
        m.addProperty("groupId", groupId);
        m.addProperty("groupName", str(g, "name"));
        m.addProperty("groupType", str(g, "chatGroupType"));
        int sequence = sequences.merge(groupId, 1, Integer::sum);
        m.addProperty("sequenceNumber", sequence);
        m.addProperty("replyCount", 0);
        m.addProperty("isPinned", false);
        m.addProperty("isLocked", false);
        m.addProperty("isContentRemoved", false);
        m.add("sender", sender(user));
        JsonArray attached = new JsonArray();
        JsonElement ids = request.get("attachmentId");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject a = attachments.get(id.getAsString());
                if (a != null) attached.add(attachment(a));
            }
        }
        m.add("attachments", attached);
        String parentId = str(request, "parentId");
        m.addProperty("parentId", parentId);
        messages.put(str(m, "id"), m);
        JsonObject parent = messages.get(parentId);
        if (parent != null && "ThreadChatGroup".equals(str(g, "chatGroupType"))) {
            parent.addProperty("replyCount", parent.get("replyCount").getAsInt() + 1);
            parent.addProperty("latestReplyStamp", now);
            parent.addProperty("updatedAt", now);
            push(parent, "chatupdate", null);
        }
        push(m, "chatmessage", user);
        return m;
    }

    private JsonObject sender(String user) {
        JsonObject profile = profiles.get(user);
        JsonObject s = new JsonObject();
        s.addProperty("id", user);
        s.addProperty("username", profile != null ? str(profile, "fullName") : "Member " + user.substring(0, Math.min(4, user.length())));
        s.addProperty("trustedSender", trusted(user));
        s.add("profileImage", new JsonObject());
        return s;
    }

    private boolean trusted(String user) {
        JsonObject profile = profiles.get(user);
        return profile != null && bool(profile, "trusted");
    }

    private void delete(BackendServer.Call c) throws IOException {
        String user = c.user();
        JsonObject m = user == null ? null : message(c);
        if (m == null) return;
        boolean own = user.equals(senderId(m));
        if (!own && !trusted(user)) {
            c.error(403, "Only the sender or a moderator can delete this message");
            return;
        }
        deleted.put(str(m, "id"), now());
        m.addProperty("trustDeleted", !own);
        push(m, "chatdelete", null);
        c.json(200, view(m, user));
    }

    private void flag(BackendServer.Call c, boolean on) throws IOException {
        String user = c.user();
        JsonObject m = user == null ? null : message(c);
        if (m == null) return;
        m.addProperty("pin".equals(c.group(2)) ? "isPinned" : "isLocked", on);
        m.addProperty("updatedAt", now());
        push(m, "chatupdate", user);
        c.json(200, view(m, user));
    }

    private void react(BackendServer.Call c, boolean add) throws IOException {
        String user = c.user();
        JsonObject m = user == null ? null : message(c);
        if (m == null) return;
        Map<String, String> byUser = reactions.computeIfAbsent(str(m, "id"), k -> new LinkedHashMap<>());
        if (add) byUser.put(user, str(c.bodyJson(), "reaction")); else byUser.remove(user);
        m.addProperty("updatedAt", now());
        push(m, "chatupdate", user);
        c.json(200, view(m, user));
    }

    private JsonObject message(BackendServer.Call c) throws IOException {
        JsonObject m = messages.get(c.group(1));
        if (m == null || deleted.containsKey(c.group(1))) {
            c.error(404, "Message not found");
            return null;
        }
        return m;
    }

    /** The message as user sees it: direction, their reaction, the counts, blocks, and the parent. */
    private JsonObject view(JsonObject m, String user) {
        JsonObject v = m.deepCopy();
        String parentId = str(v, "parentId");
        v.remove("parentId");
        v.addProperty("direction", user.equals(senderId(m)) ? "Outbound" : "Inbound");
        Map<String, String> byUser = reactions.getOrDefault(str(m, "id"), Map.of());
        if (byUser.containsKey(user)) v.addProperty("userReaction", byUser.get(user));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String r : byUser.values()) counts.merge(r, 1, Integer::sum);
        JsonArray list = new JsonArray();
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder())).forEach(e -> {
            JsonObject r = new JsonObject();
            r.addProperty("reaction", e.getKey());
            r.addProperty("count", e.getValue());
            list.add(r);
        });
        v.add("reactionCounts", list);
        v.addProperty("isFromBlockedMember", blocked.getOrDefault(user, Set.of()).contains(senderId(m)));
        JsonObject parent = messages.get(parentId);
        if (parent != null) v.add("parentMessage", view(parent, user));
        return v;
    }

    private List<JsonObject> live(String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            if (groupId.equals(str(m, "groupId")) && !deleted.containsKey(str(m, "id"))) out.add(m);
        }
        return out;
    }

    // ---- attachments ----

    /** Hands out the blob URLs the app PUTs the file (and thumbnail) to, an image sent without one being its own thumbnail; a send then links them. */
    private void uploadToken(BackendServer.Call c) throws IOException {
        if (c.user() == null) return;
        String id = UUID.randomUUID().toString();
        String base = "http://" + c.exchange.getRequestHeaders().getFirst("Host") + "/blobs/" + id + "/";
        String mime = c.query.getOrDefault("mimeType", "application/octet-stream");
        // An image's name is Base64 of "<id>-<file name>", which the app decodes when it saves one.
        String name = mime.startsWith("image/")
                ? Base64.getEncoder().encodeToString((id + "-" + c.query.get("fileName")).getBytes(StandardCharsets.UTF_8))
                : c.query.get("fileName");
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("messageAttachmentValue", base + name);
        if (c.query.get("thumbnail") != null) a.addProperty("thumbnail", base + c.query.get("thumbnail"));
        else if (mime.startsWith("image/")) a.addProperty("thumbnail", base + name);
        a.addProperty("contentType", mime);
        a.addProperty("messageAttachmentType", mime.equals("image/gif") ? "Gif" : mime.startsWith("image/") ? "Image"
                : mime.startsWith("video/") ? "Video" : mime.startsWith("audio/") ? "Audio" : "File");
        a.addProperty("originalFileName", c.query.get("fileName"));
        a.addProperty("fileSize", intParam(c, "fileSize", 0));
        JsonObject headers = new JsonObject();
        headers.addProperty("x-ms-blob-type", "BlockBlob");
        headers.addProperty("content-Type", mime);
        a.add("uploadHeaders", headers);
        attachments.put(id, a);
        c.json(200, a);
    }

    /** An attachment that is its own value: a location (JSON) or a contact card (vCard text). */
    private void valueAttachment(BackendServer.Call c) throws IOException {
        if (c.user() == null) return;
        JsonObject request = c.bodyJson();
        String type = str(request, "contentType");
        JsonObject a = new JsonObject();
        a.addProperty("id", UUID.randomUUID().toString());
        a.addProperty("messageAttachmentValue", str(request, "value"));
        a.addProperty("contentType", type);
        a.addProperty("messageAttachmentType", "location".equalsIgnoreCase(type) ? "Location" : "ContactCard");
        attachments.put(str(a, "id"), a);
        c.json(200, a);
    }

    private static JsonObject attachment(JsonObject a) {
        JsonObject out = new JsonObject();
        for (String f : new String[] {"id", "messageAttachmentType", "messageAttachmentValue", "thumbnail", "originalFileName", "fileSize", "appUIHint"}) {
            if (a.has(f)) out.add(f, a.get(f));
        }
        return out;
    }

    /**
     * Stores the body under any path and takes the Content-Type header as sent, without checking
     * the x-ms-blob-type header that the upload headers from uploadToken ask for. Azure Blob
     * Storage requires that header on a blob upload and refuses a request without it with 400.
     */
    private void putBlob(BackendServer.Call c) throws IOException {
        blobs.put(c.group(1), c.bytes);
        blobTypes.put(c.group(1), c.exchange.getRequestHeaders().getFirst("Content-Type"));
        c.empty(201);
    }

    private void getBlob(BackendServer.Call c) throws IOException {
        byte[] bytes = blobs.get(c.group(1));
        if (bytes == null) {
            c.error(404, "Blob not found");
            return;
        }
        String type = blobTypes.get(c.group(1));
        c.exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        c.exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = c.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- members, blocks and reports ----

    private void profile(BackendServer.Call c) throws IOException {
        if (c.user() == null) return;
        JsonObject out = new JsonObject();
        out.addProperty("fullName", str(sender(c.group(1)), "username"));
        out.add("profileKeys", new JsonArray());
        c.json(200, out);
    }

    private void block(BackendServer.Call c, boolean on) throws IOException {
        String user = c.user();
        if (user == null) return;
        Set<String> set = blocked.computeIfAbsent(user, k -> new HashSet<>());
        if (on) set.add(c.group(1)); else set.remove(c.group(1));
        blockedUsers(c);
    }

    private void blockedUsers(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        JsonArray ids = new JsonArray();
        for (String id : blocked.getOrDefault(user, Set.of())) ids.add(id);
        JsonObject out = new JsonObject();
        out.add("userIds", ids);
        c.json(200, out);
    }

    /** A second report of the same member by the same user returns the first one. */
    private void reportUser(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        JsonObject body = c.bodyJson();
        String key = user + "|" + str(body, "userId");
        JsonObject report = userReports.get(key);
        if (report == null) {
            report = new JsonObject();
            report.addProperty("userId", str(body, "userId"));
            report.addProperty("reportedAt", now());
            JsonArray categories = new JsonArray();
            if (body.has("categories")) {
                for (JsonElement e : body.getAsJsonArray("categories")) {
                    JsonObject category = new JsonObject();
                    category.add("name", e);
                    categories.add(category);
                }
            }
            report.add("reportCategories", categories);
            userReports.put(key, report);
        }
        c.json(200, report);
    }

    private void reportedUsers(BackendServer.Call c) throws IOException {
        String user = c.user();
        if (user == null) return;
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : userReports.entrySet()) {
            if (e.getKey().startsWith(user + "|")) out.add(e.getValue());
        }
        c.json(200, out);
    }

    private void reportContent(BackendServer.Call c) throws IOException {
        if (c.user() == null) return;
        JsonObject body = c.bodyJson();
        JsonObject report = new JsonObject();
        report.addProperty("id", UUID.randomUUID().toString());
        report.addProperty("reportedAt", now());
        report.add("categories", body.has("categories") ? body.get("categories") : new JsonArray());
        contentReports.add(report);
        c.json(200, report);
    }

    // ---- sockets ----

    /**
     * Binds a socket to the user of an access token, asking users/me as any client would; the
     * answer also gives the name and trust shown on their messages. False for an unknown token.
     */
    boolean bind(String accessToken, Sink sink) {
        JsonObject me;
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/stand-in/users/me").openConnection();
            http.setRequestProperty("Authorization", "Bearer " + accessToken);
            if (http.getResponseCode() != 200) return false;
            try (InputStream in = http.getInputStream()) {
                me = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            return false;
        }
        synchronized (server) {
            profiles.put(str(me, "id"), me);
            sockets.put(sink, str(me, "id"));
        }
        return true;
    }

    void unbind(Sink sink) {
        synchronized (server) {
            sockets.remove(sink);
        }
    }

    /** Sends {"type", "data"} to every signed-in socket. */
    void pushAll(String type, JsonObject data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.add("data", data);
        synchronized (server) {
            for (Sink sink : sockets.keySet()) sink.send(frame.toString());
        }
    }

    /** Sends {"type", "data"} to the sockets of the group's members, each with their own view. */
    private void push(JsonObject m, String type, String exceptUser) {
        Set<String> to = members.getOrDefault(str(m, "groupId"), Set.of());
        for (Map.Entry<Sink, String> e : sockets.entrySet()) {
            String user = e.getValue();
            if (!to.contains(user) || user.equals(exceptUser)) continue;
            JsonObject frame = new JsonObject();
            frame.addProperty("type", type);
            frame.add("data", view(m, user));
            e.getKey().send(frame.toString());
        }
    }

    // ---- helpers ----

    /**
     * Server time as the app reads it: Central Africa Time with milliseconds and the offset,
     * strictly increasing so dates order the messages.
     */
    private String now() {
        OffsetDateTime t = OffsetDateTime.now(CAT).truncatedTo(ChronoUnit.MILLIS);
        if (!t.isAfter(lastDate)) t = lastDate.plus(1, ChronoUnit.MILLIS);
        lastDate = t;
        return DATE.format(t);
    }

    /** A date with its offset, or one the app wrote without a zone (UTC). */
    private static Instant instant(String date) {
        return date.matches(".*([+-]\\d\\d:\\d\\d|Z)$") ? OffsetDateTime.parse(date).toInstant()
                : LocalDateTime.parse(date).toInstant(ZoneOffset.UTC);
    }

    private static String senderId(JsonObject m) {
        return str(m.getAsJsonObject("sender"), "id");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static int intParam(BackendServer.Call c, String name, int fallback) {
        try {
            return Integer.parseInt(c.query.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
