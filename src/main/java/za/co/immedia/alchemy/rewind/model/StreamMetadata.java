/*
 * Carries the description text and image value shown for a playing stream.
 */
package za.co.immedia.alchemy.rewind.model;

import java.io.Serializable;

/**
 * Description and image shown for a playing stream.
 */
public class StreamMetadata implements Serializable {

    /**
     * Both fields stay null until their setters run.
     */
    private String description;
    private String image;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
