/*
 * Gson-mapped header values for an attachment upload; each annotation names the exact mixed-case
 * JSON key, such as "content-Type".
 */
package za.co.immedia.alchemy.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadHeaders implements Serializable {

    @SerializedName("x-ms-blob-type")
    public String xmsBlobType;
    @SerializedName("content-Disposition")
    public String contentDisposition;
    @SerializedName("cache-Control")
    public String cacheControl;
    @SerializedName("content-Type")
    public String contentType;


}
