/*
 * Declares the user-tracking API and the parameters of one event. Callers fill a UtParams through
 * its chained setters and fields, then hand it to one of IUt's commit calls.
 */
package com.youku.ott.ottarchsuite.support.api;

import android.text.TextUtils;

import com.youku.android.mws.provider.ut.TBSInfo;

import java.util.Properties;

/** The user tracking (UT) API: the tracker and the events it sends. */
public final class UtPublic {
    /**
     * User tracking: sends click, custom and exposure events, and gives the device id and its bucket.
     */
    public interface IUt {
        void commitClickEvt(UtParams utParam);

        void commitCustomEvt(UtParams utParam);

        void commitExposureEvt(UtParams utParam);

        String debugKey();

        boolean inBucket(int line);

        int bucket();

        String utdid();
    }

    /**
     * One UT event to send: its name, page, app key, TBS info and properties.
     */
    public static class UtParams {
        public String mEvt;
        public String mPage;
        public String mAppKey;
        public TBSInfo mTbs;
        /**
         * Final and created with the object, so mProp is never null and merging can start at once.
         */
        public final Properties mProp = new Properties();

        public UtParams setEvt(String evt) {
            mEvt = evt;
            return this;
        }

        /**
         * Adds the given properties, replacing those of the same name.
         */
        public UtParams mergeProp(Properties prop) {
            if (prop != null) {
                // A null argument is ignored and the current properties stay as they are.
                mProp.putAll(prop);
            }
            return this;
        }

        /**
         * An event needs a name.
         */
        public boolean checkValid() {
            // TextUtils.isEmpty rejects both a null name and an empty one.
            return !TextUtils.isEmpty(mEvt);
        }

        @Override
        public String toString() {
            // Leaves mTbs out of the text.
            return "[evt: " + mEvt + ", page: " + mPage + ", app key: " + mAppKey + ", prop: " + mProp + "]";
        }
    }
}
