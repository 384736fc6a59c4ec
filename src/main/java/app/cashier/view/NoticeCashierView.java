/*
 * Shows a simple notice page with no presenter. handleNewUri copies URI query parameters into
 * params, taking the notice fields from the innerParams of the first element of the "payInfos"
 * JSON array. onStart then binds the title, subtitle, button text and an optional tip from params.
 * Notice type "3" disables the button. A click on type "1" opens the buy cashier before closing,
 * and any other type just closes. Back or escape closes the activity. Most CashierView callbacks
 * are empty, and the tracking getters return null.
 */
package app.cashier.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.uiutils.activity.ActivityUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

import java.util.HashMap;
import java.util.Set;

import app.res2.LayoutIds;
import app.res2.ViewIds;

/**
 *
 * 通知Notice View
 */
public class NoticeCashierView implements CashierView<HashMap<String, String>>, View.OnClickListener {

    public BaseActivity activity;
    public TextView titleView;
    public TextView subtitleView;
    public YKButton sureButton;
    public TextView tipsView;

    /**
     * Filled by handleNewUri, read by bindCashier and onClick, and cleared in onDestroy.
     */
    public HashMap<String, String> params = new HashMap<>(16);

    public String getParam(@NonNull String key) {
        // Returns "" for a null map or an empty key. A key absent from the map gives null from
        // HashMap.get.
        return (params == null || TextUtils.isEmpty(key)) ? "" : params.get(key);
    }

