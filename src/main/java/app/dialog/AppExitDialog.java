package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.memory.MemoryUtils;
import com.yunos.tv.ut.ISpm;
import com.yunos.tv.ut.SpmNode;
import com.yunos.tv.ut.TBSInfo;

import java.util.HashMap;
import java.util.Map;

public class AppExitDialog extends Dialog implements IUTPageTrack, ISpm {

    /**
     * 退出框: 详情页
     */
    public static final int TBS_TYPE_APPEXIT_DETAIL = 2;
    /**
     * 退出框: 主页
     */
    public static final int TBS_TYPE_APPEXIT_HOME = 3;
    /**
     * screen play detail page
     */
    public static final int TBS_TYPE_SCREENPLAY_DETAIL = 4;
    /**
     * Static, so each instance's init overwrites it, and the class name of the most recently built
     * dialog wins.
     */
    public static String pageName = "BaseAppExitDialog";
    public Context context;
    public Bitmap backgroundImage;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    public TBSInfo tbsInfo = new TBSInfo();

    public AppExitDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the constructor, so an override of getPageName or getSpm is called before the
     * subclass's own field initializers have run.
     */
    public void init(Context context) {
        this.context = context;
        pageName = getPageName();
        tbsInfo.spmNode = new SpmNode("null", getSpm());
    }

    public final boolean isContextFinishing(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean isFinishing;
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
            // isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isFinishing = activity.isFinishing() || activity.isDestroyed();
            } else {
                isFinishing = activity.isFinishing();
            }
            return isFinishing;
        }
        // A context that is not an Activity is never treated as finishing, so show and dismiss
        // then always go ahead.
        return false;
    }

    @Override
    public void dismiss() {
        if (!isContextFinishing(context)) {
            super.dismiss();
        }
    }

    @Override
    public String getSpm() {
        return "0.0.0.0";
    }

    @Override
    public String getPageName() {
        return com.calbetra.agileplugin.redirect.Class.getSimpleName(getClass());
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public Map<String, String> getPageProperties() {
        Map<String, String> map = new HashMap<String, String>();

        // The map is filled from the TBS info first, so the page name below is used only when the
        // from-internal value is missing, empty or the text "null".
        TBSInfo.getUTFromMap(map, getTBSInfo(), true);

        String pageName = map.get(TBSInfo.TBS_FROM_INTERNAL);
        if (TextUtils.isEmpty(pageName) || pageName.equalsIgnoreCase("null")) {
            MapUtils.putValue(map, TBSInfo.TBS_FROM_INTERNAL, getPageName());
        }

        MapUtils.putValue(map, "uuid", DeviceEnvProxy.getProxy().getUUID());
        MapUtils.putValue(map, "product_name", DeviceEnvProxy.getProxy().getDeviceName());
        MapUtils.putValue(map, "pid", SecurityEnvProxy.getProxy().getPid());
        MapUtils.putValue(map, "guid", DeviceEnvProxy.getProxy().getGUID());
        MapUtils.putValue(map, "device_model", DeviceEnvProxy.getProxy().getDeviceName());

        long totalMemory = MemoryUtils.getTotalMemory();
        // The total is divided by 1024 twice, so 2147483648 becomes 2048.
        MapUtils.putValue(map, "mem_size", (int) (totalMemory / 1024 / 1024));
        MapUtils.putValue(map, "os_sdk_int", Build.VERSION.SDK_INT);

        // The account id and name are added only when account info exists, while is_login is added
        // as "true" or "false" either way.
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        if (accountInfo != null) {
            MapUtils.putValue(map, "yt_id", accountInfo.id);
            MapUtils.putValue(map, "yt_name", accountInfo.userName);
        }
        MapUtils.putValue(map, "is_login", String.valueOf(AccountProxy.getProxy().isLogin()));
        return map;
    }

    @Override
    public TBSInfo getTBSInfo() {
        return tbsInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void show() {
        if (!isContextFinishing(context)) {
            super.show();
        }
    }
}
