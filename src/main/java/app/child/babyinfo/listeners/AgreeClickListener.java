/*
 * Handles the choice on the protection confirm page, which either records agreement and advances
 * the pager or dismisses the dialog fragment. Both branches then send one click event whose single
 * spm-cnt property is built from the fragment's page spm with a yes or no suffix.
 */
package app.child.babyinfo.listeners;

import android.view.View;

import app.babyinfo2.ReportUtils;

import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;
import com.youku.child.tv.babyinfo.ui.ChildInfoProtectFragment;
import com.youku.raptor.foundation.reporter.UTReporter;

import java.util.concurrent.ConcurrentHashMap;

public class AgreeClickListener implements View.OnClickListener {

    public final BabyInfoEditFragment.BabyInfoPagerAdapter owner;
    public final int index;
    public AgreeClickListener( BabyInfoEditFragment.BabyInfoPagerAdapter owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        // Created with capacity 1 because exactly one entry, spm-cnt, is put in on either branch
        // before the report.
        ConcurrentHashMap<String, String> props = new ConcurrentHashMap<>(1);

        if (ChildInfoProtectFragment.isAgreeButton(v)) {
            owner.setProtectAgreed();
            // Moves to the page after this listener's fixed index with smooth scrolling, so an
            // index of 0 goes to page 1.
            owner.fragment.mViewPager.setCurrentItem(index + 1, true);
            String spm = ReportUtils.buildVersion(owner.fragment.mPageSpm, "2021babylawconfirm", "yes");
            props.put("spm-cnt", spm);
        } else {
            owner.fragment.dismiss();
            String spm = ReportUtils.buildVersion(owner.fragment.mPageSpm, "2021babylawconfirm", "no");
            props.put("spm-cnt", spm);
        }
        UTReporter.getGlobalInstance().reportClickEvent("click", props, owner.fragment.mPageName, null);
    }
}
