/*
 * The presenter answers with two parallel lists, user ids and names, shown as plain text rows.
 * Tapping row n confirms and then unblocks id n. The presenter replies to an unblock with the
 * refreshed list through the same setBlockedMembers callback, so the screen redraws itself.
 * Subscriptions are cleared in onDestroy.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import javax.inject.Inject;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ContentModerationModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerContentModerationComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.components.CustomDialog;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMView;

/**
 * The members the user has blocked; tapping one offers to unblock them.
 */
public class BlockedMembersActivity extends BaseActivity implements CMView {

    @Inject
    CMPresenter cmPresenter;

    private ListView listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_moderation);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings_blocked_members);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = findViewById(R.id.cm_list);
        emptyView = findViewById(R.id.cm_empty);
        // cmPresenter must already be injected through setupComponent by this point.
        cmPresenter.getBlockedMembers();
    }

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
        // Passes this activity to both modules. The built component fills cmPresenter and the
        // BaseActivity helpers.
        DaggerContentModerationComponent.builder().alchemyComponent(appComponent).alchemyModule(new AlchemyModule(this))
                .contentModerationModule(new ContentModerationModule(this)).build().inject(this);
    }

    @Override
    public void setBlockedMembers(List<String> userIds, List<String> names) {
        // The text is reset on every result, because onError may have left the error message in
        // it.
        emptyView.setText(R.string.cm_no_blocked_members);
        emptyView.setVisibility(userIds.isEmpty() ? View.VISIBLE : View.GONE);
        // names and userIds are matched by index, so position picks both the dialog title and the
        // id to unblock.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> CustomDialog.newBuilder(this)
                .setTitle(getString(R.string.cm_unblock_title, names.get(position)))
                .setMessage(R.string.cm_unblock_message)
                .setPositiveButton(R.string.cm_unblock, dialog -> cmPresenter.unblockMember(userIds.get(position)))
                .setNegativeButton(R.string.action_cancel, CustomDialog::dismiss)
                .show());
    }

    @Override
    public void onError(Throwable throwable) {
        // Reuses the empty view to show the error message; the list keeps whatever it last showed.
        emptyView.setText(R.string.error_general);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's subscriptions so that no result reaches views that are being
        // destroyed.
        cmPresenter.stop();
        super.onDestroy();
    }
}
