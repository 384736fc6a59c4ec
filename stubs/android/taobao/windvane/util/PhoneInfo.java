// Stand-in for the WindVane web container's phone facts, read from Android's TelephonyManager
// (null where the device has no telephony; SecurityException without the phone permission).
package android.taobao.windvane.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getImei();
    }

    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSubscriberId();
    }
}
