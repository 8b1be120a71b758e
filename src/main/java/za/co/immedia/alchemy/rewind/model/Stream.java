package za.co.immedia.alchemy.rewind.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One playable stream: its URL and its type (for example "HLS" or "Icecast").
 */
public class Stream implements Serializable {

    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
