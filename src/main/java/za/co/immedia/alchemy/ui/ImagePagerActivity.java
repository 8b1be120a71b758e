/*
 * Shows one or more images, or GIFs, full-screen in a swipeable pager, with an optional title,
 * subtitle and collapsible description, all read from the intent extras. `onCreate` configures the
 * toolbar actions and the description, then hands the URL array to `ImageAdapter`, which builds
 * one page per URL. The `photoUrls` field is shared between the adapter and the menu handler. The
 * handler takes the URL of the current page, requests storage permission and downloads it through
 * `ChatAttachmentSaver`. It then either shows a toast or opens a share chooser, while a bottom
 * sheet shows progress and offers cancellation.
 */
package za.co.immedia.alchemy.ui;

import android.Manifest;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.FrescoImageViewFactory;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivityImagePagerBinding;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.bottomsheets.ProgressBottomSheetDialog;
import za.co.immedia.alchemy.utils.ChatAttachmentSaver;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.ShareUtil;
import za.co.immedia.alchemy.utils.StatusBarUtil;
import za.co.immedia.alchemy.utils.ui.EdgeEffectUtil;
import za.co.immedia.helperkit.utils.TextViewUtils;

public class ImagePagerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    private ActivityImagePagerBinding binding;
    private String[] photoUrls;

    /**
     * Clearing after `super` also drops what the base class stored, so a recreated activity gets
     * an empty bundle and rebuilds from the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // don't keep any saved state for this activity
        outState.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(getWindow(), Color.BLACK);
        binding = ActivityImagePagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        binding.toolbar.inflateMenu(R.menu.menu_image_viewer);
        binding.toolbar.setOnMenuItemClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // The activity cannot work without extras, because the image URLs come only from there.
        if (bundle == null)
            throw new RuntimeException("Received empty intent extras");

        Menu menu = binding.toolbar.getMenu();
        MenuItem saveAction = menu.findItem(R.id.action_save);
        // Save and share are visible unless the extra explicitly sets them to false; an absent
        // extra means shown.
        if (saveAction != null)
            saveAction.setVisible(bundle.getBoolean("za.co.immedia.alchemy.extra.ENABLE_SAVE", true));
        MenuItem shareAction = menu.findItem(R.id.action_share);
        if (shareAction != null)
            shareAction.setVisible(bundle.getBoolean("za.co.immedia.alchemy.extra.ENABLE_SHARE", true));

        // This array drives both the pager's page count and the URL chosen for save or share.
        photoUrls = bundle.getStringArray("za.co.immedia.alchemy.extra.PHOTO_URLS");
        String description = bundle.getString("za.co.immedia.alchemy.extra.DESCRIPTION");

        binding.toolbar.setTitle(bundle.getString("za.co.immedia.alchemy.extra.TITLE"));
        binding.toolbar.setSubtitle(bundle.getString("za.co.immedia.alchemy.extra.SUBTITLE"));
        // A null or empty description hides the whole message container.
        binding.messageContainer.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        binding.messageTextView.setText(description);
        // Whether the text is ellipsized is only known after layout, so the check waits for the
        // first global layout. It then removes itself so it runs once.
        binding.messageTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isEllipsized = TextViewUtils.isEllipsized(binding.messageTextView);
                binding.seeMore.setVisibility(isEllipsized ? View.VISIBLE : View.GONE);
                if (isEllipsized) {
                    // The flag is a one-element array so the click lambda can flip it across
                    // clicks while the captured variable stays final.
                    boolean[] expanded = {false};
                    binding.seeMore.setOnClickListener(view -> {
                        expanded[0] = !expanded[0];
                        binding.seeMore.setText(expanded[0] ? R.string.see_less : R.string.see_more);
                        // Expanded means no line limit. Collapsing restores the line count from
                        // the integer resource.
                        binding.messageTextView.setMaxLines(expanded[0] ? Integer.MAX_VALUE : getResources().getInteger(R.integer.chat_image_pager_collapsed_message_length));
                    });
                }
                binding.messageTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        boolean isGif = bundle.getBoolean("za.co.immedia.alchemy.extra.IS_GIF", false);
        binding.viewPager.setAdapter(new ImageAdapter(photoUrls, isGif));
        // The tab strip is shown only when there are at least two images.
        binding.tabLayout.setVisibility(photoUrls.length > 1 ? View.VISIBLE : View.GONE);
        // The configure callback is empty, so the mediator creates one tab per page with no text
        // or icon, acting as a page indicator.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
        }).attach();
        EdgeEffectUtil.setViewPagerEdgeEffectColor(binding.viewPager);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, isGranted -> {
            // The URL is looked up when the permission callback runs, so it belongs to the page
            // showing at that moment.
            String link = photoUrls[binding.viewPager.getCurrentItem()];
            int itemId = item.getItemId();
            if (itemId == R.id.action_save) {
                saveImageToGallery(link, false);
            } else if (itemId == R.id.action_share) {
                saveImageToGallery(link, true);
            }
        });
        // Returning true consumes every menu click, including items other than save and share.
        return true;
    }

    private void saveImageToGallery(String link, boolean shareAfterSaving) {
        // The dialog is built before the download starts. Its cancel button cancels the download
        // identified by the same link.
        ProgressBottomSheetDialog bottomSheetDialog = ProgressBottomSheetDialog.newBuilder(this)
                .setTitle(R.string.downloading)
                .setMessage(shareAfterSaving ? R.string.share_file_available_after_download : R.string.please_wait)
                .setOnClickCancelButtonClickListener(dialog -> ChatAttachmentSaver.cancel(link))
                .build();

        ChatAttachmentSaver.saveImage(getApplicationContext(), link, new ChatAttachmentSaver.Listener() {
            @Override
            public void onPreExecuteSave() {
                // The dialog appears only when the saver reports that saving has begun.
                bottomSheetDialog.show(getSupportFragmentManager(), "ProgressBottomSheetDialog");
            }

            @Override
            public void onSaveProgressUpdate(int progress) {
                bottomSheetDialog.setProgress(progress);
            }

            @Override
            public void onSaved(File output) {
                // `dismiss` is called only if the dialog is currently attached to the fragment
                // manager.
                if (bottomSheetDialog.isAdded()) {
                    bottomSheetDialog.dismiss();
                }

                if (shareAfterSaving) {
                    ShareUtil.getInstance()
                            .setChooserTitle(getString(R.string.share_via))
                            .share(ImagePagerActivity.this, output, "image/*");
                } else {
                    showShortToast(R.string.toast_saved);
                }
            }

            @Override
            public void onSaveFailed(Throwable e) {
                FileLog.e(e);
                // `dismiss` can throw `IllegalStateException` here. It is caught so the failure
                // toast is still shown.
                try {
                    bottomSheetDialog.dismiss();
                } catch (IllegalStateException exception) {
                    exception.printStackTrace();
                }
                showShortToast(shareAfterSaving ? R.string.toast_share_failed : R.string.toast_save_failed);
            }
        });
    }

    /**
     * The activity takes nothing from the dependency component.
     */
    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
        // no-op
    }

    /**
     * Each page is a FrameLayout stacking a zoomable `BigImageView` and a plain `ImageView`.
     * `isGif` decides which one is visible and loads the image.
     */
    private static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        private final String[] photoUrls;
        private final boolean isGif;

        public ImageAdapter(String[] photoUrls, boolean isGif) {
            this.photoUrls = photoUrls;
            this.isGif = isGif;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page is MATCH_PARENT in both directions because ViewPager2 requires pages that
            // fill the pager.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            BigImageView preview = new BigImageView(parent.getContext());
            preview.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            preview.setInitScaleType(3);
            preview.setThumbnailScaleType(ImageView.ScaleType.FIT_CENTER);
            preview.setOptimizeDisplay(true);
            // The Fresco factory supplies the view that `BigImageView` uses internally to draw the
            // image.
            preview.setImageViewFactory(new FrescoImageViewFactory());

            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            frameLayout.addView(preview);
            frameLayout.addView(imageView);
            return new ViewHolder(frameLayout, preview, imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String img = photoUrls[position];
            Uri uri;

            if (img.startsWith("/")) {
                uri = Uri.fromFile(new File(img));
            } else {
                uri = Uri.parse(img);
            }

            // Both visibilities are set on every bind so a recycled holder never shows the wrong
            // view. GIFs go through Glide, which animates them; other images go through
            // `BigImageView`.
            if (isGif) {
                holder.preview.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                Glide.with(holder.imageView.getContext())
                        .asGif()
                        .load(uri)
                        .into(holder.imageView);
            } else {
                holder.preview.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.preview.showImage(uri);
            }
        }

        @Override
        public int getItemCount() {
            return photoUrls.length;
        }

        /**
         * The holder keeps both child views so binding needs no view lookups.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private final BigImageView preview;
            private final ImageView imageView;

            ViewHolder(@NonNull FrameLayout itemView, BigImageView preview, ImageView imageView) {
                super(itemView);
                this.preview = preview;
                this.imageView = imageView;
            }
        }
    }
}
