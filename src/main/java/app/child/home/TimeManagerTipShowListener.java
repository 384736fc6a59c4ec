/*
 * When the time-manager tip shows, it closes the exit-mode tip if visible and arms a three-second
 * auto-dismiss of timeManagerTipDialog. That task is held in the presenter's homeTipDismissTask
 * slot.
 */
package app.child.home;

import android.content.DialogInterface;
import android.util.Log;

import app.core.thread.ThreadUtils;

public class TimeManagerTipShowListener implements DialogInterface.OnShowListener {

    public final ChildDialogPresenter presenter;

    public TimeManagerTipShowListener(ChildDialogPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d("ChildDialogPresenter", "onShow:"+dialog);
        if(ChildDialogPresenter.getExitDialog(presenter) != null && ChildDialogPresenter.getExitDialog(presenter).isShowing()){
            ChildDialogPresenter.getExitDialog(presenter).dismiss();
        }

        // The first show creates the task. Later shows remove its pending post and point it at the
        // current dialog, so each show restarts a full 3 * 1000 ms wait rather than queuing a
        // second dismiss.
        if(ChildDialogPresenter.getHomeTipDismissTask(presenter) == null){
            ChildDialogPresenter.setHomeTipDismissTask(presenter, presenter.new DismissDialogTask(ChildDialogPresenter.getTimeManagerTipDialog(presenter)));
        }else{
            ThreadUtils.removeMainCallbacks(ChildDialogPresenter.getHomeTipDismissTask(presenter));
            ChildDialogPresenter.getHomeTipDismissTask(presenter).setDialog(ChildDialogPresenter.getTimeManagerTipDialog(presenter));
        }

        ThreadUtils.postToMainDelayed(ChildDialogPresenter.getHomeTipDismissTask(presenter), 3 * 1000);
    }

}
