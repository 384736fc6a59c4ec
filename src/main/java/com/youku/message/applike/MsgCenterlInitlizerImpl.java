/*
 * An initializer whose run only logs and calls MessageAdManager.getInstance().
 */
package com.youku.message.applike;

import android.support.annotation.Keep;

import com.youku.message.ui.manager.MessageAdManager;
import com.youku.tv.service.apis.msgcenter.IMsgCenterInitializer;
import com.youku.tv.uiutils.log.Log;

@Keep
public class MsgCenterlInitlizerImpl implements IMsgCenterInitializer {
    public final static String TAG = "MsgCenterlInitlizerImpl";

    public MsgCenterlInitlizerImpl() {
    }

    @Override
    public void run() {
        Log.v(TAG, "MsgCenterlInitlizerImpl run");
        // The returned instance is not used; only the call itself matters here.
        MessageAdManager.getInstance();
    }
}
