/*
 * On each scroll state change, cancels any pending "tabPage_scroll_state" event, then posts an
 * EventPageScrollState whose flag is true for every state other than 0, the idle state.
 */
package catalog.form;

import android.support.v7.widget.RecyclerView;

import com.youku.uikit.defination.EventDef;

public class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final ProgramTabListForm form;

    public ScrollStateListener(ProgramTabListForm form) {
        this.form = form;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Cancelling first drops a still-pending state before the new one is posted.
        this.form.mRaptorContext.getEventKit().cancelPost("tabPage_scroll_state");
        this.form.mRaptorContext.getEventKit().post(new EventDef.EventPageScrollState(newState != 0), false);
    }
}
