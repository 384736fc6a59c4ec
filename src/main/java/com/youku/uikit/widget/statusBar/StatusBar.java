/*
 * Horizontal status bar view that shows brand, license and secondary logos plus a chosen set of
 * status units such as clock, network, USB and battery. After inflation it binds the logo views.
 * init then builds units from a bit mask, subscribes to the global event bus for secondary-logo
 * updates and posts two delayed messages that refresh the units in two waves. Units report logo
 * visibility through a shared listener that reveals the divider. deInit and detaching cancel
 * pending messages, and deInit also unsubscribes events and un-initializes every unit.
 */
package com.youku.uikit.widget.statusBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.logo.Logo;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.widget.statusBar.unit.StatusUnitBase;
import com.youku.uikit.widget.statusBar.unit.StatusUnitBattery;
import com.youku.uikit.widget.statusBar.unit.StatusUnitBluetooth;
import com.youku.uikit.widget.statusBar.unit.StatusUnitCamera;
import com.youku.uikit.widget.statusBar.unit.StatusUnitClock;
import com.youku.uikit.widget.statusBar.unit.StatusUnitDownload;
import com.youku.uikit.widget.statusBar.unit.StatusUnitMemory;
import com.youku.uikit.widget.statusBar.unit.StatusUnitNetwork;
import com.youku.uikit.widget.statusBar.unit.StatusUnitUSB;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

import java.util.ArrayList;
import java.util.List;

public class StatusBar extends LinearLayout implements WeakHandler.IHandleMessage, ISubscriber {
    public static final String TAG = "StatusBar";

    /**
     * Single-bit flags starting at bit 1 (value 2); combine them with | and test them with
     * hasFlag.
     */
    public static final int FLAG_CLOCK = 1 << 1;
    public static final int FLAG_ASR = 1 << 2;
    public static final int FLAG_USB = 1 << 3;
    public static final int FLAG_CAMERA = 1 << 4;
    public static final int FLAG_BATTERY = 1 << 5;
    public static final int FLAG_DOWNLOAD = 1 << 6;
    public static final int FLAG_BLUE_TOOTH = 1 << 7;
    public static final int FLAG_LOW_MEMORY = 1 << 8;
    public static final int FLAG_NET_WORK = 1 << 9;

    /**
     * Preset masks passed to init(RaptorContext, int); init(RaptorContext) picks one of them from
     * the device mode.
     */
    public static final int FLAG_SET_CIBN = 518;
    public static final int FLAG_SET_LITE = 140;
    public static final int FLAG_SET_HOME = 522;
    public static final int FLAG_SET_HOMESELL = 1022;

    /**
     * Global event type whose param carries the secondary logo URL, handled in onEvent.
     */
    public static final String EVENT_UPDATE_SECONDARY_LOGO = "status_bar_update_secondary_logo";

    public RaptorContext mRaptorContext;

    /**
     * Units built by initFlag, in creation order; the loops in initFlag, deInit and the attach and
     * detach callbacks walk this list, while the two status refresh methods use the single fields,
     * which stay null for flags not set.
     */
    public List<StatusUnitBase> mStatusUnitList = new ArrayList<StatusUnitBase>();
    public StatusUnitBase mClockUnit;
    public StatusUnitBase mASRUnit;
    public StatusUnitBase mUSBUnit;
    public StatusUnitBase mCameraUnit;
    public StatusUnitBase mBatteryUnit;
    public StatusUnitBase mDownloadUnit;
    public StatusUnitBase mBluetoothUnit;
    public StatusUnitBase mMemoryUnit;
    public StatusUnitBase mNetworkUnit;
    /**
     * Set by initFlag; addFlag and removeFlag only change the mask afterwards and neither create
     * nor remove units.
     */
    public int mFlags = 0;
    public String[] mGlobalSubscribeEventTypes = {EVENT_UPDATE_SECONDARY_LOGO};

    public ImageView mLogo;
    public ImageView mLicenseLogo;
    public ImageView mLogoSecondary;
    public View mTimeLogoDivider;

