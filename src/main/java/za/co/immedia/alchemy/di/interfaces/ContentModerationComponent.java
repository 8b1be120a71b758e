/*
 * Injects the report-content dialog and three moderation activities (blocked members, devices,
 * reported members) from ContentModerationModule and AlchemyModule, with AlchemyComponent as its
 * required dependency.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ContentModerationModule;
import za.co.immedia.alchemy.ui.contentmoderation.BlockedMembersActivity;
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity;
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog;
import za.co.immedia.alchemy.ui.contentmoderation.ReportedMembersActivity;

@Component(dependencies = AlchemyComponent.class, modules = {ContentModerationModule.class, AlchemyModule.class})
public interface ContentModerationComponent {
    // Takes the dialog type, so members declared only on its subclasses would not be set.
    void inject(ReportContentDialog reportContentActivity);

    void inject(BlockedMembersActivity blockedMembersActivity);

    void inject(MyDevicesActivity myDevicesActivity);

    void inject(ReportedMembersActivity reportedMembersActivity);
}
