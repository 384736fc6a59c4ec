/*
 * Drives the booter under Robolectric. The first test follows the groups as the application and
 * SplashActivity start and the main looper's clock runs, comparing each group's recorded task
 * names with BooterCfg's lists. The other tests run chosen tasks straight from a BooterCfg, or
 * through BootTaskGroupRunner and DelegateIdleTask. Static state (the booter, EduConfig,
 * AliTvConfig, PlayerInitJob, Counts) carries over between tests, so the setup restarts the booter
 * for each new application, and the tests reset or restore the flags they rely on.
 */
package app.appstart.booter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.R;
import app.appstart.AppStarter;
import app.appstart.booter.api.BootTask;
import app.child.config.EduConfig;
import app.ott.arch.suite.idlectrl.biz.impl.IdleCtrlImpl;
import app.ott.suite.appstart.booter.biz.main.runner.BootTaskGroupRunner;
import app.preload.PreloadManager;

import cn.braletor.ott.SplashActivity;

import com.youku.ott.ottarchsuite.booter.api.BooterPublic.BooterStat;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BootTaskDefDo;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupName;
import com.youku.ott.ottarchsuite.booter.biz.main.cfg.BooterCfg;
import com.youku.ott.ottarchsuite.booter.biz.main.idle.DelegateIdleTask;
import com.youku.ott.ottarchsuite.booter.biz.main.ut.BooterUt;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlApiBu;
import com.yunos.lego.LegoApp;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.edu.boottask.PlayerInitJob;
import com.yunos.tv.player.config.OTTPlayerConfig;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The booter: the application's start runs the app-start group of BooterCfg; the first activity brings the
 * pre-first-activity group, a second after it is resumed the first-activity-ready one (on the thread pool), then the
 * idle tasks. Then the rules those groups rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BooterImplTest {

    /**
     * The start runs once per process: when a test before this one started it, it starts again for this one's
     * application, with the business config and the idle controller (whose idle handler went with the old looper).
     */
    @Before
    public void startForThisApplication() {
        // Robolectric gives each test a new Application, so a LegoApp context that differs from it
        // means the booter started for an earlier test; the booter is destroyed and the start
        // flags cleared before initOnMainThread starts it again here.
        if (LegoApp.ctx() != RuntimeEnvironment.getApplication()) {
            BooterImpl.destroy();
            AppStarter.started = false;
            BusinessConfig.isBusinessConfigInited = false;
            IdleCtrlApiBu.api();
            IdleCtrlImpl.freeInst();
            IdleCtrlImpl.createInst();
            HECinemaApplication.initOnMainThread();
        }
    }

    /**
     * Reduces each configured class name to its simple name, the form the comparisons expect of
     * the recorded names; e.g. a.b.PlayerInitJob gives PlayerInitJob, and with no dot lastIndexOf
     * gives -1, so the whole name stays.
     */
    private static List<String> names(List<BootTaskDefDo> defs) {
        List<String> names = new ArrayList<>();
        for (BootTaskDefDo def : defs) {
            names.add(def.cls.substring(def.cls.lastIndexOf('.') + 1));
        }
        return names;
    }

    /**
     * The recorded task names of a group, in key order; get answers null for a group that has not
     * recorded, so call this only once it has. assertEquals on lists also checks the order.
     */
    private static List<String> ran(BooterGroupName group) {
        return new ArrayList<>(BooterUt.get().groupUts.get(group).mTaskCosts.keySet());
    }

    @Test
    public void theStartRunsTheGroupsInTheirOrderAndTheLaterOnesFollowTheFirstActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BooterImpl booter = BooterImpl.getInstance();
        BooterCfg cfg = booter.getCfg();
        assertEquals(BooterStat.APP_START, booter.getStat());
        // Right after creation the booter is in APP_START and has recorded exactly the configured
        // app-start tasks.
        assertEquals(names(cfg.c()), ran(BooterGroupName.ON_APP_START));
        assertSame(app, BusinessConfig.getApplicationContext());
        assertEquals(app.getString(R.string.app_name), ResUtils.getString(R.string.app_name));

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals(BooterStat.FIRST_ACTIVITY_READY, booter.getStat());
        assertEquals(names(cfg.f()), ran(BooterGroupName.PRE_FIRST_ACTIVITY));
        // The stat is already FIRST_ACTIVITY_READY, yet that group has not recorded, because its
        // tasks wait for a delayed post on the main looper.
        assertNull(BooterUt.get().groupUts.get(BooterGroupName.FIRST_ACTIVITY_READY));

        // One second of clock lets that post fire; the tasks then run on the pool, so the loop
        // sleeps in real time, up to 600 × 50 ms = 30 s, idling the main looper each time until
        // the group has recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 600 && !BooterUt.get().groupUts.containsKey(BooterGroupName.FIRST_ACTIVITY_READY); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(names(cfg.d()), ran(BooterGroupName.FIRST_ACTIVITY_READY));

        // Five seconds on, the idle tasks run one at a time while the main thread is idle; the last of the kids
        // build, ChildAppIdleJob, reads the pages' preload methods
        PreloadManager.getInstance().initialized = false;
        // Each empty post gives the looper a message to run, after which it goes idle and its idle
        // handlers get their turn; 80 steps of 100 ms run the clock 8 s, past the five-second
        // start.
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < 80; i++) {
            main.post(() -> { });
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // initialized was cleared above, so true here shows that the idle run set it again.
        assertTrue(PreloadManager.getInstance().initialized);
    }

    /**
     * Creates and runs, in list order, only the tasks whose class name contains Player, each as a
     * new instance from cfg.
     */
    private static void runPlayerTasks(BooterCfg cfg, List<BootTaskDefDo> group) {
        for (BootTaskDefDo def : group) {
            if (def.cls.contains("Player")) {
                cfg.createBootTask(def.cls).run();
            }
        }
    }

    @Test
    public void theKidsTasksSetThePlayerUpOnceAndOnALowLevelDeviceOnlyWhenTheFirstActivityIsReady() {
        // This BooterCfg is built apart from the booter's own, so its lists can be read and run
        // without starting anything.
        BooterCfg cfg = new BooterCfg(BooterCfg.SUFFIX_EDU);
        try {
            // At level 3 the pre-first-activity tasks set the player up, and running the ready
            // group afterwards leaves the same config object.
            EduConfig.performanceLevel = 3;
            PlayerInitJob.hasInited = false;
            runPlayerTasks(cfg, cfg.f());
            OTTPlayerConfig setUp = OTTPlayerProxy.getInstance().getPlayerConfig();
            assertTrue(PlayerInitJob.hasInited);
            runPlayerTasks(cfg, cfg.d());
            assertSame(setUp, OTTPlayerProxy.getInstance().getPlayerConfig());

            // At level 1 the pre-first-activity group leaves the player as it was; only the ready
            // group sets it up, with a new config object.
            EduConfig.performanceLevel = 1;
            PlayerInitJob.hasInited = false;
            runPlayerTasks(cfg, cfg.f());
            assertFalse(PlayerInitJob.hasInited);
            assertSame(setUp, OTTPlayerProxy.getInstance().getPlayerConfig());
            runPlayerTasks(cfg, cfg.d());
            assertTrue(PlayerInitJob.hasInited);
            assertNotSame(setUp, OTTPlayerProxy.getInstance().getPlayerConfig());
        } finally {
            // Reset to null so that later tests see no level set.
            EduConfig.performanceLevel = null;
        }
    }

    @Test
    public void inDModeTheChannelAndPidGoToTheDModeConfig() {
        BooterCfg cfg = BooterImpl.getInstance().getCfg();
        AliTvConfig config = AliTvConfig.getInstance();
        // The config reports D mode here; both values are cleared first, so the assertions show
        // that the two tasks wrote them.
        assertTrue(config.isDModeType());
        config.publishChannel = null;
        config.pid = null;
        cfg.createBootTask("com.calbetra.boottask.AppKeyPidInitJob").run();
        cfg.createBootTask("com.calbetra.boottask.DModeConfigOtherInitJob").run();
        assertEquals("10004277", config.publishChannel);
        assertEquals("b1f2523b184b66ab", config.pid);

        // With D mode off, DModeConfigOtherInitJob must leave the channel unset.
        config.mbDModeType = false;
        config.publishChannel = null;
        try {
            cfg.createBootTask("com.calbetra.boottask.DModeConfigOtherInitJob").run();
            assertNull(config.publishChannel);
        } finally {
            // AliTvConfig is one shared instance, so the finally block restores D mode and the
            // channel value for the tests that follow.
            config.mbDModeType = true;
            config.publishChannel = "10004277";
        }
    }

    /** A boot task of this test that fails. */
    public static class Fails extends BootTask {
        /**
         * Throws from run, which the group runner and DelegateIdleTask must both survive.
         */
        @Override
        public void run() {
            throw new IllegalStateException("fails");
        }
    }

    /** A boot task of this test that counts its runs. */
    public static class Counts extends BootTask {
        /**
         * Static, so the count spans every instance made from the class name; each test that reads
         * it zeroes it first.
         */
        static int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void aTaskThatThrowsDoesNotStopTheOthers() {
        Counts.runs = 0;
        boolean[] complete = {false};
        // One group with a failing task, a class name that does not exist and a counting task; run
        // is given the completion callback.
        new BootTaskGroupRunner(Arrays.asList(new BootTaskDefDo(Fails.class.getName()),
                new BootTaskDefDo("no.such.BootTask"), new BootTaskDefDo(Counts.class.getName())), BooterGroupName.IDLE)
                .run(() -> complete[0] = true);
        // Counts still ran once after the failure, and the callback fired.
        assertEquals(1, Counts.runs);
        assertTrue(complete[0]);
        // Only the two tasks that could be created were recorded, in their order.
        assertEquals(Arrays.asList("Fails", "Counts"), ran(BooterGroupName.IDLE));

        // DelegateIdleTask takes a task or a definition; the throw does not escape it, and the one
        // made from a definition runs Counts a second time.
        new DelegateIdleTask(new Fails()).run();
        new DelegateIdleTask(new BootTaskDefDo(Counts.class.getName())).run();
        assertEquals(2, Counts.runs);
    }
}
