/*
 * Handles a tab item click only in touch mode: it selects the clicked position and loads that
 * position's programs. Clicks outside touch mode do nothing here.
 */
package catalog.form;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.raptor.leanback.BaseGridView;

public class ItemClickListener implements BaseGridView.OnItemClickListener {
    public final ProgramTabListForm form;

    public ItemClickListener(ProgramTabListForm form) {
        this.form = form;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if(this.form.mRootView.isInTouchMode()) {
            this.form.selectPosition(position);
            this.form.loadPrograms(position);
        }

    }
}