    public static final int MSG_INIT_PRIMARY_STATUS = 101;
    public static final int MSG_INIT_SECONDARY_STATUS = 102;
    /**
     * Created with the main looper and this view as its message callback, so the delayed init
     * messages are handled by handleMessage.
     */
    public WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    public OnStatusLogoVisibleChange mStatusLogoVisibleChange = new OnStatusLogoVisibleChange() {

        @Override
        public void onStatusChange(boolean isLogoVisible) {

            // 如果有一个status unit的logo可见，给底部白色分割线排版
            if (isLogoVisible && mTimeLogoDivider != null
                    && mTimeLogoDivider.getVisibility() != View.VISIBLE) {
                // The divider is only ever shown here; a later false from a unit does not hide it.
                mTimeLogoDivider.setVisibility(View.VISIBLE);
            }
        }
    };

    public StatusBar(Context context) {
        super(context);
    }

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after mRaptorContext is set, because each unit is built with it and with a child
     * view found by id; an id absent from the layout gives the unit null. Creation order sets list
     * order: clock, ASR, USB, camera, battery, memory, Bluetooth, download, network.
     */
    private void initFlag(int flags) {
        mFlags = flags;

        if (hasFlag(FLAG_CLOCK)) {
            mClockUnit = new StatusUnitClock(mRaptorContext, findViewById(R.id.digital_clock));
            mStatusUnitList.add(mClockUnit);
        }

        if (hasFlag(FLAG_ASR)) {
            mASRUnit = new StatusUnitBase(mRaptorContext, findViewById(R.id.asr_client));
            mStatusUnitList.add(mASRUnit);
        }

        if (hasFlag(FLAG_USB)) {
            mUSBUnit = new StatusUnitUSB(mRaptorContext, findViewById(R.id.usb_image));
            mStatusUnitList.add(mUSBUnit);
        }

        if (hasFlag(FLAG_CAMERA)) {
            mCameraUnit = new StatusUnitCamera(mRaptorContext, findViewById(R.id.camera_icon));
            mStatusUnitList.add(mCameraUnit);
        }

        if (hasFlag(FLAG_BATTERY)) {
            mBatteryUnit = new StatusUnitBattery(mRaptorContext,
                    findViewById(R.id.battery_status));
            mStatusUnitList.add(mBatteryUnit);
        }

        if (hasFlag(FLAG_LOW_MEMORY)) {
            mMemoryUnit = new StatusUnitMemory(mRaptorContext, findViewById(R.id.low_memory_image));
            mStatusUnitList.add(mMemoryUnit);
        }

        if (hasFlag(FLAG_BLUE_TOOTH)) {
            mBluetoothUnit = new StatusUnitBluetooth(mRaptorContext,
                    findViewById(R.id.bluetooth_image));
            mStatusUnitList.add(mBluetoothUnit);
        }

        if (hasFlag(FLAG_DOWNLOAD)) {
            mDownloadUnit = new StatusUnitDownload(mRaptorContext,
                    findViewById(R.id.app_downloading_image));
            mStatusUnitList.add(mDownloadUnit);
        }

        if (hasFlag(FLAG_NET_WORK)) {

            mNetworkUnit = new StatusUnitNetwork(mRaptorContext, findViewById(R.id.network_image));
            mStatusUnitList.add(mNetworkUnit);
        }

        // Units are initialized only once all selected units exist, and each gets the shared
        // visibility listener at once.
        for (int i = 0; i < mStatusUnitList.size(); i++) {
            mStatusUnitList.get(i)
                    .init();
            mStatusUnitList.get(i).setLogoVisibleChange(mStatusLogoVisibleChange);
        }
    }

    /** 初始化一级状态栏 */
    private void initPrimaryStatus() {
        // Run by the message posted 1000 ms after init; only clock and network are refreshed, and
        // units left null by the mask are skipped.
        Log.d(TAG, "initPrimaryStatus");
        // 及时更新时间
        if (mClockUnit != null) {
            mClockUnit.updateStatus();
        }

        if (mNetworkUnit != null) {
            mNetworkUnit.updateStatus();
        }
    }

    /** 初始化二级状态栏 */
    private void initSecondaryStatus() {
        // Run by the message posted 8000 ms after init, so these units refresh well after the
        // clock and network.
        Log.d(TAG, "initSecondaryStatus");

        if (mASRUnit != null) {
            mASRUnit.updateStatus();
        }

        if (mUSBUnit != null) {
            mUSBUnit.updateStatus();
        }

        if (mCameraUnit != null) {
            mCameraUnit.updateStatus();
        }

        if (mBatteryUnit != null) {
            mBatteryUnit.updateStatus();
        }

        if (mBluetoothUnit != null) {
            mBluetoothUnit.updateStatus();
        }

        if (mDownloadUnit != null) {
            mDownloadUnit.updateStatus();
        }

        if (mMemoryUnit != null) {
            mMemoryUnit.updateStatus();
        }
    }

