/*
 * Injects CompetitionFragment's @Inject members from CompetitionModule and AlchemyModule; the
 * component is unscoped and requires an AlchemyComponent when built.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.CompetitionModule;
import za.co.immedia.alchemy.ui.competition.CompetitionFragment;

@Component(dependencies = AlchemyComponent.class,
        modules = {CompetitionModule.class, AlchemyModule.class})
public interface CompetitionComponent {
    void inject(CompetitionFragment competitionFragment);
}
