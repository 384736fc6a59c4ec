/*
 * Pages navigate by fragment class and arguments, report which page is current, and register with
 * addOnBackListener; removeOnBackListener ends a page's back handling.
 */
package com.youku.passport.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The activity that shows the passport pages: it moves between them, knows the current one, and
 * hands the back key to the pages that listen for it.
 */
public interface IFragmentHost {
    void navigateTo(Class<? extends Fragment> fragmentCls, Bundle args);

    boolean navigateUp();

    IFragment getCurrentFragment();

    void setCurrentFragment(IFragment fragment);

    void addOnBackListener(IFragment fragment);

    void removeOnBackListener(IFragment fragment);
}
