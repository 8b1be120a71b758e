/*
 * Injects the report listing fragment and the report detail and history activities from
 * AlchemyGloballabsModule and AlchemyModule. It has no scope annotation, unlike
 * DeleteAccountComponent, which shares AlchemyGloballabsModule under @ActivityScope.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;

import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity;
import za.co.immedia.alchemy.ui.reports.ReportDetailActivity;
import za.co.immedia.alchemy.ui.reports.ReportListingFragment;

/**
 * The lab-report screens' graph.
 */
@Component(dependencies = AlchemyComponent.class, modules = {AlchemyGloballabsModule.class, AlchemyModule.class})
public interface AlchemyGloballabsComponent {
    void inject(ReportListingFragment reportListingFragment);

    void inject(ReportDetailActivity reportDetailActivity);

    void inject(PatientReportHistoryActivity patientReportHistoryActivity);
}
