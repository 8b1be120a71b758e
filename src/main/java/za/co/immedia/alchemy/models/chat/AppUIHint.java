package za.co.immedia.alchemy.models.chat;

import java.io.Serializable;

/**
 * Display hints sent as JSON in an attachment's appUIHint.
 */
public class AppUIHint implements Serializable {
    public String title;
}
