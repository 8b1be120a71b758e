package za.co.immedia.alchemy.models.websocket.base;

import com.google.gson.annotations.SerializedName;

/**
 * A frame from the server: {"type": ..., "data": ...}. The type says what data holds.
 */
public class BaseWebSocketResponse<T> {

    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public T data;
}
