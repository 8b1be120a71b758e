package za.co.immedia.alchemy.utils;

public final class AlchemyConstantsJ {

    /** Page size of message fetches. */
    public static final int LIMIT = 20;

    private AlchemyConstantsJ() {
    }
}
