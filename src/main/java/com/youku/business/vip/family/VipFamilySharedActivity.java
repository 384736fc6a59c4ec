/*
 * Shows the VIP family sharing QR page and keeps its code fresh. onCreate binds the views and
 * posts a QrRequestTask to an AsyncHandler. requestQrCode parses the repository JSON into an
 * EVipQr, and dispatchQrInfo passes it to showFamilyInfo on the main thread. A valid result fills
 * the texts, hides the mask, schedules a QrExpireTask and loads the center icon. A null or invalid
 * result hides the layout, shows the error view and retries after 1500 ms. OK on the remote
 * re-requests while the mask is visible. onStop drops pending work and broadcasts a family
 * refresh, and onStart requests again after a stop.
 */
package com.youku.business.vip.family;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tv.vip.core.family.data.FamilyAddRepository;
import app.tv.vip.core.family.QrRequestTask;
import app.tv.vip.core.family.ShowQrTask;
import app.tv.vip.core.family.QrIconTarget;
import app.tv.vip.core.family.RefreshTask;
import app.tv.vip.core.family.QrExpireTask;
import app.drawable.ViewIds;
import app.drawable.LayoutRes2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.business.vip.entity.EVipQr;
import com.youku.business.vip.widget.VipQrImageView;
import com.youku.raptor.framework.handler.AsyncHandler;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;

/**
 * VIP家庭分享二维码页面
 *      1、根据接口返回的有效期处理二维码过期
 *      2、遥控器OK键重新请求二维码图片
 */
public class VipFamilySharedActivity extends BaseActivity {

    public TextView titleView; // 顶部标题
    public TextView subtitleView; // 副标题
    public TextView descView; // 底部描述
    public View qrLayout; // 二维码展示布局
    public VipQrImageView qrImageView; // 二维码图片View
    public View maskView; // 二维码失效遮罩布局
    /**
     * Created lazily by postQrRequest and reused for every later request; its queue is cleared in
     * onStop.
     */
    public AsyncHandler asyncHandler;
    /**
     * Main-looper handler for ShowQrTask, QrExpireTask and RefreshTask. It is created in onCreate,
     * so dispatchQrInfo from another thread and dealInvalidQr need onCreate to have run first.
     */
    public Handler mMainHandler;
    /**
     * Set only in onStop, so the first onStart after onCreate does not post a second request on
     * top of the one onCreate already posted.
     */
    private boolean mStopped;

    // 供外部任务访问的入口
    public static void doRequestQrCode(VipFamilySharedActivity activity) {
        activity.requestQrCode();
    }

    public static VipQrImageView getQrImageView(VipFamilySharedActivity activity) {
        return activity.qrImageView;
    }

    public static View getMaskView(VipFamilySharedActivity activity) {
        return activity.maskView;
    }

    public static void doShowFamilyInfo(VipFamilySharedActivity activity, EVipQr qr) {
        activity.showFamilyInfo(qr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.activity_family_shared);

        this.titleView = this.findViewById(ViewIds.family_qrcode_title);
        this.subtitleView = this.findViewById(ViewIds.family_qrcode_subtitle);
        this.descView = this.findViewById(ViewIds.family_qrcode_desc);
        this.qrLayout = this.findViewById(ViewIds.family_qrcode_lay);
        this.qrImageView = this.findViewById(ViewIds.family_qrcode_img);
        this.maskView = this.findViewById(ViewIds.family_qrcode_mask);

        // Created before postQrRequest so that a result dispatched from a worker thread has a
        // handler to post to.
        mMainHandler = new Handler(Looper.getMainLooper());
        // 开始请求二维码
        this.postQrRequest();
    }

