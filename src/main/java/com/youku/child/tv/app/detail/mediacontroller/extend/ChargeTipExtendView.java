/*
 * Shows a full-size panel over the player with a purchase tip and one button, filled from the
 * OpenBuyTips of the presenter's session. show fills the texts, displays the panel and reports
 * exposure with an spm value chosen from the program's charge type. A button click navigates to
 * charge with that same value, while Back, Escape or a click on the panel itself hides it. Key
 * events it does not handle are passed back to the controller.
 */
package com.youku.child.tv.app.detail.mediacontroller.extend;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.child.tv.base.entity.program.Charge;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.video.mediacontroller.BaseMediaController;
import com.youku.child.tv.video.mediacontroller.ChildMediaController;
import com.youku.child.tv.video.mediacontroller.extend.BaseExtendView;
import com.youku.tv.resource.widget.YKButton;
import com.yunos.tv.entity.OpenBuyTips;

import java.util.HashMap;

import child.lifecycle.AppConfig;
import app.detail.presenter.DetailPresenter;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.core.log.LogFacade;
import base.charge.ChildBuyInfoManager;

/**
 * 小贴士
 */
public class ChargeTipExtendView extends BaseExtendView implements View.OnClickListener {

    public TextView mSmallTipsTitle;
    public YKButton mSmallTipsBtn;

    public DetailPresenter mPresenter;

    /**
     * Values for mSpmd: the first for charge type 1, the second for any other charge type.
     */
    public static final String VIP_BANNER_TYPE_OPEN_VIP = "kaitongvip";
    public static final String VIP_BANNER_TYPE_BUY_NOW = "kaitongjiemubao";

    /**
     * Keeps the last chosen value when a later program has no charge info.
     */
    public String mSpmd = VIP_BANNER_TYPE_OPEN_VIP;

    public ChargeTipExtendView(Context context, BaseMediaController controller, DetailPresenter presenter) {
        super(context, controller);
        mPresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return Layout2.child_charge_layout;
    }

    @Override
    public void initView() {
        super.initView();
        setClipChildren(false);
        setClipToPadding(false);

        mSmallTipsTitle = (TextView) findViewById(ResourceIds.vip_tips_small_title);
        mSmallTipsBtn = (YKButton) findViewById(ResourceIds.vip_tips_small_btn);

        mSmallTipsBtn.setOnClickListener(this);
        // Clicks on the panel itself also reach onClick, where they hide the tip.
        setOnClickListener(this);
    }

    @Override
    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams params = super.getWindowLayoutParams();
        // Panel window type so the tip is laid over the application window.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        return params;
    }

    @Override
    public void show() {
        ChildBuyInfoManager session = null;
        ProgramDetail program = mController.getVideoView().getProgram();
        // A missing program, presenter, session or tips returns before super.show, so the panel
        // stays hidden without notice.
        if(program == null){
            return;
        }
        if(mPresenter == null) {
            return;
        }

        session = mPresenter.getSession();
        if (session == null || session.getOpenBuyTips() == null) {
            return;
        }

        OpenBuyTips openBuyTips = session.getOpenBuyTips();
        mSmallTipsTitle.setText(openBuyTips.longPlayerBarDesc);
        mSmallTipsBtn.setTitle(openBuyTips.buttonDesc);
        mSmallTipsBtn.setBubbleTip(openBuyTips.bubble, 0);
        mSmallTipsBtn.handleFocusState(true);
        if (AppConfig.DEBUG) {
            LogFacade.debug(
                    "VideoOpenVipTipManager",
                    new StringBuilder("longPlayerBarDesc : ")
                            .append(openBuyTips.longPlayerBarDesc).append("buttonDesc : ")
                            .append(openBuyTips.buttonDesc).toString());
        }

        super.show();

        // mSpmd is set after super.show but before both exposure reports, so the reports and a
        // later click use this program's value.
        Charge vipInfo = program.charge;
        if (vipInfo != null) {
            int vipType = vipInfo.chargeType;
            if (1 == vipType)
                mSpmd = VIP_BANNER_TYPE_OPEN_VIP;
            else
                mSpmd = VIP_BANNER_TYPE_BUY_NOW;
        }

        HashMap<String, String> spmap = new HashMap<String, String>();
        spmap.put("en_spm", "child_detail.banner");
        // Two exposures are sent: one with mSpmd and an en_spm extra, then a plain one with value
        // 1.
        mController.reportComponentExposure("vipbanner", mSpmd, spmap);

        mController.reportComponentExposure("vipbanner", "1");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key releases are handled here; Enter and Center click the button so navigation and
        // the click report take the same path as a real click.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    mSmallTipsBtn.performClick();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    hide(false);
                    return true;
            }
        }
        return mController.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (mSmallTipsBtn == v) {
            // Navigation needs a ChildMediaController, but the click is reported either way; the
            // spm passed is vipbanner.<mSpmd>, for example vipbanner.kaitongvip.
            if (mController instanceof ChildMediaController) {
                ((ChildMediaController)mController).navToCharge(false, "vipbanner"
                        + "." + mSpmd,
                        "child_detail.banner");
            }
            mController.reportComponentClick("vipbanner", mSpmd);
        } else if (this == v) {
            hide(false);
        }
    }
}
