/*
 * Base for tab screens that pair a ViewPager of fragments with a row or column of title TextViews
 * in tabContainer, matched by index. onCreate gives the adapter the shared fragments list, then
 * reloadTabs fills it from provideFragments and builds or reuses titles. Selecting a page
 * highlights and focuses its title and calls onTabSelected. A fragment's page-name change updates
 * the title tagged with it.
 */
package com.yunos.tv.yingshi.vip.activity;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tv.video.feature.vip.activity.TabClickListener;
import app.tv.video.feature.vip.activity.TabFocusListener;
import app.res4.ResourceIds;
import app.res4.LayoutRes2;
import vip.member.welfare.adapter.WelfarePagerAdapter;
import vip.cashier.ui.BasePageNameFragment;
import app.vip.util.ActivityStateUtils;

import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.ResUtils;

import java.util.ArrayList;

public abstract class VipTabActivity extends VipBaseActivity
        implements ViewPager.OnPageChangeListener, BasePageNameFragment.OnPageNameChangeListener {
    public LinearLayout tabContainer;
    public ViewPager viewPager;
    /**
     * The same list object is handed to pagerAdapter, so reloadTabs changes it in place and then
     * notifies the adapter.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Every element must be a BasePageNameFragment, or fillTitles throws IllegalArgumentException.
     */
    @NonNull
    public abstract ArrayList provideFragments();

    public WelfarePagerAdapter pagerAdapter;
    public int currentIndex = 0;

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Reselects currentIndex only while it is still in range. With currentIndex 3 and two new
     * fragments, no page is reselected.
     */
    public void reloadTabs() {
        if (ActivityStateUtils.isFinishingOrDestroyed(this)) {
            return;
        }
        fragments.clear();
        fragments.addAll(provideFragments());
        fillTitles(tabContainer, fragments);
        pagerAdapter.notifyDataSetChanged();
        if (fragments.size() > currentIndex) {
            onPageSelected(currentIndex);
        }
    }

    /**
     * Title i reuses child i when it exists, otherwise a new one is added. Vertical containers get
     * 58dp-high full-width titles with 9dp top gaps; horizontal ones get wrap-sized titles with
     * 6dp left gaps. The first title gets no gap. Each title is tagged with its fragment for
     * onPageNameChanged.
     */
    public void fillTitles(@NonNull ViewGroup hostView, ArrayList<Fragment> data) {
        Log.i("vipdev", "fillTitleByList size = " + data.size());
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                Fragment fragment = data.get(i);
                if (!(fragment instanceof BasePageNameFragment)) {
                    throw new IllegalArgumentException("please change to  PageNameFragment" +
                            com.calbetra.agileplugin.redirect.Class.getSimpleName(fragment.getClass()));
                }
                TextView textView = null;
                if (hostView.getChildCount() > i) {
                    textView = (TextView) hostView.getChildAt(i);
                    textView.setTag(fragment);
                    Log.i("vipdev", "update textview = " + i);
                } else {
                    if (hostView instanceof LinearLayout) {
                        LinearLayout.LayoutParams params = null;
                        if (((LinearLayout) hostView).getOrientation() == LinearLayout.VERTICAL) {
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                    .MATCH_PARENT,
                                    ResUtils.getDimensionPixelFromDip(58));
                            if (i != 0) {
                                params.topMargin = ResUtils.getDimensionPixelFromDip(9);
                            }
                        } else {
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                    .WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (i != 0) {
                                params.leftMargin = ResUtils.getDimensionPixelFromDip(6);
                            }
                        }
                        textView = createTitleView(((BasePageNameFragment) fragment).getPageName6());
                        textView.setTag(fragment);
                        hostView.addView(textView, params);
                    }
                    Log.i("vipdev", "add create textview = " + i);
                }
                bindTitle(((BasePageNameFragment) fragment).getPageName6(), textView);
            }
        }
    }

    /**
     * Inflated from the application context without a parent; the caller supplies layout params
     * when adding it.
     */
    public TextView createTitleView(String defaultText) {
        LayoutInflater layoutInflater =
                LayoutInflater.from(BusinessConfig.getApplicationContext());
        return (TextView) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                        layoutInflater, LayoutRes2.vip_tab_title, null);
    }

    /**
     * The adapter must be set before reloadTabs so notifyDataSetChanged reaches it. The offscreen
     * limit keeps up to four pages on each side of the current one alive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        tabContainer = (LinearLayout) findViewById(ResourceIds.vip_tab_title);
        viewPager = (ViewPager) findViewById(ResourceIds.content_viewpager);
        pagerAdapter = new WelfarePagerAdapter(getFragmentManager(), fragments);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        reloadTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only the title at the given position is selected, bolded and focused; all others revert to
     * the default typeface. An out-of-range position makes fragments.get throw, which is caught
     * and printed.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab)
                        .setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            if (tab.isSelected()) {
                tab.requestFocus();
            }
        }
        try {
            onTabSelected(fragments.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Empty hook called on each page selection with the chosen fragment.
     */
    public void onTabSelected(Fragment fragment) {

    }

    /**
     * Called on every fill, replacing the previous focus and click listeners with new instances.
     */
    public final void bindTitle(String title,TextView tabText) {
        tabText.setText(title);
        tabText.setOnFocusChangeListener(new TabFocusListener(this));
        tabText.setOnClickListener(new TabClickListener(this));
    }


    public abstract int getLayoutResId();

    /**
     * Finds the title by its fragment tag and shows getPageName6() from the fragment rather than
     * the tabName argument.
     */
    @Override
    public void onPageNameChanged(BasePageNameFragment pageNameFragment, String tabName) {
        if (tabContainer != null) {
            View v = tabContainer.findViewWithTag(pageNameFragment);
            if (v instanceof TextView) {
                ((TextView) v).setText(pageNameFragment.getPageName6());
            }
        }
    }
}
