/*
 * Holds one process-wide object that gates two Doom calls, pausing verification and pausing GC, on
 * scene names stored in shared preferences. The constructor loads both scene configs and a saved
 * GC signal error flag, then registers a local broadcast receiver on a config update action.
 * release drops the static reference and unregisters that receiver. Each pause or resume call runs
 * under lock: it checks the state enum and whether the scene matches its config, and only then
 * initialises Doom lazily through initDoom, whose outcome is cached. GC pausing is shared across
 * scenes, so the first matching scene pauses it and the last one to resume restores it.
 */
package com.youku.ott.ottarchsuite.cybevio.biz.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import cybevio.listener.ConfigReceiver;
import cybevio.listener.DoomLogHandler;
import cybevio.listener.DoomSigListener;

import com.alibaba.fastjson.JSON;
import com.doom.Doom;
import com.tmalltv.tv.lib.ali_tvsharelib.SharelibCtx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.SharedPrefUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.ott.ottarchsuite.cybevio.api.CybeVioPublic.ICybeVio;
import com.youku.ott.ottarchsuite.cybevio.api.CybeVioPublic.PauseGcStat;
import com.youku.ott.ottarchsuite.cybevio.api.CybeVioPublic.PauseVerifyStat;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Handler;

public class CybeVio implements ICybeVio {
    public final String logTag() { return LogEx.tag("CybeVio_" + Doom.VERSION, this); }

    // 当前有效对象
    public static void create() {
        LogEx.i("", "hit, caller: " + LogEx.getCaller());

        // Only one live object is allowed at a time, so callers must release before creating
        // again.
        AssertEx.logic(null == instance);
        instance = new CybeVio();
    }
    public static void release() {
        // Clears the static reference before unregistering, so hasInstance already reports false
        // while the receiver is removed. Calling release with no object does nothing.
        CybeVio current = instance;
        if (null != current) {
            instance = null;
            current.unregisterUpdateReceiver();
        }
    }
    public static boolean hasInstance() {
        return null != instance;
    }
    public static CybeVio getInstance() {
        AssertEx.logic(null != instance);
        return instance;
    }
    public static CybeVio instance;

    // persistent state
    public String pauseVerifySceneCfg;
    public String pauseGcSceneCfg;
    public final SharedPrefUtil prefs = new SharedPrefUtil("cybevio", 1);

    public boolean gcSigErr;
    public final SharedPrefUtil errPrefs = new SharedPrefUtil("cybevio_err", 1);

    // init doom
    public InitStat initStat = InitStat.IDLE;
    private enum InitStat {
        IDLE,
        SUCC,
        FAILED
    }
    /**
     * Runs the setup at most once per object because both SUCC and FAILED are sticky. A failed
     * init, including an unsupported SDK level, makes every later pause request give up without
     * retrying.
     */
    public final boolean initDoom() {
        // OK
        if (InitStat.SUCC == initStat) {
            return true;
        }
        // Err
        if (InitStat.FAILED == initStat) {
            return false;
        }

        LogEx.w(logTag(), "cybevio will init");
        // Only API levels 19 through 23 inclusive are attempted; any other level leaves success
        // false and records FAILED.
        boolean success = false;

        // check build version before doom init
        if (Build.VERSION.SDK_INT < 19 || Build.VERSION.SDK_INT > 23) {
            LogEx.w(logTag(), "cybevio not support build version: " + Build.VERSION.SDK_INT);
            success = false;
        }
        else {
            if (Doom.init(null)) {
                // Doom's logger stops forwarding to parent handlers and writes through logHandler
                // instead. A SecurityException from addHandler is logged but does not fail the
                // init.
                Doom.getLogger().setUseParentHandlers(false);
                try {
                    Doom.getLogger().addHandler(logHandler);
                } catch (SecurityException e) {
                    LogEx.w(logTag(), "cybevio, doom add logger failed: " + e.toString());
                }
                Doom.setSigListener(sigListener);

                LogEx.w(logTag(), "cybevio init succ");

                success = true;
            }
            else {
                LogEx.e(logTag(), "cybevio, doom init fail");
                success = false;
            }
        }

        initStat = success ? InitStat.SUCC : InitStat.FAILED;

        return InitStat.SUCC == initStat;
    }

    // doom log
    public final Handler logHandler = new DoomLogHandler(this);

    // doom sig listener
    public final Doom.SigListener sigListener = new DoomSigListener(this);

