/*
 * When the history grid gains focus with no selection, it selects the first cell so the focused
 * grid always has a current item.
 */
package fragment.listener;

import android.view.View;

import com.youku.child.tv.app.fragment.ChildHistoryFragment;

public class HistoryFocusListener implements View.OnFocusChangeListener {
    
    public final ChildHistoryFragment fragment;
    
    public HistoryFocusListener(ChildHistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A negative position means nothing is selected; an existing selection is left unchanged.
        if (hasFocus && fragment.mProgramGridView.getSelectedPosition() < 0) {
            fragment.mProgramGridView.setSelectedPosition(0);
        }
    }
}
