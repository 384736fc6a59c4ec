/*
 * When the collect grid gains focus with no selection, it selects the first cell so the focused
 * grid always has a current item.
 */
package fragment.listener;

import android.view.View;

import com.youku.child.tv.app.fragment.ChildCollectFragment;

public class CollectFocusListener implements View.OnFocusChangeListener {
    
    public final ChildCollectFragment fragment;
    
    public CollectFocusListener(ChildCollectFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A negative position means nothing is selected; an existing selection is left unchanged.
        if (hasFocus && fragment.mCollectGridView.getSelectedPosition() < 0) {
            fragment.mCollectGridView.setSelectedPosition(0);
        }
    }
}
