/*
 * Closes the dialog fragment that owns the pager adapter on any click, whichever view is clicked.
 */
package app.child.babyinfo.listeners;

import android.view.View;

import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;

public class DismissClickListener implements View.OnClickListener {
    public final BabyInfoEditFragment.BabyInfoPagerAdapter owner;
    public DismissClickListener(BabyInfoEditFragment.BabyInfoPagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.dismiss();
    }
}
