package za.co.immedia.alchemy.models.podcasts.model;

import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.rewind.model.StreamMetadata;

/**
 * An on-demand audio item in a play list. The type says how it plays: "HLS" (streamed),
 * "Local" (a downloaded, encrypted file) or "Advert" (played before the item).
 */
public class PodcastStreamItem extends Stream {

    private String title;
    private String author;
    private String length;
    private String hlsUrl;
    private StreamMetadata metadata;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public StreamMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(StreamMetadata metadata) {
        this.metadata = metadata;
    }
}
