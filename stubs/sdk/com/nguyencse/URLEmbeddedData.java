/*
 * Stand-in for URLEmbeddedView (not served here): what a page says about itself in its Open Graph
 * (or plain title/description) tags.
 */
package com.nguyencse;

public class URLEmbeddedData {
    private final String title;
    private final String description;
    private final String thumbnailURL;

    public URLEmbeddedData(String title, String description, String thumbnailURL) {
        this.title = title;
        this.description = description;
        this.thumbnailURL = thumbnailURL;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
