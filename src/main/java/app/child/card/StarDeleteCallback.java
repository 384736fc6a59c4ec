/*
 * A ResultCallback for a star removal started by CartoonStarCardHolder.deleteStar. It dismisses
 * the loading dialog on every result, whether success or failure. On success, and only when the
 * holder's context is a ChildBlackListActivity, it asks that activity to remove the holder's bound
 * star. A failure only closes the dialog.
 */
package app.child.card;

import app.blacklist.LoadingDialog;
import app.callback.ResultCallback;

import com.youku.child.tv.app.activity.ChildBlackListActivity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.exception.BaseException;

public class StarDeleteCallback implements ResultCallback {
    public final CartoonStarCardHolder host;
    public final LoadingDialog dialog;

    public StarDeleteCallback(CartoonStarCardHolder host, LoadingDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, Object data, Object extra, BaseException baseException) {
        dialog.dismiss();
        if (success) {
            // The holder's bound data is cast to CartoonStarVO, the type its card binds.
            if (CartoonStarCardHolder.contextOf(host) instanceof ChildBlackListActivity) {
                ((ChildBlackListActivity) CartoonStarCardHolder.activityOf(host)).removeStar((CartoonStarVO) CartoonStarCardHolder.dataOf(host));
            }
        }
    }
}
