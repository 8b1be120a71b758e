/*
 * Stand-in for Flipboard's bottomsheet-commons MediaPickerSheetView (not served here): only the
 * members the app calls. The sheet offers "take a photo" and "record a video" and shows the most
 * recent images of the device's media store, each drawn by the caller's PhotoTileProvider.
 */
package com.flipboard.bottomsheet.commons;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a white vertical sheet in which a "Take a photo" row and a "Record a video" row appear
 * only when their listener is set, and a horizontal strip of up to twelve of the newest
 * media-store images appears only when an image provider is set. Each tile is 96 dp converted to
 * pixels, while the provider is passed 96 as its size. If the media store can't be read, the strip
 * is left empty.
 */
public class MediaPickerSheetView extends LinearLayout {

    private static final int MAX_TILES = 12;
    private static final int TILE_DP = 96;

    public interface PhotoTileProvider {
        void onProvideImage(ImageView imageView, Uri imageUri, int size);
    }

    private MediaPickerSheetView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public static class Builder {
        private final Context context;
        private PhotoTileProvider imageProvider;
        private View.OnClickListener photoCameraListener;
        private View.OnClickListener videoCameraListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageProvider(PhotoTileProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder setPhotoCameraOnClickListener(View.OnClickListener listener) {
            this.photoCameraListener = listener;
            return this;
        }

        public Builder setVideoCameraOnClickListener(View.OnClickListener listener) {
            this.videoCameraListener = listener;
            return this;
        }

        public MediaPickerSheetView create() {
            MediaPickerSheetView sheet = new MediaPickerSheetView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            if (photoCameraListener != null) {
                sheet.addView(action(context, "Take a photo", photoCameraListener, padding));
            }
            if (videoCameraListener != null) {
                sheet.addView(action(context, "Record a video", videoCameraListener, padding));
            }
            if (imageProvider != null) {
                LinearLayout tiles = new LinearLayout(context);
                int size = (int) (TILE_DP * context.getResources().getDisplayMetrics().density);
                for (Uri uri : recentImages(context)) {
                    ImageView tile = new ImageView(context);
                    tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    tiles.addView(tile, new LayoutParams(size, size));
                    imageProvider.onProvideImage(tile, uri, TILE_DP);
                }
                HorizontalScrollView scroll = new HorizontalScrollView(context);
                scroll.addView(tiles);
                sheet.addView(scroll);
            }
            return sheet;
        }

        private static TextView action(Context context, String text, View.OnClickListener listener, int padding) {
            TextView action = new TextView(context);
            action.setText(text);
            action.setTextColor(Color.BLACK);
            action.setPadding(padding, padding, padding, padding);
            action.setOnClickListener(listener);
            return action;
        }

        private static java.util.List<Uri> recentImages(Context context) {
            java.util.List<Uri> uris = new java.util.ArrayList<>();
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext() && uris.size() < MAX_TILES) {
                    uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
            } catch (RuntimeException e) {
                // No media store (or no permission to read it): the sheet shows the actions only.
            }
            return uris;
        }
    }
}
