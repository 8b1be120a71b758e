package za.co.immedia.alchemy.ui.chat.listeners;

import android.net.Uri;

public interface ChatInteractorListener {

    /**
     * Each media kind has a name-and-path callback and a Uri-only callback.
     */
    void onGetImage(Uri uri, String userId);

    void onGetImageUri(Uri uri);

    void onGetVideo(String videoName, String filePath);

    void onGetVideoUri(Uri videoUri);

    void onGetAudio(String audioName, String filePath);

    void onGetAudioUri(Uri audioUri);

    void onGetFile(String name, String displayName, String mediaType);

    void onGetFileUri(Uri fileUri);
}
