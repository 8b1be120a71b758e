package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the tenant events (notices): search with status, live and scheduled filters and
 * paging, create, update and delete, kept in memory; a new notice is pushed to every open socket.
 * Times are UTC, written as the app writes ScheduledStart.
 */
final class NoticesRoutes {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    /** Names in ordinal order, as the app's enums hold them. */
    private static final List<String> TYPES = List.of("Message");
    private static final List<String> TTLS = List.of("OneHour", "SixHours", "TwelveHours", "OneDay", "OneWeek");
    private static final List<Duration> TTL_DURATIONS = List.of(Duration.ofHours(1), Duration.ofHours(6),
            Duration.ofHours(12), Duration.ofDays(1), Duration.ofDays(7));
    private static final List<String> PRIORITIES = List.of("Low", "Standard", "High");

    /** notice id -> notice, with its "removedAt" once deleted. */
    private final Map<String, JsonObject> notices = new LinkedHashMap<>();

    private NoticesRoutes() {
    }

    static void add(BackendServer server) {
        NoticesRoutes notices = new NoticesRoutes();
        server.route("POST", "/api/([^/]+)/tenantEvents/search", c -> {
            synchronized (notices) {
                c.json(200, notices.search(c.bodyJson(), c.query));
            }
        });
        server.route("POST", "/api/([^/]+)/tenantEvents", c -> {
            if (c.user() == null) return;
            synchronized (notices) {
                JsonObject notice = new JsonObject();
                notice.addProperty("id", UUID.randomUUID().toString());
                notice.addProperty("tenantId", c.group(1));
                JsonObject tenant = new JsonObject();
                tenant.addProperty("id", c.group(1));
                notice.add("tenant", tenant);
                notice.addProperty("createdAt", DATE.format(LocalDateTime.now(ZoneOffset.UTC)));
                notice.addProperty("createdAtTimeStamp", System.currentTimeMillis());
                c.json(200, notices.write(notice, c.bodyJson()));
                ChatRoutes chat = ChatRoutes.current;
                if (chat != null) chat.pushAll("notice", notice);
            }
        });
        server.route("PUT", "/api/[^/]+/tenantEvents/([^/]+)", c -> {
            if (c.user() == null) return;
            synchronized (notices) {
                JsonObject notice = notices.notices.get(c.group(1));
                if (notice == null || notice.has("removedAt")) {
                    c.error(404, "Notice not found");
                    return;
                }
                c.json(200, notices.write(notice, c.bodyJson()));
            }
        });
        server.route("DELETE", "/api/[^/]+/tenantEvents/([^/]+)", c -> {
            if (c.user() == null) return;
            synchronized (notices) {
                JsonObject notice = notices.notices.get(c.group(1));
                if (notice == null || notice.has("removedAt")) {
                    c.error(404, "Notice not found");
                    return;
                }
                notice.addProperty("removedAt", DATE.format(LocalDateTime.now(ZoneOffset.UTC)));
                c.json(200, Boolean.TRUE);
            }
        });
    }

    /** Applies a CreateNoticeRequest to the notice; its end is its start plus its time to live. */
    private JsonObject write(JsonObject notice, JsonObject request) {
        String start = request.get("ScheduledStart").getAsString();
        int ttl = TTLS.indexOf(request.get("TenantEventTTL").getAsString());
        notice.addProperty("message", request.get("Message").getAsString());
        notice.addProperty("tenantEventType", TYPES.indexOf(request.get("TenantEventType").getAsString()));
        notice.addProperty("tenantEventTTL", ttl);
        notice.addProperty("tenantEventPriority", PRIORITIES.indexOf(request.get("TenantEventPriority").getAsString()));
        notice.addProperty("scheduledStart", start);
        notice.addProperty("scheduledEnd", DATE.format(LocalDateTime.parse(start, DATE).plus(TTL_DURATIONS.get(ttl))));
        notices.put(notice.get("id").getAsString(), notice);
        return notice;
    }

    /**
     * Active: not removed and not ended; live only keeps those already started, unless scheduled
     * ones are included too. Removed: removed since FromDate. Highest priority first, then newest.
     */
    private JsonObject search(JsonObject request, Map<String, String> query) {
        String now = DATE.format(LocalDateTime.now(ZoneOffset.UTC));
        boolean removed = "Removed".equals(request.has("TenantEventStatus") ? request.get("TenantEventStatus").getAsString() : "Active");
        boolean liveOnly = request.has("LiveOnly") && request.get("LiveOnly").getAsBoolean();
        boolean scheduled = request.has("IncludeScheduled") && request.get("IncludeScheduled").getAsBoolean();
        String from = request.has("FromDate") ? request.get("FromDate").getAsString() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notices.values()) {
            if (removed) {
                if (n.has("removedAt") && n.get("removedAt").getAsString().compareTo(from) >= 0) found.add(n);
                continue;
            }
            boolean started = n.get("scheduledStart").getAsString().compareTo(now) <= 0;
            if (n.has("removedAt") || n.get("scheduledEnd").getAsString().compareTo(now) <= 0) continue;
            if (liveOnly && !started && !scheduled) continue;
            found.add(n);
        }
        found.sort(Comparator.<JsonObject>comparingInt(n -> -n.get("tenantEventPriority").getAsInt())
                .thenComparing(n -> n.get("createdAtTimeStamp").getAsLong(), Comparator.reverseOrder()));
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        JsonArray result = new JsonArray();
        for (int i = page * limit; i < Math.min(found.size(), (page + 1) * limit); i++) result.add(found.get(i));
        JsonObject out = new JsonObject();
        out.add("result", result);
        out.addProperty("totalCount", found.size());
        out.addProperty("nextPage", (page + 1) * limit < found.size() ? String.valueOf(page + 1) : null);
        out.addProperty("previousPage", page > 0 ? String.valueOf(page - 1) : null);
        return out;
    }
}
