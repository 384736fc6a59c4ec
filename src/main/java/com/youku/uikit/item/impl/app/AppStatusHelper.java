/*
 * Tracks install status for the single app package named in an item's data. parseAppInfo first
 * clears any earlier registration, then reads the package from the item's extra JSON, looks up the
 * app store service and registers itself for that package. getAppState later queries the service
 * on demand. Status callbacks are filtered by package before reaching the listener, while download
 * progress is forwarded unfiltered. Both reset and release unregister from the service.
 */
package com.youku.uikit.item.impl.app;

import android.text.TextUtils;

import app.router2.ComponentRouter;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.service.apis.appstore.IAppStoreApiService;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppStatusHelper implements IAppStoreApiService.OnAppInstallCallback {
    public IAppStatusListener listener;
    public String packageName;
    public String title;

    public AppStatusHelper(IAppStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Unregisters and clears the package, title and service, so the next parseAppInfo starts from
     * nothing.
     */
    public final void reset() {
        if (this.appStoreService != null) {
            this.appStoreService.unregisterAppInstallStatus(this);
        }
        this.packageName = null;
        this.title = null;
        this.appStoreService = null;
    }

    public IAppStoreApiService appStoreService;

    /**
     * 获取package对应的app的状态
     */
    public int getAppState() {
        // With no package or no service, as when parseAppInfo was never run or stopped early, the
        // state is 0.
        if (!TextUtils.isEmpty(packageName) && appStoreService != null) {
            Set<String> packageNames = new HashSet<String>();
            packageNames.add(packageName);
            List<IAppStoreApiService.AppStatus> statuses = appStoreService.queryAppInstallStatus(packageNames);
            if (statuses != null && statuses.size() > 0) {
                // Only the first entry is read because the query holds just one package; a null or
                // empty result also yields 0.
                return statuses.get(0).status;
            }
        }
        return 0;
    }

    /**
     * get package name
     */
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public void onDownloading(int progress) {
        if (listener != null) {
            listener.onDownloading(progress);
        }
    }

    @Override
    public void onStatusChange(String s, int status) {
        // Changes for other packages are dropped; TextUtils.equals handles nulls without throwing.
        if (listener != null && android.text.TextUtils.equals(s, this.packageName)) {
            listener.onStatusChange(s, status);
        }
    }

    public void parseAppInfo(ENode data) {
        reset();
        if (data != null) {
            EUnknown enodeData = data.data;
            if (enodeData != null) {
                Serializable sEnodeData = enodeData.s_data;
                if (sEnodeData instanceof EItemClassicData) {
                    EItemClassicData eItemData = (EItemClassicData) sEnodeData;
                    EUnknown extra = eItemData.extra;
                    if (extra == null) {
                        return;
                    }
                    IXJsonObject jsonObject = extra.xJsonObject;
                    if (jsonObject == null) {
                        return;
                    }
                    packageName = jsonObject.optString("package");
                    title = eItemData.title;
                    // The title is kept even when the package is empty, but nothing is registered
                    // in that case.
                    if (TextUtils.isEmpty(packageName)) {
                        return;
                    }
                    // reset cleared the service above, so it is fetched from the router on every
                    // parse; if none is available, no registration happens.
                    if (appStoreService == null) {
                        appStoreService = ComponentRouter.getInstance().getService(IAppStoreApiService.class);
                    }
                    if (appStoreService == null) {
                        return;
                    }
                    //添加监听
                    Set<String> strings = new HashSet<String>();
                    strings.add(this.packageName);

                    appStoreService.registerAppInstallStatus(strings, this);
                }
            }
        }
    }

    public void release() {
        if (appStoreService != null) {
            appStoreService.unregisterAppInstallStatus(this);
        }
    }
}
