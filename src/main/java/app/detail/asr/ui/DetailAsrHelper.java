/*
 * Connects voice commands to the detail page. The constructor creates an ASR manager for the
 * presenter's activity and attaches a play directive and a UI control directive, both built from
 * the same presenter. scheduleInit starts command listening later by posting a RegisterAsrTask to
 * the main thread after a configurable delay. unregisterListener and destroy undo these two
 * stages.
 */
package app.detail.asr.ui;

import app.account.DeviceInfo;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.detail.presenter.DetailPresenter;
import com.youku.android.mws.provider.asr.ASRManagerProviderProxy;
import com.youku.android.mws.provider.asr.IASRManager;
import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.uikit.uniConfig.UniConfig;

/**
 * Sets up voice (ASR) control for the detail page.
 */
public class DetailAsrHelper {
    public final String tag = "DetailAsrHelper";

    /**
     * Stays null when the device lacks ASR support, the presenter or its view is null, or creation
     * fails. Every method below checks for that.
     */
    public IASRManager asrManager;
    public IASRUIControlDirective uiDirective;
    public IASRPlayDirective playDirective;

    public DetailAsrHelper(DetailPresenter presenter) {
        if(!DeviceInfo.isAsrSupported()){
            LogFacade.error(tag, "init DetailAsrHelper fail:device not support");
            return;
        }
        if (presenter == null || presenter.getView() == null) {
            LogFacade.error(tag, "init DetailAsrHelper fail :getUI() null");
            return;
        }

        // Any Throwable from the provider is swallowed, so a failed creation shows up only through
        // the null check below.
        try {
            if (ASRManagerProviderProxy.getProxy() != null) {
                asrManager = ASRManagerProviderProxy.getProxy().create(presenter.getView().getActivity());
            }
        } catch (Throwable ignored) {
        }

        if (asrManager == null) {
            LogFacade.error(tag, "fail to create mAsrManager");
            return;
        }
        asrManager.setVideoFullScreen(true);
        playDirective = new DetailAsrPlayDirective(presenter);
        this.asrManager.setIASRPlayDirective(playDirective);
        uiDirective = new DetailAsrUiControl(presenter);
        this.asrManager.setIASRUIControlDirective(uiDirective);
    }

    /**
     * Static accessor used by RegisterAsrTask. The helper must not be null, but the manager it
     * returns may be.
     */
    public static IASRManager getAsrManager(DetailAsrHelper helper) {
        return helper.asrManager;
    }

    public void destroy() {
        if (asrManager != null) {
            asrManager.destroy();
        }
    }

    //  ASR延迟加载
    public void scheduleInit() {
        // The manager is read only when the task runs, so a helper whose constructor returned
        // early schedules a task that does nothing.
        ThreadUtils.postToMainDelayed(new RegisterAsrTask(this), getDelayInitTime());
    }

    public void unregisterListener() {
        if (asrManager != null) {
            asrManager.unRegisterAsrCommandListener();
        }
    }

    /**
     * Only parsed values above 100 are used. For example, "300" gives 300, while "80" or text that
     * Integer.valueOf rejects falls back to 600.
     */
    public static int getDelayInitTime() {
        try {
            int val = Integer.valueOf(UniConfig.getProxy().getKVConfig("init_asr_delay_time", ""));
            if (val > 100) {
                return val;
            }
        } catch (Exception e) {
            LogFacade.error("ChildBaseActivity", "getDelayInitAsrTime error");
        }
        return 600;
    }
}
