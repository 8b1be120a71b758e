package za.co.immedia.alchemy.ui.home;

import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;

/**
 * The home screen. Its drawer, tabs and player come in with the shell's work.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
    }
}
