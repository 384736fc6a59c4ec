/*
 * Boot task that fetches the font model through its proxy and initializes it with the application
 * context, doing nothing when the proxy returns null.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.font.FontModel;
import com.youku.android.mws.provider.font.FontModelProxy;

public class FontInitJob extends BootTask {

    @Override
    public void run() {
        FontModel fontModel = FontModelProxy.getProxy();
        if (fontModel != null) {
            fontModel.init(OneService.getAppCxt());
        }
    }
}
