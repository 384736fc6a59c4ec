/*
 * Hosts a cashier page chosen from the launching Uri. parseIntent reads the query parameters into
 * fields, mainly cashierType. onCreate or onNewIntent then does one of two things. A type-6
 * request that carries a tabId is forwarded to a vip_cashier_container Uri and this activity
 * closes. Any other request goes to showCashier, which builds a CashierView delegate from the
 * factory. The delegate supplies the content view, receives the lifecycle callbacks, sees key
 * events first, and provides the spm and page name. focusRootLayout, found in the delegate's view,
 * drives the focus renderer and gates key dispatch.
 */
package com.youku.business.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.res2.ViewIds;
import app.cashier.util.CashierUtils;
import app.cashier.view.CashierView;
import app.cashier.view.CashierViewFactory;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.Starter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Notes：收银台Activity，根据跳转参数创建对应的收银台页面
 */

public class CashierActivity extends BaseActivity {
    private static final String TAG = "CashierActivity";

    // 焦点跟布管理
    public FocusRootLayout focusRootLayout;

    /**
     * Value of the "from" intent extra, refreshed on every parseIntent call.
     */
    public String tbsFrom;

    /**
     * Set by parseIntent from cashierName when that is present, otherwise parsed from the
     * cashierType query parameter, falling back to 1 on a bad number; the value 6 triggers
     * forwarding.
     */
    public int cashierType;

    /**
     * Query parameter cashierName, replaced by sceneType when it is empty.
     */
    public String cashierName;

    public String tabId;

