/*
 * Binds a freshly loaded program detail to the player view. For a reset request it then picks the
 * episode to play, stops any current playback and asks the host to check player readiness.
 */
package app.detail.presenter;

import com.youku.child.tv.base.entity.program.ProgramDetail;

public class AttachDetailTask implements Runnable {
    public final DetailRequestCallback callback;
    public final ProgramDetail detail;

    public AttachDetailTask(DetailRequestCallback callback, ProgramDetail detail) {
        this.callback = callback;
        this.detail = detail;
    }

    @Override
    public void run() {
        // 绑定详情数据
        callback.presenter.getVideoView2().attachDetail(detail);
        // Without reset only the detail is attached, and the play status the view already holds is
        // left untouched.
        if (callback.reset) {
            if (callback.presenter.configPlayStatus(
                    callback.presenter.getVideoView2().getProgram(), callback.fromIntent)) {
                // 执行play
                callback.presenter.stopVideo();
                callback.presenter.getView().isPlayerReady();
            }
        }
    }
}
