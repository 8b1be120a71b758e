package za.co.immedia.alchemy.models.dialboard;

/**
 * One tenant contact on the dial board. An item without a contact number is shown greyed out and
 * can't be dialled.
 */
public class DialBoardItem {

    private String id;
    private String label;
    private String contactNumber;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
