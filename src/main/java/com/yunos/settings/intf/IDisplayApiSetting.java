/*
 * Declares the TV display calls that an implementation forwards to the settings service. These
 * cover picture position, white balance, resolution, display ratio, CEC and HDMI options.
 * setContext gives the implementation its context.
 */
package com.yunos.settings.intf;

import android.content.Context;
import com.yunos.settings.lib.Position;
import com.yunos.settings.lib.Wbalance;

/**
 * Display settings of the TV (picture position, white balance, modes) through the YunOS settings service.
 */
public interface IDisplayApiSetting {

    void InitWhiteBalance();

    void displayAdjust(int offset);

    int getCurIface();

    int getCurrentAdjustPercent();

    int getCurrentDisplayRatio();

    int getCurrentResolutionRate();

    int getDisplay();

    String[] getListResolutionRate();

    String getPosition(int cmd);

    /**
     * Returns white balance as a Wbalance value, which holds gains and offsets per channel.
     */
    Wbalance getWhiteBalanceSetting();

    void initDisplay();

    boolean isCecEnabled();

    boolean isDisplayRatioSupported();

    boolean isWhiteBalanceEnable();

    void plugHdmiOption();

    boolean resetPosition();

    void saveAdjustPercent();

    boolean saveDisplayParam(String name);

    void setCecEnabled(boolean enabled);

    void setContext(Context context);

    void setCurIface(int cur);

    void setDisplay(int display);

    void setDisplayRatio(int ratio);

    boolean setResolutionRate(int resolution);

    /**
     * displayAdjust is overloaded: one form takes an int offset, and the others take a Position or
     * a Wbalance value that is copied into the service's own type.
     */
    void displayAdjust(Position pos);

    void displayAdjust(Wbalance wb);
}
