/*
 * Initialises BusinessConfig with the application and the supplied parameters, then refreshes the
 * ttid of the MtlEnvConfig environment config.
 */
package init.business;

import android.app.Application;
import android.util.Log;

import app.platform.feature.business.BusinessInitParams;

import com.yunos.tv.app.env.MtlEnvConfig;
import com.yunos.tv.config.BusinessConfig;

/**
 * 业务配置的相关
 */
public class BusinessCommonInitTask implements Runnable {

    public final Application application;
    public final BusinessInitParams config;


    public BusinessCommonInitTask(Application application, BusinessInitParams config) {
        this.application = application;
        this.config = config;
    }

    @Override
    public void run() {

        Log.i("BusinessCommonInitizer", "hit, initSharedPrefs");
        // Runs before updateTtid, so the ttid refresh happens only after BusinessConfig has been
        // initialised.
        BusinessConfig.init(application, config);

        MtlEnvConfig.getEnvConfig().updateTtid();
    }
}
