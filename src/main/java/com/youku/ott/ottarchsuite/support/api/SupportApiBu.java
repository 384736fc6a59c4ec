/*
 * Gives the support bundle's API, resolved by class name through getLegoBundle and cached in a
 * static field.
 */
package com.youku.ott.ottarchsuite.support.api;

import com.yunos.lego.LegoApiBundle;

/**
 * Looks up the support bundle (user tracking and mtop) by class name and caches it.
 */
public class SupportApiBu extends LegoApiBundle {
    public static ISupportApi mApi;

    public static ISupportApi api() {
        // A null lookup is not cached, so the next call tries again.
        if (mApi == null) {
            mApi = (ISupportApi) getLegoBundle("com.youku.ott.ottarchsuite.support.biz.SupportBizBu");
        }
        return mApi;
    }

    @Override
    public void onBundleCreate() {
        // Clears the cache when the bundle is created, so the next api call looks the bundle up
        // anew.
        mApi = null;
    }

    @Override
    public void onBundleDestroy() {
    }
}
