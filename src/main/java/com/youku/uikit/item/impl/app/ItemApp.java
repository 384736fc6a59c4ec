/*
 * Displays an app tile from a template. includeDataProperty adds star icons and falls back to the
 * installed app's icon and label when the item lacks a background picture or title. It also sets a
 * corner badge from the app's install state, which AppStatusHelper supplies. The helper is
 * registered with the app store only when enableAppStateUpdate returns true, which this class
 * never does, so for this class the state stays 0. A status callback rebinds the item with its
 * current data. unbindData releases the registration.
 */
package com.youku.uikit.item.impl.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.item.template.utils.TemplateDataUtil;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.bitmap.Ticket;

public class ItemApp extends ItemTemplate implements IAppStatusListener {
    public static final String TAG = "ItemApp";

    public AppStatusHelper mAppStatusHelper;

    public ItemApp(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemApp(Context context) {
        super(context);
    }

    public ItemApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Created here, before any bind, because bindData, unbindData and updateAppState use it
        // without a null check.
        mAppStatusHelper = new AppStatusHelper(this);
    }

    @Override
    public void initCloudView() {
        super.initCloudView();
        checkCloudViewTemplate(getPresetTemplateInfo(null), null);
    }

    @Override
    public void bindData(ENode data) {
        // Parsing runs before super.bindData, so anything the base bind triggers already sees the
        // new package and registration.
        if (enableAppStateUpdate()) {
            mAppStatusHelper.parseAppInfo(data);
        }

        super.bindData(data);
    }

    private CharSequence getPackageAppName(String aPackage) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "getPackageAppName, packageName: " + aPackage);
        }
        if (TextUtils.isEmpty(aPackage)) {
            return null;
        }
        PackageManager mPackageManager = getContext().getPackageManager();
        PackageInfo mPackageInfo;
        try {
            // The lookup goes through the redirect wrapper rather than PackageManager directly; a
            // missing package is logged and yields null.
            mPackageInfo = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(mPackageManager, aPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot find packageName: " + aPackage + " error: ", e);
            return null;
        }
        if (mPackageInfo == null) {
            Log.e(TAG, "cannot get packageInfo from: " + aPackage);
            return null;
        }
        ApplicationInfo applicationInfo = mPackageInfo.applicationInfo;
        if (applicationInfo == null) {
            Log.e(TAG, "cannot get applicationInfo from: " + aPackage);
            return null;
        }
        // If any earlier step returned null, includeDataProperty puts null as the title instead.
        return applicationInfo.loadLabel(mPackageManager);
    }

    /**
     * Same lookup as getPackageAppName, but it ends in the app icon instead of its label.
     */
    private Drawable getPackageIconDrawable(String aPackage) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "getPackageIconDrawable, packageName: " + aPackage);
        }
        if (TextUtils.isEmpty(aPackage)) {
            return null;
        }
        PackageManager mPackageManager = getContext().getPackageManager();
        PackageInfo mPackageInfo;
        try {
            mPackageInfo = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(mPackageManager, aPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot find packageName: " + aPackage + " error: ", e);
            return null;
        }
        if (mPackageInfo == null) {
            Log.e(TAG, "cannot get packageInfo from: " + aPackage);
            return null;
        }
        ApplicationInfo applicationInfo = mPackageInfo.applicationInfo;
        if (applicationInfo == null) {
            Log.e(TAG, "cannot get applicationInfo from: " + aPackage);
            return null;
        }
        return applicationInfo.loadIcon(mPackageManager);
    }

    @Override
    public void includeDataProperty(IXJsonObject data) {
        super.includeDataProperty(data);

        if (!isItemDataValid(mData)) {
            return;
        }
        EItemClassicData eItemClassicData = (EItemClassicData) mData.data.s_data;
        // Items without extra JSON get only the base properties: no star icons, no fallbacks and
        // no badge.
        if (eItemClassicData == null || eItemClassicData.extra == null
                || eItemClassicData.extra.xJsonObject == null) {
            return;
        }

        // The three star drawables are supplied on every bind for the template to use.
        data.put("fullIcon", mRaptorContext.getResourceKit()
                .getDrawable(R.drawable.star_full));
        data.put("halfIcon", mRaptorContext.getResourceKit()
                .getDrawable(R.drawable.star_half));
        data.put("noneIcon", mRaptorContext.getResourceKit()
                .getDrawable(R.drawable.star_none));

        final IXJsonObject backJson = eItemClassicData.extra.xJsonObject;
        String packageName = backJson.optString("package");
        String title = eItemClassicData.title;
        String bgPic = eItemClassicData.bgPic;
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "updateAppIcon: title = " + title);
        }
        // Only an empty background picture or title is replaced by the installed app's icon or
        // label; if the app is not installed, null is put instead.
        if (TextUtils.isEmpty(bgPic)) {
            Drawable packageIconDrawable = getPackageIconDrawable(packageName);
            data.put(TemplateDataConst.BG_PIC, packageIconDrawable);
        }
        if (TextUtils.isEmpty(title)) {
            CharSequence packageAppName = getPackageAppName(packageName);
            data.put(TemplateDataConst.TITLE, packageAppName);
        }

        updateAppState(data);
    }

    /**
     * Subclasses return true to have bindData register the helper for live install-status updates.
     */
    public boolean enableAppStateUpdate() {
        return false;
    }

    @Override
    public void unbindData() {
        // The helper is released only when data is bound.
        if (mData != null) {
            if (mAppIconTicket != null) {
                mAppIconTicket.cancel();
                mAppIconTicket = null;
            }
            mAppStatusHelper.release();
        }
        super.unbindData();
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    public Ticket mAppIconTicket;

    @Override
    public String getSecondaryType() {
        return null;
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onStatusChange(String packageName, int status) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onStatusChange: packageName = " + packageName + ", state = " + status);
        }
        // Rebinding with the same node makes the helper unregister and register again before the
        // base bind runs.
        bindData(getData());
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate("app");
    }

    public void updateAppState(IXJsonObject data) {
        // Without a registration this is 0, so only the last branch can run.
        int appState = mAppStatusHelper.getAppState();

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "updateAppState: packageName = " + mAppStatusHelper.getPackageName() + ", state = " + appState );
        }

        // States 3 and 1 get the same gradient from corner token 1 and differ only in their label
        // text.
        if (appState == 3) {
            String gradientStr = TemplateDataUtil.getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam(YKCorner.sCornerTokenIndex[1]));
            data.put(TemplateDataConst.CORNER_BG, gradientStr);
            data.put(TemplateDataConst.CORNER_TXT, "更新");
        } else if (appState == 1) {
            String gradientStr = TemplateDataUtil.getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam(YKCorner.sCornerTokenIndex[1]));
            data.put(TemplateDataConst.CORNER_BG, gradientStr);
            data.put(TemplateDataConst.CORNER_TXT, "已安装");
        } else if (appState == 0) {
            if ("更新".equals(data.optString(TemplateDataConst.CORNER_TXT))
                    || "已安装".equals(data.optString(TemplateDataConst.CORNER_TXT))) {
                data.put(TemplateDataConst.CORNER_TXT, "");
                TemplateDataUtil.handleMark(data, mData);
            }
        }
    }
}
