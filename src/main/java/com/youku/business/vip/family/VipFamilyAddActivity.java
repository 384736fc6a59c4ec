/*
 * Runs the flow for adding a family member. onCreate builds the add view and the success view over
 * the content root, with this activity as their listener, then shows the add view and calls its
 * reload. The add view calls onSubmit, which sends the phone and relation to FamilyAddRepository.
 * The answer is moved to the main thread, and showBindResult either switches to the success view
 * and broadcasts a refresh, or shows a toast. Clicks on the success view's buttons come back
 * through onButtonClick, which opens a URI or returns to adding. Key events go to the add view
 * first.
 */
package com.youku.business.vip.family;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.drawable.LayoutRes2;
import app.drawable.StringRes2;
import app.drawable.ViewIds;
import app.tv.vip.core.family.data.FamilyAddRepository;

import com.youku.business.vip.entity.EVipBtn;
import com.youku.business.vip.family.entity.EFamilyBindResult;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.activity.ActivityUtil;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.utils.ResUtils;

import vip.callback.ResultCallback;
import vip.family.add.view.FamilyAddListener;
import vip.family.add.view.FamilyAddSuccessView;
import vip.family.add.view.FamilyAddView;
import vip.ui.VipUiUtil;

/**
 * VIP家庭成员添加页面: the member is added by typing the phone and relation (or by scanning the
 * code); the server's answer shows on the success page, whose buttons open a link or go back to
 * adding.
 */
public class VipFamilyAddActivity extends BaseActivity implements FamilyAddListener {
    public TextView titleView;
    public TextView subtitleView;
    public FamilyAddView addView;
    public FamilyAddSuccessView successView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_family_add);

        // Both views are built over the same content root; the code below shows only one of them
        // at a time.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        titleView = (TextView) findViewById(ViewIds.title);
        subtitleView = (TextView) findViewById(ViewIds.vip_family_add_desc);

        addView = new FamilyAddView(this, rootView);
        addView.setListener(this);
        successView = new FamilyAddSuccessView(this, rootView);
        successView.setListener(this);

        // The page always opens in the add state, with the success view hidden.
        successView.hideSuccess();
        addView.show();
        addView.reload();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only successView gets the activity's start and stop calls passed on; addView does not.
        successView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        successView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // addView is released here and nowhere else; successView is only hidden.
        addView.release();
        successView.hideSuccess();
    }

    /**
     * A null or empty subtitle hides its view, while the title view stays visible even when its
     * text is empty.
     */
    public void updateTitle(String title, String subTitle) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The page's background image from the server.
     */
    public void updateBackground(Drawable drawable) {
        // A null drawable keeps the current background.
        if (drawable != null && getWindow() != null) {
            getWindow().getDecorView().setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onSubmit(String phone, String ship) {
        // The callback may run on any thread, so showBindResult is posted to the main handler
        // unless the callback is already on the main looper.
        FamilyAddRepository.requestFamilyBind(phone, ship, new ResultCallback<EFamilyBindResult>() {
            @Override
            public void callback(final EFamilyBindResult data) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showBindResult(data);
                } else {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showBindResult(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * A valid answer replaces the add page with the success page and tells the family pages to
     * refresh; otherwise the add page stays and the user is told.
     */
    public final void showBindResult(EFamilyBindResult result) {
        // The answer can arrive after the page has finished, so in that case no view is touched.
        if (ActivityUtil.isActivityFinishOrDestroyed(this)) {
            return;
        }
        // A null answer and an answer without a title both count as failure, and every failure
        // shows the same toast text.
        if (result == null || !result.isValid()) {
            VipUiUtil.showToast(this, ResUtils.getString(StringRes2.vip_family_add_limit));
            return;
        }
        addView.hide();
        successView.showResult(result);
        // The broadcast goes through LocalBroadcastManager, so only receivers inside this app that
        // are registered for "action.family.refresh" get it.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("action.family.refresh"));
    }

    @Override
    public void onButtonClick(EVipBtn btn) {
        if (btn == null) {
            return;
        }
        // Only bizType "URI" opens a link, with action read as a URI. Any other bizType, null
        // included, returns to the add view.
        if ("URI".equals(btn.getBizType())) {
            Starter.startActivity(this, UriUtil.getIntentFromUri(btn.getAction()), getTBSInfo(), "");
        } else {
            // back to adding another member.
            successView.hideSuccess();
            addView.show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the activity is finishing, every event is consumed, so none reach views that are
        // being torn down.
        if (isFinishing() || event == null) {
            return true;
        }
        // When the add view handles the key, its phone dialog is dismissed and the event goes no
        // further; otherwise normal dispatch runs.
        if (addView != null && addView.handleKeyEvent(event)) {
            addView.dismissPhoneDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getPageName() {
        return "vipfamily_add";
    }

    @Override
    public String getSpm() {
        return "a2o4r.b85201740.vipfamily.add";
    }
}
