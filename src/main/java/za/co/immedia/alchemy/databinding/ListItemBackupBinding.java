/*
 * Binds the list_item_backup layout, a ConstraintLayout root with one ImageView and two TextViews,
 * to typed fields. The inflate overloads create the tree and pass its root to bind, which is the
 * only caller of the private constructor. bind checks ivDelete, tvDeviceName and tvLastBackup in
 * that order and throws a NullPointerException naming the first id not found.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ListItemBackupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvLastBackup;

    /**
     * Receives views that bind has already checked; it performs no checks of its own.
     */
    private ListItemBackupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
            @NonNull TextView tvDeviceName, @NonNull TextView tvLastBackup) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.tvDeviceName = tvDeviceName;
        this.tvLastBackup = tvLastBackup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBackupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBackupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the backup row itself, which bind
        // requires.
        View root = inflater.inflate(R.layout.list_item_backup, parent, false);
        // The only place parent is dereferenced, so a null parent is accepted when attachToParent
        // is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBackupBinding bind(@NonNull View rootView) {
        int id;
        // If tvDeviceName is missing, id is R.id.tvDeviceName at the break and tvLastBackup is
        // never looked up; the message then ends with id/tvDeviceName.
        missingId: {
            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            id = R.id.tvLastBackup;
            TextView tvLastBackup = ViewBindings.findChildViewById(rootView, id);
            if (tvLastBackup == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ListItemBackupBinding((ConstraintLayout) rootView, ivDelete, tvDeviceName, tvLastBackup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
