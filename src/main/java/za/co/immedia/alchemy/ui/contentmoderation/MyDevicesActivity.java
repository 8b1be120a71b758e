/*
 * Injects itself in onCreate from the app-wide component, then loads the device list. Each device
 * becomes a text row, with this device marked through cm_this_device. Tapping any other row
 * confirms and removes that device, and the presenter answers with the reloaded list through
 * setDevices.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ContentModerationModule;
import za.co.immedia.alchemy.di.interfaces.DaggerContentModerationComponent;
import za.co.immedia.alchemy.models.devices.DeviceResponse;
import za.co.immedia.alchemy.ui.components.CustomDialog;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMView;

/**
 * The devices registered to the user's account; any other than this one can be removed to free a
 * place under the tenant's device limit.
 */
public class MyDevicesActivity extends AppCompatActivity implements CMView {

    @Inject
    CMPresenter cmPresenter;

    private ListView listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any presenter call below. Unlike BlockedMembersActivity, this
        // activity builds the component itself from the App's component.
        DaggerContentModerationComponent.builder().alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(this)).contentModerationModule(new ContentModerationModule(this))
                .build().inject(this);
        setContentView(R.layout.activity_content_moderation);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings_my_devices);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = findViewById(R.id.cm_list);
        emptyView = findViewById(R.id.cm_empty);
        cmPresenter.getDevices();
    }

    @Override
    public void setDevices(List<DeviceResponse> devices) {
        // Rows follow the order of devices, so position maps back to the same DeviceResponse on
        // tap.
        List<String> rows = new ArrayList<>();
        for (DeviceResponse device : devices) {
            // For example, with two devices where the second is this one, the rows are the first
            // name and the second name formatted with cm_this_device.
            rows.add(cmPresenter.isCurrentDevice(device.registrationId)
                    ? getString(R.string.cm_this_device, device.deviceName) : device.deviceName);
        }
        // Hides any earlier error; here the empty view only ever shows the error message.
        emptyView.setVisibility(View.GONE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DeviceResponse device = devices.get(position);
            // Tapping the current device does nothing, so it is never offered for removal.
            if (cmPresenter.isCurrentDevice(device.registrationId)) {
                return;
            }
            CustomDialog.newBuilder(this)
                    .setTitle(getString(R.string.cm_remove_device_title, device.deviceName))
                    .setMessage(R.string.cm_remove_device_message)
                    .setPositiveButton(R.string.cm_remove_device, dialog -> cmPresenter.removeDevice(device.registrationId))
                    .setNegativeButton(R.string.action_cancel, CustomDialog::dismiss)
                    .show();
        });
    }

    @Override
    public void onError(Throwable throwable) {
        // Shows the general error in the empty view; the list keeps its last rows.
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
        // Cancels any pending delete or reload before the views go away.
        cmPresenter.stop();
        super.onDestroy();
    }
}