    // cfg & stat
    //   1. pause verify
    public PauseVerifyStat pauseVerifyStat = PauseVerifyStat.IDLE;
    @Override
    public PauseVerifyStat getPauseVerifyStat() {
        // lock
        synchronized (lock) {
            // unlock
            return pauseVerifyStat;
        }
    }
    @Override
    public String getPauseVerifySceneCfg() { return pauseVerifySceneCfg; }

    /**
     * This is one-shot. Only from IDLE, and only when the stored config equals the scene ignoring
     * case, does it call Doom.pauseVerify, and the result moves the state to SUCC or FAILED for
     * good, so later calls just log and return. A config of none, a different scene or a failed
     * init all leave the state IDLE.
     */
    @Override
    public void pauseVerifyIf(String scene) {
        AssertEx.logic(StrUtil.isValidStr(scene));

        // lock
        synchronized (lock) {
            if (pauseVerifyStat != PauseVerifyStat.IDLE) {
                LogEx.w(logTag(), "pause verify, unexpected stat: " + pauseVerifyStat);
                return;
            }

            LogEx.w(logTag(), "pause verify config scene: " + pauseVerifySceneCfg
                    + ", scene: " + scene);

            // 配置必须有效
            if (pauseVerifySceneCfg.equalsIgnoreCase("none")
                    || !pauseVerifySceneCfg.equalsIgnoreCase(scene)) {
                return;
            }

            if (!initDoom()) {
                LogEx.w(logTag(), "pause verify, init failed");
                // if enter this block, status can't be changed
                return;
            }

            boolean result;
            // Any Throwable from the Doom call, errors included, counts as a failure, so the state
            // still leaves IDLE.
            try {
                result = Doom.pauseVerify();
                LogEx.w(logTag(), "pause verify, result: " + result);
            } catch (Throwable e) {
                LogEx.e(logTag(), "pause verify, exception: " + e.toString());
                result = false;
            }

            pauseVerifyStat = result ? PauseVerifyStat.SUCC : PauseVerifyStat.FAILED;
        }
        // unlock
    }

    //   2. pause gc
    public PauseGcStat pauseGcStat = PauseGcStat.IDLE;
    @Override
    public PauseGcStat getPauseGcStat() {
        // lock
        synchronized (lock) {
            // unlock
            return pauseGcStat;
        }
    }
    @Override
    public String getPauseGcSceneCfg() { return pauseGcSceneCfg; }

    public final List<String> workingGcScenes = new LinkedList<>();

    @Override
    public void pauseGcIf(String scene) {
        AssertEx.logic(StrUtil.isValidStr(scene));

        // lock
        synchronized (lock) {
            if (pauseGcStat != PauseGcStat.IDLE
                    && pauseGcStat != PauseGcStat.WORKING) {
                LogEx.w(logTag(), "pause gc, unexpected stat: " + pauseGcStat);
                return;
            }

            // Unlike pause verify, the config match below is a substring test. A config of
            // player_detail matches both the scene detail and the scene player.
            LogEx.w(logTag(), "scene: " + scene
                    + ", pause gc config scene: " + pauseGcSceneCfg
                    + ", working scenes: " + JSON.toJSONString(workingGcScenes));

            // 配置必须有效
            if (pauseGcSceneCfg.equalsIgnoreCase("none")
                    || !pauseGcSceneCfg.contains(scene)) {
                return;
            }

            // workingGcScenes holds the scenes that currently want GC paused. A repeated pause for
            // the same scene is ignored, so one resume from it is enough to release it.
            if (workingGcScenes.contains(scene)) {
                LogEx.w(logTag(), "already in working gc scene");
                // if enter this block, status can't be changed
                return;
            } else {
                workingGcScenes.add(scene);
            }

            // Only the first scene actually pauses GC; later ones just join the list. Example:
            // pause a gives [a], calls Doom.pauseGc and sets WORKING. Pause b gives [a, b] and
            // returns here. Resume a leaves [b]. Resume b empties the list, calls Doom.resumeGc
            // and goes back to IDLE.
            if (pauseGcStat == PauseGcStat.WORKING) {
                LogEx.w(logTag(), "gc already paused by another scene");
                return;
            }

            // gcSigErr is loaded from the err prefs at construction or set through setGcSigErr.
            // While it is true, GC is never paused.
            if (gcSigErr) {
                LogEx.w(logTag(), "has sig err");
                // if enter this block, status can't be changed
                return;
            }

            if (!initDoom()) {
                LogEx.w(logTag(), "pause gc, init failed");
                // if enter this block, status can't be changed
                return;
            }

            boolean result;
            try {
                result = Doom.pauseGc();
                LogEx.w(logTag(), "pause gc, result: " + result);
            } catch (Throwable e) {
                LogEx.e(logTag(), "pause gc, exception: " + e.toString());
                result = false;
            }

            // A failed pause lands in FAILED, which the entry check then rejects for every later
            // pause and resume.
            pauseGcStat = result ? PauseGcStat.WORKING : PauseGcStat.FAILED;
        }
        // unlock
    }