    // 页面代办
    public CashierView pageDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解析Intent
        final Uri data = parseIntent(getIntent());
        // Type 6 (CashierType.TYPE_NEW_CATEGORY) with a tabId is not shown here: it is relaunched
        // as a container Uri with headEmpty 0 and ignoreCache true, and this activity finishes.
        if (cashierType == 6 && !TextUtils.isEmpty(tabId)) {
            Uri.Builder builder = new Uri.Builder()
                    .scheme(DModeProxy.getProxy().getAppScheme())
                    .authority("vip_cashier_container")
                    .appendQueryParameter("tabId", tabId)
                    .appendQueryParameter("cashierName",cashierName)
                    .appendQueryParameter("headEmpty","0")
                    .appendQueryParameter("ignoreCache","true");

            Intent intent = new Intent();
            intent.setData(builder.build());
            Starter.startActivity(CashierActivity.this,intent,getTBSInfo(),"");
            finish();
        } else {
            showCashier(data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final Uri data = parseIntent(intent);
        // Same forwarding as in onCreate, but the tabId is read again from the new Uri and no
        // cashierName is passed.
        if (cashierType == 6 && !TextUtils.isEmpty(tabId)) {
            Uri.Builder builder = new Uri.Builder()
                    .scheme(DModeProxy.getProxy().getAppScheme())
                    .authority("vip_cashier_container")
                    .appendQueryParameter("tabId", data.getQueryParameter("tabId"))
                    .appendQueryParameter("headEmpty","0")
                    .appendQueryParameter("ignoreCache","true");
            Intent jumpIntent = new Intent();
            jumpIntent.setData(builder.build());
            Starter.startActivity(CashierActivity.this,jumpIntent,getTBSInfo(),"");
            finish();
        } else {
            // Releases the previous delegate's views before showCashier replaces pageDelegate with
            // a new one.
            reset();
            showCashier(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The focus renderer runs only while the activity is resumed; onPause stops it.
        if (focusRootLayout != null) {
            focusRootLayout.getFocusRender().start();
        }
        if(pageDelegate!=null){
            pageDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (focusRootLayout != null) {
            focusRootLayout.getFocusRender().stop();
        }
        if (pageDelegate != null) {
            pageDelegate.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageDelegate != null) {
            pageDelegate.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pageDelegate != null) {
            pageDelegate.onStart();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (pageDelegate != null) {
            pageDelegate.onRestart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageDelegate != null) {
            pageDelegate.onDestroy();
        }
    }

    @Override
    public String getSpm() {
        if (pageDelegate == null) {
            return "a2o4r.8527551.0.0"; // 线上收银台的spm
        }
        return pageDelegate.getSpm();
    }

    @Override
    public String getPageName() {
        if (pageDelegate == null) {
            return "page_vippay"; // 线上收银台的页面名
        }
        return pageDelegate.getPageName();
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> properties = super.getPageProperties();
        properties.put("device_model", DeviceEnvProxy.getProxy().getDeviceName());
        properties.put("uuid", DeviceEnvProxy.getProxy().getUUID());
        properties.put("is_login", String.valueOf(AccountProxy.getProxy().isLogin()));
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        // yt_id is left out when there is no account info, and it is an empty string when the id
        // is empty.
        if (accountInfo != null) {
            properties.put("yt_id", TextUtils.isEmpty(accountInfo.id) ? "" : accountInfo.id);
        }
        return properties;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Each early return reports the key as consumed, so nothing reaches the default dispatch
        // while the activity is finishing or before the window, content and focus root exist.
        if (isFinishing()) {
            return true;
        }

        if (event == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        int action = event.getAction();

        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "dispatchKeyEvent keyCode: " + keyCode + ", action: " + action);
        }

        Window window = getWindow();
        if (window == null) {
            Log.w(TAG, "dispatchKeyEvent, content not init, ignore.");
            return true;
        }

        View decorView = window.getDecorView();
        if (decorView == null || !(decorView instanceof ViewGroup) || focusRootLayout == null) {
            Log.w(TAG, "dispatchKeyEvent, content not init, ignore.");
            return true;
        }

        // The delegate sees the key first; the activity's default dispatch runs only when the
        // delegate returns false.
        if (pageDelegate != null) {
            if (pageDelegate.dispatchKeyEvent(event)) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 解析参数，如果Uri不为null，返回Uri，其他，及根据Uri参数含义处理信息<br>
     *
     * @param intent 启动收银台跳转联接
     */
    public final Uri parseIntent(@NonNull Intent intent) {
        tbsFrom = intent.getStringExtra("from");
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG,"onHandleIntent: tbsFrom = " + tbsFrom);
        }

        final Uri data = intent.getData();
        if (data != null) {
            String itemId = data.getQueryParameter("cashierType");
            cashierName = data.getQueryParameter("cashierName");
            String sceneType = data.getQueryParameter("sceneType"); // 场景类型
            tabId = data.getQueryParameter("tabId");
            if(Config.ENABLE_DEBUG_MODE) {
                Log.i(TAG,"onHandleIntent: itemId = " + itemId);
            }
            // sceneType stands in for an empty cashierName, so it also takes priority over the
            // numeric cashierType.
            if (TextUtils.isEmpty(cashierName)) {
                cashierName = sceneType;
            }

            // finish() only schedules closing and execution continues; with both values empty,
            // parseInt(null) throws, so cashierType becomes 1.
            if (TextUtils.isEmpty(itemId) && TextUtils.isEmpty(cashierName)) {
                finish();
            }

            // A non-empty name wins over itemId; for example, cashierName=x with cashierType=3
            // uses the code CashierUtils returns for x, not 3.
            if (!TextUtils.isEmpty(cashierName)) {
                cashierType = CashierUtils.getCashierTypeCode(cashierName);
            } else {
                try {
                    cashierType = Integer.parseInt(itemId);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "parse cashierType error. Type Parameter is " + itemId);
                    // Example: cashierType=abc with no name gives 1.
                    cashierType = 1;
                }
            }
        } else {
            // 没有Uri数据，直接finish
            finish();
        }
        // Null when the intent carried no data; finish() has then already been called above.
        return data;
    }

    /**
     * 加载content
     */
    public final void showCashier(@NonNull Uri uri) {
        // A type that the factory returns no view for yields null, and the activity closes.
        pageDelegate = CashierViewFactory.createCashierView(cashierType);
        if (pageDelegate == null) {
            this.finish();
            return;
        }
        // The delegate gets the Uri before createView, then the cashier is requested after the view is built.
        pageDelegate.handleNewUri(uri);
        View createdView = pageDelegate.createView(this);
        pageDelegate.requestCashier();

        // requestCashier has already been called by the time a null view closes the activity.
        if (createdView == null) {
            this.finish();
            return;
        }

        setContentView(createdView); // 添加到整个页面布局
        // Stays null if the view lacks ViewIds.root_view; in that case dispatchKeyEvent consumes
        // every key without passing it on.
        focusRootLayout = (FocusRootLayout) findViewById(ViewIds.root_view);
    }


    /**
     * 重置收银台页面状态
     */
    public final void reset() {
        // Only the views are released; pageDelegate itself is kept until showCashier replaces it.
        if (pageDelegate != null) {
            pageDelegate.releaseViews();
        }
    }
}
