/*
 * Drives the app from its launch intent through up to ten activities. For each one, start builds
 * the activity and runs the main looper until the app starts another activity or five seconds
 * pass. show then captures whatever is on top, a dialog if one is showing. The intent picked up
 * becomes the next screen, and the loop stops when none arrives.
 */
package za.co.immedia.alchemy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * The program's start, not a test: with the backend stand-in up, Robolectric creates App, launches
 * the launcher activity and follows the activities the app starts. For each screen it prints the
 * visible texts and writes a PNG to target/screens. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The backend is started before AppRun.device and stopped in finally, so its port is freed
        // even when a screen throws.
        BackendServer backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        try {
            AppRun.device();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The limit of ten screens keeps an app that keeps starting activities from looping
            // forever. A null launch intent ends the run at once.
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                // The activity class is loaded by name from the intent's component, so it must
                // extend Activity, or asSubclass throws ClassCastException.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                Intent[] next = new Intent[1];
                long end = System.currentTimeMillis() + 5_000;
                // Idling the looper lets queued work run. The first started activity ends the
                // wait, and any later ones stay queued for the following screens.
                while (next[0] == null && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    Thread.sleep(10);
                }
                show(screen, activity);
                intent = next[0];
            }
        } finally {
            backend.stop();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is captured only if it is the latest one and still showing; otherwise the
        // activity window is drawn.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + (root != activity.getWindow().getDecorView() ? " (dialog)" : "") + texts);
        // The root is measured and laid out at exactly 1080 by 1920 before drawing, so every PNG
        // has that size.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped along with its whole subtree, and empty texts are
        // left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
