/*
 * Carousel VIP component: show() opens a VipNormalCashierDialog when the carousel switch is on and
 * the context is an Activity, with no page checks. The dialog is built from the page tag, type 0,
 * the source id and the bound data, so set those first.
 */
package vip.component;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.res.drawable2.StyleRes;
import app.vip.cashier.VipCashierHelper;
import app.vip.detail.entity.VipBusinessEntity;
import app.vip.cashier.message.VipNormalCashierDialog;

/**
 * 轮播信息弹窗
 */
public class NormalComponent extends BaseComponent {

    private static final String TAG = "VipNormalComponent";

    /**
     * sourceId
     */
    public String sourceId;

    /**
     * VipCashier
     */
    public VipNormalCashierDialog dialog;

    /**
     * 业务数据
     */
    public Object data;

    public NormalComponent(Context context) {
        this.context = context;
    }

    @Override
    public void dismiss() {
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
        final boolean lunboSwitch = VipCashierHelper.isLunboEnabled();
        Log.d(TAG, "lunBoSwitch:" + lunboSwitch);
        if (!lunboSwitch) {
            return;
        }

        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;

        try {
            VipBusinessEntity detailEntity = VipCashierHelper.buildEntity(pageTag, getType(), sourceId, data);
            dialog = new VipNormalCashierDialog(detailEntity, context, StyleRes.OperationDialogStyle);
            // Needed before show so the base dialog's onShow can register lifecycle callbacks
            // through the owner activity.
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
        // Matches case 0 in VipComponentFactory.Builder, which is also the builder's default type.
        return 0;
    }
}
