package standin;

/**
 * Stand-in for the registration check of the phone sign-in: a number is registered once the server
 * holds its user (the first pin confirmed for it creates that user).
 */
final class RegisterRoutes {

    private RegisterRoutes() {
    }

    static void add(BackendServer server) {
        server.route("GET", "/api/[^/]+/users/registered", c -> {
            String phone = c.query.get("phoneNumber");
            if (phone == null) {
                c.error(400, "phoneNumber is required");
                return;
            }
            c.json(200, server.getUser(phone) != null);
        });
    }
}
