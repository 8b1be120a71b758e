/*
 * Lists the members the user has reported, one text row each. onCreate sets up the layout and
 * action bar, then asks the injected CMPresenter for the reports, and the presenter answers
 * through setReportedMembers or onError from CMView. setupComponent supplies cmPresenter, which
 * onCreate uses right after super.onCreate. onDestroy stops the presenter before the activity's
 * own teardown.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ContentModerationModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerContentModerationComponent;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMView;
import za.co.immedia.helperkit.helper.DateHelper;

/**
 * The members the user has reported, with the reasons and the time of each report.
 */
public class ReportedMembersActivity extends BaseActivity implements CMView {

    @Inject
    CMPresenter cmPresenter;

    private ListView listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_moderation);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings_reported_members);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = findViewById(R.id.cm_list);
        emptyView = findViewById(R.id.cm_empty);
        cmPresenter.getReportedMembers();
    }

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
        // The content-moderation component is built over the app component with modules that
        // receive this activity, and then fills the activity's injected fields.
        DaggerContentModerationComponent.builder().alchemyComponent(appComponent).alchemyModule(new AlchemyModule(this))
                .contentModerationModule(new ContentModerationModule(this)).build().inject(this);
    }

    @Override
    public void setReportedMembers(List<ReportedUser> reports, List<String> names) {
        // Reports and names are parallel lists: row i pairs reports[i] with names[i], so names
        // needs at least as many entries as reports.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            List<String> categories = new ArrayList<>();
            // A report with null categories still gets a row, with an empty category text.
            if (reports.get(i).getReportCategories() != null) {
                for (ReportedUser.ReportCategory category : reports.get(i).getReportCategories()) {
                    categories.add(category.getName());
                }
            }
            // Categories are joined with a comma and a space, so two named A and B read "A, B";
            // the time shows the day, the short month name, a four-digit year and 24-hour hours
            // and minutes.
            rows.add(getString(R.string.cm_reported_row, names.get(i), String.join(", ", categories), DateHelper.format(reports.get(i).getReportedAt(), "d MMM yyyy HH:mm")));
        }
        // The text is set again on each call because onError puts its message in the same view;
        // the view shows only when the list is empty.
        emptyView.setText(R.string.cm_no_reported_members);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onError(Throwable throwable) {
        // A list already on screen stays in place, and the error text shows in the empty view.
        emptyView.setText(R.string.error_general);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow only finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        cmPresenter.stop();
        super.onDestroy();
    }
}
