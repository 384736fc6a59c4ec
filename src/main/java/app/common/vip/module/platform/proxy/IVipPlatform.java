/*
 * Contract a vendor platform implements so the VIP purchase flows go through it: it is set up with
 * init, then opens the VIP page, opens one by uri, or buys one video.
 */
package app.common.vip.module.platform.proxy;

import android.content.Context;
import android.net.Uri;

import com.yunos.tv.ut.TBSInfo;

/**
 * Where the VIP purchase flows go on a device whose vendor sells the membership itself.
 */
public interface IVipPlatform {
    boolean supportsInAppPurchase();

    boolean isThirdPartyPlatform();

    void init(Context context);

    void openVip(Context context, TBSInfo tbsInfo);

    void openVipByUri(Context context, Uri uri, TBSInfo tbsInfo);

    void buySingleVideo(Context context, Uri uri, TBSInfo tbsInfo);
}
