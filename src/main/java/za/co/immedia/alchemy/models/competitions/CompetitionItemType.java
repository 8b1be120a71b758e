package za.co.immedia.alchemy.models.competitions;

/**
 * One competition of the list: its title, picture and the page where it is entered. A row of type
 * "blank" is the empty space the list ends with.
 */
public class CompetitionItemType {
    public String type;
    public String title;
    public String imageUrl;
    public String url;
}