    @Override
    public View createView(BaseActivity activity) {
        // A null activity returns no view and leaves every field unset.
        if (activity == null) return  null;
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "onCreateView");
        }

        this.activity = activity;

        View rootView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(activity),
                LayoutIds.activity_notice_cashier, null);
        titleView = (TextView) rootView.findViewById(ViewIds.vip_notice_title);
        subtitleView = (TextView) rootView.findViewById(ViewIds.vip_notice_subtitle);
        sureButton = (YKButton) rootView.findViewById(ViewIds.vip_notice_sure_btn);
        sureButton.setOnClickListener(this);
        tipsView = (TextView) rootView.findViewById(ViewIds.vip_notice_tips);
        return rootView;
    }

    @Override
    public BaseActivity getActivity() {
        return activity;
    }

    @Override
    public void showToast(String msg, boolean showPresent) {

    }

    @Override
    public void bindCashier(HashMap<String, String> dto) {
        String title = getParam("noticeTitle");
        String subTitle = getParam("noticeSubTitle");
        String btnText = getParam("noticeBtn");
        String noticeTip = getParam("noticeTip");
        String noticeType = getParam("noticeType");
        titleView.setText(title);
        subtitleView.setText(subTitle);
        sureButton.setTitle(btnText);
        // 处理顶部提示
        if(!TextUtils.isEmpty(noticeTip)){
            // The tip background uses the brand-red token with three of its four radii at 10 dp
            // and the last at 0.
            float cornerRadius = ResUtil.dp2px(10);
            Drawable backgroundDrawable = DrawableTokenUtil.getDrawable("color_brandRed_pure",cornerRadius,cornerRadius,cornerRadius, 0);
            tipsView.setBackgroundDrawable(backgroundDrawable);
            tipsView.setText(noticeTip);
            tipsView.setVisibility(View.VISIBLE);

        }else {
            tipsView.setVisibility(View.GONE);
        }

        // 类型为3时按钮不可点击
        if(TextUtils.equals("3",noticeType)){
            sureButton.setFocusable(false);
            sureButton.setEnabled(false);
        }
    }

    @Override
    public void showQrBitmap(Bitmap bitmap) {

    }

    @Override
    public void finishActivity() {
        // Skips finish when the activity is null, finishing or destroyed.
        if (activity != null && !ActivityUtil.isActivityFinishOrDestroyed(activity)) {
            activity.finish();
        }
    }

    @Override
    public boolean isActivityUnavailable() {
        return activity == null || ActivityUtil.isActivityFinishOrDestroyed(activity);
    }

    @Override
    public void onActivityAttached(BaseActivity context) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        // Acts only on the first key-down of back or escape. Key-up events, repeats and other keys
        // return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && isDown && event.getRepeatCount() == 0) {
            // If the activity is already finishing, the event is left unconsumed.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        String noticeType = params.get("noticeType");

        // Type "1" builds a URI from the app scheme with authority vip_cashier_desk_vip_buy,
        // copying en_spm and en_scm when they are present. Other types only close the page.
        if("1".equals(noticeType)) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(DModeProxy.getProxy().getAppScheme()).authority("vip_cashier_desk_vip_buy");
            try {
                if (params != null && params.containsKey("en_spm")) {
                    builder.appendQueryParameter("en_spm", params.get("en_spm"));
                }
                if (params != null && params.containsKey("en_scm")) {
                    builder.appendQueryParameter("en_scm", params.get("en_scm"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 跳转收银台
            ActivityJumperUtils.startActivityByUri(activity, builder.build().toString(), new TBSInfo(), true);
        }
        // Runs for every notice type, after the optional jump.
        finishActivity();
    }

    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public void onDestroy() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "onDestroy");
        }
        // Params are cleared before releaseViews, which requires createView to have set the views.
        if (params != null) {
            params.clear();
        }
        releaseViews();
    }

    @Override
    public void onPause() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "onPause");
        }
    }

    @Override
    public void onResume() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "onResume");
        }
    }

    @Override
    public void onRestart() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "onRestart");
        }
    }

    @Override
    public void onStart() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "onStart");
        }
        // Binding runs on every start, so it reflects whatever handleNewUri stored before.
        bindCashier(params);
    }

    @Override
    public void onStop() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "onStop");
        }
    }

    @Override
    public void releaseViews() {
        titleView.setText("");
        subtitleView.setText("");
        sureButton.setTitle("");
    }

    @Override
    public void showOrderInfoDialog(UserOrderInfo orderInfo) {

    }

    @Override
    public void handleNewUri(Uri uri) {
        if (uri == null) {
            Log.e("CashierNoticeView", "handleNewUri, uri is null");
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierNoticeView", "handleNewUri");
        }

        Set<String> queryNames = uri.getQueryParameterNames();
        // Every query parameter except payInfos is copied as-is. For example,
        // "?a=1&payInfos=[{\"innerParams\":{\"noticeType\":\"1\"}}]" gives a=1 and noticeType=1,
        // and the other four notice keys are stored as null.
        for (String paramName : queryNames) {
            if ("payInfos".equals(paramName)) {
                String jsonStr = uri.getQueryParameter(paramName);
                // The value is decoded once more before it is parsed as a JSON array.
                jsonStr = Uri.decode(jsonStr);
                JSONArray paramJsonArray = JSON.parseArray(jsonStr);
                // Only element 0 is read. When it has no innerParams object, none of the notice
                // keys are written.
                if (paramJsonArray != null && paramJsonArray.size() > 0) {
                    JSONObject paramJsonObject = paramJsonArray.getJSONObject(0);
                    paramJsonObject = paramJsonObject.getJSONObject("innerParams");

                    if (paramJsonObject != null) {
                        params.put("noticeBtn",paramJsonObject.getString("noticeBtn"));
                        params.put("noticeTitle", paramJsonObject.getString("noticeTitle"));
                        params.put("noticeSubTitle", paramJsonObject.getString("noticeSubTitle"));
                        params.put("noticeType", paramJsonObject.getString("noticeType"));
                        params.put("noticeTip", paramJsonObject.getString("noticeTip"));
                    }
                }
                // Skips the generic copy, so the raw payInfos string is never stored in params.
                continue;
            }

            params.put(paramName, uri.getQueryParameter(paramName));
        }
    }

    @Override
    public String getSpm() {
        // This page supplies no spm, page name or action name; all three return null.
        return null;
    }

    /**
     * The title that the page shows.
     */
    @Override
    public String getTitle() {
        // Returns null until createView has set titleView.
        return titleView == null ? null : titleView.getText().toString();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getActionName(boolean isClick) {
        return null;
    }

    @Override
    public void showCashierException() {

    }

    @Override
    public void onPageHidden() {

    }
}
