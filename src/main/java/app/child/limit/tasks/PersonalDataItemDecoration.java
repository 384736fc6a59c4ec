/*
 * Item decoration that adds a 16 dp left gap before every list item except the first, so items are
 * spaced apart without a leading gap.
 */
package app.child.limit.tasks;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.child.tv.app.activity.PersonalDataActivity;
import com.yunos.tv.common.utils.DisplayUtil;

public class PersonalDataItemDecoration extends RecyclerView.ItemDecoration {

    public final PersonalDataActivity activity;

    public PersonalDataItemDecoration(PersonalDataActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        int childAdapterPosition = parent.getChildLayoutPosition(view);
        // Position 0 gets no offset; dip2px converts 16 dp to pixels for the activity's display.
        if (childAdapterPosition > 0) {
            outRect.left = DisplayUtil.dip2px(this.activity, 16f);
        }
    }
}
