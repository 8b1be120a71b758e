package za.co.immedia.alchemy.models.competitions;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of competitions and the number of the next page (null or empty on the last page).
 */
public class CompetitionItemsResponse {
    public String nextPage;
    public List<CompetitionItemType> competitionItems = new ArrayList<>();
}
