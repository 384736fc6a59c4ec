/*
 * When the home tip shows, it closes the exit-mode tip if visible and arms a three-second
 * auto-dismiss of childTipDialog. That task is held in the presenter's timeManagerDismissTask
 * slot.
 */
package app.child.home;

import android.content.DialogInterface;
import android.util.Log;

import app.core.thread.ThreadUtils;

public class HomeTipShowListener implements DialogInterface.OnShowListener {
    public final ChildDialogPresenter presenter;

    public HomeTipShowListener(ChildDialogPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d("ChildDialogPresenter", "onShow:"+dialog);
        if(ChildDialogPresenter.getExitDialog(presenter) != null && ChildDialogPresenter.getExitDialog(presenter).isShowing()){
            ChildDialogPresenter.getExitDialog(presenter).dismiss();
        }

        // The first show creates the task. Later shows remove its pending post and point it at the
        // current dialog, so each show restarts a full 3 * 1000 ms wait instead of stacking posts.
        if(ChildDialogPresenter.getTimeManagerDismissTask(presenter) == null){
            ChildDialogPresenter.setTimeManagerDismissTask(presenter, presenter.new DismissDialogTask(ChildDialogPresenter.getChildTipDialog(presenter)));
        }else{
            ThreadUtils.removeMainCallbacks(ChildDialogPresenter.getTimeManagerDismissTask(presenter));
            ChildDialogPresenter.getTimeManagerDismissTask(presenter).setDialog(ChildDialogPresenter.getChildTipDialog(presenter));
        }

        ThreadUtils.postToMainDelayed(ChildDialogPresenter.getTimeManagerDismissTask(presenter), 3 * 1000);
    }
}
