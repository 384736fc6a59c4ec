/*
 * Supplies tab pages from a fixed fragment list. The page count is the list size, and each
 * position returns the fragment at that index, so the list must be non-null and every position in
 * range.
 */
package vip.member.welfare.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;

import vip.cashier.ui.FragmentTabAdapter;

public class WelfarePagerAdapter extends FragmentTabAdapter {
    public ArrayList<Fragment> fragments;

    public WelfarePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
