/*
 * Finishes a remove-from-blacklist request that BlackListProgramHolder.deleteFromBlackList starts.
 * It closes the holder's loading dialog and, on success, reports the holder's program to a
 * ChildBlackListActivity context as no longer blacklisted (false).
 */
package app.child.card;

import com.youku.child.tv.app.activity.ChildBlackListActivity;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.exception.BaseException;

import app.blacklist.LoadingDialog;
import app.callback.ResultCallback;

public class BlackListDeleteCallback implements ResultCallback {

    public final LoadingDialog dialog;
    public final BlackListProgramHolder holder;

    public BlackListDeleteCallback(BlackListProgramHolder _holder, LoadingDialog _dialog) {
        holder = _holder;
        dialog = _dialog;
    }


    @Override
    public void onResult(boolean success, Object object, Object bundle, BaseException exception) {

        // The dialog is closed on both success and failure, so a failed request never leaves the
        // loading dialog on screen.
        dialog.dismiss();

        if (success && BlackListProgramHolder.getOwnerContext(this.holder) instanceof ChildBlackListActivity) {
            ((ChildBlackListActivity) BlackListProgramHolder.getParentContext(this.holder)).onProgramBlackListChanged(false, (Program) BlackListProgramHolder.getItemData(this.holder));
        }
    }
}
