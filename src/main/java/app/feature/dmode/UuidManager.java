/*
 * Looks up the device's cloud UUID and starts its generation in the background. getUUID returns
 * DEFAULT_UUID whenever the lookup is empty or throws, and isDefaultUUID uses that to tell whether
 * a real UUID exists yet. initUUID configures CloudUUID and then runs UuidGenerateTask on the
 * thread pool; the task asks CloudUUID to generate asynchronously and, as its listener, passes the
 * outcome to the caller's UuidCallback. initDModeUUID only configures CloudUUID and reports
 * success at once.
 */
package app.feature.dmode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tvtaobao.uuid.CloudUUID;
import com.yunos.tvtaobao.uuid.IUUIDListener;

import java.util.concurrent.CountDownLatch;

public class UuidManager {

    /**
     * Fallback value returned when no cloud UUID is available; callers compare against it to
     * detect that generation has not yet succeeded.
     */
    public static final String DEFAULT_UUID = "32CF0BD8B69435E2FAADECD2CCD0D3FC";
    public static UuidManager instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static UuidManager getInstance() {
        if (instance == null) {
            synchronized (UuidManager.class) {
                if (instance == null) {
                    instance = new UuidManager();
                }
            }
        }
        return instance;
    }

    public String getUUID() {
        String uuid = null;
         try {
             uuid = CloudUUID.getCloudUUID();
         } catch (Exception e) {
             e.printStackTrace();
         }
         if(TextUtils.isEmpty(uuid)){
             uuid = DEFAULT_UUID;
         }
         return uuid;
     }

     /**
      * Because getUUID substitutes the fallback for empty or failed lookups, true means no real
      * UUID could be read. The comparison ignores case.
      */
     public  boolean isDefaultUUID() {
         String uuid = getUUID();

         return !TextUtils.isEmpty(uuid) && uuid.equalsIgnoreCase(DEFAULT_UUID);
     }

    /**
     * Returns as soon as the task is queued. The latch is set to null, so completion goes straight
     * to the callback.
     */
    public void initUUID(Context context, UuidCallback callback){
        CloudUUID.init(context, AliTvConfig.getInstance().isDebug);
        CloudUUID.setAndroidOnly(true);
        CloudUUID.setSMGAuthcode("uuid");

        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("UUIDManager", "Thread getCloudUUID...");
        }

        UuidGenerateTask task = new UuidGenerateTask();
        task.setCallback(callback);
        task.setLatch(null);
        ThreadProviderProxy.getProxy().execute(task);
    }

    /**
     * Runs synchronously on the caller's thread and reports true to a non-null callback without
     * starting any generation.
     */
    public void initDModeUUID(Context context, UuidCallback callback) {
        CloudUUID.init(context, AliTvConfig.getInstance().isDebug);
        CloudUUID.setAndroidOnly(true);
        String uuid = getUUID();
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("UUIDManager", "initDModeUUID uuid = " + uuid);
        }
        if(callback != null){
            callback.onUuidReady(true);
        }
    }

    private class UuidGenerateTask implements Runnable, IUUIDListener {

        public CountDownLatch latch;
        public UuidCallback uuidCallback;

        public void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        public void setCallback(UuidCallback callback) {
            this.uuidCallback = callback;
        }

        @Override
        public void onCompleted(int err, float time) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("UUIDManager", "uuid generate onCompleted:" + " error=" + err + " time:" + time
                        + ", init modules");
            }

            // With a latch set, completion only counts it down and the callback is never invoked;
            // without one, err equal to 0 is reported as success.
            if (latch != null) { // wait
                latch.countDown();
            } else {
                if (uuidCallback != null) {
                    uuidCallback.onUuidReady(err == 0);
                }
            }
        }

        @Override
        public void run() {
            String devMode = AliTvConfig.getInstance().deviceMode;
            // When mbDModeType is set, the configured device mode is replaced by "TVYoukuApp" for
            // generation.
            if (AliTvConfig.getInstance().mbDModeType) {
                devMode = "TVYoukuApp";
            }

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("UUIDManager", "GenerateUUIDRunnable run genereate uuid DeviceMode：" + devMode);
            }

            CloudUUID.generateUUIDAsyn(this, devMode, AliTvConfig.getInstance().pid, AliTvConfig.getInstance().domainLicense);
        }
    }

    public interface UuidCallback {
        void onUuidReady(boolean isSuc);
    }
}
