/*
 * Runs one launch to its end and reports it. A class rule first checks that the application class
 * loads. start then feeds the server files, and the m3u8 links they hold, into the content store
 * and the media player, and picks the component for the link or the launcher. It follows started
 * activities with nextStarted, running the clock with runFor whenever nothing new starts. The last
 * activity gets window focus when no dialog covers it, and its decor view is printed by print and
 * drawn to a PNG.
 */
package app.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.appstart.booter.main.BooterImpl;

import com.youku.ott.ottarchsuite.booter.api.BooterPublic.BooterStat;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupName;
import com.youku.ott.ottarchsuite.booter.biz.main.ut.BooterUt;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.intf.MtopContentStore;

/**
 * Starts the program as the host would: Robolectric creates the manifest's application, then the activity whose
 * intent filter answers the link given in -Dstart.uri (the launcher activity when none does, or with no link) is
 * started with it, and each activity that it starts in turn, until none is left; then the clock runs on for a few
 * seconds (the booter's later groups run) and on while a dialog shows (the first start's guide, up to a minute), and
 * an activity started meanwhile is followed too, with the same time; a started intent that no activity answers is passed over. Prints the activity
 * that ends on screen and its view tree, and saves the screen as a PNG (-Dstart.png, default target/screen.png).
 * Not a test: run it with the README's command. While the application class is not in the build, it says so and
 * stops. It runs as a TV with a remote (TvScreen), and the last page's window takes the focus once no dialog is over
 * it, as on a box (a video item then plays); each file API@VERSION.json (or API.json, any version) in the
 * folder -Dstart.server is the data that the mtop stand-in answers that API with, and the m3u8 streams that the data
 * names play (as media of ten minutes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvScreen.QUALIFIERS)
public class StartApp {

    /** While the manifest's application is not in the build, says so instead of starting. */
    @ClassRule
    public static final TestRule APPLICATION_IN_BUILD = (base, description) -> new Statement() {
        // Returning without base.evaluate() means the test method never runs, so only the message
        // is printed.
        @Override
        public void evaluate() throws Throwable {
            try {
                Class.forName("com.yunos.tv.yingshi.boutique.MainBuilderApplication");
            } catch (ClassNotFoundException e) {
                System.out.println("start: the application com.yunos.tv.yingshi.boutique.MainBuilderApplication is not in"
                        + " the build yet (its files are left out until they compile; see README)");
                return;
            }
            base.evaluate();
        }
    };

    @Test
    public void start() throws Exception {
        // An empty link means the start goes through the launcher.
        String uri = System.getProperty("start.uri", "");
        // listFiles answers null when the folder does not exist, as with the empty default, and
        // the loop then runs over no files.
        File[] server = new File(System.getProperty("start.server", "")).listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : server == null ? new File[0] : server) {
            String[] api = file.getName().substring(0, file.getName().length() - 5).split("@", 2);
            String data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            MtopContentStore.put(api[0], api.length > 1 ? api[1] : null, data);
            // the host's decoder takes the streams that the content names
            for (Matcher url = Pattern.compile("https?://[^\"\\\\\\s]+\\.m3u8").matcher(data); url.find(); ) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url.group())),
                        new ShadowMediaPlayer.MediaInfo(600000, 0));
            }
        }
        // Called before the first activity is built.
        TvScreen.useRemote();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity that the manifest declares for this package;
        // SplashActivity's name is used when there is none.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        String launcher = launchers.isEmpty() ? "cn.braletor.ott.SplashActivity" : launchers.get(0).activityInfo.name;
        // A link replaces the launcher intent with a VIEW intent; when no activity answers it, the
        // launcher component still receives the link intent.
        if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            launcher = info != null ? info.activityInfo.name : launcher;
        }
        // The component is always set, so the loop can read its class name.
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcher));
        ActivityController<? extends Activity> controller = null;
        Activity activity = null;
        // At most ten activities are followed, so pages that keep starting one another cannot loop
        // forever.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("start: " + intent.getComponent().getClassName()
                        + " is not in the build yet (its files are left out until they compile; see README)");
                return;
            }
            System.out.println("start: " + type.getName() + " <- " + intent);
            controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            ShadowLooper.idleMainLooper();
            intent = nextStarted();
            // A new start right after setup is followed at once; otherwise the clock runs 8 s,
            // then up to 52 more one-second steps while a dialog shows, 60 s at most.
            if (intent == null) {
                runFor(8);
                // a dialog that turns its own pages (the first start's guide) is watched to its end
                for (int wait = 0; wait < 52 && ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing(); wait++) {
                    runFor(1);
                }
                // Checked again because the later groups or the guide may have started an activity
                // meanwhile; null ends the loop.
                intent = nextStarted();
            }
        }
        // controller and activity belong to the last activity built; focus is given only with no
        // dialog showing, then the clock runs 5 s for what the focus change sets off.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            // no dialog is over the page: its window has the focus, as on a box
            controller.windowFocusChanged(true);
            runFor(5);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("on screen: " + activity.getClass().getName() + (root.isInTouchMode() ? "" : ", out of touch mode"));
        print(root, "  ");
        // A decor view that was never laid out has 0 size, which createBitmap rejects, so 1280 by
        // 720 is used then.
        int w = root.getWidth() > 0 ? root.getWidth() : 1280, h = root.getHeight() > 0 ? root.getHeight() : 720;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** The next activity started, with the component that answers it; an intent that none answers is passed over. */
    private static Intent nextStarted() {
        Intent intent;
        // Loops while the queue yields intents without a component: one that resolves gets its
        // component and is returned, and one that does not is printed and skipped. An intent that
        // already names its component, or null from an empty queue, ends the loop at once.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                break;
            }
            System.out.println("start: no activity answers " + intent);
        }
        return intent;
    }

    /**
     * Lets the main looper's clock run on for this many seconds, as on a device once the page is shown: posted work
     * runs, and at each tenth of a second a message and then idle time, in which the idle controller runs its tasks.
     * So the booter's later groups run: first-activity-ready a second after the first activity resumed (on the
     * thread pool; waited for), then its idle tasks.
     */
    private static void runFor(int seconds) throws InterruptedException {
        // The empty post leaves a message in the queue at each step, so the looper runs it and
        // then reaches idle, where its idle handlers run.
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < seconds * 10; i++) {
            main.post(() -> { });
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            BooterImpl booter = BooterImpl.instance;
            // The ready group is due once the elapsed steps reach its delay: with mReadyTasksDelay
            // 1000, (i + 1) * 100 reaches it at i = 9.
            boolean readyDue = booter != null && booter.getStat() == BooterStat.FIRST_ACTIVITY_READY
                    && (i + 1) * 100 >= booter.getParams().mReadyTasksDelay;
            // While the group is due and has not recorded, waits up to 600 × 50 ms = 30 s in real
            // time for the pool, idling the main looper each time; once it has recorded, later
            // steps do not wait.
            for (int wait = 0; wait < 600 && readyDue
                    && !BooterUt.get().groupUts.containsKey(BooterGroupName.FIRST_ACTIVITY_READY); wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /**
     * Prints depth-first, two more spaces per level; an id with no resource entry name is shown in
     * hex, and a view that is not VISIBLE is marked hidden.
     */
    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " id=" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " id=0x" + Integer.toHexString(view.getId());
            }
        }
        System.out.println(indent + view.getClass().getName() + id + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
