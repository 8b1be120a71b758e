package za.co.immedia.alchemy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import javax.inject.Inject;

/**
 * Loads remote images into views through Glide.
 */
public class ImageLoader {

    @Inject
    public ImageLoader() {
    }

    /**
     * A placeholder of -1 (or 0) means none: the view keeps its content until the image arrives.
     */
    public void loadImage(Context context, String url, @DrawableRes int placeholder, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholder > 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    public void loadImageCenterFit(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerInside().into(imageView);
    }
}
