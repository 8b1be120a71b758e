/*
 * Turns the message options bottom-sheet layout into an object whose final fields point at its
 * views. inflate builds the view tree and passes its root to bind. bind finds the list views and
 * text view by id, then either returns a new holder or throws naming the first id it could not
 * find. The root serves as both getRoot and messageOptionsBottomSheet, so those two refer to the
 * same ConstraintLayout. The fields are final, so callers just read them after bind returns.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.recyclerview.RecyclerListView;

public final class BottomSheetMessageOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerListView adminOptionsListView;

    @NonNull
    public final ConstraintLayout messageOptionsBottomSheet;

    @NonNull
    public final RecyclerListView optionsListView;

    @NonNull
    public final RecyclerListView reactionsListView;

    @NonNull
    public final MaterialTextView tvAdminActions;

    /**
     * Private, so bind is the only way to build one, and bind passes only views it has already
     * checked for null.
     */
    private BottomSheetMessageOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerListView adminOptionsListView,
            @NonNull ConstraintLayout messageOptionsBottomSheet,
            @NonNull RecyclerListView optionsListView, @NonNull RecyclerListView reactionsListView,
            @NonNull MaterialTextView tvAdminActions) {
        this.rootView = rootView;
        this.adminOptionsListView = adminOptionsListView;
        this.messageOptionsBottomSheet = messageOptionsBottomSheet;
        this.optionsListView = optionsListView;
        this.reactionsListView = reactionsListView;
        this.tvAdminActions = tvAdminActions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMessageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout params and stays detached; the
        // caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetMessageOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout root rather than the
        // parent. Attaching is then done by hand, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_message_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetMessageOptionsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in this order, so if both admin_options_list_view and options_list_view
            // are absent, the error names admin_options_list_view.
            id = R.id.admin_options_list_view;
            RecyclerListView adminOptionsListView = ViewBindings.findChildViewById(rootView, id);
            if (adminOptionsListView == null) {
                break missingId;
            }

            // The root is this view, so it needs no lookup; a root that is not a ConstraintLayout
            // fails here with ClassCastException instead of the missing-view error.
            ConstraintLayout messageOptionsBottomSheet = (ConstraintLayout) rootView;

            id = R.id.options_list_view;
            RecyclerListView optionsListView = ViewBindings.findChildViewById(rootView, id);
            if (optionsListView == null) {
                break missingId;
            }

            id = R.id.reactions_list_view;
            RecyclerListView reactionsListView = ViewBindings.findChildViewById(rootView, id);
            if (reactionsListView == null) {
                break missingId;
            }

            id = R.id.tvAdminActions;
            MaterialTextView tvAdminActions = ViewBindings.findChildViewById(rootView, id);
            if (tvAdminActions == null) {
                break missingId;
            }

            return new BottomSheetMessageOptionsBinding((ConstraintLayout) rootView,
                    adminOptionsListView, messageOptionsBottomSheet, optionsListView,
                    reactionsListView, tvAdminActions);
        }
        // getResourceName gives the full name, in the form package:id/reactions_list_view, and it
        // is appended to the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
