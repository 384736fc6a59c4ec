/*
 * Finishes an add-to-blacklist request that BlackListProgramHolder.joinBlackList starts. It closes
 * the loading dialog the holder opened. On success, when the holder's context is a
 * ChildBlackListActivity, it tells that activity the holder's program was added.
 */
package app.child.card;

import com.youku.child.tv.app.activity.ChildBlackListActivity;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.exception.BaseException;

import app.blacklist.LoadingDialog;
import app.callback.ResultCallback;

public class BlackListAddCallback implements ResultCallback {

    public final LoadingDialog dialog;
    public final BlackListProgramHolder holder;


    public BlackListAddCallback(BlackListProgramHolder _holder, LoadingDialog _dialog) {
        holder = _holder;
        dialog = _dialog;

    }


    @Override
    public void onResult(boolean success, Object object, Object bundle, BaseException exception) {

        dialog.dismiss();

        // getContext2 and getHostContext both return the holder's context, so the instanceof test
        // guards the cast on the next line.
        if (success && BlackListProgramHolder.getContext2(this.holder) instanceof ChildBlackListActivity) {
            ((ChildBlackListActivity) BlackListProgramHolder.getHostContext(this.holder)).onProgramBlackListChanged(true, (Program) BlackListProgramHolder.getProgram(this.holder));
        }
    }
}
