/*
 * Listens for BlacklistManager change events and, while the collect fragment's activity is active,
 * removes the program whose id is the event's target, but only for change type 1; other types are
 * ignored.
 */
package fragment.listener;

import app.callback.StatusListener;
import com.youku.child.tv.app.fragment.ChildCollectFragment;
import user.sync.BlacklistManager;

public class CollectRemoveListener extends StatusListener {
    
    public final ChildCollectFragment fragment;
    
    public CollectRemoveListener(ChildCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(BlacklistManager.ChangeEvent event) {
        if (fragment.isActivityActive() && event.changeType == 1) {
            // change type 1: drop the program from the list
            fragment.removeProgram(event.targetId);
        }
    }    
}
