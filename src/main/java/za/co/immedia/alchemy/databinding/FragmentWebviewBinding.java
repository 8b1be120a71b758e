/*
 * Holds direct references to the views of the fragment_webview layout so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind. bind resolves six child IDs in a
 * fixed order, wraps the included sign-in view in its own nested binding, and throws if any
 * required view is absent. The root FrameLayout is exposed twice, through getRoot and through
 * webviewLayout. All fields are final and set once by the private constructor, so an instance only
 * exists after every lookup has succeeded.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rajat.pdfviewer.PdfRendererView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final PdfRendererView pdfViewer;

  /**
   * Nested binding over the included sign-in view. That binding's own bind checks its children, so
   * a failure inside it surfaces from this class's bind.
   */
  @NonNull
  public final IncludeEmptyViewMemberApplicationBinding signInEmptyView;

  @NonNull
  public final SmoothProgressBar smoothProgressBar;

  @NonNull
  public final WebView webview;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final FrameLayout webviewLayout;

  private FragmentWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull PlaceholderView emptyView,
      @NonNull PdfRendererView pdfViewer, @NonNull IncludeEmptyViewMemberApplicationBinding signInEmptyView,
      @NonNull SmoothProgressBar smoothProgressBar, @NonNull WebView webview,
      @NonNull FrameLayout webviewLayout) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.pdfViewer = pdfViewer;
    this.signInEmptyView = signInEmptyView;
    this.smoothProgressBar = smoothProgressBar;
    this.webview = webview;
    this.webviewLayout = webviewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: with no parent, the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching. The parent then only supplies layout params,
    // and inflate returns the layout root rather than the parent, which bind needs. Callers
    // passing attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching. On a break, id therefore names the first
    // missing view in this order; if empty_view is absent, pdfViewer and later views are never
    // searched.
    missingId: {
      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      PlaceholderView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.pdfViewer;
      PdfRendererView pdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewer == null) {
        break missingId;
      }

      id = R.id.sign_in_empty_view;
      View signInEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (signInEmptyView == null) {
        break missingId;
      }
      // The included view is bound at once, so a child missing inside it throws before the
      // remaining IDs here are checked.
      IncludeEmptyViewMemberApplicationBinding binding_signInEmptyView = IncludeEmptyViewMemberApplicationBinding.bind(signInEmptyView);

      id = R.id.smooth_progress_bar;
      SmoothProgressBar smoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (smoothProgressBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root is cast rather than looked up. A
      // root of another type throws ClassCastException, not the missing-view error.
      FrameLayout webviewLayout = (FrameLayout) rootView;

      return new FragmentWebviewBinding((FrameLayout) rootView, emptyContainer, emptyView, pdfViewer,
          binding_signInEmptyView, smoothProgressBar, webview, webviewLayout);
    }
    // Reached only through a break. getResourceName turns the stored id into a readable name, such
    // as one ending in id/empty_view, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
