/*
 * Shows a full-screen exit-retention dialog with two buttons and a poster image that comes from a
 * server request unless the arguments bundle turns ads off. show() either displays the window at
 * once or sets showPending and starts the request through requestRetentionData, which
 * tryStartRequest gates. When onRequestComplete is called after a request, it turns noAd on and
 * calls show() again, so the dialog then appears directly. onCreate builds the views and runs
 * updateContent, which picks the poster, the click handler and the default focus view from the
 * type in retentionData. Clicks on the two buttons go to the DialogInterface.OnClickListener as
 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package app.blacklist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.Style;

import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.focus.selector.DrawableSelector;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.base.entity.QuitRententionData;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.widget.RoundImageView;
import com.yunos.tv.bitmap.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 退出挽留弹窗
 */
public class QuitRetainDialog extends Dialog implements View.OnClickListener {

    /**
     * Keys read from the Bundle given to the two-argument constructor and to onCreate; need_ad
     * counts as true when the key is absent.
     */
    public static final String EXTRA_NEED_AD = "need_ad";
    public static final String EXRRA_NEGATIVE_TEXT = "negative_button_text";
    public static final String EXTRA_POSITIVE_TEXT = "positive_button_text";
    /**
     * Read with getInt, so a missing key gives 0 and leaves the button widths and padding as the
     * layout set them.
     */
    public static final String EXTRA_BUTTON_WIDTH = "button_width_px";
    public static final String EXTRA_DEF_PNG = "default_png_res_id";

    public View contentView;
    public FocusRootLayout focusRootLayout;
    public RoundImageView picView;
    public Button positiveButton;
    public Button negativeButton;
    public Button watchButton;

    /**
     * One selector is built in initViews and shared by both buttons.
     */
    public ISelector selector;

    /**
     * Set by updateContent: picView for a clickable program or link poster, positiveButton when
     * the default or an image-only poster is shown; it is null before onCreate.
     */
    public View focusTarget;

    public DialogInterface.OnClickListener clickListener;

    /**
     * 后台返回的广告数据 {@link QuitRententionData}
     */
    public QuitRententionData retentionData;

    /**
     * 弹窗属性参数
     */
    public Bundle arguments;

    /**
     * 是否直接展示默认图片，不取后台数据
     */
    public boolean noAd;
    /**
     * 当前是否正在请求数据
     */
    public boolean requesting;

    /**
     * 请求数据期间调用了show，需要接到回调后再根据此标志展示弹窗
     */
    public boolean showPending;
    /**
     * With this constructor noAd stays false, so the first show() sends a request for retention
     * data.
     */
    public QuitRetainDialog(Context context) {
        super(context, Style.Theme_Ali_Alice_TV_Dialog_Default_NoAnim);
    }

    public QuitRetainDialog(Context context, Bundle params) {
        super(context, Style.Theme_Ali_Alice_TV_Dialog_Default_NoAnim);
        if (params != null) {
            // Example: a bundle without need_ad gives getBoolean true and noAd false;
            // need_ad=false sets noAd true and skips the request. A null bundle leaves arguments
            // null, and onCreate then applies no overrides.
            noAd = !params.getBoolean(EXTRA_NEED_AD, true);
            arguments = params;
        }
    }

