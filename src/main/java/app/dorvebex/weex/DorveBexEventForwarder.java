/*
 * Receives ad events as the chest ad controller's AdCallback and passes each ExitAdInfo on to the
 * owning DorveBexWeexHelper's checkout controller. DorveBexWeexHelper.setContext creates and
 * installs one forwarder when it creates the chest ad controller.
 */
package app.dorvebex.weex;

import android.util.Log;

import app.exit.data.ExitAdInfo;
import app.advert.chest.VideoChestAdNewHelper;

import com.youku.tv.uiutils.DebugConfig;

public class DorveBexEventForwarder implements VideoChestAdNewHelper.AdCallback {

    public final DorveBexWeexHelper owner;

    public DorveBexEventForwarder(DorveBexWeexHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onAdEvent(ExitAdInfo info) {
        if (DebugConfig.DEBUG) {
            Log.d(DorveBexWeexHelper.LOG_TAG, "onCallback setDorveBexEventInfo=" + info);
        }

        // The controller is null until setContext has run past the isDorveBexMsgOn check.
        if (DorveBexWeexHelper.getCheckoutController(owner) != null) {
            DorveBexWeexHelper.getCheckoutController(owner).setDorveBexEventInfo(info);
        }
    }

}
