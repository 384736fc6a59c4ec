/*
 * Passes the asynchronously fetched history list to the history fragment while its activity is
 * active; the async flag, total count and error are not read here.
 */
package fragment.listener;

import app.callback.AsyncCallback;
import com.youku.child.tv.app.fragment.ChildHistoryFragment;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.exception.BaseException;

import java.util.List;

//后台数据监听
public class HistoryDataCallback extends AsyncCallback<List<ProgramHistory>, Integer> {
    
    public final ChildHistoryFragment fragment;
    
    public HistoryDataCallback(ChildHistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onComplete(boolean async, List<ProgramHistory> data, Integer total, BaseException error) {
        // When the activity is no longer active, a late result is dropped and the fragment's data
        // is left as it was.
        if (fragment.isActivityActive()) {
            fragment.updateData(data);
        }
    }
}
