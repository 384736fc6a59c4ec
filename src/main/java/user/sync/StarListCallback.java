/*
 * Forwards the reply to BlacklistManager.loadStarList to the caller unchanged: the success flag,
 * the star list, 0 and any exception. No toast is shown and no cache is touched.
 */
package user.sync;

import app.callback.ResultCallback;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.List;

public class StarListCallback extends MtopRequestCallback<List<CartoonStarVO>> {
    public final BlacklistManager manager;
    public final ResultCallback callback;

    public StarListCallback(BlacklistManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, List<CartoonStarVO> result, MtopTask<List<CartoonStarVO>> task, MtopException e) {
        if (callback != null) {
            callback.onResult(success,result,0, e);
        }
    }
}
