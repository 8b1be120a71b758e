package za.co.immedia.alchemy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import za.co.immedia.alchemy.service.RewindMediaPlayerService;

/** Runs the main looper until the app has done what a test waits for (its calls to the stand-in are real). */
public final class AppRun {

    private AppRun() {
    }

    /**
     * A device as the tests see it: no browser offers Custom Tabs, so the app's binding to it fails;
     * binding to the app's player service hands back that service's binder, as Android does.
     */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RewindMediaPlayerService.class),
                Robolectric.setupService(RewindMediaPlayerService.class).onBind(null));
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
