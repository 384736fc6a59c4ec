/*
 * Carries out the local action for a menu entry, chosen by the node's id. Depending on the id, it
 * injects a key press, sends a broadcast to the settings package, opens a named entrance through
 * Starter, or launches a deep-link intent whose scheme DModeProxy may rewrite. A separate helper
 * starts the settings service by its component name. All methods are static and keep no state.
 */
package com.youku.uikit.widget.menu;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.SystemUtil;

public class MenuAction {

    /**
     * The work runs on the thread pool because Instrumentation's synchronous key injection may not
     * be called from the main application thread. Any exception, such as a missing injection
     * permission, is only logged.
     */
    public static void sendKeyDownUp(final int keyCode) {
        ThreadProviderProxy.getProxy().execute(new ThreadProvider.PriorityRunnableAny() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    Log.e("MenuAction","Exception when sendPointerSync", e);
                }
            }
        });
    }

    /**
     * Dispatches on node.id; an id that matches no branch does nothing. The shared Intent is
     * filled only in the branches that use it.
     */
    public static void doActionInLocal(ENode node, RaptorContext raptorContext, TBSInfo tbsInfo) {
        Intent intent = new Intent();
        String id = node.id;
        if ("sound".equals(id)) {
            // The key injection is skipped when the debug.is.monkey system property reads "1".
            // Otherwise the key code 209 is sent as a down and up pair.
            if (!"1".equals(SystemUtil.getSystemProperty("debug.is.monkey", ""))) {
                sendKeyDownUp(209);
            }
        } else if ("dolby".equals(id)) {
            intent.setPackage("com.android.settings");
            intent.setAction("action.dolby.dap.effect");
            raptorContext.getContext().sendBroadcast(intent);
        } else if ("hdmi".equals(id)) {
            Starter.startEntrance(raptorContext, "HDMI", tbsInfo);
        } else if ("myapp".equals(id)) {
            Starter.startEntrance(raptorContext, "MYAPPS", tbsInfo);
        } else if ("setting".equals(id)) {
            Starter.startEntrance(raptorContext, "SETTINGS", tbsInfo);
        } else if ("feedback".equals(id)) {
            // Each deep link passes through replaceScheme before it is parsed, and the node goes
            // to Starter along with the intent.
            intent.setData(Uri.parse(DModeProxy.getProxy().replaceScheme("yunostv_yingshi://userfeedback")));
            Starter.startWithIntent(raptorContext, intent, node, tbsInfo);
        } else if ("kefu".equals(id)) {
            intent.setData(Uri.parse(DModeProxy.getProxy().replaceScheme("yunostv_yingshi://weex?url=https://pages.example/yep/page/ark/kumiaoquestion.js?wh_weex=true&downgrade_h5=https://cdn.example/wow/tvact/act/kumiaoquestion")));
            Starter.startWithIntent(raptorContext, intent, node, tbsInfo);
        } else if ("playconfig".equals(id)) {
            intent.setData(Uri.parse(DModeProxy.getProxy().replaceScheme("yunostv_yingshi://setting")));
            Starter.startWithIntent(raptorContext, intent, node, tbsInfo);
        } else if ("playtest".equals(id)) {
            intent.setData(Uri.parse(DModeProxy.getProxy().replaceScheme("yunostv_yingshi://player_checker")));
            Starter.startWithIntent(raptorContext, intent, node, tbsInfo);
        }
    }

    /**
     * MenuDialog.show calls this instead of showing itself when isYunosSettingAvailable returns
     * true.
     */
    public static void startYunosSetting(Context context) {
        android.util.Log.i("MenuAction", "start SettingService");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.SettingService"));
        context.startService(intent);
    }

}
