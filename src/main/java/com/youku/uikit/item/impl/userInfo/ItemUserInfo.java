/*
 * A template-based item for the user's account info, built on the preset template named user_info.
 * During setup it anchors its focus selector at the bottom and registers its own focus search
 * parameters. After binding, it takes focus back a short time later if its parent still holds
 * focus. It also adds head image and background keys to the template's extend data, chosen by VIP
 * state, plus an expiry text for VIP users.
 */
package com.youku.uikit.item.impl.userInfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusFinder;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.TemplatePresetConst;

public class ItemUserInfo extends ItemTemplate {
    public static final String TAG = "ItemUserInfo";

    public ItemUserInfo(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemUserInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemUserInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserInfo(Context context) {
        super(context);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();

        // The selector is placed at the bottom. Focus search for this view uses strict mode
        // direction 83 and down priority 1, passed to FocusFinder as they stand.
        mItemFocusParams.getSelectorParam().setAtBottom(true);
        FocusFinder.FocusSearchParam searchParam = new FocusFinder.FocusSearchParam();
        searchParam.strictModeDirection = 83;
        searchParam.downPriority = 1;
        FocusFinder.setFocusSearchParam(this, searchParam);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode itemNode) {
        return TemplatePresetConst.getPresetTemplate("user_info");
    }

    @Override
    public void bindData(ENode itemNode) {
        super.bindData(itemNode);

        // Nothing is posted if the context has no weak handler. Otherwise, 100 ms later, if the
        // parent view group itself has focus at that moment, focus moves into this item.
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getParent() instanceof ViewGroup
                            && ((ViewGroup) getParent()).isFocused()) {
                        requestFocus();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void handleItemExtend(IXJsonObject extend) {
        super.handleItemExtend(extend);

        // Each of the four image keys gets a local resource name, using the VIP variant when
        // mUserInfoHelper reports VIP.
        extend.put(TemplateDataConst.USER_HEAD_NORMAL, mUserInfoHelper.isVip() ?
                "local:user_head_vip_default" : "local:user_head_default");
        extend.put(TemplateDataConst.USER_HEAD_FOCUS, mUserInfoHelper.isVip() ?
                "local:user_head_vip_default_focus" : "local:user_head_default_focus");
        extend.put(TemplateDataConst.USER_HEAD_BG_NORMAL, mUserInfoHelper.isVip() ?
                "local:user_head_vip_bg" : "local:user_head_bg");
        extend.put(TemplateDataConst.USER_HEAD_BG_FOCUS, mUserInfoHelper.isVip() ?
                "local:user_head_vip_bg_focus" : "local:user_head_bg_focus");

        // Non-VIP users, and VIP users whose gmtEnd is missing or not positive, get no DATE_END
        // key. Otherwise the formatted date plus a suffix is stored.
        String expiredDate = mUserInfoHelper.isVip() ? mUserInfoHelper.getExpiredDate() : null;
        if (!TextUtils.isEmpty(expiredDate)) {
            extend.put(TemplateDataConst.DATE_END, expiredDate + " 到期");
        }
    }
}
