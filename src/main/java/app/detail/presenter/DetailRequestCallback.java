/*
 * Receives the detail loaded by requestProgramDetail and decides the next step. On success it
 * applies the blacklist check, replaces the buy-info session and attaches the detail, either at
 * once for unpaid programs or after buy info loads for paid ones. On failure it stops playback and
 * reports event 2011. The reset and fromIntent values are passed through to AttachDetailTask.
 */
package app.detail.presenter;

import app.callback.AsyncCallback;
import app.core.log.LogFacade;

import base.charge.ChildBuyInfoManager;

import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.exception.BaseException;
import com.youku.child.tv.base.mtop.MtopException;

/**
 * 剧集大详情页面请求回调
 */
public class DetailRequestCallback extends AsyncCallback<ProgramDetail, Integer> {

    public final DetailPresenter presenter;
    public final boolean reset;
    public final boolean fromIntent;

    public DetailRequestCallback(DetailPresenter presenter, boolean reset,
                                 boolean fromIntent) {
        this.presenter = presenter;
        this.reset = reset;
        this.fromIntent = fromIntent;
    }

    @Override
    public void onComplete(boolean success, ProgramDetail program,
                           Integer openVipStatus, BaseException exception) {
        LogFacade.debug(DetailPresenter.TAG, "requestProgramDetail onFinish:" + success
                + " " + program + " " + openVipStatus + " " + exception);
        // The host may have gone while the request was running, in which case the result is
        // ignored.
        if (!presenter.isActivityValid()) {
            LogFacade.debug(DetailPresenter.TAG, "requestProgramDetail returned, but now has no invalid activity");
            return;
        }
        presenter.getView().log(DetailPresenter.TAG +
                " requestProgramDetail:success=" + success + "  program=" + program);

        if (success && program != null) {
            if (program.isBlackList() && !presenter.ignoreBlackList) {
                presenter.getView().log(DetailPresenter.TAG + " requestProgramDetail:program is in blacklist!");
                presenter.stopVideo();
                presenter.getView().reportEvent(null, 2009);
                return;
            }
            presenter.setPlayable(true);
            // 绑定到VideoView
            Runnable task = new AttachDetailTask(this, program);
            // The previous session is released before the new one is built for this detail.
            presenter.releaseSession();
            presenter.playerSession = new ChildBuyInfoManager(program, null, presenter.activity(), presenter.getVideoView2());
            // Unpaid: the detail is attached first, then buy info loads with no callback. Paid:
            // RunnableCallback attaches it once buy info returns, whatever the outcome.
            if (!program.isPaid()) {
                task.run();
                presenter.playerSession.loadBuyInfo(null);
            } else {
                presenter.playerSession.loadBuyInfo(new RunnableCallback(this, task));
            }
            return;
        } else {
            String error = null;
            // Only a data-empty error passes its message to the host; any other failure reports
            // with a null message.
            if (exception != null && MtopException.isDataEmptyError(exception.getCode())) {
                error = exception.getMessage();
            }
            presenter.stopVideo();
            presenter.getView().reportEvent(error, 2011);
        }
    }
}
