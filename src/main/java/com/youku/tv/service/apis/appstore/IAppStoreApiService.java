/*
 * Contract for an app store backend: fetching app details and lists, downloading an APK described
 * by an AppDetailEntity, recording opens and usage, and reporting install state. Results arrive
 * through the nested callback interfaces. Install-status listeners are added with
 * registerAppInstallStatus and removed by passing the same callback to unregisterAppInstallStatus.
 */
package com.youku.tv.service.apis.appstore;

import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.List;
import java.util.Set;

@Keep
public interface IAppStoreApiService {
    void downloadApk(AppDetailEntity appDetailEntity);

    void getAppDetail(String packageName, String catCode, String requestFrom, OnAppDetailCallback onAppDetailCallback);

    void getAppList(int type, @NonNull OnResultCallback<List<Object>> onResultCallback);

    void openCountAdd(String packageName);

    /**
     * Returns its list directly instead of through a callback, and is marked for worker-thread
     * calls only.
     */
    @WorkerThread
    List<AppStatus> queryAppInstallStatus(Set<String> packageNames);

    void registerAppInstallStatus(Set<String> packageNames, OnAppInstallCallback onAppInstallCallback);

    void sendAppUsed(String packageName);

    void setInstalledAppHasOpened(String packageName);

    void unregisterAppInstallStatus(OnAppInstallCallback onAppInstallCallback);

    @Keep
    public interface OnResultCallback<T> {
        void onError(String message, Throwable error);

        void onResult(T result);
    }

    @Keep
    public static class AppStatus {
        public String packageName;
        public int status;

        public AppStatus(String packageName, int status) {
            this.packageName = packageName;
            this.status = status;
        }
    }

    @Keep
    public interface OnAppInstallCallback {
        @WorkerThread
        void onDownloading(@IntRange(from = 0, to = 100) int progress);

        @WorkerThread
        void onStatusChange(String packageName, int status);
    }

    @Keep
    public interface OnAppDetailCallback {
        void onHandleResult(AppDetailEntity appDetailEntity);

        void onSafeUIErr(int code, String message, Object data);

        void onSafeUISucc(AppDetailEntity appDetailEntity);
    }
}
