package za.co.immedia.alchemy.ui.chat.listeners;

import android.net.Uri;

public interface ChatInteractorListener {

    /**
     * Each media kind has a path-and-group callback and a Uri-only callback.
     */
    void onGetImage(Uri uri, String groupId);

    void onGetImageUri(Uri uri);

    void onGetVideo(String videoPath, String groupId);

    void onGetVideoUri(Uri videoUri);

    void onGetAudio(String audioPath, String groupId);

    void onGetAudioUri(Uri audioUri);

    void onGetFile(String filePath, String groupId, String mimeType);

    void onGetFileUri(Uri fileUri);
}
