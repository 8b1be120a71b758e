/*
 * Saves chat attachments or bare image URLs into folders under the public Downloads directory. The
 * folder and file name come from the attachment type and the last path segment of the link. save
 * and saveImage pick the output file, then download either reports an existing non-empty file at
 * once or streams the link on a network thread, posting progress, success or failure to a Listener
 * on the UI thread. The static DOWNLOAD_QUEUE set is shared by all downloads: a link is added when
 * its stream starts, and cancel removes it, which makes the copy loop delete the partial file and
 * stop.
 */
package za.co.immedia.alchemy.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CopyOnWriteArraySet;

import za.co.immedia.alchemy.models.chat.Attachment;

public class ChatAttachmentSaver {

    // Links being downloaded; removing a link cancels its download.
    private static final CopyOnWriteArraySet<String> DOWNLOAD_QUEUE = new CopyOnWriteArraySet<>();

    private static File getOutputRootDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Takes the text after the last '/', Base64-decodes it as the file name, adds the extension if
     * that name has no dot, then keeps only the text after the last '-'; a segment decoding to
     * 123-photo with extension jpg becomes 123-photo.jpg, then photo.jpg. A segment that is not
     * valid Base64 makes Base64.decode throw before any listener call.
     */
    private static File getImageOutputFile(String link, String extension) {
        // Accepts the extension with or without its dot, so "jpg" becomes ".jpg".
        if (!extension.contains(".")) {
            extension = "." + extension;
        }
        File folder = new File(getOutputRootDirectory(), "Media/Pictures");
        FileUtils.createDirectory(folder);
        String filename = link.substring(link.lastIndexOf('/') + 1);
        String decodedFile = new String(Base64.decode(filename, Base64.DEFAULT));
        if(!decodedFile.contains(".")) {
            decodedFile+=extension;
        }
        String correctedFileName = decodedFile.substring(decodedFile.lastIndexOf("-") + 1);
        return fileInFolder(folder, correctedFileName);
    }

    /**
     * Keeps only the final path component of the name and refuses "." and "..", so the returned
     * file is named inside folder rather than by the raw link text.
     */
    private static File fileInFolder(File folder, String name) {
        String baseName = new File(name).getName();
        if (".".equals(baseName) || "..".equals(baseName)) {
            throw new IllegalArgumentException("Invalid file name: " + name);
        }
        return new File(folder, baseName);
    }

    private static File getImageOutputFile(Attachment attachment) {
        return getImageOutputFile(attachment.messageAttachmentValue, FileUtils.getExtension(
                attachment.originalFileName));
    }

    /**
     * No Base64 decoding here: a link ending in abc-clip gives clip.mp4. GIF attachments also come
     * through this method, so they get the .mp4 extension too.
     */
    private static File getVideoOutputFile(Attachment attachment) {
        String link = attachment.messageAttachmentValue;
        File folder = new File(getOutputRootDirectory(), "Media/Videos");
        FileUtils.createDirectory(folder);
        String filename = link.substring(link.lastIndexOf('/') + 1);
        String correctedFileName = filename.substring(filename.lastIndexOf("-") + 1);
        return new File(folder, correctedFileName + ".mp4");
    }

    /**
     * Shared by audio and documents: the folder is Media/ plus fileType, and the name is the text
     * after the last '/' and then the last '-', with no extension added.
     */
    private static File getOutputFile(String fileType, Attachment attachment) {
        String link = attachment.messageAttachmentValue;
        File folder = new File(getOutputRootDirectory(), "Media/" + fileType);
        FileUtils.createDirectory(folder);
        String filename = link.substring(link.lastIndexOf('/') + 1);
        return fileInFolder(folder, filename.substring(filename.lastIndexOf("-") + 1));
    }

    private static File getAudioOutputFile(Attachment attachment) {
        return getOutputFile("Audio", attachment);
    }

    private static File getDocumentOutputFile(Attachment attachment) {
        return getOutputFile("Documents", attachment);
    }

    public static void cancel(Attachment attachment) {
        cancel(attachment.messageAttachmentValue);
    }

    /**
     * Only affects a download whose loop is already running; the network thread adds the link when
     * it starts, so a cancel issued before that is overwritten.
     */
    public static void cancel(String link) {
        DOWNLOAD_QUEUE.remove(link);
    }