    /**
     * Acts only in WORKING and only for a scene already in the list. It calls Doom.resumeGc only
     * when removing that scene empties the list.
     */
    @Override
    public void resumeGcIf(String scene) {
        AssertEx.logic(StrUtil.isValidStr(scene));

        // lock
        synchronized (lock) {
            if (pauseGcStat != PauseGcStat.WORKING) {
                LogEx.w(logTag(), "resume gc, unexpected stat: " + pauseGcStat);
                return;
            }

            LogEx.w(logTag(), "scene: " + scene
                    + ", working scenes: " + JSON.toJSONString(workingGcScenes));

            if (!workingGcScenes.contains(scene)) {
                LogEx.w(logTag(), "not in working gc scene");
                return;
            }

            workingGcScenes.remove(scene);

            if (!workingGcScenes.isEmpty()) {
                LogEx.w(logTag(), "working gc scene is not empty yet");
                return;
            }

            // With a signal error set, the last resume returns here and leaves the state WORKING
            // with an empty list.
            if (gcSigErr) {
                LogEx.w(logTag(), "has sig err");
                return;
            }

            // WORKING is reached only after a successful initDoom inside pauseGcIf, so init must
            // already be SUCC here.
            AssertEx.logic(InitStat.SUCC == initStat);
            boolean result;
            try {
                result = Doom.resumeGc();
                LogEx.w(logTag(), "resume gc, result: " + result);
            } catch (Throwable e) {
                LogEx.e(logTag(), "resume gc, exception: " + e.toString());
                result = false;
            }

            // A failed resume moves to FAILED, after which neither pause nor resume does anything.
            pauseGcStat = result ? PauseGcStat.IDLE : PauseGcStat.FAILED;
        }
        // unlock
    }

    // lock
    public final Object lock = new Object();

    // accessors for the doom and config listeners
    public static String tagOf(CybeVio cybeVio) {
        return cybeVio.logTag();
    }

    public static String readPauseVerifyScene(CybeVio cybeVio) {
        return cybeVio.pauseVerifySceneCfg;
    }

    public static void setPauseVerifyScene(CybeVio cybeVio, String scene) {
        cybeVio.pauseVerifySceneCfg = scene;
    }

    public static String readPauseGcScene(CybeVio cybeVio) {
        return cybeVio.pauseGcSceneCfg;
    }

    public static void setPauseGcScene(CybeVio cybeVio, String scene) {
        cybeVio.pauseGcSceneCfg = scene;
    }

    public static SharedPrefUtil getPrefs(CybeVio cybeVio) {
        return cybeVio.prefs;
    }

    public static void setGcSigErr(CybeVio cybeVio, boolean err) {
        cybeVio.gcSigErr = err;
    }

    public static SharedPrefUtil getErrPrefs(CybeVio cybeVio) {
        return cybeVio.errPrefs;
    }

    // config
    public final BroadcastReceiver receiver = new ConfigReceiver(this);
    public final void unregisterUpdateReceiver() {
        LogEx.w(logTag(), "hit");
        LocalBroadcastManager.getInstance(SharelibCtx.ctx()).unregisterReceiver(receiver);
    }

    /**
     * Both scene configs default to none, which disables their feature until a stored value or
     * setPauseVerifyScene or setPauseGcScene changes it.
     */
    public CybeVio() {
        LogEx.w(logTag(), "hit");
        pauseVerifySceneCfg = prefs.getString("pause_verify_scene", "none");
        pauseGcSceneCfg = prefs.getString("pause_gc_scene", "none");

        gcSigErr = errPrefs.getBoolean("gc_sig_err", false);

        LogEx.w(logTag(), "read sp done"
                + ", pause verify scene: " + pauseVerifySceneCfg
                + ", pause gc scene: " + pauseGcSceneCfg
                + ", sig err: " + gcSigErr);

        // 监听广播
        LocalBroadcastManager.getInstance(SharelibCtx.ctx()).registerReceiver(receiver,
                new IntentFilter("com.cibn.tv.action.tv_compliance_update"));
    }
}
