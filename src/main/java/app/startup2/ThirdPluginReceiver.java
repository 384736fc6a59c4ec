/*
 * Any broadcast it receives, whatever its contents, marks a third-party plugin as foreground on
 * the shared agent, so pending kill runnables skip their kill until onAppForeground clears the
 * flag.
 */
package app.startup2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yunos.tv.yingshi.ApplicationInitAgent;

public class ThirdPluginReceiver extends BroadcastReceiver {

    public final ApplicationInitAgent agent;

    public ThirdPluginReceiver(ApplicationInitAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        agent.mThirdPluginOnForeground = true;
    }
}
