/*
 * Writes a report PDF from a Retrofit response body to device storage and, on Android 10 and
 * newer, offers it to other apps. Below that release, the bytes go into the app's external
 * downloads directory and the user only sees a toast with the path. From that release on, a
 * MediaStore Downloads row is inserted first, the body is streamed into it, and its content uri
 * goes into a view or send intent shown through a chooser. If the destination cannot be created or
 * opened, showPdf throws an IOException to its caller.
 */
package za.co.immedia.alchemy.ui.reports;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.client.Response;

import za.co.immedia.alchemy.R;

/**
 * Saves a report's PDF to the device's downloads, then opens it or hands it to another app.
 */
final class ReportPdfHelper {

    /**
     * All members are static, so the class is never instantiated.
     */
    private ReportPdfHelper() {
    }

    static void showPdf(Activity activity, Response response, String reportId, boolean share) throws IOException {
        // The report id goes straight into the name, so an id of 42 gives report-42.pdf.
        String fileName = "report-" + reportId + ".pdf";
        // Q is API 29. Below it the share flag is never read and no intent is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Without a content provider an older device can only keep the file.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            // Try-with-resources closes both streams, even when copy throws partway through the
            // body.
            try (InputStream in = response.getBody().in(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            // The path in the toast is the file's absolute location inside the app's own external
            // files area.
            Toast.makeText(activity, activity.getString(R.string.label_report_saved_to, file.getPath()), Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        // The new row is named and typed by the values above. A null uri means the resolver
        // refused the insert, which the next lines turn into an IOException.
        Uri uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("Could not save " + fileName);
        }
        // A null resource in try-with-resources is skipped when closing, so a null stream reaches
        // the explicit check below instead of failing at close.
        try (InputStream in = response.getBody().in(); OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("Could not save " + fileName);
            }
            copy(in, out);
        }
        // The intent is built only after both streams are closed, so the receiving app sees the
        // complete file.
        Intent intent;
        if (share) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
        }
        // The receiving app has no standing access to this MediaStore uri. Without this flag it
        // could not read the PDF.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(share ? R.string.label_share_report_via : R.string.label_view_report_pdf)));
    }

    /**
     * Reads until read returns -1 and writes exactly the count returned each pass, at most 8192
     * bytes at a time. It leaves both streams open; the caller closes them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
