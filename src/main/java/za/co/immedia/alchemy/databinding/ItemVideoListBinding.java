/*
 * Wraps the item_video_list layout, whose LinearLayout root contains a filename TextView and two
 * ImageViews, ivOption and thumbnail. Either inflate overload builds the tree and delegates to
 * bind, which is the only path to the constructor. bind checks filename, ivOption and thumbnail in
 * that order and throws a NullPointerException with the resource name of the first one that is
 * absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ItemVideoListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView filename;

    @NonNull
    public final ImageView ivOption;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Private; bind supplies all three views after checking each one for null.
     */
    private ItemVideoListBinding(@NonNull LinearLayout rootView, @NonNull TextView filename,
            @NonNull ImageView ivOption, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.filename = filename;
        this.ivOption = ivOption;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the item root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.item_video_list, parent, false);
        // parent is dereferenced only when attaching, so a null parent is accepted when
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoListBinding bind(@NonNull View rootView) {
        int id;
        // If ivOption and thumbnail are both missing, the break happens at ivOption and thumbnail
        // is never queried.
        missingId: {
            id = R.id.filename;
            TextView filename = ViewBindings.findChildViewById(rootView, id);
            if (filename == null) {
                break missingId;
            }
            id = R.id.ivOption;
            ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            return new ItemVideoListBinding((LinearLayout) rootView, filename, ivOption, thumbnail);
        }
        // id still holds the value set just before the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