    /**
     * VIDEO falls through to GIF. Any other type is ignored without a listener call.
     */
    public static void save(Context mContext, Attachment attachment, Listener listener) {
        switch (attachment.getAttachmentType()) {
            case VIDEO:

            case GIF:
                download(getVideoOutputFile(attachment), attachment, listener, mContext);
                break;
            case PICTURE:
                download(getImageOutputFile(attachment), attachment, listener, mContext);
                break;
            case AUDIO:
                download(getAudioOutputFile(attachment), attachment, listener, mContext);
                break;
            case FILE:
                download(getDocumentOutputFile(attachment), attachment, listener, mContext);
                break;
            default:
                break;
        }
    }

    /**
     * "jpg" is only appended when the decoded name has no dot of its own.
     */
    public static void saveImage(Context mContext, String imageUrl, Listener listener){
        File outputFile = getImageOutputFile(imageUrl, "jpg");
        download(outputFile, imageUrl, listener, mContext);
    }

    private static void download(File output, Attachment attachment, Listener listener, Context mContext) {
        download(output, attachment.messageAttachmentValue, listener, mContext);
    }

    private static void download(File output, String link, Listener listener, Context mContext) {
        // A non-empty file counts as already saved: onSaved runs synchronously on the caller's
        // thread and onPreExecuteSave is skipped. An empty leftover is deleted before downloading
        // again.
        if (output.exists() && output.length() > 0) {
            if (listener != null) {
                listener.onSaved(output);
            }
            return;
        }
        FileUtils.delete(output);

        if (listener != null) {
            listener.onPreExecuteSave();
        }
        ThreadUtil.runOnNetworkThread(() -> {
            long fileSize;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;

            try {
                DOWNLOAD_QUEUE.add(link);
                URLConnection connection = (new URL(link)).openConnection();
                // getContentLengthLong is only available from API 24; both calls give -1 when the
                // server sends no length, which disables progress below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileSize = connection.getContentLengthLong();
                } else {
                    fileSize = connection.getContentLength();
                }
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(output);
                byte[] buffer = new byte[1024 * 8];
                long readSoFar = 0;
                int read;
                while ((read = inputStream.read(buffer)) > 0) {
                    // Checked before each chunk is written, so a cancel stops after at most one
                    // more read; this return sends no listener callback, but the finally block
                    // still runs.
                    if (!DOWNLOAD_QUEUE.contains(link)) {
                        FileUtils.delete(output);
                        return;
                    }
                    if (listener != null && fileSize > 0) {
                        readSoFar += read;
                        // Computed in double to avoid integer division; 50000 of 200000 bytes
                        // gives 25. Copied into a final local so the UI-thread lambda captures
                        // this chunk's value.
                        final int progress = (int) (readSoFar / (double) fileSize * 100d);
                        ThreadUtil.runOnUiThread(() -> listener.onSaveProgressUpdate(progress));
                    }
                    outputStream.write(buffer, 0, read);
                }
                DOWNLOAD_QUEUE.remove(link);
                if (listener != null) {
                    ThreadUtil.runOnUiThread(() -> listener.onSaved(output));
                }
            } catch (Exception e) {
                // Any failure, including a bad URL or I/O error, deletes the partial file and
                // reports through onSaveFailed on the UI thread.
                FileLog.e(e.getMessage(), e);
                FileUtils.delete(output);
                if (listener != null) {
                    ThreadUtil.runOnUiThread(() -> listener.onSaveFailed(e));
                }
            } finally {
                // Runs on success, failure and cancel alike, so the streams go to
                // StreamUtils.close and the media scanner is asked about the path even after the
                // file was deleted.
                StreamUtils.close(outputStream, inputStream);
                MediaScannerConnection.scanFile(mContext, new String[]{output.getAbsolutePath()},
                        null, (path, uri) -> { });
            }

        });
    }


    /**
     * onPreExecuteSave runs on the caller's thread; the other three are posted to the UI thread,
     * except the early onSaved for an existing file. Progress is a 0 to 100 percentage, sent only
     * when the content length is known.
     */
    public interface Listener {
        void onPreExecuteSave();

        void onSaveProgressUpdate(int progress);

        void onSaved(File output);

        void onSaveFailed(Throwable e);
    }

}
