// Stand-in for the ACCS push SDK: the source of the push device id.
package com.taobao.accs;

import android.content.Context;

public interface IDevice {
    String getDeviceId(Context context);
}
