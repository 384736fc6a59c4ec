/*
 * Boot task that makes sure the device has a UUID. run() first decides whether CloudUUID may
 * change the UUID on a Wi-Fi change. If no UUID is stored, it starts asynchronous generation on
 * the thread pool; otherwise it schedules a PID check ten seconds later. The inner
 * UUIDGenerateTask picks the device-mode string for CloudUUID.generateUUIDAsyn and registers
 * itself as the callback. On success it refreshes dependent state through onUUIDReady and resets
 * the shared retry counter, then forwards every result to the wrapped listener built around this
 * job.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.appstart.booter.api.BootTask;
import app.boot.init.UuidListener;
import app.boot.init.UuidPidCheckTask;
import app.env2.SecurityEnvAccessor;
import app.feature.tv.dmode.FavoriteManager;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.common.utils.StringUtils;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.dmode.DModeManager;
import com.yunos.tvtaobao.uuid.CloudUUID;
import com.yunos.tvtaobao.uuid.IUUIDListener;
import com.yunos.tvtaobao.uuid.TVAppUUIDImpl;

import java.util.concurrent.TimeUnit;

public class UUIDInitJob extends BootTask {

    public static final String TAG = "init.uuid";
    /**
     * Shared with the generation callback; it is volatile so a write made on a callback thread is
     * seen by other threads, and within this class it is only written back to zero after a
     * successful generation.
     */
    public volatile int mRetryCnt = 0;

    @Override
    public void run() {
        if(LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d(TAG, "execute: start");
        }

        // Set before the storage check, so the flag is true even when generation later fails or
        // has not finished.
        FavoriteManager.uuidReady = true;

        String mChannel = SecurityEnvAccessor.getChannelId2();
        Log.d(TAG, "channelId:=" + mChannel);
        // The option is only ever switched off here, never back on, so whatever CloudUUID defaults
        // to applies to other channels.
        if (isDisableChangeWifi(mChannel)) {
            CloudUUID.setCanChangeWifi(false);
        }
        // Generation starts only when no source holds a stored UUID, and it runs on the thread
        // pool rather than the boot thread.
        if (CloudUUID.isUUIDExist() == TVAppUUIDImpl.UUID_FORM_WHERE.NONE) {
            if(LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, "init uuid not exist");
            }
            ThreadPool.execute(new UUIDGenerateTask(new UuidListener(this)));
        } else {
            if(LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, "init uuid exist");
            }
            // An existing UUID is kept; the PID check runs 10000 ms later, outside the boot path.
            ThreadPool.schedule(new UuidPidCheckTask(this), 10000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Three hard-coded channel ids always return true; otherwise only the exact config value
     * "false" for yingshi_uuid_wifi disables the change, and an absent key defaults to "", which
     * leaves it enabled.
     */
    private boolean isDisableChangeWifi(String mChannel) {
        if (StringUtils.isEqual(mChannel, "10026767") ||
                StringUtils.isEqual(mChannel, "10032422") ||
                StringUtils.isEqual(mChannel, "1608174276150")) {
            return true;
        }
        final String valueWifi = ConfigProxy.getProxy().getValue("yingshi_uuid_wifi","");
        return "false".equals(valueWifi);
    }

    /**
     * The task passes itself as the generation callback so it can update state before the outer
     * listener hears the result.
     */
    public class UUIDGenerateTask implements Runnable, IUUIDListener {

        public IUUIDListener listener;

        public UUIDGenerateTask(IUUIDListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (AliTvConfig.getInstance().isDModeType()) {
                String deviceMode = AliTvConfig.getInstance().deviceMode;
                // An empty configured mode falls back to the default mode string, which the
                // allow-list below also accepts.
                if (TextUtils.isEmpty(deviceMode)) {
                    deviceMode = "TVYoukuApp";
                }
                if (AliTvConfig.getInstance().isMarketAppType()) {
                    try {
                        String mmChl = SecurityEnvAccessor.getChannelId2();
                        Log.d(TAG, "channelId:=" + mmChl);
                        // For these four channels on market-app builds the mode comes from
                        // Build.MODEL. 2984 is tested before 2982 and 818, so a model containing
                        // both 2984 and 818 gets the RTK2984 mode. A model matching none keeps the
                        // mode chosen so far.
                        if (StringUtils.isEqual(mmChl, "10012594") || StringUtils.isEqual(mmChl, "10032422") || StringUtils.isEqual(mmChl, "10008848") || StringUtils.isEqual(mmChl, "1552568653097")) {
                            Log.d(TAG, "ttidkonka:=" + mmChl);
                            String model = Build.MODEL;
                            if (!TextUtils.isEmpty(model)) {
                                if (model.contains("2984")) {
                                    deviceMode = "KONKA_RTK2984";
                                } else if (model.contains("2982")) {
                                    deviceMode = "KONKA_RTK2982";
                                } else if (model.contains("818")) {
                                    deviceMode = "KONKA_MS818";
                                }
                                Log.d(TAG, "konka modle:=" + deviceMode);
                            }
                        }
                    } catch (Exception e) {
                        // A failure here is only logged, and generation still goes ahead with the
                        // mode chosen so far.
                        Log.e(TAG, "error: ", e);
                    }
                }

                // Only modes in this list, compared ignoring case, are sent as they are; any other
                // value, for example "xyz", is replaced by the default mode string.
                CloudUUID.generateUUIDAsyn(this, !"TVYoukuApp".equalsIgnoreCase(deviceMode) && !"AliTvYingshi".equalsIgnoreCase(deviceMode) && !"baidu".equalsIgnoreCase(deviceMode) && !"haier".equalsIgnoreCase(deviceMode) && !"huawei".equalsIgnoreCase(deviceMode) && !"KONKA_MS818".equalsIgnoreCase(deviceMode) && !"KONKA_RTK2982".equalsIgnoreCase(deviceMode) && !"KONKA_RTK2984".equalsIgnoreCase(deviceMode) && !"Magicbox_Alliance_Board_S905".equalsIgnoreCase(deviceMode) && !"Magicbox_Alliance_Board_Shijiu_S905".equalsIgnoreCase(deviceMode) && !"Magicbox_Alliance_Titan_Amlogic".equalsIgnoreCase(deviceMode) && !"TCL_Convert".equalsIgnoreCase(deviceMode) && !"TVAppStore".equalsIgnoreCase(deviceMode) ? "TVYoukuApp" : deviceMode, SecurityEnvAccessor.getPid2(), AliTvConfig.getInstance().getDomainLicense());
            } else {
                if(LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(TAG, "generateUUIDAsyn");
                }
                CloudUUID.generateUUIDAsyn(this, "TVYoukuApp", SecurityEnvAccessor.getPid2(), AliTvConfig.getInstance().getDomainLicense());
            }
        }

        @Override
        public void onCompleted(int error, float time) {
            if(LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, "uuid generate onCompleted: error=" + error + " time:" + time);
            }

            // Zero means success; any other code is only logged, no retry is started here and
            // mRetryCnt is left unchanged.
            if (error == 0) {
                onUUIDReady(OneService.getApplication());
                mRetryCnt = 0;//reset
            } else {
                if(LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e(TAG, "uuid generate failed:" + error);
                }
            }

            // The listener is called for both success and failure, after onUUIDReady, so on
            // success it already sees the updated state.
            if (listener != null) {
                listener.onCompleted(error, time);
            }
        }
    }

    /**
     * Pushes the new UUID to the DMode manager only in DMode, and tags crash reports with the UUID
     * read back from the device environment.
     */
    private void onUUIDReady(Application application) {
        if (AliTvConfig.getInstance().isDModeType()) {
            DModeManager.getInstance().updateUUID();
        }
        MotuCrashReporter.getInstance().setUserNick(DeviceEnvProxy.getProxy().getUUID());
    }




}
