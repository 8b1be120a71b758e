/*
 * Binds the item_frame_list layout, a LinearLayout root holding an ImageView and a
 * MaterialTextView, to two typed fields. inflate creates the view tree and hands it to bind. bind
 * resolves imageView and then tvFrameName, and throws a NullPointerException naming the first one
 * that is absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import za.co.immedia.alchemy.R;

public final class ItemFrameListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialTextView tvFrameName;

    /**
     * Only bind calls this, after both lookups have returned non-null views.
     */
    private ItemFrameListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull MaterialTextView tvFrameName) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.tvFrameName = tvFrameName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand form with no parent and nothing attached.
     */
    @NonNull
    public static ItemFrameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFrameListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the item root, which bind
        // needs; attaching happens only on request below.
        View root = inflater.inflate(R.layout.item_frame_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFrameListBinding bind(@NonNull View rootView) {
        int id;
        // If imageView is missing, tvFrameName is not looked up and the message names imageView.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.tvFrameName;
            MaterialTextView tvFrameName = ViewBindings.findChildViewById(rootView, id);
            if (tvFrameName == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new ItemFrameListBinding((LinearLayout) rootView, imageView, tvFrameName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
