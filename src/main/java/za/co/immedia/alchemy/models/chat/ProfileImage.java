package za.co.immedia.alchemy.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sizes of a sender's profile picture, as URLs.
 */
public class ProfileImage implements Serializable {

    @SerializedName("original")
    public String original;
    @SerializedName("medium")
    public String medium;
    @SerializedName("large")
    public String large;
    @SerializedName("thumbnail")
    public String thumbnail;
}
