/*
 * Passes the asynchronously fetched favorites list to the collect fragment while its activity is
 * active; the async flag, total count and error are not read here.
 */
package fragment.listener;

import app.callback.AsyncCallback;
import com.youku.child.tv.app.fragment.ChildCollectFragment;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.exception.BaseException;

import java.util.List;

public class CollectDataCallback extends AsyncCallback<List<ProgramFavor>, Integer> {
    
    public final ChildCollectFragment fragment;
    
    public CollectDataCallback(ChildCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean async, List<ProgramFavor> data, Integer total, BaseException error) {
        // When the activity is no longer active, a late result is dropped and the fragment's data
        // is left as it was.
        if (fragment.isActivityActive()) {
            fragment.updateData(data);
        }
    }
}
