/*
 * The Builder writes the title, url, persist-title and draggable settings straight into a new
 * sheet. show copies them into arguments and shows the sheet through the activity's fragment
 * manager. onCreate reads them back, so they survive recreation; the back-press listener lives
 * only in a field. onCreateView sets the title and loads the page with JavaScript and DOM storage
 * on, updating a progress bar and, unless the title is persisted, the title. onStart makes the
 * sheet full height and expanded, and not draggable if that was asked for.
 */
package za.co.immedia.alchemy.ui.bottomsheets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.listeners.OnDialogBackPressListener;

/**
 * A full-height bottom sheet that shows a web page under a title bar. Unless the title is
 * persisted, the page's own title replaces it once loaded.
 */
public class WebViewBottomSheet extends BottomSheetDialogFragment {

    private static final String TAG = "WebViewBottomSheet";
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";
    private static final String ARG_PERSIST_TITLE = "persist_title";
    private static final String ARG_DRAGGABLE = "draggable";

    /**
     * These fields mirror the arguments, which onCreate reads back into them.
     */
    private String title;
    private String url;
    private boolean persistTitle;
    private boolean draggable = true;
    /**
     * Not saved in the arguments, so after the system recreates the sheet this is null and back
     * closes the sheet in the usual way.
     */
    private OnDialogBackPressListener<WebViewBottomSheet> onBackPressListener;

    private TextView titleView;

    public static Builder newBuilder(AppCompatActivity activity) {
        return new Builder(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep whatever values were already set on them.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_TITLE);
            url = args.getString(ARG_URL);
            persistTitle = args.getBoolean(ARG_PERSIST_TITLE);
            // Defaults to true, so a missing flag leaves dragging on.
            draggable = args.getBoolean(ARG_DRAGGABLE, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Key handling is replaced only when a listener is set; otherwise back cancels the dialog
        // as usual.
        if (onBackPressListener != null) {
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Back arrives as a down event and an up event. Acting only on up gives one call
                // per press, and returning true for both keeps the dialog from closing.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressListener.onBackPressed(this);
                }
                return true;
            });
        }
        return dialog;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_web_view, container, false);
        titleView = view.findViewById(R.id.web_view_bottom_sheet_title);
        ProgressBar progressBar = view.findViewById(R.id.web_view_bottom_sheet_progress);
        WebView webView = view.findViewById(R.id.web_view_bottom_sheet_web_view);

        titleView.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once the page reports 100 and shows again when a new load reports
                // less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // With persistTitle true, the builder's title stays in place.
                if (!persistTitle) {
                    titleView.setText(pageTitle);
                }
            }
        });
        // With no url, the sheet shows only the title bar and an empty web view.
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // The sheet's frame is looked up now that the dialog has started, and its height is set to
        // fill the screen.
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            sheet.requestLayout();
        }
        // With draggable false, swiping down does not close the sheet. Skipping the collapsed
        // state and setting it to expanded opens the sheet at full height straight away.
        dialog.getBehavior().setDraggable(draggable);
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static final class Builder {

        private final AppCompatActivity activity;
        /**
         * The sheet is created along with the builder, so each setter writes its field directly.
         */
        private final WebViewBottomSheet sheet = new WebViewBottomSheet();

        private Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            sheet.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            sheet.url = url;
            return this;
        }

        /**
         * Replaces the default back behaviour (closing the sheet).
         */
        public Builder setOnBackPressListener(OnDialogBackPressListener<WebViewBottomSheet> listener) {
            sheet.onBackPressListener = listener;
            return this;
        }

        /**
         * With true the given title stays; with false the page's title replaces it.
         */
        public Builder setPersistTitle(boolean persistTitle) {
            sheet.persistTitle = persistTitle;
            return this;
        }

        /**
         * With false the sheet cannot be dragged down to close it.
         */
        public Builder setDraggable(boolean draggable) {
            sheet.draggable = draggable;
            return this;
        }

        public WebViewBottomSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, sheet.title);
            args.putString(ARG_URL, sheet.url);
            args.putBoolean(ARG_PERSIST_TITLE, sheet.persistTitle);
            args.putBoolean(ARG_DRAGGABLE, sheet.draggable);
            // The arguments repeat the fields so that onCreate can restore them after the sheet is
            // recreated.
            sheet.setArguments(args);
            // TAG is the name the fragment manager registers the sheet under.
            sheet.show(activity.getSupportFragmentManager(), TAG);
            return sheet;
        }
    }
}
