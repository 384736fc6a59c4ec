/*
 * Initialises BusinessConfig's shared preferences, logging under the same tag that
 * BusinessCommonInitTask uses.
 */
package init.tasks;

import android.util.Log;

import com.yunos.tv.config.BusinessConfig;

/**
 * 业务相关的SharedPref 初始化
 */
public class SharedPrefsInitTask implements Runnable {


    @Override
    public void run() {
        Log.i("BusinessCommonInitizer", "hit, initSharedPrefs");
        BusinessConfig.initSharedPrefs();
    }
}
