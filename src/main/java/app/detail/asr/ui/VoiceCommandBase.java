/*
 * Shared base for voice command handlers that act on the detail presenter. It offers a playback
 * precondition check and a reporting helper that tags each event with the subclass's command
 * category.
 */
package app.detail.asr.ui;

import app.analytics.ut.UtHelper;
import app.core.log.LogFacade;
import app.detail.presenter.DetailPresenter;

import java.util.HashMap;
import java.util.Map;

public abstract class VoiceCommandBase {
    public DetailPresenter presenter;

    public VoiceCommandBase(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns true only when the presenter, its view, the video view and its program all exist and
     * the video view is in playback state. The first failing check logs an error and returns
     * false.
     */
    public boolean isValid() {
        if (presenter == null
                || presenter.getView() == null
                || presenter.getView().getVideoView() == null
                || presenter.getView().getVideoView().getProgram() == null
                || !presenter.getView().getVideoView().isInPlaybackState()) {
            LogFacade.error("DetailAsr", "checkValid:invalid");
            return false;
        }
        return true;
    }

    /**
     * Extra params are added after the base keys, so they can override cmdCategory, cmdContent or
     * success. errorMsg is added last and only on failure, so it overrides any errorMsg in params.
     * For example, validParam false with errorMsg "x" reports success "false" and errorMsg "x".
     */
    public void reportCommand(String content, Map params, boolean validParam, String errorMsg) {
        Map<String, String> args = new HashMap<>();
        args.put("cmdCategory", getCommandCategory());
        args.put("cmdContent", content);
        args.put("success", String.valueOf(validParam));
        if (params != null) {
            args.putAll(params);
        }
        if (!validParam) {
            args.put("errorMsg", errorMsg);
        }
        UtHelper.commitExposureWithArgs("child_ott_voice_page", 19999, "detail_asr", null, null, args);
    }

    /**
     * Category string placed under cmdCategory in every report.
     */
    public abstract String getCommandCategory();
}
