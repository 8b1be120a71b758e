package za.co.immedia.alchemy.ui.home;

/**
 * Posted (sticky) on EventBus when media starts in a chat: mMessage 1 = a video or voice recording
 * started, 2 = it stopped, so other playback can pause and resume.
 */
public class MessageEvent {
    public int mMessage;

    public void setMessage(int message) {
        mMessage = message;
    }
}
