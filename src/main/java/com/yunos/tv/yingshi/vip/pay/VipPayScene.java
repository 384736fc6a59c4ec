/*
 * Serializable pay scene supplying the fragment that VIPPayPresenterImpl.showProduct displays.
 */
package com.yunos.tv.yingshi.vip.pay;

import android.app.Fragment;

import com.youku.vip.ottsdk.pay.PayScene;

import java.io.Serializable;

public interface VipPayScene extends PayScene, Serializable {

    Fragment getShowFragment();

}
