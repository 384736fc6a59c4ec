/*
 * Answers voice-assistant UI-control directives for the detail page by acting on the presenter's
 * video view. Back and exit post tasks to the main thread. Collect and uncollect hand a favourite
 * sync for the playing program to the media task thread. playMenu opens the player menu only in
 * full screen. Each acting handler builds a Bundle that holds an errorMsg or successMsg key when
 * one applies. It then reports the command name, a success flag and that message through
 * reportCommand, without waiting for the posted work to run.
 */
package app.detail.asr.ui;

import android.os.Bundle;

import child.lifecycle.AppConfig;

import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.detail.presenter.DetailPresenter;

import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.asr.data.ASRContextData;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.video.mediacontroller.ChildMediaController;
import com.youku.child.tv.video.view.KVideoView;

/**
 * Voice "uiControl" directives for the detail page. Unsupported directives return null; handled
 * ones return a Bundle and call reportCommand once.
 */
public class DetailAsrUiControl extends VoiceCommandBase implements IASRUIControlDirective {
    /**
     * Log tag used only for the debug traces below, which are written only when AppConfig.DEBUG is
     * set.
     */
    public final String logTag = "DetailAsr_UI";

    public DetailAsrUiControl(DetailPresenter presenter) {
        super(presenter);
    }

    @Override
    public Bundle selectTab(String word) {
        return null;
    }

    @Override
    public Bundle seeTaPlay(String word) {
        return null;
    }

    @Override
    public Bundle prePage() {
        return null;
    }

    @Override
    public Bundle nextPage() {
        return null;
    }

    @Override
    public Bundle onGoBack() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(logTag, "onGoBack"); //$NON-NLS-1$
        }

        Bundle bundle = new Bundle();

        // The back press is queued to the main thread, so the empty bundle and the success report
        // go out before it has necessarily run.
        ThreadUtils.runOnMainThread(new BackPressTask(this));

        reportCommand("onGoBack", null, true, null);
        return bundle;
    }

    @Override
    public Bundle onUIControlDirective(String type, String value) {
        return null;
    }

    @Override
    public ASRContextData onDirectiveContextData() {
        return null;
    }

    @Override
    public String getCommandCategory() {
        // Fixed category string returned for this handler's directives.
        return "uiControl";
    }

    @Override
    public Bundle clickItem(String word) {
        return null;
    }

    @Override
    public Bundle clickButton(String word) {
        return null;
    }

    @Override
    public Bundle collectPlay() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(logTag, "collectPlay"); //$NON-NLS-1$
        }

        Bundle bundle = new Bundle();
        String errorMsg = null;
        String successMsg = null;
        boolean result = false;

        // isValid comes from the base class; when it fails, no task is submitted and the result
        // stays false.
        if (isValid()) {
            ProgramDetail detail = presenter.getView().getVideoView().getProgram();

            result = true;
            successMsg = "已为您收藏";

            bundle.putString("successMsg", successMsg);
            // The favourite sync runs later on the media thread, so success is reported without
            // waiting for it; the detail read above is passed as is.
            ThreadUtils.submitMediaTask(new FavorProgramTask(this, detail));
        } else {
            errorMsg = "当前场景不能使用该命令！";
            bundle.putString("errorMsg", errorMsg);
        }

        // The reported message is the error text when one was set, otherwise the success text; for
        // example, an invalid scene reports false with the error string.
        reportCommand("collectPlay", null, result, errorMsg == null ? successMsg : errorMsg);

        return bundle;
    }

    @Override
    public Bundle unCollectPlay() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(logTag, "unCollectPlay"); //$NON-NLS-1$
        }

        Bundle bundle = new Bundle();
        String errorMsg = null;
        String successMsg = null;
        boolean result = false;

        if (isValid()) {
            ProgramDetail detail = presenter.getView().getVideoView().getProgram();

            result = true;
            successMsg = "已为您取消收藏";

            bundle.putString("successMsg", successMsg);
            // The task skips the sync when the program read above is null, yet the command is
            // still reported as successful.
            ThreadUtils.submitMediaTask(new UnCollectProgramTask(this, detail));
        } else {
            errorMsg = "当前场景不能使用该命令！";
            bundle.putString("errorMsg", errorMsg);
        }

        reportCommand("unCollectPlay", null, result, errorMsg == null ? successMsg : errorMsg);

        return bundle;
    }

    @Override
    public Bundle playMenu() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(logTag, "playMenu"); //$NON-NLS-1$
        }

        Bundle bundle = new Bundle();
        String errorMsg = null;
        String successMsg = null;
        boolean result = false;

        if (isValid()) {
            KVideoView videoView = presenter.getView().getVideoView();
            boolean fullScreen = videoView.isFullScreen();

            // The menu opens only when the video is full screen and its controller is a
            // ChildMediaController; any other case returns the same error as an invalid scene.
            // successMsg is never set in this method, so a shown menu reports a null message and
            // returns an empty bundle.
            if (fullScreen && videoView.getMediaController() instanceof ChildMediaController) {
                result = true;
                ThreadUtils.runOnMainThread(new ShowMenuTask(this, videoView));
            } else {
                errorMsg = "当前场景不能使用该命令！";
                bundle.putString("errorMsg", errorMsg);
            }
        } else {
            errorMsg = "当前场景不能使用该命令！";
            bundle.putString("errorMsg", errorMsg);
        }

        reportCommand("playMenu", null, result, errorMsg == null ? successMsg : errorMsg);

        return bundle;
    }

    @Override
    public Bundle exit() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(logTag, "exit"); //$NON-NLS-1$
        }

        Bundle bundle = new Bundle();

        // Finishing is posted to the main thread and reported as successful at once, with an empty
        // bundle.
        ThreadUtils.runOnMainThread(new FinishActivityTask(this));

        reportCommand("exit", null, true, null);
        return bundle;
    }

    @Override
    public Bundle airPlay() {
        return null;
    }

    @Override
    public Bundle firstPage() {
        return null;
    }

    @Override
    public Bundle lastPage() {
        return null;
    }
}
