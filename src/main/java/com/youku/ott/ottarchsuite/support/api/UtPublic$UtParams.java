package com.youku.ott.ottarchsuite.support.api;

import android.text.TextUtils;

import com.youku.android.mws.provider.ut.TBSInfo;

import java.util.Properties;

/**
 * One UT event to send: its name, page, app key, TBS info and properties.
 */
public class UtPublic$UtParams {
    public String mEvt;
    public String mPage;
    public String mAppKey;
    public TBSInfo mTbs;
    public final Properties mProp = new Properties();

    public UtPublic$UtParams setEvt(String evt) {
        mEvt = evt;
        return this;
    }

    /**
     * Adds the given properties, replacing those of the same name.
     */
    public UtPublic$UtParams mergeProp(Properties prop) {
        if (prop != null) {
            mProp.putAll(prop);
        }
        return this;
    }

    /**
     * An event needs a name.
     */
    public boolean checkValid() {
        return !TextUtils.isEmpty(mEvt);
    }

    @Override
    public String toString() {
        return "[evt: " + mEvt + ", page: " + mPage + ", app key: " + mAppKey + ", prop: " + mProp + "]";
    }
}