    /**
     * 加入到任务队列开始二维码请求流程
     */
    public final void postQrRequest() {
        if (asyncHandler == null) {
            asyncHandler = new AsyncHandler();
        }
        asyncHandler.post(new QrRequestTask(this));
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // A restart after onStop requests a new code, because onStop removed any pending request
        // and expiry tasks.
        if (mStopped) {
            mStopped = false;
            this.postQrRequest();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Pending QR requests and delayed expiry and refresh tasks on mMainHandler are dropped when
        // the page stops; a new request is posted when it starts again.
        if (this.asyncHandler != null) {
            this.asyncHandler.removeCallbacksAndMessages();
        }
        if (this.mMainHandler != null) {
            this.mMainHandler.removeCallbacksAndMessages(null);
        }
        mStopped = true;

        // 发布全局消息，通知家庭信息刷新
        Intent intent = new Intent("action.family.refresh");
        // Sent on every stop, whether or not a code was ever shown.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 显示二维码
     */
    public final void showFamilyInfo(final EVipQr familyInfo) {
        // 判断二维码信息是否有效
        if (familyInfo == null || !familyInfo.isValid()) {
            Log.w("VipFamilySharedActivity", "showFamilyInfo: is error due to invalid.");

            // 隐藏二维码展示布局
            this.qrLayout.setVisibility(View.GONE);

            // 显示错误信息
            this.showErrorView();

            // 一段时间后，继续请求数据进行刷新
            this.scheduleRefresh();

            // Returning here skips the expiry task and the icon load, so invalid data never starts
            // an expiry countdown.
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("VipFamilySharedActivity", "showFamilyInfo: " + familyInfo.toString());
        }

        // 显示二维码展示布局
        this.qrLayout.setVisibility(View.VISIBLE);

        // 设置文本信息
        // 标题
        this.setTextOrHide(familyInfo.getTitle(), this.titleView);
        // 副标题
        this.setTextOrHide(familyInfo.getSubtitle(), this.subtitleView);
        // 描述
        this.setTextOrHide(familyInfo.getGuideText(), this.descView);

        // 隐藏遮罩布局
        this.maskView.setVisibility(View.GONE);

        /**
         * 二维码内容设置
         */
        // 处理二维码过期判定
        dealInvalidQr(familyInfo.getExpireTime());

        // 加载二维码
        final EVipQr mFamilyInfo = familyInfo;
        // The icon loads asynchronously, and the target is given both this activity and the same
        // EVipQr it is showing.
        ImageLoader.create().load(familyInfo.getCenterIcon())
                .into(new QrIconTarget(this, mFamilyInfo))
                .start();
    }
    
    /**
     * 二维码请求及分享家庭信息请求
     */
    public final void requestQrCode() {
        try {
            // Runs on whatever thread calls requestQrCode. A response without a "data" key is
            // dispatched as null, which leads to the error view and a retry.
            final JSONObject response = JSON.parseObject(FamilyAddRepository.getQrJson());
            if (response != null && response.containsKey("data")) {
                final EVipQr params = JSON.toJavaObject(response.getJSONObject("data"), EVipQr.class);
                this.dispatchQrInfo(params);
            } else {
                Log.e("VipFamilySharedActivity", "requestQRCode, error: data is null.");
                this.dispatchQrInfo((EVipQr) null);
            }
        } catch (Exception e) {
            // A parse or network exception is logged and passed on as null, so the page shows the
            // error state and schedules a retry.
            Log.e("VipFamilySharedActivity", "requestQRCode, error: ", e);
            this.dispatchQrInfo((EVipQr) null);
        }
    }

    public final void refresh() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("VipFamilySharedActivity", "refresh");
        }

        // ok键重新加载接口
        this.postQrRequest();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While finishing, or when there is no ViewGroup decor view, every key is consumed and no
        // view receives it.
        if (isFinishing()) {
            return true;
        }
        if (event == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        int action = event.getAction();
        boolean isFirst = (action == KeyEvent.ACTION_DOWN);

        View decorView = this.getWindow() != null ? this.getWindow().getDecorView() : null;
        if (decorView == null || !(decorView instanceof ViewGroup)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // 首页返回判断
            if (isFirst && event.getRepeatCount() == 0) {
                // Only the first back key-down acts. If handleBackYingshiHome returns true the
                // page stays open; otherwise it finishes. Key-ups and repeats fall through to
                // super.
                if (this.handleBackYingshiHome()) {
                    return true;
                }
                this.finish();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // ok键在遮罩显示时进行刷新处理
            if (isFirst && event.getRepeatCount() == 0) {
                // OK refreshes only while the expiry mask is visible. At any other time the key
                // goes to super as usual.
                if (this.maskView.getVisibility() == View.VISIBLE) {
                    this.refresh();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 显示信息
     */
    public final void dispatchQrInfo(final EVipQr params) {
        // On the main thread the info is shown immediately; on any other thread a ShowQrTask
        // carrying the same params is posted to mMainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.showFamilyInfo(params);
        } else {
            this.mMainHandler.post(new ShowQrTask(this, params));
        }
    }

    /**
     * 处理过期问题
     */
    public final void dealInvalidQr(long delay) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("VipFamilySharedActivity", "dealInvalidQr, delay = " + delay);
        }

        // 一段时间后，设置二维码失效
        this.mMainHandler.postDelayed(new QrExpireTask(this), delay);
    }

    /**
     * 设置文本，或隐藏View
     *      @param text 文本内容
     *      @param view 需要设置的view
     *          <code>
     *              如果文本为空，隐藏View
     *          </code>
     */
    public final void setTextOrHide(String text, TextView view) {
        if (view == null) {
            return;
        }

        // Both null and "" count as empty, so a missing field hides its TextView instead of
        // showing blank text.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * 一段时间后,进行刷新
     */
    public final void scheduleRefresh() {
        // Skipped before onCreate or while finishing. Because onStop clears mMainHandler, the 1500
        // ms retry loop pauses while the page is stopped.
        if (this.mMainHandler != null && !this.isFinishing()) {
            // 延迟重新刷新
            this.mMainHandler.postDelayed(new RefreshTask(this), 1500);
        }
    }

    @Override
    public String getPageName() {
        // The page name and spm identify this page to BaseActivity.
        return "vipfamily_code";
    }

    @Override
    public String getSpm() {
        return "a2o4r.b84941011.1.1";
    }
}
