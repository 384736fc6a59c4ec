/*
 * Extends the base top bar so that some of its buttons play expand, collapse and text-switch
 * animations one at a time. When a server-sourced layout succeeds, it builds one control record
 * per expandable dynamic button. The VIP button's record is kept on its own, and the others are
 * kept in a list sorted by ascending priority. States from the previous records are copied into
 * the new ones. Steps run as MSG_TOP_BAR_DYNAMIC_STEP messages on mTopBarHandler: the VIP button
 * expands first, and its text-switch end schedules the next step for the other buttons. Button
 * state callbacks, form state changes and screen-on stop, reset or restart that sequence.
 */
package com.youku.uikit.widget.topBar;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.resources3.TopBarSettings;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EButtonDynamic;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.topBtn.TopBtnBase;
import com.youku.uikit.widget.topBtn.collapse.TopBtnCollapseAccount;
import com.youku.uikit.widget.topBtn.collapse.TopBtnCollapseMsg;
import com.youku.uikit.widget.topBtn.dynamic.TopBtnDynamicBase;
import com.youku.uikit.widget.topBtn.dynamic.TopBtnDynamicClassic;
import com.youku.uikit.widget.topBtn.dynamic.TopBtnDynamicVIP;
import com.youku.uikit.widget.topBtn.factory.TopBtnCreator;
import com.youku.uikit.widget.topBtn.factory.TopBtnFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 包含动画的标题栏
 */
public class TopBarViewDynamic extends TopBarViewBase {
    public static final String TAG = "TopBarViewDynamic";
    /**
     * 动态按钮执行步骤消息
     */
    public static final int MSG_TOP_BAR_DYNAMIC_STEP = 2001;

    /**
     * Control records for expandable non-VIP buttons, kept in ascending priority order. It is
     * cleared and refilled in place, so this list instance stays the same across layouts.
     */
    public List<ButtonDynamicControlInfo> mDynamicControlInfoList = new ArrayList<>();

    /** VIP按钮动画控制信息 */
    public ButtonDynamicControlInfo mVIPButtonControlInfo;

    /**
     * Only set to true here, after the first successful server-sourced layout; until then
     * onFormStateChange does nothing beyond the base handling.
     */
    public boolean mHasLoadFromServer;

    /**
     * 是否正在动画中
     */
    public boolean mIsAnimationRunning;

    public TopBarViewDynamic(RaptorContext context) {
        super(context);
    }

    public TopBarViewDynamic(Context context) {
        super(context);
    }

