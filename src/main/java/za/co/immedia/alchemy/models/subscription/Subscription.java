package za.co.immedia.alchemy.models.subscription;

/**
 * A subscription held by the user, as listed in the profile.
 */
public class Subscription {

    /**
     * ISO date and time, e.g. "2025-06-30T00:00:00.00".
     */
    public String terminationDate;
}
