// Stand-in for the Genie voice-assistant SDK: there is no voice service here; it keeps the looper
// it is started with.
package com.alibaba.genie.inside.youkusdk;

import android.content.Context;
import android.os.Looper;

public class YoukuSdk {
    private static final YoukuSdk INSTANCE = new YoukuSdk();

    private volatile Looper looper;

    public static YoukuSdk instance() {
        return INSTANCE;
    }

    public void init(Context context, Looper workLooper) {
        this.looper = workLooper;
    }

}
