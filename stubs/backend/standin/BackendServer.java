// A small in-memory stand-in for the app's backend, used by the tests and the start command. It
// keeps its data in memory and does the real work of each call: it stores what is posted, returns
// what was stored and issues tokens. Built on the JDK's com.sun.net.httpserver; JSON through Gson.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8765;
    /** Backup times with their offset, as the app's backup list reads them. */
    private static final DateTimeFormatter BACKUP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;

        Received(String method, String path, Map<String, String> query, Map<String, List<String>> headers,
                 String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    interface Handler {
        void handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    /** The request being served: path groups, decoded query, body, and the reply. */
    final class Call {
        final HttpExchange exchange;
        final Matcher path;
        final Map<String, String> query;
        final String body;
        /** The body's bytes as sent (a blob's are not text). */
        final byte[] bytes;

        Call(HttpExchange exchange, Matcher path, Map<String, String> query, byte[] bytes) {
            this.exchange = exchange;
            this.path = path;
            this.query = query;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        String group(int i) {
            return path.group(i);
        }

        Map<String, String> form() {
            return decodeQuery(body);
        }

        JsonObject bodyJson() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The signed-in user of a live Bearer token, or null after answering 401. */
        String user() throws IOException {
            String userId = tokens.userFor(exchange.getRequestHeaders().getFirst("Authorization"));
            if (userId == null) error(401, "Unauthorized");
            return userId;
        }

        void json(int status, Object value) throws IOException {
            byte[] bytes = (value instanceof JsonElement ? value.toString() : gson.toJson(value))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        void empty(int status) throws IOException {
            exchange.sendResponseHeaders(status, -1);
        }

        void error(int status, String message) throws IOException {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            json(status, o);
        }
    }

    private final Gson gson = new Gson();
    private final Tokens tokens = new Tokens();
    private final List<Route> routes = new ArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final List<JsonObject> billboards = new ArrayList<>();
    private final List<JsonObject> liveStreams = new ArrayList<>();
    private final List<JsonObject> dialBoard = new ArrayList<>();
    private final List<JsonObject> supportCategories = new ArrayList<>();
    private final List<JsonObject> supportTickets = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> panicAlerts = new HashMap<>();
    /** user id -> device name -> backup {deviceName, createdAt, updatedAt, settingsJson}. */
    private final Map<String, Map<String, JsonObject>> appSettings = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** GlobalLabs: accounts by username, their own bearer tokens, and lab reports in GlobalLabsReport JSON. */
    private final Map<String, JsonObject> labAccounts = new LinkedHashMap<>();
    private final Tokens labTokens = new Tokens();
    private final List<JsonObject> labReports = new ArrayList<>();
    private boolean appBlocked;
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        routes.add(new Route("GET", "/api/[^/]+/app/status", this::appStatus));
        routes.add(new Route("GET", "/[^/]+/api/[^/]+/smartbillboards", this::smartBillboards));
        routes.add(new Route("POST", "/api/[^/]+/token", this::token));
        routes.add(new Route("POST", "/api/[^/]+/users/otp", this::requestOtp));
        routes.add(new Route("GET", "/api/[^/]+/users/me", this::getMe));
        routes.add(new Route("PUT", "/api/[^/]+/users/me", this::updateMe));
        routes.add(new Route("DELETE", "/api/[^/]+/users/me", this::deleteMe));
        routes.add(new Route("POST", "/api/[^/]+/users/me/phone/confirm", this::confirmPhone));
        routes.add(new Route("POST", "/api/[^/]+/users/me/(email|devices)/verification", this::verification));
        routes.add(new Route("POST", "/api/[^/]+/devices", this::addDevice));
        routes.add(new Route("PUT", "/api/[^/]+/devices/([^/]+)", this::updateDevice));
        routes.add(new Route("GET", "/api/[^/]+/devices/([^/]+)/valid", this::validateDevice));
        routes.add(new Route("DELETE", "/api/[^/]+/devices/([^/]+)", this::deleteDevice));
        routes.add(new Route("GET", "/api/[^/]+/panicAlerts", this::getPanicAlert));
        routes.add(new Route("POST", "/api/[^/]+/panicAlerts", this::raisePanicAlert));
        routes.add(new Route("DELETE", "/api/[^/]+/panicAlerts", this::deletePanicAlert));
        routes.add(new Route("GET", "/api/[^/]+/livestreams", c -> c.json(200, list(liveStreams))));
        routes.add(new Route("GET", "/api/[^/]+/dialboard", c -> c.json(200, list(dialBoard))));
        routes.add(new Route("GET", "/api/[^/]+/support/categories", c -> c.json(200, list(supportCategories))));
        routes.add(new Route("POST", "/api/[^/]+/support/tickets", this::supportTicket));
        routes.add(new Route("GET", "/api/[^/]+/users/appsettings", this::getAppSettings));
        routes.add(new Route("POST", "/api/[^/]+/users/appsettings", this::saveAppSettings));
        routes.add(new Route("DELETE", "/api/[^/]+/users/appsettings/(.+)", this::deleteAppSettings));
        routes.add(new Route("POST", "/globallabs/token", this::labToken));
        routes.add(new Route("GET", "/globallabs/account", this::getLabAccount));
        routes.add(new Route("PUT", "/globallabs/account", this::updateLabAccount));
        routes.add(new Route("POST", "/globallabs/reports/search", this::searchLabReports));
        routes.add(new Route("POST", "/globallabs/reports/pdf", this::labReportPdf));
        routes.add(new Route("GET", "/globallabs/reports/([^/]+)", this::getLabReport));
        // each area's routes
        RegisterRoutes.add(this);
        ChatSocketRoutes.add(this);
        PlaybackRoutes.add(this);
        MediaRoutes.add(this);
        ServicesRoutes.add(this);
        SettingsRoutes.add(this);
        NoticesRoutes.add(this);
        BillboardsRoutes.add(this);
        ChatRoutes.add(this);
        NewsRoutes.add(this);
    }

    /** Adds a route; the areas' route classes in this package call it. */
    void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    // ---- lifecycle ----

    /** Starts serving on 127.0.0.1:port (0 picks a free port, see getPort()). */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:8765 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- state the tests set and read (JSON arguments are JSON text or a Map) ----

    public synchronized void setAppBlocked(boolean blocked) {
        appBlocked = blocked;
    }

    public synchronized boolean isAppBlocked() {
        return appBlocked;
    }

    /** Stores a billboard in SmartBillboardModel JSON; one without an id gets "b<n>". Returns its id. */
    public synchronized String addBillboard(Object json) {
        JsonObject billboard = toJson(json);
        if (!billboard.has("id") || billboard.get("id").isJsonNull()) {
            billboard.addProperty("id", "b" + (billboards.size() + 1));
        }
        billboards.add(billboard);
        return billboard.get("id").getAsString();
    }

    public synchronized List<String> getBillboards() {
        return texts(billboards);
    }

    public synchronized void clearBillboards() {
        billboards.clear();
    }

    /** A live station in LiveResponse JSON: {"id","name","icon","streams":[{"url","type"}]}. */
    public synchronized void addLiveStream(Object json) {
        liveStreams.add(toJson(json));
    }

    /** A dial board entry: {"id","label","contactNumber","iconUrl"}. */
    public synchronized void addDialBoardItem(Object json) {
        dialBoard.add(toJson(json));
    }

    /** A support category: {"id","name"}. */
    public synchronized void addSupportCategory(Object json) {
        supportCategories.add(toJson(json));
    }

    public synchronized List<String> getSupportTickets() {
        return texts(supportTickets);
    }

    /** The last pin "sent" to the number, or null once used or never sent. */
    public synchronized String getLastOtp(String phoneNumber) {
        return pins.get(digits(phoneNumber));
    }

    /** The user with that phone number as UserResponse JSON, or null. */
    public synchronized String getUser(String phoneNumber) {
        User user = userByPhone(phoneNumber);
        return user == null ? null : gson.toJson(user.refreshed(this));
    }

    /** Creates the user if needed, then overwrites the given UserResponse fields (e.g. emailVerified). */
    public synchronized void updateUser(String phoneNumber, Map<String, ?> fields) {
        User user = signUp(phoneNumber);
        JsonObject merged = gson.toJsonTree(user).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(fields).getAsJsonObject().entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        users.put(user.id, gson.fromJson(merged, User.class));
    }

    /** Signs the user with that number in (creating it if needed); returns {accessToken, refreshToken}. */
    public synchronized String[] issueTokens(String phoneNumber) {
        Tokens.Issued issued = tokens.issue(signUp(phoneNumber).id);
        return new String[]{issued.accessToken, issued.refreshToken};
    }

    /** Lifetime in seconds of tokens issued from now on. */
    public void setTokenLifetimeSeconds(long seconds) {
        tokens.lifetimeSeconds = seconds;
    }

    /** Expires every access token issued so far (refresh tokens still work). */
    public void expireAccessTokens() {
        tokens.expireAll();
    }

    /** The device registrations as JSON: {"registrationId","userId","pushToken","deviceType","deviceName"}. */
    public synchronized List<String> getDevices() {
        List<String> out = new ArrayList<>();
        for (Device d : devices.values()) out.add(gson.toJson(d));
        return out;
    }

    /**
     * A GlobalLabs lab request in GlobalLabsReport JSON ("id" is the patient's id, "labNumber" the
     * request's), optionally with its detail: "flags" [text] and "departments"
     * [{"comment","name","orderedTests":[{"name","results":[{"name","flag","result","unit","range"}]}]}].
     */
    public synchronized void addLabReport(Object json) {
        labReports.add(toJson(json));
    }

    /** The GlobalLabs account of that username as {"username","name","surname","email","mobile"}, or null. */
    public synchronized String getLabAccount(String username) {
        JsonObject account = labAccounts.get(username);
        return account == null ? null : account.toString();
    }

    public List<Received> getReceived() {
        return new ArrayList<>(received);
    }

    /** Requests received whose path contains the given text, oldest first. */
    public List<Received> getReceived(String pathPart) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if (r.path.contains(pathPart)) out.add(r);
        return out;
    }

    public void clearReceived() {
        received.clear();
    }

    // ---- records ----

    /** A user, serialised exactly as the app's UserResponse (termsAcceptedAt is the stand-in's own). */
    private static final class User {
        String id;
        String email;
        String fullName;
        String phoneNumber;
        String phoneNumberPrefix;
        boolean phoneNumberConfirmed;
        boolean emailVerified;
        String profileImageUrl;
        String userState = "approved";
        Boolean isDeviceVerified = true;
        Boolean isUserCompliantWithDeviceCountLimits = true;
        int allowedNumberOfDevices = 5;
        int numberOfDevices;
        boolean isCompliant;
        boolean trusted;
        List<JsonObject> subscriptions = new ArrayList<>();
        String termsAcceptedAt;

        /** Recomputes the derived fields: device count and limit, and compliance (terms accepted, email verified). */
        User refreshed(BackendServer server) {
            numberOfDevices = 0;
            for (Device d : server.devices.values()) if (d.userId.equals(id)) numberOfDevices++;
            isUserCompliantWithDeviceCountLimits = numberOfDevices <= allowedNumberOfDevices;
            isCompliant = termsAcceptedAt != null && emailVerified;
            return this;
        }
    }

    private static final class Device {
        String registrationId;
        String userId;
        String pushToken;
        String deviceType;
        String deviceName;
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> query = decodeQuery(exchange.getRequestURI().getRawQuery());
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            received.add(new Received(method, path, query, new LinkedHashMap<>(exchange.getRequestHeaders()),
                    new String(bytes, StandardCharsets.UTF_8)));
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(method) && m.matches()) {
                    synchronized (this) {
                        route.handler.handle(new Call(exchange, m, query, bytes));
                    }
                    return;
                }
            }
            new Call(exchange, null, query, bytes).error(404, "No route for " + method + " " + path);
        } catch (RuntimeException e) {
            new Call(exchange, null, Map.of(), new byte[0]).error(500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> decodeQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- handlers ----

    private void appStatus(Call c) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("blocked", appBlocked);
        c.json(200, o);
    }

    /** All stored billboards, or with chatGroupId only those whose chat-channel meta (type 3) lists that group. */
    private void smartBillboards(Call c) throws IOException {
        String chatGroupId = c.query.get("chatGroupId");
        JsonArray out = new JsonArray();
        for (JsonObject b : billboards) {
            if (chatGroupId == null || chatGroups(b).contains(chatGroupId)) out.add(b);
        }
        c.json(200, out);
    }

    private static List<String> chatGroups(JsonObject billboard) {
        List<String> ids = new ArrayList<>();
        JsonElement meta = billboard.get("smartInventoryMeta");
        if (meta == null || !meta.isJsonArray()) return ids;
        for (JsonElement m : meta.getAsJsonArray()) {
            JsonObject o = m.getAsJsonObject();
            if (!o.has("metaType") || o.get("metaType").isJsonNull() || o.get("metaType").getAsInt() != 3
                    || !o.has("url") || o.get("url").isJsonNull()) continue;
            JsonElement channels = JsonParser.parseString(o.get("url").getAsString()).getAsJsonObject()
                    .get("chatChannels");
            if (channels == null || !channels.isJsonArray()) continue;
            for (JsonElement ch : channels.getAsJsonArray()) ids.add(ch.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /**
     * Token endpoint (form-encoded). grant_type=otp signs in with the last pin sent to username;
     * grant_type=refresh_token swaps a refresh token for a new pair. Both answer AccessTokenResponse.
     */
    private void token(Call c) throws IOException {
        Map<String, String> form = c.form();
        Tokens.Issued issued;
        if ("otp".equals(form.get("grant_type"))) {
            String phone = form.get("username");
            if (phone == null || !takePin(phone, form.get("otp"))) {
                c.error(400, "Invalid OTP");
                return;
            }
            User user = signUp(phone);
            user.phoneNumberConfirmed = true;
            issued = tokens.issue(user.id);
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            issued = tokens.refresh(form.get("refresh_token"));
            if (issued == null) {
                c.error(400, "invalid_grant");
                return;
            }
        } else {
            c.error(400, "unsupported_grant_type");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", issued.accessToken);
        o.addProperty("refreshToken", issued.refreshToken);
        o.addProperty("expiresIn", issued.expiresIn);
        c.json(200, o);
    }

    /** "Sends" a new six-digit pin to the number; getLastOtp(number) reads it. */
    private void requestOtp(Call c) throws IOException {
        String phone = string(c.bodyJson(), "phoneNumber");
        if (phone == null || phone.isEmpty()) {
            c.error(400, "phoneNumber is required");
            return;
        }
        pins.put(digits(phone), String.format("%06d", random.nextInt(1_000_000)));
        c.empty(200);
    }

    private void getMe(Call c) throws IOException {
        User user = currentUser(c);
        if (user != null) c.json(200, user.refreshed(this));
    }

    /** Changes only the fields sent: fullName, email, termsAcceptedAt. */
    private void updateMe(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        JsonObject body = c.bodyJson();
        if (body.has("fullName")) user.fullName = string(body, "fullName");
        if (body.has("email")) user.email = string(body, "email");
        if (body.has("termsAcceptedAt")) user.termsAcceptedAt = string(body, "termsAcceptedAt");
        c.json(200, user.refreshed(this));
    }

    private void deleteMe(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        users.remove(user.id);
        devices.values().removeIf(d -> d.userId.equals(user.id));
        panicAlerts.remove(user.id);
        appSettings.remove(user.id);
        tokens.revokeUser(user.id);
        c.empty(200);
    }

    /** true, and the number becomes the user's confirmed number, when the pin matches the last one sent to it. */
    private void confirmPhone(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        JsonObject body = c.bodyJson();
        String phone = string(body, "phoneNumber");
        boolean ok = phone != null && takePin(phone, string(body, "otp"));
        if (ok) {
            setNumber(user, phone);
            user.phoneNumberConfirmed = true;
        }
        c.json(200, ok);
    }

    /** Email or device verification: a mail would be sent; the request log shows it. */
    private void verification(Call c) throws IOException {
        if (currentUser(c) != null) c.empty(200);
    }

    private void addDevice(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        JsonObject body = c.bodyJson();
        Device d = new Device();
        d.registrationId = UUID.randomUUID().toString();
        d.userId = user.id;
        d.pushToken = string(body, "pushToken");
        d.deviceType = string(body, "deviceType");
        d.deviceName = string(body, "deviceName");
        devices.put(d.registrationId, d);
        c.json(200, registration(d.registrationId));
    }

    private void updateDevice(Call c) throws IOException {
        Device d = usersDevice(c);
        if (d == null) return;
        d.pushToken = string(c.bodyJson(), "pushToken");
        c.json(200, registration(d.registrationId));
    }

    private void validateDevice(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        Device d = devices.get(c.group(1));
        JsonObject o = new JsonObject();
        o.addProperty("valid", d != null && d.userId.equals(user.id));
        c.json(200, o);
    }

    private void deleteDevice(Call c) throws IOException {
        Device d = usersDevice(c);
        if (d == null) return;
        devices.remove(d.registrationId);
        c.empty(200);
    }

    private void getPanicAlert(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        JsonObject alert = panicAlerts.get(user.id);
        if (alert == null) c.empty(204);
        else c.json(200, alert);
    }

    private void raisePanicAlert(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        JsonObject alert = panicAlerts.get(user.id);
        if (alert == null) {
            alert = new JsonObject();
            alert.addProperty("id", UUID.randomUUID().toString());
            alert.addProperty("createdAt", Instant.now().toString());
            panicAlerts.put(user.id, alert);
        }
        c.json(200, alert);
    }

    private void deletePanicAlert(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        panicAlerts.remove(user.id);
        c.empty(200);
    }

    private void supportTicket(Call c) throws IOException {
        supportTickets.add(c.bodyJson());
        c.empty(200);
    }

    /** The current user's backups, one per device name. */
    private void getAppSettings(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        c.json(200, list(new ArrayList<>(appSettings.getOrDefault(user.id, Map.of()).values())));
    }

    /** Creates or replaces the backup of the named device; answers the user's backups. */
    private void saveAppSettings(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        JsonObject body = c.bodyJson();
        String deviceName = string(body, "deviceName");
        if (deviceName == null) {
            c.error(400, "deviceName is required");
            return;
        }
        Map<String, JsonObject> backups = appSettings.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
        String now = BACKUP_TIME.format(OffsetDateTime.now(ZoneOffset.UTC));
        JsonObject old = backups.get(deviceName);
        JsonObject backup = new JsonObject();
        backup.addProperty("deviceName", deviceName);
        backup.addProperty("createdAt", old == null ? now : old.get("createdAt").getAsString());
        backup.addProperty("updatedAt", now);
        backup.addProperty("settingsJson", string(body, "settingsJson"));
        backups.put(deviceName, backup);
        c.json(200, list(new ArrayList<>(backups.values())));
    }

    /** Removes the named device's backup; answers the user's remaining backups. */
    private void deleteAppSettings(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return;
        Map<String, JsonObject> backups = appSettings.getOrDefault(user.id, new LinkedHashMap<>());
        if (backups.remove(c.group(1)) == null) {
            c.error(404, "Backup not found");
            return;
        }
        c.json(200, list(new ArrayList<>(backups.values())));
    }

    // ---- GlobalLabs (lab reports) ----

    /** grant_type=password: registers the username on first use, else checks its password; answers a bearer token. */
    private void labToken(Call c) throws IOException {
        Map<String, String> form = c.form();
        String username = form.get("username");
        String password = form.get("password");
        if (!"password".equals(form.get("grant_type")) || username == null || username.isEmpty()
                || password == null || password.isEmpty()) {
            c.error(400, "invalid_request");
            return;
        }
        JsonObject account = labAccounts.get(username);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("username", username);
            account.addProperty("password", password);
            labAccounts.put(username, account);
        } else if (!password.equals(string(account, "password"))) {
            c.error(400, "invalid_grant");
            return;
        }
        Tokens.Issued issued = labTokens.issue(username);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", issued.accessToken);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", issued.expiresIn);
        c.json(200, o);
    }

    /** The bearer's GlobalLabs account, or null after answering 401. */
    private JsonObject labAccount(Call c) throws IOException {
        String username = labTokens.userFor(c.exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject account = username == null ? null : labAccounts.get(username);
        if (account == null) c.error(401, "Unauthorized");
        return account;
    }

    private void getLabAccount(Call c) throws IOException {
        JsonObject account = labAccount(c);
        if (account != null) c.json(200, publicAccount(account));
    }

    /** Changes only the fields sent: name, surname, email, mobile. */
    private void updateLabAccount(Call c) throws IOException {
        JsonObject account = labAccount(c);
        if (account == null) return;
        JsonObject body = c.bodyJson();
        for (String field : new String[]{"name", "surname", "email", "mobile"}) {
            if (body.has(field)) account.add(field, body.get(field));
        }
        c.json(200, publicAccount(account));
    }

    private static JsonObject publicAccount(JsonObject account) {
        JsonObject o = account.deepCopy();
        o.remove("password");
        return o;
    }

    /**
     * {"patientId": id} lists that patient's requests; {"input": text} lists the requests whose patient
     * name, id number or lab number contains the text (all of them when empty). Latest update first.
     */
    private void searchLabReports(Call c) throws IOException {
        if (labAccount(c) == null) return;
        JsonObject body = c.bodyJson();
        String patientId = string(body, "patientId");
        String input = string(body, "input");
        String needle = input == null ? "" : input.trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : labReports) {
            if (patientId != null ? patientId.equals(string(r, "id"))
                    : needle.isEmpty() || contains(r, "name", needle) || contains(r, "idNumber", needle)
                    || contains(r, "labNumber", needle)) {
                found.add(summary(r));
            }
        }
        found.sort((a, b) -> Long.compare(lastUpdated(b), lastUpdated(a)));
        JsonObject o = new JsonObject();
        o.add("requests", list(found));
        c.json(200, o);
    }

    /** One request in full: {"report": GlobalLabsReport, "flags": [...], "departments": [...]}. */
    private void getLabReport(Call c) throws IOException {
        if (labAccount(c) == null) return;
        JsonObject r = labReport(c.group(1));
        if (r == null) {
            c.error(404, "Report not found");
            return;
        }
        JsonObject o = new JsonObject();
        o.add("report", summary(r));
        o.add("flags", r.has("flags") ? r.get("flags") : new JsonArray());
        o.add("departments", r.has("departments") ? r.get("departments") : new JsonArray());
        c.json(200, o);
    }

    /**
     * The request as a PDF. With "cumulative": true it holds every request of the same patient up to
     * this one, oldest first; otherwise this request alone.
     */
    private void labReportPdf(Call c) throws IOException {
        if (labAccount(c) == null) return;
        JsonObject body = c.bodyJson();
        JsonObject r = labReport(string(body, "id"));
        if (r == null) {
            c.error(404, "Report not found");
            return;
        }
        boolean cumulative = body.has("cumulative") && body.get("cumulative").getAsBoolean();
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject other : labReports) {
            if (other == r || cumulative && string(r, "id") != null && string(r, "id").equals(string(other, "id"))
                    && lastUpdated(other) <= lastUpdated(r)) {
                reports.add(other);
            }
        }
        reports.sort((a, b) -> Long.compare(lastUpdated(a), lastUpdated(b)));
        List<String> lines = new ArrayList<>();
        lines.add("Lab report: " + string(r, "name"));
        for (JsonObject rep : reports) {
            lines.add("Lab number " + string(rep, "labNumber") + "  " + nullToEmpty(string(rep, "lastUpdatedString")));
            JsonElement departments = rep.get("departments");
            if (departments == null || !departments.isJsonArray()) continue;
            for (JsonElement d : departments.getAsJsonArray()) {
                JsonElement tests = d.getAsJsonObject().get("orderedTests");
                if (tests == null || !tests.isJsonArray()) continue;
                for (JsonElement t : tests.getAsJsonArray()) {
                    lines.add("  " + string(t.getAsJsonObject(), "name"));
                    JsonElement results = t.getAsJsonObject().get("results");
                    if (results == null || !results.isJsonArray()) continue;
                    for (JsonElement res : results.getAsJsonArray()) {
                        JsonObject x = res.getAsJsonObject();
                        lines.add("    " + string(x, "name") + ": " + nullToEmpty(string(x, "result")) + " "
                                + nullToEmpty(string(x, "unit")) + " (" + nullToEmpty(string(x, "range")) + ") "
                                + nullToEmpty(string(x, "flag")));
                    }
                }
            }
        }
        byte[] pdf = pdf(lines);
        c.exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        c.exchange.sendResponseHeaders(200, pdf.length);
        try (OutputStream out = c.exchange.getResponseBody()) {
            out.write(pdf);
        }
    }

    private JsonObject labReport(String labNumber) {
        if (labNumber == null) return null;
        for (JsonObject r : labReports) if (labNumber.equals(string(r, "labNumber"))) return r;
        return null;
    }

    /** The list fields of a request (its detail left out). */
    private static JsonObject summary(JsonObject report) {
        JsonObject o = report.deepCopy();
        o.remove("flags");
        o.remove("departments");
        return o;
    }

    private static boolean contains(JsonObject o, String field, String needle) {
        String value = string(o, field);
        return value != null && value.toLowerCase().contains(needle);
    }

    private static long lastUpdated(JsonObject o) {
        JsonElement e = o.get("lastUpdated");
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** A one-page PDF (Helvetica 10pt) with the given lines of text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 12 TL\n");
        for (String line : lines) {
            String safe = line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(safe).append(") '\n");
        }
        text.append("ET");
        String content = text.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- helpers ----

    /** The Bearer token's user, or null after answering 401. */
    private User currentUser(Call c) throws IOException {
        String userId = c.user();
        if (userId == null) return null;
        User user = users.get(userId);
        if (user == null) c.error(401, "Unauthorized");
        return user;
    }

    /** The device named in the path if it is the current user's, else null after answering 401/404. */
    private Device usersDevice(Call c) throws IOException {
        User user = currentUser(c);
        if (user == null) return null;
        Device d = devices.get(c.group(1));
        if (d == null || !d.userId.equals(user.id)) {
            c.error(404, "Device not found");
            return null;
        }
        return d;
    }

    /** A pin matches once: it is the last one sent to the number, and using it removes it. */
    private boolean takePin(String phone, String otp) {
        if (otp == null || !otp.equals(pins.get(digits(phone)))) return false;
        pins.remove(digits(phone));
        return true;
    }

    private User signUp(String phone) {
        User user = userByPhone(phone);
        if (user != null) return user;
        user = new User();
        user.id = UUID.randomUUID().toString();
        setNumber(user, phone);
        users.put(user.id, user);
        return user;
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (digits(phone).equals(u.phoneNumberPrefix + u.phoneNumber)) return u;
        return null;
    }

    /** An international number's digits: the app asks for a pin with and without the "+". */
    private static String digits(String phone) {
        return phone.startsWith("+") ? phone.substring(1) : phone;
    }

    /**
     * Keeps the number in the parts the app joins again: the country calling code without "+", e.g.
     * "27" (ITU zones: 1 and 7 are one digit), and the national number, e.g. "821234567".
     */
    private static void setNumber(User user, String phone) {
        String d = digits(phone);
        boolean threeDigits = d.matches("(2[1-689]|3[578]|42|5[09]|6[7-9]|8[0578]|9[679]).*");
        user.phoneNumberPrefix = d.substring(0, d.startsWith("1") || d.startsWith("7") ? 1 : threeDigits ? 3 : 2);
        user.phoneNumber = d.substring(user.phoneNumberPrefix.length());
    }

    private static JsonObject registration(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("registrationId", id);
        return o;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject toJson(Object jsonOrMap) {
        JsonElement e = jsonOrMap instanceof String ? JsonParser.parseString((String) jsonOrMap) : gson.toJsonTree(jsonOrMap);
        return e.getAsJsonObject();
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) out.add(o);
        return out;
    }

    private static List<String> texts(List<JsonObject> items) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : items) out.add(o.toString());
        return out;
    }

    // ---- start command ----

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = new BackendServer().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.getBaseUrl());
    }
}
