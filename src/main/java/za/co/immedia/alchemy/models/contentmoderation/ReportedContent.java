package za.co.immedia.alchemy.models.contentmoderation;

import java.util.List;

/**
 * The server's record of a content report. The categories text is set by the app for display.
 */
public class ReportedContent {
    public String id;
    public String reportedAt;
    public List<String> categories;
    private transient String reportedCategoriesString;

    public String getReportedCategoriesString() {
        return reportedCategoriesString;
    }

    public void setReportedCategoriesString(String reportedCategoriesString) {
        this.reportedCategoriesString = reportedCategoriesString;
    }
}