    public TopBarViewDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarViewDynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Reserves 54dp on the left only when an entry icon is present; otherwise the margin is zero.
     */
    @Override
    public int getLeftMargin(boolean isHasEntryIcon, int size) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        if (isHasEntryIcon) {
            return resourceKit.dpToPixel(54);
        }
        return 0;
    }

    /**
     * Reserves 54dp on the right only when a setting icon is present and no right fixed view
     * exists; with mRightFixedView set, the margin is zero even if the icon is shown.
     */
    @Override
    public int getRightMargin(boolean isHasSettingIcon, int size) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        if (isHasSettingIcon && mRightFixedView == null) {
            return resourceKit.dpToPixel(54);
        }
        return 0;
    }

    @Override
    public void registerButtons() {
        // Reads the factory into a local so the null check guards the first registration.
        TopBtnFactory mButtonFactory = this.mButtonFactory;
        if (mButtonFactory == null) {
            return;
        }

        // Creator for type 30, the fallback type from getButtonType. It is the only creator here
        // that overrides getCachedSize (5), and its buttons get a fixed 48x40dp, vertically
        // centred box.
        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 30;
            }

            @Override
            public int getCachedSize() {
                return 5;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnDynamicClassic(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ResourceKit.getGlobalInstance().dpToPixel(48),
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                return lp;
            }
        });
        // Creator for type 31, used for VIP nodes. Width wraps the content so expanded text can
        // widen the button, and height is fixed at 40dp.
        this.mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 31;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnDynamicVIP(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                return lp;
            }
        });

        // Creator for type 12, used for message nodes; wrap-content width, 40dp high, centred
        // vertically.
        this.mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 12;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnCollapseMsg(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                return lp;
            }
        });

        // Creator for type 13, used for account nodes; same layout rules as the message button.
        this.mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 13;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnCollapseAccount(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                return lp;
            }
        });
    }

    /**
     * Maps a node to one of the four types registered above, checking VIP, then message, then
     * account. A null node or any other node gets 30, the classic dynamic button.
     */
    @Override
    public int getButtonType(EButtonNode node) {
        if (node != null) {
            if (TopBtnBase.isVIPButtonType(node)) {
                return 31;
            } else if (TopBtnBase.isMsgButtonType(node)) {
                return 12;
            } else if (TopBtnBase.isAccountButtonType(node)) {
                return 13;
            }
        }
        return 30;
    }

    @Override
    public void verifyButtonData(List<EButtonNode> dataList) {
        super.verifyButtonData(dataList);

        // 从配置列表中移除不支持收缩图标的按钮
        Iterator<EButtonNode> iterator = dataList.iterator();
        // After the base checks, drops every node that cannot show a collapsed icon. Removal goes
        // through the iterator so the list can be changed while it is walked; the list must be
        // non-null and mutable.
        while (iterator.hasNext()) {
            EButtonNode node = iterator.next();
            if (!node.isEnableShowIconCollapse()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void bindData(List<EButtonNode> nodeList, boolean isFromServer) {
        super.bindData(nodeList, isFromServer);

        // Exposure is reported per item, with its index in mRealDataList, only for server data and
        // only while the bar is visible; local data binds without reporting.
        if (isFromServer && mIsVisibleState) {
            for (int i = 0; i < mRealDataList.size(); i++) {
                EButtonNode node = mRealDataList.get(i);
                onExpTbs(node, getTbsInfo(), getPageName(), i);
            }
        }
    }

    @Override
    public boolean layoutButtonViews(List<EButtonNode> nodeList, boolean isFromServer) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "layoutButtonViews: isFromServer = " + isFromServer);
        }

        // If the base layout fails, no dynamic state is touched, so previous control records stay
        // in place.
        boolean success = super.layoutButtonViews(nodeList, isFromServer);
        if (!success) {
            return false;
        }

        // Locally sourced layouts skip the animation setup entirely; records are only built from
        // server data.
        if (!isFromServer) {
            return true;
        }

        // From here on, form state changes may drive the animation sequence.
        mHasLoadFromServer = true;

        ButtonDynamicControlInfo vipButtonControlInfo = null; // VIP动态控制信息
        List<ButtonDynamicControlInfo> dynamicControlInfoList = new ArrayList<>(); // 除VIP之外，其他动态控制信息列表
        ButtonDynamicControlInfo buttonControlInfo;
        EButtonNode node;
        TopBtnBase button;

        // Buttons are looked up among the current child views by node id. Only dynamic buttons
        // that report support for expanding this node get a record; plain buttons and unsupported
        // nodes are left out of every animation step.
        for (int i = 0; i < mRealDataList.size(); i++) {
            node = mRealDataList.get(i);
            button = findBtnById(node.id);

            if (button instanceof TopBtnDynamicBase) {
                TopBtnDynamicBase dynamicButton = (TopBtnDynamicBase) button;
                if (dynamicButton.isSupportExpand(node)) {
                    buttonControlInfo = new ButtonDynamicControlInfo();
                    buttonControlInfo.id = node.id;
                    buttonControlInfo.topButton = dynamicButton;
                    buttonControlInfo.priority = node.dynamicTip.priority;
                    buttonControlInfo.buttonDynamic = node.dynamicTip;
                    // If more than one VIP button qualifies, the last one found wins; every other
                    // dynamic button goes into the list.
                    if (dynamicButton instanceof TopBtnDynamicVIP) {
                        vipButtonControlInfo = buttonControlInfo;
                    } else {
                        dynamicControlInfoList.add(buttonControlInfo);
                    }

                    // Each recorded button reports its expand, collapse and switch events to
                    // mOnButtonStateChangeListener, which keeps the record states current.
                    dynamicButton.registerOnButtonStateChangeListener(mOnButtonStateChangeListener);
                }
            }
        }
        // Sorted ascending by priority through ButtonDynamicControlInfo.compareTo; for example
        // priorities 3, 1, 2 become 1, 2, 3.
        Collections.sort(dynamicControlInfoList); // 按动态按钮优先级升序排序

        // Copies expand and scroll states from records of the previous layout into the new ones,
        // so a relayout does not replay animations that already ran.
        mergeButtonControlInfoList(vipButtonControlInfo, dynamicControlInfoList);

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "mergeButtonControlInfoList: VIPButtonControlInfo = "
                    + mVIPButtonControlInfo
                    + ", DynamicControlInfoList = " + mDynamicControlInfoList);
        }

        // If the VIP button has never expanded, the sequence starts after the first-run delay.
        // Otherwise no new step is scheduled, and the views are simply put back into their
        // recorded expanded or collapsed state.
        if (isVIPFirstDoButtonDynamic()) {
            mTopBarHandler.removeMessages(MSG_TOP_BAR_DYNAMIC_STEP);
            mTopBarHandler.sendEmptyMessageDelayed(MSG_TOP_BAR_DYNAMIC_STEP,
                    TopBarSettings.topBarDynamicFirstDelay);
        } else {
            restoreButtonExpandState();
        }
        return true;
    }

    private void mergeButtonControlInfoList(ButtonDynamicControlInfo vipButtonControlInfo,
                                            List<ButtonDynamicControlInfo> dynamicControlInfoList) {
        // 合并VIP按钮控制信息
        mergeButtonControlInfo(mVIPButtonControlInfo, vipButtonControlInfo);
        // The VIP record is replaced even when the new one is null, which leaves no VIP record at
        // all.
        mVIPButtonControlInfo = vipButtonControlInfo;
        // 合并VIP之外，其他动态按钮控制信息列表
        if (dynamicControlInfoList != null && dynamicControlInfoList.size() > 0
                && mDynamicControlInfoList.size() > 0) {
            // Records are matched by button id. A new button with no old counterpart keeps state
            // 0, and old records whose id is gone are dropped.
            for (ButtonDynamicControlInfo oldInfo : mDynamicControlInfoList) {
                for (ButtonDynamicControlInfo newInfo : dynamicControlInfoList) {
                    if (TextUtils.equals(oldInfo.id, newInfo.id)) {
                        mergeButtonControlInfo(oldInfo, newInfo);
                    }
                }
            }
        }
        // The list takes the new records even when no merge happened, for example on the first
        // server layout.
        mDynamicControlInfoList.clear();
        mDynamicControlInfoList.addAll(dynamicControlInfoList);
    }

    /**
     * 从旧的控制信息拷贝控制状态到新的控制信息
     *
     * @param oldInfo 旧的控制信息
     * @param newInfo 新的控制信息
     */
    private void mergeButtonControlInfo(ButtonDynamicControlInfo oldInfo, ButtonDynamicControlInfo newInfo) {
        if (oldInfo == null || newInfo == null) {
            return;
        }
        // Only states are carried over; id, button, priority and tip data come from the new
        // layout.
        newInfo.expandState = oldInfo.expandState;
        newInfo.scrollState = oldInfo.scrollState;
        // 如果文本切换已结束，则更新Button状态
        if (newInfo.scrollState == 2) {
            // A switch that already finished is not replayed, so the new button view shows its
            // resting text directly.
            newInfo.topButton.updateStayText();
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "mergeButtonControlInfo: scroll already finish, updateStayText");
            }
        }
    }

    /**
     * Linear scan over child views comparing button ids; an empty or null id returns null without
     * scanning.
     */
    private TopBtnBase findBtnById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TopBtnBase) {
                TopBtnBase button = (TopBtnBase) getChildAt(i);
                if (TextUtils.equals(button.getButtonId(), id)) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * True only when a VIP record exists and it has never entered an expand or collapse
     * (expandState 0).
     */
    private boolean isVIPFirstDoButtonDynamic() {
        return mVIPButtonControlInfo != null
                && mVIPButtonControlInfo.expandState == 0;
    }

    /**
     * 是否第一次执行动态
     */
    private boolean isFirstDoButtonDynamic() {
        // True when no record has left expandState 0, including the case where there are no
        // records at all.
        if (mVIPButtonControlInfo != null
                && mVIPButtonControlInfo.expandState != 0) {
            return false;
        }
        for (ButtonDynamicControlInfo info : mDynamicControlInfoList) {
            if (info.expandState != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * For VIP only an ongoing text switch (scrollState 1) counts. For the others, being expanded
     * (expandState 1) also counts, so a second non-VIP button is not expanded while one is still
     * open.
     */
    private boolean isDoingButtonDynamic() {
        if (mVIPButtonControlInfo != null
                && mVIPButtonControlInfo.scrollState == 1) {
            return true;
        }
        for (ButtonDynamicControlInfo info : mDynamicControlInfoList) {
            if (info.expandState == 1
                    || info.scrollState == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFormStateChange(Form form, int state, int oldState) {
        super.onFormStateChange(form, state, oldState);

        // Before the first server layout there are no records to drive.
        if (!mHasLoadFromServer) {
            return;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onFormStateChange: state = " + state + ", oldState = " + oldState);
        }

        // Any real state change cancels a pending step first, so a step scheduled for the old
        // state cannot fire in the new one.
        if (state != oldState) {
            mTopBarHandler.removeMessages(MSG_TOP_BAR_DYNAMIC_STEP);
            // The sequence restarts on entering state 4 only when coming from state 6 or when
            // nothing has expanded yet. Returning from any other state to 4 schedules nothing.
            if (state == 4
                    && (oldState == 6 || isFirstDoButtonDynamic())) {
                if (hasDynamicButtons()) {
                    // On a later run, buttons are first stopped and set back (VIP expanded, others
                    // collapsed), while their records keep their states.
                    if (!isFirstDoButtonDynamic()) {
                        resetDynamicButtons();
                    }
                    mTopBarHandler.sendEmptyMessageDelayed(MSG_TOP_BAR_DYNAMIC_STEP,
                            TopBarSettings.topBarDynamicNotFirstDelay);
                }
            } else if (state != 4) {
                // Leaving state 4 halts every running button animation.
                stopDynamicButtons();
            }
        }
    }

    /**
     * Reflects only expand and collapse: set by their start callbacks and cleared by their end
     * callbacks, while text switches leave it unchanged.
     */
    @Override
    public boolean isAnimationRunning() {
        return mIsAnimationRunning;
    }

    /**
     * Turning the screen on replays the whole sequence from the first state after the first-run
     * delay.
     */
    @Override
    public void onScreenOn() {
        restartDynamicButtons();
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class handles its messages first; this class only adds the dynamic step
        // message.
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_TOP_BAR_DYNAMIC_STEP:
                handleDynamicStep();
                break;
            default:
                break;
        }
    }

    /**
     * 执行动画步骤
     */
    private void handleDynamicStep() {
        // Treats active UI input as busy; without a UI state handler, the UI is never considered
        // busy.
        boolean isUIBusy = (mRaptorContext.getUIStateHandler() != null
                && mRaptorContext.getUIStateHandler().isUIInput());
        // While busy or hidden, the step is retried every 2000 ms until it can run. Removing first
        // keeps at most one pending step.
        if (isUIBusy || !mIsVisibleState) {
            // UI繁忙或者不可见，延时重试
            mTopBarHandler.removeMessages(MSG_TOP_BAR_DYNAMIC_STEP);
            mTopBarHandler.sendEmptyMessageDelayed(MSG_TOP_BAR_DYNAMIC_STEP, 2000);
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "handleDynamicStep: delay seconds try again, isUIBusy = "
                        + isUIBusy + ", isVisible = " + mIsVisibleState);
            }
            return;
        }
        // Outside state 4 the step is dropped without rescheduling; onFormStateChange schedules a
        // new one when the form comes back.
        if (mFormState != 4) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "handleDynamicStep: form state not in front, formState = " + mFormState);
            }
            return;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleDynamicStep: VIPButtonControlInfo = " + mVIPButtonControlInfo
                    + ", DynamicControlInfoList = " + mDynamicControlInfoList);
        }

        // The VIP button goes first, with the second argument false; its text-switch end then
        // schedules the next step. Example: the VIP expands (expandState 1), switches text
        // (scrollState 1, then 2), and onSwitchEnd posts a step. The next step finds nothing in
        // progress and expands a non-VIP button, which in turn collapses the VIP.
        if (isVIPFirstDoButtonDynamic()) {
            mVIPButtonControlInfo.topButton.onExpandChanged(true, false);
        } else if (!isDoingButtonDynamic() && mDynamicControlInfoList.size() > 0) {
            // VIP没有在切换文本时，才处理其他按钮
            // 如果正在执行切换动画(未显示文本)，不再播放新的动画
            if (mVIPButtonControlInfo != null && mVIPButtonControlInfo.scrollState
                    == 1) {
                // VIP正在切换文本，本次不处理
                return;
            }
            // Because the list is sorted ascending and the loop keeps the last match, the
            // unexpanded button with the highest priority wins. With priorities 1, 2, 3 all at
            // state 0, priority 3 expands.
            ButtonDynamicControlInfo info = null;
            for (ButtonDynamicControlInfo dynamicControlInfo : mDynamicControlInfoList) {
                // 选取尚未展开过的按钮（取列表中最后一个）
                if (dynamicControlInfo.expandState == 0) {
                    info = dynamicControlInfo;
                }
            }
            if (info != null) {
                // If every non-VIP button has already expanded or collapsed once, nothing happens.
                info.topButton.onExpandChanged(true, true);
            }
        }
    }

    /**
     * True when a VIP record exists or the list holds at least one record.
     */
    private boolean hasDynamicButtons() {
        return mVIPButtonControlInfo != null || mDynamicControlInfoList.size() > 0;
    }

    @Override
    public void fillClickTbsProp(Map<String, String> maps) {
        super.fillClickTbsProp(maps);
        // Runs after the base fill, so this "type" value replaces any value the base put under
        // that key; exposure props below do the same.
        maps.put("type", "0");
    }

    @Override
    public void fillExpTbsProp(Map<String, String> maps) {
        super.fillExpTbsProp(maps);
        maps.put("type", "0");
    }

    /**
     * 按钮状态变化监听
     */
    public TopBtnDynamicBase.OnButtonStateChangeListener mOnButtonStateChangeListener =
            new TopBtnDynamicBase.OnButtonStateChangeListener() {
                // Marks the record collapsed (expandState 2). When a non-VIP button collapses, a
                // collapsed VIP button is expanded again, so the VIP text returns once the other
                // tip closes.
                @Override
                public void onCollapseStart(TopBtnDynamicBase button) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onCollapseStart: " + button);
                    }
                    ButtonDynamicControlInfo buttonControlInfo = findControlInfoByBtn(button);
                    if (buttonControlInfo != null) {
                        // Buttons without a record still run the VIP check and the flag updates
                        // below.
                        buttonControlInfo.expandState = 2;
                    }
                    // 其他按钮开始收缩时，若VIP按钮处于收缩状态，则重新展开VIP按钮
                    if (!(button instanceof TopBtnDynamicVIP) && mVIPButtonControlInfo != null
                            && mVIPButtonControlInfo.expandState
                            == 2) {
                        mVIPButtonControlInfo.topButton.onExpandChanged(true, true);
                    }
                    // 记录当前按钮默认选中是否展开文本
                    if (button.getData() != null && button.getData().dynamicTip != null) {
                        // Remembers on the node that this tip is no longer open by default.
                        button.getData().dynamicTip.isDefaultSelect = false;
                    }
                    // 开始收缩，表示动画开始
                    mIsAnimationRunning = true;
                }

                // Marks the record expanded (expandState 1). If the VIP button is expanded, it
                // collapses so that only one tip is open; the VIP button itself never triggers
                // this.
                @Override
                public void onExpandStart(TopBtnDynamicBase button) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onExpandStart: " + button);
                    }
                    ButtonDynamicControlInfo buttonControlInfo = findControlInfoByBtn(button);
                    if (buttonControlInfo != null) {
                        buttonControlInfo.expandState = 1;
                    }
                    // 其他按钮开始展开时，若VIP按钮处于展开状态，则收缩VIP按钮
                    if (!(button instanceof TopBtnDynamicVIP) && mVIPButtonControlInfo != null
                            && mVIPButtonControlInfo.expandState
                            == 1) {
                        mVIPButtonControlInfo.topButton.onExpandChanged(false, true);
                    }
                    // 记录当前按钮默认选中是否展开文本
                    if (button.getData() != null && button.getData().dynamicTip != null) {
                        // Remembers on the node that this tip is open by default.
                        button.getData().dynamicTip.isDefaultSelect = true;
                    }
                    // 开始展开，表示动画开始
                    mIsAnimationRunning = true;
                }

                // Only clears the running flag; expandState keeps the value set when the collapse
                // started.
                @Override
                public void onCollapseEnd(TopBtnDynamicBase button) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onCollapseEnd: " + button);
                    }
                    // 收缩结束，表示动画暂时结束
                    mIsAnimationRunning = false;
                }

                @Override
                public void onExpandEnd(TopBtnDynamicBase button) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onExpandEnd: " + button);
                    }
                    // Starts the text switch from index 0 after expanding, unless a switch already
                    // finished for this record. Buttons without a record get no switch.
                    ButtonDynamicControlInfo buttonControlInfo = findControlInfoByBtn(button);
                    if (buttonControlInfo != null) {
                        if (buttonControlInfo.scrollState != 2) {
                            button.startTextSwitch(0);
                        }
                    }

                    // 非VIP按钮在展开结束时上报，VIP按钮在文字切换开始时上报
                    if (!(button instanceof TopBtnDynamicVIP)) {
                        // Non-VIP buttons count one animation per expand; the VIP button is
                        // reported on switch start instead.
                        reportAnimationEffect(button);
                    }

                    // 展开结束，表示动画暂时结束
                    mIsAnimationRunning = false;
                }

                // Marks the switch as in progress (scrollState 1), which blocks new steps through
                // isDoingButtonDynamic.
                @Override
                public void onSwitchStart(TopBtnDynamicBase button) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onSwitchStart: " + button);
                    }
                    ButtonDynamicControlInfo buttonControlInfo = findControlInfoByBtn(button);
                    if (buttonControlInfo != null) {
                        buttonControlInfo.scrollState = 1;
                    }
                    // 只有VIP作为一个动画，文字切换开始才上报
                    if (button instanceof TopBtnDynamicVIP && button.getData() != null
                            && button.getData().dynamicTip != null
                            && button.getData().dynamicTip.tipList != null
                            && button.getData().dynamicTip.tipList.size() > 1) {
                        // The VIP button is reported only when it has more than one tip to cycle
                        // through; with one tip or none, no event is sent.
                        reportAnimationEffect(button);
                    }
                }

                // Marks the switch finished (scrollState 2).
                @Override
                public void onSwitchEnd(TopBtnDynamicBase button) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onSwitchEnd: " + button);
                    }
                    ButtonDynamicControlInfo buttonControlInfo = findControlInfoByBtn(button);
                    if (buttonControlInfo != null) {
                        buttonControlInfo.scrollState = 2;
                    }
                    // Only the VIP button's switch end chains to the next step, after the
                    // not-first delay; non-VIP switch ends schedule nothing.
                    if (button instanceof TopBtnDynamicVIP) {
                        mTopBarHandler.removeMessages(MSG_TOP_BAR_DYNAMIC_STEP);
                        mTopBarHandler.sendEmptyMessageDelayed(MSG_TOP_BAR_DYNAMIC_STEP,
                                TopBarSettings.topBarDynamicNotFirstDelay);
                    }
                }
            };

    /**
     * Custom event name sent by reportAnimationEffect.
     */
    public final String EVENT_ANIMATION_EFFECT = "StatusBar_animation_effect"; // 动画效果上报

    /**
     * 上报动画效果
     */
    private void reportAnimationEffect(TopBtnDynamicBase dynamicButton) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "reportAnimationEffect: dynamicButton = " + dynamicButton);
        }
        // A button without data is not reported.
        if (dynamicButton == null || dynamicButton.getData() == null) {
            return;
        }

        try {
            // 带spm
            ConcurrentHashMap<String, String> resultMap = new ConcurrentHashMap<>();
            // The spm is added only when non-empty. ConcurrentHashMap rejects null values, so this
            // check also keeps put from throwing.
            if (!TextUtils.isEmpty(dynamicButton.getData().spm)) {
                resultMap.put("spm-cnt", dynamicButton.getData().spm);
            }
            UTReporter.getGlobalInstance().reportCustomizedEvent(EVENT_ANIMATION_EFFECT, resultMap, getPageName(), getTbsInfo());
        } catch (Exception e) {
            // A reporting failure is logged and does not interrupt the animation callbacks.
            Log.w(TAG, "reportAnimationEffect", e);
        }
    }

    /**
     * Halts the views only; control record states are left unchanged, so a later restore or step
     * continues from them.
     */
    private void stopDynamicButtons() {
        Log.d(TAG, "stopDynamicButtons");
        if (mVIPButtonControlInfo != null) {
            mVIPButtonControlInfo.topButton.stopDynamic();
        }
        for (ButtonDynamicControlInfo dynamicControlInfo : mDynamicControlInfoList) {
            dynamicControlInfo.topButton.stopDynamic();
        }
    }

    /**
     * After stopping, the VIP button is shown expanded with its resting text and every other
     * button collapsed, both with second argument false. Records keep their states.
     */
    private void resetDynamicButtons() {
        Log.d(TAG, "resetDynamicButtons");
        stopDynamicButtons();
        if (mVIPButtonControlInfo != null) {
            mVIPButtonControlInfo.topButton.onExpandChanged(true, false);
            mVIPButtonControlInfo.topButton.updateStayText();
        }
        for (ButtonDynamicControlInfo dynamicControlInfo : mDynamicControlInfoList) {
            dynamicControlInfo.topButton.onExpandChanged(false, false);
        }
    }

    /**
     * Applies the recorded state to every dynamic child with a record: expanded only when
     * expandState is 1, collapsed for 0 and 2.
     */
    private void restoreButtonExpandState() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TopBtnDynamicBase) {
                TopBtnDynamicBase button = (TopBtnDynamicBase) getChildAt(i);
                ButtonDynamicControlInfo buttonControlInfo = findControlInfoByBtn(button);
                if (buttonControlInfo != null) {
                    button.onExpandChanged(
                            buttonControlInfo.expandState == 1,
                            false);
                }
            }
        }
    }

    /**
     * Matches by object identity, checking the VIP record before the list; returns null for
     * buttons from an older layout that have no record.
     */
    private ButtonDynamicControlInfo findControlInfoByBtn(TopBtnDynamicBase button) {
        if (mVIPButtonControlInfo != null && mVIPButtonControlInfo.topButton == button) {
            return mVIPButtonControlInfo;
        }
        if (mDynamicControlInfoList.size() > 0) {
            for (ButtonDynamicControlInfo info : mDynamicControlInfoList) {
                if (info.topButton == button) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Unlike resetDynamicButtons, also sets every record back to state 0. That makes the next step
     * treat the VIP button as never run, so the first-run delay and the full sequence apply again.
     */
    public void restartDynamicButtons() {
        Log.d(TAG, "restartDynamicButtons");
        resetDynamicButtons();
        if (mVIPButtonControlInfo != null) {
            // Resets both states and the button view through ButtonDynamicControlInfo.reset.
            mVIPButtonControlInfo.reset();
        }
        for (ButtonDynamicControlInfo dynamicControlInfo : mDynamicControlInfoList) {
            dynamicControlInfo.reset();
        }
        // Removing first keeps a single pending step.
        mTopBarHandler.removeMessages(MSG_TOP_BAR_DYNAMIC_STEP);
        mTopBarHandler.sendEmptyMessageDelayed(MSG_TOP_BAR_DYNAMIC_STEP,
                TopBarSettings.topBarDynamicFirstDelay);
    }

    /**
     * Tracks one animated button. expandState: 0 never run, 1 set on expand start, 2 set on
     * collapse start. scrollState: 0 never run, 1 switch running, 2 switch finished.
     */
    public static class ButtonDynamicControlInfo implements Comparable<ButtonDynamicControlInfo> {
        public String id;
        public TopBtnDynamicBase topButton;
        public int priority;
        public EButtonDynamic buttonDynamic;

        /** 展开缩回状态 */
        public int expandState;
        /** 滚动状态 */
        public int scrollState;

        /**
         * Sets both states back to 0 and resets the button view when one is attached.
         */
        public void reset() {
            expandState = 0;
            scrollState = 0;
            if (topButton != null) {
                topButton.reset();
            }
        }

        @Override
        public String toString() {
            // Debug text used in the log lines above; it reads the button's class name.
            return "["
                    + "id_" + id
                    + "|topButton_" + com.calbetra.agileplugin.redirect.Class.getSimpleName(topButton.getClass())
                    + "|priority_" + priority
                    + "|expandState_" + expandState
                    + "|scrollState_" + scrollState
                    + "]";
        }

        /**
         * 从小到大排序
         * @param button 按钮
         * @return 按钮排序依据
         */
        @Override
        public int compareTo(@NonNull ButtonDynamicControlInfo button) {
            // Ascending order by priority, so lower values sort first; for example 1 against 3
            // gives -2.
            return priority - button.priority;
        }
    }
}