    @Override
    public void dismiss() {
        // Stops the focus root after the window closes, pairing with the onStart calls in
        // initViews and show.
        super.dismiss();
        if (focusRootLayout != null) {
            focusRootLayout.onStop();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two dialog buttons are forwarded here; picView clicks go to the listener set in
        // updateContent, and watchButton gets no listener in this class.
        if (v == positiveButton || v == negativeButton) {
            if (clickListener != null) {
                clickListener.onClick(this, v == positiveButton ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and before initViews adds
        // content, because a window rejects feature requests once it has content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // initViews already runs updateContent, so the overrides below are applied on top of it,
        // and EXTRA_DEF_PNG replaces the poster drawable that updateContent set.
        initViews();
        if (arguments != null) {
            if (!TextUtils.isEmpty(arguments.getString(EXTRA_POSITIVE_TEXT))) {
                positiveButton.setText(arguments.getString(EXTRA_POSITIVE_TEXT));
            }
            if (!TextUtils.isEmpty(arguments.getString(EXRRA_NEGATIVE_TEXT))) {
                negativeButton.setText(arguments.getString(EXRRA_NEGATIVE_TEXT));
            }
            if (arguments.getInt(EXTRA_BUTTON_WIDTH) > 0) {
                // Example: button_width_px=300 gives both buttons a fixed width of 300 px and
                // clears the padding on both.
                int buttonWidth = arguments.getInt(EXTRA_BUTTON_WIDTH);
                positiveButton.getLayoutParams().width = buttonWidth;
                negativeButton.getLayoutParams().width = buttonWidth;
                positiveButton.setPadding(0, 0, 0, 0);
                negativeButton.setPadding(0, 0, 0, 0);
            }
            if (arguments.getInt(EXTRA_DEF_PNG) > 0) {
                picView.setImageDrawable(SkinResources.getDrawable(arguments.getInt(EXTRA_DEF_PNG)));
            }
        }
    }

    @Override
    public void show() {
        // 不展示广告，直接正常弹窗
        if (noAd) {
            // The window is shown before focus is handled, and posting moves the focus request to
            // a later turn of the UI message queue, after super.show() has attached the window.
            super.show();
            if (null != focusRootLayout) {
                focusRootLayout.onStart();
                // 窗口展示之后把焦点交给默认焦点view
                focusRootLayout.post(new FocusRequestRunnable(this));
            }
        } else {
            // 需要展示，直接发出请求
            showPending = true;
            // If a request is already running, requestRetentionData returns at once, and the
            // pending flag alone makes onRequestComplete show the dialog later.
            requestRetentionData();
        }
    }

    /**
     * 尝试发起请求获取弹窗数据
     *
     * @return 是否可以发起请求
     */
    public final boolean tryStartRequest() {
        // Returns false while a request is running or once noAd is set, so at most one request is
        // in flight and none is sent after completion.
        if (requesting || noAd) {
            return false;
        }
        requesting = true;
        return true;
    }

    /**
     * 数据请求结束，如有待展示的弹窗则展示
     */
    public final void onRequestComplete() {
        // 请求结束后noAd置为true，后续show不再请求
        requesting = false;
        // noAd is set before show() is called, so that call takes the direct branch instead of
        // requesting again. showPending is cleared afterwards, since that branch does not change
        // it.
        noAd = true;
        if (showPending) {
            show();
            showPending = false;
        }
    }

    public View getFocusTarget() {
        return focusTarget;
    }

    public RoundImageView getPicView() {
        return picView;
    }

    public Button getWatchButton() {
        return watchButton;
    }

    public QuitRententionData getRetentionData() {
        return retentionData;
    }

    public void setRetentionData(QuitRententionData data) {
        retentionData = data;
    }

    public void setClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Runs from onCreate. The fields it fills stay null until then, which is why updateContent and
     * setButtonText check for null.
     */
    public final void initViews() {
        contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE), Layout2.child_quit_retain_dialog, null);
        // The window's own attributes are used as the content's layout params, with MATCH_PARENT
        // in both directions, so the content fills the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        addContentView(contentView, lp);
        positiveButton = (Button) contentView.findViewById(ResourceIds.btn1);
        negativeButton = (Button) contentView.findViewById(ResourceIds.btn2);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        picView = (RoundImageView) contentView.findViewById(ResourceIds.pic_view);
        watchButton = (Button) contentView.findViewById(ResourceIds.btn_watch);
        // focusChangeListener already holds a value here, because field initializers run before
        // any constructor body.
        picView.setOnFocusChangeListener(focusChangeListener);
        picView.setNeedHandleRoundImage(true);
        picView.setCornerRadius(SkinResources.getDimension(Dimens.ykc_dp_16));

        // Every later use of focusRootLayout checks it for null.
        focusRootLayout = findViewById(ResourceIds.root_layout);
        Drawable fgDrawable = SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium);
        selector = new DrawableSelector(fgDrawable, 2);
        FocusParams params = new FocusParams();
        params.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setSelector(negativeButton, selector);
        FocusRender.setSelector(positiveButton, selector);
        FocusRender.setFocusParams(negativeButton, params);
        FocusRender.setFocusParams(positiveButton, params);

        if (null != focusRootLayout) {
            focusRootLayout.onStart();
        }
        updateContent();
    }

    /**
     * 填充广告内容，包括请求数据回来了和需要默认填入图标
     */
    public final void updateContent() {
        // Returns while the views are not built, so a call before onCreate does nothing.
        if (null == contentView) {
            return;
        }
        // With no data, as when noAd skipped the request, the default poster is shown and focus
        // goes to positiveButton.
        if (null == retentionData) {
            picView.setImageDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_img_retain_default));
            picView.setFocusable(false);
            focusTarget = positiveButton;
            return;
        }
        String adType = retentionData.type == null ? "" : retentionData.type;
        // A null type from the server is treated as unknown and falls to the default poster.
        switch (adType) {
            case "program": {
                // 如果动态数据内有节目数据，则显示节目周边海报图，并响应用户点击播放
                if (retentionData.program != null) {
                    Program program = retentionData.program;
                    loadImage(program.showHThumbUrl);
                    watchButton.setVisibility(View.VISIBLE);
                    picView.setFocusable(true);
                    focusTarget = picView;
                    picView.setOnClickListener(new ProgramDetailClickListener(this));
                }
                break;
            }
            case "link": {
                // 如果动态数据内有活动数据，则显示活动海报图，并响应用户点击浏览
                if (retentionData.link != null && !TextUtils.isEmpty(retentionData.link.image)
                        && !TextUtils.isEmpty(retentionData.link.link)) {
                    loadImage(retentionData.link.image);
                    watchButton.setVisibility(View.VISIBLE);
                    picView.setFocusable(true);
                    focusTarget = picView;
                    picView.setOnClickListener(new LinkClickListener(this));
                    // The break sits inside the if. Example: type link with an image but an empty
                    // link skips this block, and the image case then loads the image with picView
                    // not focusable and focus on positiveButton.
                    break;
                }
                // 没有完整的链接时按图片处理
            }
            case "image": {
                // If link or its image is missing here too, nothing changes, so the poster and
                // focusTarget stay as they were.
                if (retentionData.link != null && !TextUtils.isEmpty(retentionData.link.image)) {
                    // 可能共用了一个广告格式，但是没有配link，只有海报，则展示活动海报，但是没有响应用户点击
                    loadImage(retentionData.link.image);
                    picView.setFocusable(false);
                    focusTarget = positiveButton;
                }
                break;
            }
            default: {
                // 其他情况或服务端脏数据，一律直接显示默认海报
                picView.setImageDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_img_retain_default));
                picView.setFocusable(false);
                focusTarget = positiveButton;
            }
            break;
        }
    }

    /**
     * 加载海报
     *
     * @param url 海报地址
     */
    public final void loadImage(String url) {
        // The loaded image goes to an ImageLoadCallback built from this dialog; no placeholder is
        // set here.
        ImageLoader.create().into(new ImageLoadCallback(this)).load(url).start();
    }

    public void requestRetentionData() {
        if (!tryStartRequest()) {
            return;
        }
        try {
            // The request is started inside try. If setup throws, the error is logged and
            // requesting is cleared, while noAd stays false so a later show() can try again.
            ChildMtopApi.exitRetention().request(new QuitRetentionCallback(this));
        } catch (Throwable throwable) {
            LogFacade.error("QuitRetainDialog", "Request exit retention data failed. ", throwable);
            requesting = false;
        }
    }

    /**
     * Created when the object is built, before initViews attaches it to picView.
     */
    public View.OnFocusChangeListener focusChangeListener = new FocusScaleListener(this);

    /**
     * Before onCreate both buttons are null, so a call then does nothing; text can instead be
     * passed through EXTRA_POSITIVE_TEXT or EXRRA_NEGATIVE_TEXT. A which other than
     * BUTTON_POSITIVE or BUTTON_NEGATIVE is ignored.
     */
    public void setButtonText(int which, String buttonText) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (positiveButton != null) {
                positiveButton.setText(buttonText);
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (negativeButton != null) {
                negativeButton.setText(buttonText);
            }
        }
    }
}
