/*
 * VIP platform used in WasuMiao mode. It reports no in-app purchase support and marks itself as
 * third-party. Its init does nothing. openVip, openVipByUri and buySingleVideo all open the same
 * wasupurchase URI as an outer activity, always through Raptor's application context rather than
 * the context passed in.
 */
package app.startup.wasu;

import android.content.Context;
import android.net.Uri;

import app.common.vip.module.platform.proxy.IVipPlatform;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.ut.TBSInfo;

public class WasuMiaoPlatform implements IVipPlatform {
    @Override
    public boolean supportsInAppPurchase() {
        return false;
    }

    @Override
    public boolean isThirdPartyPlatform() {
        return true;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void openVip(Context context, TBSInfo tbsInfo) {
        // openVip and openVipByUri build a fresh TBSInfo instead of forwarding the caller's, while
        // buySingleVideo passes the caller's tbsInfo through.
        TBSInfo freshTbsInfo = new TBSInfo();
        ActivityJumperUtils.startOuterActivityByUri(Raptor.getAppCxt(), "wasupurchase://com.wasu.launcher/para?ppv=12345600006", freshTbsInfo);
        Log.v("WasuMiaoPlatFormImpl", "WasuMiaoPlatFormImpl openVip");
    }

    @Override
    public void openVipByUri(Context context, Uri uri, TBSInfo tbsInfo) {
        TBSInfo freshTbsInfo = new TBSInfo();
        ActivityJumperUtils.startOuterActivityByUri(Raptor.getAppCxt(), "wasupurchase://com.wasu.launcher/para?ppv=12345600006", freshTbsInfo);
        Log.v("WasuMiaoPlatFormImpl", "WasuMiaoPlatFormImpl openVip url");
    }

    @Override
    public void buySingleVideo(Context context, Uri uri, TBSInfo tbsInfo) {
        // uri must be non-null, because getQueryParameter is called on it before the jump.
        String show_ext_show_id = uri.getQueryParameter("show_ext_show_id");
        String userVideoId = uri.getQueryParameter("name");
        ActivityJumperUtils.startOuterActivityByUri(Raptor.getAppCxt(), "wasupurchase://com.wasu.launcher/para?ppv=12345600006", tbsInfo);
        Log.v("WasuMiaoPlatFormImpl", "WasuMiaoPlatFormImpl buySingleVideo");
    }

}
