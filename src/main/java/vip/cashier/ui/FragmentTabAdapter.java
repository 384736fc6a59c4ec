/*
 * A pager adapter that keeps one framework fragment per page and finds it again by a tag built
 * from the container id and the item id. instantiateItem and destroyItem collect attach, add and
 * detach steps in one shared transaction. finishUpdate commits that transaction and runs it at
 * once. setPrimaryItem marks the shown page's fragment as visible and as the one holding the menu.
 */
package vip.cashier.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager over the tab fragments of a member page (framework fragments): each page is a fragment
 * from getItem, kept attached while near the shown page and detached, not destroyed, when it
 * moves away, so its state stays.
 */
public abstract class FragmentTabAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public FragmentTransaction curTransaction = null;
    public Fragment currentPrimaryItem = null;

    public FragmentTabAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /** The fragment of the page at position. */
    public abstract Fragment getItem(int position);

    /** A stable id of the page at position; the position by default. */
    public long getItemId(int position) {
        // The fragment tag is built from this id, so an override must give each page its own id.
        // With the default, the page at a given position always gets back the same fragment.
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Every fragment tag contains the container id, and fragments are added into that
        // container, so a pager without an id is refused.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        long itemId = getItemId(position);
        // A container with id 42 and item id 3 gives the tag "android:switcher:42:3".
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // A fragment detached earlier is attached again with its state, so getItem is called
            // only for pages never created before.
            curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            curTransaction.add(container.getId(), fragment, name);
        }
        // Every page except the shown one starts with its menu and user-visible hint turned off.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // The fragment is detached, not removed: it keeps its tag in the manager while its view is
        // torn down.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // commitAllowingStateLoss lets paging commit even after the activity's state is saved.
            // executePendingTransactions runs the steps now, so the fragments have their views
            // when this call returns.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // The adapter saves no state of its own.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