    /**
     * Called from onFinishInflate, so these ids must be in the inflated layout; absent views stay
     * null, and the logo setters check for that.
     */
    private void initViews() {
        setFocusable(false);

        mLogo = (ImageView) findViewById(R.id.logo);
        mLicenseLogo = (ImageView) findViewById(R.id.license_logo);
        mLogoSecondary = (ImageView) findViewById(R.id.logo_secondary);
        mTimeLogoDivider = findViewById(R.id.time_logo_divider);

        updateLogos();
    }

    private void updateSecondaryLogo(Object object) {
        if (mLogoSecondary == null) {
            return;
        }

        // A null param counts as an empty URL and hides the view.
        String url = (object == null) ? "" : object.toString();
        Log.d(TAG, "updateSecondaryLogo: url=" + url);

        if (TextUtils.isEmpty(url)) {
            mLogoSecondary.setVisibility(View.GONE);
        } else if (url.startsWith("http")) {
            ImageLoader.create(getContext()).load(url).into(new ImageUser() {

                @Override
                public void onImageReady(Drawable resource) {
                    mLogoSecondary.setImageDrawable(resource);
                    mLogoSecondary.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFail(Exception e, Drawable errorResourceId) {
                }
            })
                    .start();
        }
    }

    /**
     * ORs bits into the mask: with mFlags 2, addFlag(FLAG_USB) gives 2|8 = 10.
     */
    public void addFlag(int flag) {
        mFlags |= flag;
    }

    /**
     * Cancels the delayed messages, drops subscriptions on the context's EventKit when a context
     * was set and on the global one, then calls unInit on each unit; an exception is logged and
     * the steps after it are skipped.
     */
    public void deInit() {
        try {
            mHandler.removeCallbacksAndMessages(null);
            if (mRaptorContext != null) {
                mRaptorContext.getEventKit()
                        .unsubscribeAll(this);
            }
            EventKit.getGlobalInstance()
                    .unsubscribeAll(this);

            for (int i = 0; i < mStatusUnitList.size(); i++) {
                mStatusUnitList.get(i)
                        .unInit();
            }
        } catch (Exception e) {
            Log.w(TAG, "deInit failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
        }
    }

    public int getFlag() {
        return mFlags;
    }

    /**
     * callback function to deal with message in MessageQueue;
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        // Removing queued messages with the same what makes duplicates posted earlier collapse
        // into this one refresh.
        mHandler.removeMessages(msg.what);

        switch (msg.what) {
        case MSG_INIT_PRIMARY_STATUS:
            initPrimaryStatus();

            break;
        case MSG_INIT_SECONDARY_STATUS:
            initSecondaryStatus();

            break;
        default:
            break;
        }
    }

    /**
     * True only when every bit of flag is set: with mFlags 10 (FLAG_CLOCK|FLAG_USB), hasFlag(8)
     * gives 10&8 = 8, true, while hasFlag(6) for FLAG_CLOCK|FLAG_ASR gives 10&6 = 2, false.
     */
    public boolean hasFlag(int flag) {
        return (mFlags & flag) == flag;
    }

    /**
     * Chooses a preset by device mode in this order: original home type gives FLAG_SET_HOME, lite
     * mode FLAG_SET_LITE, home shell FLAG_SET_HOMESELL, and anything else FLAG_SET_CIBN.
     */
    public void init(RaptorContext raptorConext) {
        init(raptorConext,
                DModeProxy.getProxy().isOriginalHomeType() ? FLAG_SET_HOME : (DModeProxy.getProxy()
                        .isLiteMode() ? FLAG_SET_LITE
                        : (UIKitConfig.isHomeShell() ? FLAG_SET_HOMESELL : FLAG_SET_CIBN)));
    }

    public void init(RaptorContext raptorConext, int flags) {
        // The context is stored before initFlag because the units are built with it.
        mRaptorContext = raptorConext;
        initFlag(flags);
        // Only the global bus is subscribed here; deInit unsubscribes from both the global bus and
        // the context's bus.
        EventKit.getGlobalInstance().subscribe(this, mGlobalSubscribeEventTypes, 1, false, 0);

        // 较快地初始化时间控件
        mHandler.sendEmptyMessageDelayed(MSG_INIT_PRIMARY_STATUS, 1000);
        // 二级状态栏延后低优先级展示
        mHandler.sendEmptyMessageDelayed(MSG_INIT_SECONDARY_STATUS, 8000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restores the listener cleared in onDetachedFromWindow; the init messages are not posted
        // again, so a refresh cancelled by detaching does not run through this path.
        for (int i = 0; i < mStatusUnitList.size(); i++) {
            mStatusUnitList.get(i).setLogoVisibleChange(mStatusLogoVisibleChange);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels pending init messages, so detaching within 8000 ms of init skips the secondary
        // refresh, and within 1000 ms skips both.
        mHandler.removeCallbacksAndMessages(null);

        for (int i = 0; i < mStatusUnitList.size(); i++) {
            mStatusUnitList.get(i).setLogoVisibleChange(null);
        }
    }

    @Override
    public void onEvent(Event event) {
        // Null or invalid events are ignored, and only EVENT_UPDATE_SECONDARY_LOGO is acted on.
        if (event == null || !event.isValid()) {
            return;
        }

        switch (event.eventType) {
        case EVENT_UPDATE_SECONDARY_LOGO:
            updateSecondaryLogo(event.param);
            break;
        default:
            break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    /**
     * Clears the given bits: with mFlags 10, removeFlag(8) gives 10 & ~8 = 2.
     */
    public void removeFlag(int flag) {
        mFlags = mFlags & ~flag;
    }

    public void setDomainLogo(int resid) {
        if (mLogo != null) {
            mLogo.setImageResource(resid);
        }
    }

    public void setDomainLogo(Bitmap bm) {
        if (mLogo != null) {
            mLogo.setImageBitmap(bm);

            // 宽度改为自适应
            ViewGroup.LayoutParams layoutParams = mLogo.getLayoutParams();
            // Only the Bitmap overload switches the width to WRAP_CONTENT so the view sizes to the
            // bitmap; it relies on getLayoutParams being non-null, as it is for a view in an
            // inflated layout.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLogo.setLayoutParams(layoutParams);
        }
    }

    public void setDomainLogo(Drawable drawable) {
        if (mLogo != null) {
            mLogo.setImageDrawable(drawable);
        }
    }

    public void setLicenseLogo(int resid) {
        if (mLicenseLogo != null) {
            mLicenseLogo.setImageResource(resid);
        }
    }

    public void setLicenseLogo(Bitmap bm) {
        if (mLicenseLogo != null) {
            mLicenseLogo.setImageBitmap(bm);
        }
    }

    public void setLicenseLogo(Drawable drawable) {
        if (mLicenseLogo != null) {
            mLicenseLogo.setImageDrawable(drawable);
        }
    }

    /**
     * 直接对状态栏上部分状态的更新，主要是时间的刷新
     */
    public void updateClock() {
        // Does nothing until init has built a clock unit.
        if (mClockUnit != null) {
            mClockUnit.updateStatus();
        }
    }

    /**
     * Shows each logo view that holds a drawable but never hides one; on IOT devices the license
     * logo is not set here, so it becomes visible only if it already has a drawable.
     */
    public void updateLogos() {
        setDomainLogo(Logo.getProxy()
                .getBrandLogo());

        // IOT 设备不设置授权logo
        if (!DModeProxy.getProxy().isIOTType()) {
            setLicenseLogo(Logo.getProxy()
                    .getLicenseLogo());
        }

        if (mLogo != null && mLogo.getDrawable() != null) {
            mLogo.setVisibility(View.VISIBLE);
        }

        if (mLicenseLogo != null && mLicenseLogo.getDrawable() != null) {
            mLicenseLogo.setVisibility(View.VISIBLE);
        }

        if (mLogoSecondary != null && mLogoSecondary.getDrawable() != null) {
            mLogoSecondary.setVisibility(View.VISIBLE);
        }
    }

    public void updateStatusBar() {
        // Only the logos are refreshed; status units are not updated by this call.
        updateLogos();
    }

    public interface OnStatusLogoVisibleChange {
        void onStatusChange(boolean isLogoVisible);
    }
}
