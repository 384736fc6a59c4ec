/*
 * Detail-page VIP component: show() opens a VipMessageCashierDialog only after a chain of checks
 * all pass, and the first failing check returns silently. In order, the checks are: the detail
 * push switch, an Activity context, an activity class name containing "DetailActivity", a bubble
 * provider, and then three answers from that provider. The dialog is built from the page tag, type
 * 1, the source id and the bound data, so those must be set before show().
 */
package vip.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.tv.home.FlyPigeonManager;
import app.res.drawable2.StyleRes;
import app.vip.cashier.VipCashierHelper;
import app.vip.detail.entity.VipBusinessEntity;
import app.vip.cashier.message.VipMessageCashierDialog;

import org.json.JSONObject;

/**
 * 详情页弹窗
 */
public class DetailComponent extends BaseComponent {

    private static final String TAG = "VipMessageComponent";

    /**
     * sourceId
     */
    public String sourceId;

    /**
     * VipCashier
     */
    public VipMessageCashierDialog dialog;

    /**
     * 业务数据
     */
    public Object data;

    public DetailComponent(Context context) {
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Null-safe, and acts only on a dialog that is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void bindData(Object data) {
        this.data = data;
    }

    @Override
    public void show() {
        final boolean detailSwitch = VipCashierHelper.isDetailPushEnabled();
        Log.d(TAG, "detailPushSwitch:" + detailSwitch);
        if (!detailSwitch) {
            return;
        }
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        //判断是否是详情页
        String deleteClassName = activity.getLocalClassName();
        // This is a substring match, so any activity whose local class name contains the text
        // passes.
        if (TextUtils.isEmpty(deleteClassName) || !deleteClassName.contains("DetailActivity")) {
            Log.d(TAG, "showVipComponent context is not detail");
            return;
        }

        FlyPigeonManager.BubbleProvider proxyListener = FlyPigeonManager.getInstance().getProvider();
        if (proxyListener == null) {
            Log.d(TAG, "showVipComponent:proxyListener is null,need return");
            return;
        }

        //是否全屏
        boolean hasBubble = proxyListener.isBubbleVisible();
        Log.d(TAG, "showVipComponent:isFullScreen:" + hasBubble);
        // Returns when the provider's isBubbleVisible() is true.
        if (hasBubble) {
            return;
        }

        //判断用户是否有操作中断
        boolean isPlaying = proxyListener.canShow();
        Log.d(TAG, "showVipComponent:isUserOperateInterrupt:" + isPlaying);
        // Returns when the provider's canShow() is true.
        if (isPlaying) {
            return;
        }

        //判断是否需要非预览视频弹出
        JSONObject detailVideoObject = proxyListener.getBubbleData();
        Log.d(TAG, "showVipComponent:detailVideoObject:" + detailVideoObject);
        // Null bubble data skips this check; only an explicit isPreview of true blocks the dialog.
        if (detailVideoObject != null) {
            boolean isPreview = detailVideoObject.optBoolean("isPreview", false);
            Log.d(TAG, "showVipComponent:isPreview:" + isPreview);
            if (isPreview) {
                return;
            }
        }

        try {
            VipBusinessEntity detailEntity = VipCashierHelper.buildEntity(pageTag, getType(), sourceId, data);
            dialog = new VipMessageCashierDialog(detailEntity, context, StyleRes.OperationDialogStyle);
            // The owner activity must be set before show, because VipBaseDialog.onShow registers
            // lifecycle callbacks through getOwnerActivity().
            dialog.setOwnerActivity(activity);
            dialog.setCallback(callback);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取业务类型
     */
    public int getType() {
        // Matches case 1 in VipComponentFactory.Builder and is passed to buildEntity.
        return 1;
    }
}
