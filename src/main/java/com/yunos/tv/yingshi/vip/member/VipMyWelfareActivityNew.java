/*
 * Builds a tab page from coupon types. onCreate registers with repository 140000 and the account
 * service and forces a refresh; a RESULT_LOADED result is filtered down to its KQBType entries,
 * and then either NoDataRunnable is posted or the empty view is removed and reloadTabs is called,
 * with provideFragments making one fragment for each entry of kqbTypes. Login changes are posted
 * to the handler. The static helpers expose showNoDataText and attachEmptyView to code outside the
 * class.
 */
package com.yunos.tv.yingshi.vip.member;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import app.res4.LayoutRes2;
import app.vip.util.ActivityStateUtils;
import vip.kqb.FinishActivityRunnable;
import vip.kqb.KqbListFragment;
import vip.kqb.NoDataRunnable;
import vip.kqb.RefreshDataRunnable;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.yingshi.vip.activity.VipTabActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBType;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.NewKQBRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's card coupons: one tab (a KqbListFragment) for each coupon type that the shared
 * NewKQBRepository gives. With no type the page says so; a logout closes it, a login loads it
 * again.
 */
public class VipMyWelfareActivityNew extends VipTabActivity
        implements BaseRepository.OnResultChangeListener, Account.OnAccountStateChangedListener {
    public NewKQBRepository repository;
    public final ArrayList<KQBType> kqbTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate, so it is set before anything the base class runs; the
        // cast holds because create makes a NewKQBRepository for 140000.
        repository = (NewKQBRepository) BaseRepository.getInstance(140000);
        super.onCreate(savedInstanceState);
        repository.registerListener(this);
        AccountProxy.getProxy().registerLoginChangedListener(this);
        // Forced, because the repository is kept from earlier visits and would otherwise still
        // hold old types.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The repository is a shared, long-lived instance and would keep calling a destroyed
        // activity if this listener were left registered.
        repository.unRegisterListener(this);
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    @Override
    public String getPageName() {
        return "YingshiKQBActivity";
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes2.activity_vip_tab_auto_kqb;
    }

    @NonNull
    @Override
    public ArrayList provideFragments() {
        ArrayList<KqbListFragment> list = new ArrayList<>();
        // The index gives each fragment its tab position; an empty kqbTypes gives no fragments.
        for (int i = 0; i < kqbTypes.size(); i++) {
            KqbListFragment fragment = new KqbListFragment();
            fragment.init(this, kqbTypes.get(i), i);
            list.add(fragment);
        }
        return list;
    }

    /**
     * Loads the coupon types again; the tabs follow when they come.
     */
    public void refreshData() {
        repository.forceRefresh();
    }

    @Override
    public void onResultChangeListener(int what, Object obj) {
        // Other result codes, and results arriving once the activity is finishing, are ignored.
        if (what != BaseRepository.RESULT_LOADED || ActivityStateUtils.isFinishingOrDestroyed(this)) {
            return;
        }
        kqbTypes.clear();
        // A non-list, or a list with no KQBType in it, ends with no types; for example a list of
        // two types and a null gives two tabs.
        if (obj instanceof List) {
            for (Object type : (List) obj) {
                if (type instanceof KQBType) {
                    kqbTypes.add((KQBType) type);
                }
            }
        }
        if (kqbTypes.isEmpty()) {
            // Posted, since repository results come on the thread that produced them.
            mHandler.post(new NoDataRunnable(this));
        } else {
            // Removes the no-data view left by an earlier empty result before the tabs return.
            if (emptyView != null && emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            reloadTabs();
        }
    }

    @Override
    public void onAccountStateChanged() {
        // A login reloads the coupons; a logout finishes the page.
        if (AccountProxy.getProxy().isLogin()) {
            mHandler.post(new RefreshDataRunnable(this));
        } else {
            mHandler.post(new FinishActivityRunnable(this));
        }
    }

    /**
     * Sets the text of the page's no-data view.
     */
    public static void selectTab(VipMyWelfareActivityNew activity, String text) {
        activity.showNoDataText(text);
    }

    /**
     * Puts the no-data view into root, once.
     */
    public static void attachTabGroup(VipMyWelfareActivityNew activity, ViewGroup root) {
        // Skips when the view already has a parent, so repeated empty results never add it twice.
        if (activity.emptyView != null && activity.emptyView.getParent() != null) {
            return;
        }
        activity.attachEmptyView(root);
    }
}
