/*
 * Display settings come from an implementation class that getInstance loads by the name in
 * SUBCLASSNAME through ReadJarClass and casts to this type. Callers should get their object from
 * getInstance first and then call the other methods on it. Apart from initDisplay and
 * getListResolutionRate, which the loaded subclass must supply, every method is a no-op or returns
 * a fixed value until that subclass overrides it.
 */
package com.yunos.settings;

import android.content.Context;

import com.yunos.settings.lib.Position;
import com.yunos.settings.lib.Wbalance;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

public abstract class DisplayApiFw extends BaseClass {

    public final static String TAG = "DisplayApiFw";

    public final static String SUBCLASSNAME = "com.yunos.settings.impl.DisplayApiFwImpl";

    public Context mContext;

    /**
     * Using this method to create an instance of DisplayApiFw object from JAR File.
     */
    public static DisplayApiFw getInstance(Context context) {
        // Stays null if both lookups fail or an exception is thrown, so every caller must check
        // the result.
        DisplayApiFw m = null;
        try {
            // The lookup that takes the context is tried first. setContext is called only after
            // the no-context fallback below, because that lookup is never given the context.
            m = (DisplayApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME, context);
            if (m == null) {
                log(TAG, SUBCLASSNAME + " is null,using default constuctor");
                m = (DisplayApiFw) ReadJarClass.getInstance(context).readClass(SUBCLASSNAME);
                if (m != null) {
                    m.setContext(context);
                }
            }
        } catch (Exception e) {
            // Any failure while loading or casting is logged and swallowed, so getInstance returns
            // null instead of throwing. A ClassCastException from a loaded class that is not a
            // DisplayApiFw is one such failure.
            loge(TAG, SUBCLASSNAME + " is null, create failed");
            loge(TAG, e.toString());
        }
        return m;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * This and the defaults that follow apply only when the loaded subclass does not override
     * them. Their values are constants and are never read from the device.
     */
    public int getCurrentAdjustPercent() {
        return 100;
    }

    public void saveAdjustPercent() {}

    public void InitWhiteBalance() {}

    public abstract void initDisplay();

    public Wbalance getWhiteBalanceSetting() {
        return null;
    }

    public void displayAdjust(Wbalance wbalance) {}

    public void displayAdjust(int location, int progress, int layerType) {}

    public void displayAdjust(int gamma, int degree, Position pos) {}

    public boolean saveDisplayParam(int type, int id, String value) {
        return true;
    }

    public void plugHdmiOption() {}

    public boolean isWhiteBalanceEnable() {
        return false;
    }

    public int getCurrentResolutionRate(int type, int subType) {
        return 0;
    }

    public boolean setResolutionRate(int type, int subType, int id) {
        return true;
    }

    public abstract String[] getListResolutionRate(int format, int isActive);

    public String getPosition(int type) {
        return "";
    }

    public boolean resetPosition() {
        log(TAG, "call resetPosition ");
        return true;
    };

    public boolean isCecEnabled() {
        return false;
    }

    public int getCurIface() {
        return 0;
    }

    public void setCecEnabled(boolean enable) {}

    public void setCurIface(int ifaceType) {}

    public void setDisplayRatio(int ratio) {}

    public int getCurrentDisplayRatio() {
        return 2;
    }

    public boolean isDisplayRatioSupported() {
        return false;
    }

    public int getDisplay() {
        return 1;
    }

    public void setDisplay(int value) {}

}
