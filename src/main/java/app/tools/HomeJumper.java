/*
 * Builds a home-screen deep link from the app scheme. It starts that link with a TBSInfo copied
 * from the calling activity, setting the two given source fields. Any exception on the way shows a
 * toast instead of the home screen.
 */
package app.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.resource.widget.YKToast;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.ut.TBSInfo;

import app.res.ids2.StringIds;

/**
 * 回到首页的工具类
 */
public class HomeJumper {

    public void startHome(final Context context, String tbsFrom, String tbsFromInternal) {
        try {
            String appScheme = DModeProxy.getProxy().getAppScheme();
            String uri = appScheme + "://home_v5?show_welcome=false";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // buildTbsInfo returns a new TBSInfo object, so setting the two fields below changes
            // only that object and not the activity's own instance.
            TBSInfo tbsInfo = ImageLoader2.buildTbsInfo(context);
            tbsInfo.tbsFrom = tbsFrom;
            tbsInfo.tbsFromInternal = tbsFromInternal;
            ActivityJumperUtils.startActivityByIntent(context, intent, tbsInfo, false);
        } catch (Exception ex) {
            // The toast is shown for any failure, including a null scheme or an activity that
            // cannot be started.
            YKToast.YKToastBuilder builder = new YKToast.YKToastBuilder().setContext(context).addText(StringIds.app_null);
            builder.build().show();
            ex.printStackTrace();
        }
    }
}
