/*
 * Opens the private membercenter SharedPreferences through the application context, so every
 * caller reads and writes that one file.
 */
package app.vip.cashier.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.yunos.tv.config.BusinessConfig;

public class MemberPrefs {
    public static SharedPreferences getPrefs() {
        return  BusinessConfig.getApplicationContext().getSharedPreferences(MemberPrefs.getPrefsName(), Context.MODE_PRIVATE);
    }

    public static String getPrefsName() {
        return "membercenter";
    }
}
