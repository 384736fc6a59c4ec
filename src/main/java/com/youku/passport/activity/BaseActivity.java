/*
 * A fragment-hosting activity that the passport pages drive through IFragmentHost. Pages are
 * swapped into R.id.passport_content by navigateTo, with every page but the first put on the back
 * stack. The back key goes first to registered back listeners, newest first, then to the current
 * page, then pops the back stack, and only then closes the activity. Other keys and activity
 * results reach the current page before the activity. Pages report themselves through
 * setCurrentFragment, and the loading dialog is made once and reused.
 */
package com.youku.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.youku.passport.R;
import com.youku.passport.fragment.IFragment;
import com.youku.passport.fragment.IFragmentHost;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the passport activities: it hosts the passport pages in R.id.passport_content (each
 * page on the back stack), hands keys, the back key and activity results to the current page
 * first, and shows the loading dialog and the network prompt for the pages.
 */
public abstract class BaseActivity extends FragmentActivity implements IFragmentHost {
    public static final String TAG = "Passport.BaseActivity";

    /**
     * Set by the pages themselves; null until one does, and then key and result routing skips the
     * page.
     */
    public IFragment mCurrentFragment;
    /**
     * Kept in order of addition; duplicates and null are refused.
     */
    public final List<IFragment> mBackListeners = new ArrayList<>();
    public LoadingDialog mLoadingDialog;

    /**
     * The page name for the statistics.
     */
    public abstract String getName();

    @Override
    public void navigateTo(Class<? extends Fragment> fragmentCls, Bundle args) {
        // A null page class is ignored with no navigation.
        if (fragmentCls == null) {
            return;
        }
        Fragment fragment;
        try {
            // Needs a public no-argument constructor; a failure is logged and nothing changes on
            // screen.
            fragment = fragmentCls.newInstance();
        } catch (Exception e) {
            Logger.w(TAG, "navigateTo fail", fragmentCls, e);
            return;
        }
        fragment.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        // An empty container means this is the activity's first page.
        boolean first = manager.findFragmentById(R.id.passport_content) == null;
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.passport_content, fragment, fragmentCls.getName());
        // The first page is not on the back stack, so back on it finds nothing to pop and closes
        // the activity.
        if (!first) {
            transaction.addToBackStack(fragmentCls.getName());
        }
        // Allows navigation after the state is saved, at the cost of the change being lost if the
        // activity is then restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back to the previous page; false when this is the first page.
     */
    @Override
    public boolean navigateUp() {
        FragmentManager manager = getSupportFragmentManager();
        // Only one entry is popped: from page C reached via A→B→C, back shows B.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public IFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setCurrentFragment(IFragment fragment) {
        mCurrentFragment = fragment;
    }

    @Override
    public void addOnBackListener(IFragment fragment) {
        // Adding the same page twice keeps one entry, so a single remove clears it.
        if (fragment != null && !mBackListeners.contains(fragment)) {
            mBackListeners.add(fragment);
        }
    }

    @Override
    public void removeOnBackListener(IFragment fragment) {
        mBackListeners.remove(fragment);
    }

    @Override
    public void onBackPressed() {
        // Walks from the last added, so the page registered most recently answers first; the first
        // true stops the walk.
        for (int i = mBackListeners.size() - 1; i >= 0; i--) {
            if (mBackListeners.get(i).onBackPressed()) {
                return;
            }
        }
        if (mCurrentFragment != null && mCurrentFragment.onBackPressed()) {
            return;
        }
        // When no page handles back and nothing can be popped, the activity's own back handling
        // runs.
        if (!navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is excluded, so it reaches the activity's default handling, which ends in
        // onBackPressed and the chain above.
        if (keyCode != KeyEvent.KEYCODE_BACK && mCurrentFragment != null && mCurrentFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && mCurrentFragment != null && mCurrentFragment.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current page sees a result first; a result it does not take goes on to the
        // activity's own handling.
        if (mCurrentFragment != null && mCurrentFragment.onActivityResultInner(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showLoading() {
        // No dialog is shown once the activity is closing.
        if (isFinishing()) {
            return;
        }
        // Built on first use and kept, so repeated calls reuse one dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void showNetworkPrompt() {
        SysUtil.showQuickToast(this, getString(R.string.passport_sdk_network_error));
    }

    public void hideNetworkPrompt() {
        // Only hides the loading dialog.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the activity is torn down, so it does not outlive its
        // window.
        hideLoading();
        super.onDestroy();
    }
}
