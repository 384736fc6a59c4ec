/*
 * Personal centre with two tabs, each paired with one pager page. onCreate builds the pages first,
 * then the pager, then the tab grid, whose titles come from a string array. The pager's listeners
 * and the tab adapter's selection listener get this activity and reach its views through the
 * static getters. refreshPageFocus makes the pager focusable only when the page it shows has data.
 */
package com.youku.child.tv.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Arrays;

import app.child.card.TabTextHolder;
import app.child.limit.tasks.PersonalDataFocusListener;
import app.child.limit.tasks.PersonalDataItemDecoration;
import app.child.limit.tasks.PersonalDataPageListener;
import app.child.limit.tasks.PersonalDataPagerListener;
import widget.item.recycler.SelectableAdapter;
import widget.item.recycler.SingleTypeFactory;

import BaseCore.Layout2;
import BaseCore.LayoutRes2;
import BaseCore.ResourceIds;

import com.youku.child.tv.app.fragment.ChildCollectFragment;
import com.youku.child.tv.app.fragment.ChildHistoryFragment;
import com.youku.child.tv.base.router.ARouter;
import com.youku.raptor.leanback.HorizontalGridView;

/**
 * 个人中心: the play history and the favourites, one tab and one pager page each; the selected
 * tab and the shown page follow each other.
 */
@ARouter(path = "history")
public class PersonalDataActivity extends ChildBaseActivity {

    /** A page that can tell whether it has anything to show. */
    public interface EmptyDataListener {
        /**
         * Each page must implement this, because refreshPageFocus casts every page to it.
         */
        boolean dataIsEmpty();
    }

    /** The pages of this activity. */
    public interface PersonalDataListener extends EmptyDataListener {
    }

    public HorizontalGridView tabList;
    public SelectableAdapter tabAdapter;
    public ViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Created once in onCreate, in tab order; index i is the page for tab i.
     */
    public Fragment[] pages;

    public static ViewPager getViewPager(PersonalDataActivity activity) {
        return activity.viewPager;
    }

    public static HorizontalGridView getTabList(PersonalDataActivity activity) {
        return activity.tabList;
    }

    public static SelectableAdapter getTabAdapter(PersonalDataActivity activity) {
        return activity.tabAdapter;
    }

    public static FragmentPagerAdapter getPagerAdapter(PersonalDataActivity activity) {
        return activity.pagerAdapter;
    }

    /** An empty page cannot take focus, so the pager is only focusable when its page has data. */
    public static void refreshPageFocus(PersonalDataActivity activity) {
        int current = activity.viewPager.getCurrentItem();
        // A position outside the array counts as empty. For example, with two pages, position 2
        // leaves the pager unfocusable.
        boolean empty = current < 0 || current >= activity.pages.length
                || ((EmptyDataListener) activity.pages[current]).dataIsEmpty();
        activity.viewPager.setFocusable(!empty);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.activity_personal_page);

        // The order here must match the order of the titles array, since tab position and page
        // index are used as the same number.
        pages = new Fragment[]{new ChildHistoryFragment(), new ChildCollectFragment()};
        pagerAdapter = new PagerAdapter(this);
        viewPager = (ViewPager) findViewById(ResourceIds.tab_view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PersonalDataPageListener(this));
        // The pager's focus changes go to PersonalDataFocusListener, which is given this activity.
        viewPager.setOnFocusChangeListener(new PersonalDataFocusListener(this));

        tabList = (HorizontalGridView) findViewById(ResourceIds.tab_list);
        tabList.addItemDecoration(new PersonalDataItemDecoration(this));
        tabAdapter = new SelectableAdapter(this, new SingleTypeFactory(TabTextHolder.class), this);
        tabAdapter.attachTo(tabList);
        tabAdapter.setOnItemSelectedListener(new PersonalDataPagerListener(this));
        // The titles bound to the tab grid come from the string array, one per page.
        tabAdapter.setDataList(Arrays.asList(getResources().getStringArray(LayoutRes2.personal_center_titles)));
        // Selecting tab 0 at start matches the pager's first page.
        tabAdapter.setSelectedPosition(0);
        // The tab grid takes the first focus.
        tabList.requestFocus();
    }

    @Override
    public String getPageName() {
        return "personal_center";
    }

    /** One page per tab, in tab order. */
    public static class PagerAdapter extends FragmentPagerAdapter {
        public final PersonalDataActivity activity;

        public PagerAdapter(PersonalDataActivity activity) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the pager always shows the fragments built in
            // onCreate and never new ones.
            return activity.pages[position];
        }

        @Override
        public int getCount() {
            // The page count follows the array, so adding a page needs a new title in the array as
            // well.
            return activity.pages.length;
        }
    }
}
