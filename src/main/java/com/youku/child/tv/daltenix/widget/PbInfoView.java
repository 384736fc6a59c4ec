/*
 * Shows a status panel that switches between a loading spinner and an error message with a button.
 * Every constructor inflates the same layout and caches its child views, so showLoading and
 * showError only toggle visibility and text. While either state shows, the panel sets the common
 * page background; hide clears that background and removes the panel from layout. Pressing the
 * error button finishes the hosting Activity when one can be resolved from this view.
 */
package com.youku.child.tv.daltenix.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.context.SkinResources;
import BaseCore.DrawableRes2;
import BaseCore.ResourceIds;
import BaseCore.Layout2;
import app.account.LicenseInfo;
import app.preload.view.ActivityResolver;

import com.youku.child.tv.base.widget.AliceProgressBar;

public class PbInfoView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = "PbInfoView";
    public ViewGroup mErrorLayout;
    public TextView mErrMsgView;
    public Button mErrButton;
    public AliceProgressBar mLoadingView;
    public ImageView mLicenseView;

    public PbInfoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PbInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PbInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context),
                Layout2.child_rensaro_info_layout, this);
        mLicenseView = (ImageView) findViewById(ResourceIds.loading_license_imageview_license);
        // The license logo is set once here and is not changed by the show or hide methods.
        mLicenseView.setImageResource(LicenseInfo.getLicenseLogoRes());
        mLoadingView = (AliceProgressBar) findViewById(ResourceIds.loading_view);
        mErrorLayout = (ViewGroup) findViewById(ResourceIds.error_layout);
        mErrMsgView = (TextView) findViewById(ResourceIds.textview_msg);
        mErrButton = (Button) findViewById(ResourceIds.focusbutton);
        mErrButton.setOnClickListener(this);
    }

    public void hide() {
        // Resource id 0 clears the page background, so it does not linger once the panel is later
        // made visible again.
        setBackgroundResource(0);
        setVisibility(View.GONE);
    }

    public void showError(int errorCode, String errMsg) {
        // Covers whatever lies beneath with the page background before showing the error content.
        setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_bg_page_common));
        setVisibility(View.VISIBLE);
        // Loading and error children are kept mutually exclusive: each show method hides the other
        // one.
        mLoadingView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrMsgView.setText(errMsg);
        // Moving focus to the button lets a confirm key press reach onClick without extra
        // navigation.
        mErrButton.requestFocus();
    }


    public void showLoading() {
        setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_bg_page_common));
        setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadingText();
    }

    @Override
    public void onClick(View v) {
        // When no Activity is resolved, this is null and the click does nothing.
        Activity activity = ActivityResolver.findActivity(this);
        if (null != activity) {
            activity.finish();
        }
    }
}
