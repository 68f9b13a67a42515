package com.evletix.yxtp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part. Starts the stand-in servers, boots the app in Robolectric (AppContext from the
 * manifest), launches the launcher activity, runs the main looper, follows each activity that is started, and for
 * each screen prints its class and visible texts and saves a PNG under target/start.
 * The arguments are the user's input: {@code id=text} types text into the view with that id, {@code id} taps it;
 * on each screen that starts nothing by itself, those whose view it shows are done in order.
 * Run: mvn -q test-compile exec:exec@start
 */
public class Start {

    public static void main(String[] args) {
        // The tour runs in Robolectric's class loader, so the input goes there as a property.
        System.setProperty("start.input", String.join("\n", args));
        // Runs through JUnit so that Robolectric's runner sets up the sandbox and the shadows.
        Result result = JUnitCore.runClasses(Tour.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 1 when the tour failed, after its traces are printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {DeviceShadows.InstalledPackages.class, DeviceShadows.WindowSessions.class,
            DeviceShadows.ApplicationStart.class, DeviceShadows.CameraPictures.class})
    public static class Tour {

        @Test
        public void run() throws Exception {
            startServers();
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/start");
            dir.mkdirs();
            // At most 12 screens. The tour ends earlier once nothing further is started.
            for (int step = 1; intent != null && step <= 12; step++) {
                android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
                // An intent no activity here answers is logged and skipped, and the next started
                // one is taken.
                if (target == null) {
                    System.out.println("== " + step + " no activity answers " + intent);
                    intent = shadowOf(app).getNextStartedActivity();
                    continue;
                }
                Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                settle(app);
                View root = activity.getWindow().getDecorView();
                List<String> texts = new ArrayList<>();
                collectTexts(root, texts);
                System.out.println("== " + step + " " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
                System.out.println("   " + texts);
                // The step is padded to two digits, for example 03-LoginActivity.png, so the files
                // sort in visiting order.
                save(root, new File(dir, String.format("%02d-%s.png", step, type.getSimpleName())));
                intent = shadowOf(app).getNextStartedActivity();
                // The input is used only on a screen that started nothing by itself and is still
                // open. The whole list is tried again on each such screen.
                if (intent == null && !activity.isFinishing()) {
                    act(activity);
                    settle(app);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }

        /** The stand-in servers of stubs/server, on the loopback addresses that config.xml names. */
        private static void startServers() {
            com.pingan.server.MeetingServer.start();
            com.garsadex.server.VpnGatewayServer.start();
            com.pelrofen.server.LicenceServer.start();
            com.easy.server.ArCloudServer.start();
            cn.rongcloud.rce.server.RceAppServer.start();
            com.evletix.yxtp.server.XwebServer.start();
            com.evletix.yxtp.server.YundocServer.start();
            com.jalrovik.server.XyMeetingServer.start();
        }

        /** Runs the main looper until the screen starts another one, for up to ten seconds (calls to the servers). */
        private static void settle(Application app) throws InterruptedException {
            // 50 rounds of 200 ms give at most 10 s. Peeking leaves the intent in place for
            // getNextStartedActivity.
            for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                // A real sleep lets server replies arrive on other threads while the looper's
                // clock moves on.
                Thread.sleep(200);
            }
        }

        /** Types and taps the user's input on the views of this screen. */
        private static void act(Activity activity) {
            // An empty input gives one empty action, whose id lookup returns 0, so it is skipped.
            for (String action : System.getProperty("start.input", "").split("\n")) {
                // The limit of 2 keeps later '=' in the text, for example "et_name=a=b" types
                // "a=b".
                String[] parts = action.split("=", 2);
                int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                // Skips ids that are unknown, absent or hidden, so an id is acted on only on a
                // screen that shows it.
                if (view == null || !view.isShown()) {
                    continue;
                }
                System.out.println("   > " + action);
                if (parts.length == 2) {
                    ((TextView) view).setText(parts[1]);
                } else {
                    view.performClick();
                }
            }
        }

        private static void collectTexts(View view, List<String> texts) {
            // An invisible or gone view is skipped together with all its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectTexts(group.getChildAt(i), texts);
                }
            }
        }

        private static void save(View root, File file) throws Exception {
            // A root not yet laid out has no size, and createBitmap rejects a zero width or
            // height.
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
