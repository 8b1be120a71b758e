// Token store of the backend stand-in: issues access/refresh token pairs for a user id, swaps a
// refresh token for a new pair, and resolves an "Authorization: Bearer" header to its user.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Tokens {

    /** One issued pair; expiresIn is in seconds, as the app's AccessTokenResponse carries it. */
    static final class Issued {
        final String userId;
        final String accessToken;
        final String refreshToken;
        final long expiresIn;
        volatile long expiresAtMillis;

        Issued(String userId, String accessToken, String refreshToken, long expiresIn) {
            this.userId = userId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expiresIn = expiresIn;
            this.expiresAtMillis = System.currentTimeMillis() + expiresIn * 1000L;
        }
    }

    private final Map<String, Issued> byAccess = new ConcurrentHashMap<>();
    private final Map<String, Issued> byRefresh = new ConcurrentHashMap<>();
    volatile long lifetimeSeconds = 3600;

    Issued issue(String userId) {
        Issued issued = new Issued(userId, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                lifetimeSeconds);
        byAccess.put(issued.accessToken, issued);
        byRefresh.put(issued.refreshToken, issued);
        return issued;
    }

    /**
     * A refresh token is used once and a new pair issued; the old access token lives on until it
     * expires, so calls already in flight with it still pass. Null when the refresh token is unknown.
     */
    Issued refresh(String refreshToken) {
        Issued old = refreshToken == null ? null : byRefresh.remove(refreshToken);
        return old == null ? null : issue(old.userId);
    }

    /** The user id of a live access token in an "Authorization: Bearer ..." header, else null. */
    String userFor(String authorizationHeader) {
        if (authorizationHeader == null || !authorizationHeader.startsWith("Bearer ")) return null;
        Issued issued = byAccess.get(authorizationHeader.substring(7).trim());
        if (issued == null || issued.expiresAtMillis <= System.currentTimeMillis()) return null;
        return issued.userId;
    }

    /** Makes every access token issued so far expired; refresh tokens stay usable. */
    void expireAll() {
        for (Issued issued : byAccess.values()) issued.expiresAtMillis = 0;
    }

    void revokeUser(String userId) {
        byAccess.values().removeIf(i -> i.userId.equals(userId));
        byRefresh.values().removeIf(i -> i.userId.equals(userId));
    }
}
