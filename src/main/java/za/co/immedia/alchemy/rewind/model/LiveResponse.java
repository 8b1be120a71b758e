package za.co.immedia.alchemy.rewind.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A live station: its id, name, icon URL and the streams it can be played from.
 */
public class LiveResponse implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("streams")
    private List<Stream> streams;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<Stream> getStreams() {
        return streams;
    }
}
