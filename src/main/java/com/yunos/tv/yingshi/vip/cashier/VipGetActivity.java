/*
 * Reads a HardwareRightInfo from the intent's content extra and closes at once when it, or its
 * signInfo, is missing. Otherwise it loads signInfo's imageUrl into the picture, shows description
 * as the prompt, uses btnText for the button when set, and focuses the button. The button gets a
 * GetVipClickListener built on this activity. onGetVipClick reads signInfo's link again at click
 * time, opens it or the member center, and then closes.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.cashier.qrcode.GetVipClickListener;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.cashier.helpers.CashierExitHelper;

import com.alibaba.fastjson.JSONObject;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.HardwareRightInfo;

/**
 * The reward of the device's membership right taken together with the sign-up activity: the
 * right (extra "content", a HardwareRightInfo) names in signInfo the picture and the words to
 * show. Its button opens the member page that signInfo names, the member center without one, and
 * closes this page.
 */
public class VipGetActivity extends VipBaseActivity {
    public HardwareRightInfo info;
    public ImageView image;
    public TextView prompt;
    public Button button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.vip_activity_vip_get);
        image = (ImageView) findViewById(ResourceIds.vip_get_vip_img);
        prompt = (TextView) findViewById(ResourceIds.vip_get_vip_prompt);
        button = (Button) findViewById(ResourceIds.vip_default_confirm);
        // The instanceof check leaves info null, instead of failing on the cast, when the extra is
        // missing or of another type.
        if (getIntent() != null && getIntent().getSerializableExtra("content") instanceof HardwareRightInfo) {
            info = (HardwareRightInfo) getIntent().getSerializableExtra("content");
        }
        JSONObject signInfo = info == null ? null : info.signInfo;
        // Closes before any view is filled; returning keeps the rest of onCreate from reading a
        // null signInfo.
        if (signInfo == null) {
            finish();
            return;
        }
        String imageUrl = signInfo.getString("imageUrl");
        // An empty or absent imageUrl leaves whatever picture the layout already has.
        if (!TextUtils.isEmpty(imageUrl) && image != null) {
            ImageLoader.create(this).load(imageUrl).into(image).start();
        }
        if (prompt != null) {
            prompt.setText(signInfo.getString("description"));
        }
        if (button != null) {
            String text = signInfo.getString("btnText");
            // Without btnText the layout's own button text stays.
            if (!TextUtils.isEmpty(text)) {
                button.setText(text);
            }
            button.setOnClickListener(new GetVipClickListener(this));
            // The button takes focus so a key press reaches it without moving focus first.
            button.requestFocus();
        }
    }

    public void onGetVipClick() {
        // Both null checks guard against a call when info or signInfo is missing; a missing link
        // counts as empty and leads to the member center.
        String link = info == null || info.signInfo == null ? null : info.signInfo.getString("link");
        if (TextUtils.isEmpty(link)) {
            CashierExitHelper.openMemberCenter(this, getTBSInfo());
        } else {
            CashierExitHelper.open(this, link, getTBSInfo());
        }
        // The page closes whichever target was opened.
        finish();
    }
}
