/*
 * Lays out the expanded top-bar variant, mapping each EButtonNode to one of five button type codes
 * (20 to 24) and registering a creator for each code that supplies its button class and layout
 * size. The codes returned by getButtonType must match those registered in registerButtons, since
 * both getLeftMargin/getRightMargin and verifyButtonData look sizes up by code. Before the base
 * binds data, verifyButtonData trims leading nodes whose left-side buttons would not fit beside
 * the right-side ones. While data is being bound, the parent root view's focus requests are
 * briefly blocked and then restored by mRecoverFocusRunnable.
 */
package com.youku.uikit.widget.topBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.topBtn.TopBtnBase;
import com.youku.uikit.widget.topBtn.expand.TopBtnExpandAccount;
import com.youku.uikit.widget.topBtn.expand.TopBtnExpandBiz;
import com.youku.uikit.widget.topBtn.expand.TopBtnExpandClassic;
import com.youku.uikit.widget.topBtn.expand.TopBtnExpandMsg;
import com.youku.uikit.widget.topBtn.expand.TopBtnExpandVIP;
import com.youku.uikit.widget.topBtn.factory.TopBtnCreator;

import java.util.List;
import java.util.Map;

/**
 * Expand类型的TopBar
 */
public class TopBarViewExpand extends TopBarViewBase {

    public static final String TAG = "TopBarViewExpand";

    /**
     * Posted 100 ms after bindData starts blocking focus requests; it lifts the block on the
     * parent root view and takes focus back only if the bar is still VISIBLE, so a bar hidden in
     * the meantime does not grab focus.
     */
    public Runnable mRecoverFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (getParentRootView() != null) {
                getParentRootView().interceptFocusRequest(false);
            }
            if (getVisibility() == View.VISIBLE) {
                requestFocus();
            }
        }
    };


    public TopBarViewExpand(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public TopBarViewExpand(Context context) {
        super(context);
    }

    public TopBarViewExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarViewExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void notifyTopBarRegionsChanged() {

    }

    @Override
    public void bindData(List<EButtonNode> data, boolean isServerData) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData: isFromServer = " + isServerData + ", size = " + data.size());
        }
        if (mRaptorContext == null || data == null) {
            return;
        }
        // 绑定数据时先拦截焦点请求，100ms后恢复拦截并在可见时重新请求焦点
        if (mIsVisibleState && getParentRootView() != null && mRaptorContext.getWeakHandler() != null) {
            // Blocking is switched on only in the same branch that posts the recovery runnable, so
            // it is never left on without the delayed call that lifts it.
            getParentRootView().interceptFocusRequest(true);
            mRaptorContext.getWeakHandler().postDelayed(mRecoverFocusRunnable, 100);
        }

        // Called after the block is in place, so focus changes caused by rebuilding the buttons
        // are held back until the runnable runs.
        super.bindData(data, isServerData);
    }

    @Override
    public int getButtonType(EButtonNode buttonNode) {
        // A null node falls through to the classic code 20. VIP also needs direction 1 and a
        // non-empty subTitle, so a funcType 2 node on the right or without a subtitle becomes
        // classic; for example funcType 2, direction 2 gives 20.
        if (null != buttonNode) {
            if (TopBtnBase.isVIPButtonType(buttonNode)) {
                return 21;
            } else if (TopBtnBase.isMsgButtonType(buttonNode)) {
                return 22;
            } else if (TopBtnBase.isBizButtonType(buttonNode)) {
                return 23;
            } else if (TopBtnBase.isAccountButtonType(buttonNode)) {
                return 24;
            }
        }
        // 默认创建TopBtnExpandClassic类型的topbar
        return 20;
    }

    @Override
    public int getLeftMargin(boolean isExpand, int btnType) {
        // The wider 64dp margin applies only to the wide VIP (21), Biz (23) and Account (24)
        // buttons when expanded; classic and Msg get 36dp, and every type gets 8dp when collapsed.
        ResourceKit resKit = mRaptorContext.getResourceKit();
        if (isExpand) {
            return resKit.dpToPixel(btnType == 23
                    || btnType == 21
                    || btnType == 24
                    ? 64 : 36);
        } else {
            return resKit.dpToPixel(8);
        }
    }

    @Override
    public int getRightMargin(boolean isExpand, int btnType) {
        ResourceKit resKit = mRaptorContext.getResourceKit();
        if (isExpand) {
            // With a fixed view on the right, an expanded button gets no right margin and the
            // margin rules below are skipped.
            if (mRightFixedView != null) {
                return 0;
            } else {
                return resKit.dpToPixel(btnType == 23
                        || btnType == 21
                        || btnType == 24
                        ? 64 : 36);
            }
        } else {
            return resKit.dpToPixel(8);
        }
    }

    @Override
    public void fillExpTbsProp(Map<String, String> props) {
        super.fillExpTbsProp(props);
        // Put after the base fills its values, so it replaces any "type" entry the base added; the
        // click properties below do the same.
        props.put("type", "1");

    }

    @Override
    public void fillClickTbsProp(Map<String, String> props) {
        super.fillClickTbsProp(props);
        props.put("type", "1");
    }

    @Override
    public void handleVisibleChange(boolean isVisible) {
        super.handleVisibleChange(isVisible);
        if (isVisible) {
            // When the bar becomes visible, an exposure is reported for every bound node, passing
            // its position in mRealDataList as the index.
            for (int i = 0; i < mRealDataList.size(); i++) {
                onExpTbs(mRealDataList.get(i), getTbsInfo(), getPageName(), i);
            }
        }
    }

    @Override
    public void registerButtons() {
        // Without a factory nothing is registered, and later type lookups through mButtonFactory
        // have no creators to match.
        if (null == mButtonFactory) {
            return;
        }
        // 注册经典的TopBtn
        mButtonFactory.registerButton(new TopBtnCreator() {
            // The code returned here must equal the one getButtonType gives for nodes of this
            // kind; otherwise the node cannot be matched to this creator.
            @Override
            public int getButtonType() {
                return 20;
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ResourceKit.getGlobalInstance().dpToPixel(92),
                        ResourceKit.getGlobalInstance().dpToPixel(92));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public int getCachedSize() {
                // Only the classic creator overrides the cached size; the other four keep whatever
                // TopBtnCreator provides.
                return 5;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnExpandClassic(context);
            }
        });

        // 注册VIP类型TopBtn
        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 21;
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ResourceKit.getGlobalInstance().dpToPixel(246.67f),
                        ResourceKit.getGlobalInstance().dpToPixel(92));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnExpandVIP(context);
            }
        });

        // 注册Msg类型TopBtn
        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 22;
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ResourceKit.getGlobalInstance().dpToPixel(92),
                        ResourceKit.getGlobalInstance().dpToPixel(92));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnExpandMsg(context);
            }
        });

        // 注册Biz类型TopBtn
        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 23;
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ResourceKit.getGlobalInstance().dpToPixel(246.67f),
                        ResourceKit.getGlobalInstance().dpToPixel(92));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnExpandBiz(context);
            }
        });

        // 注册Account类型TopBtn
        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public int getButtonType() {
                return 24;
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                // WRAP_CONTENT is a negative width, so verifyButtonData counts an Account button
                // on the right as 430dp, and on the left it adds nothing to the width total.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        ResourceKit.getGlobalInstance().dpToPixel(92));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnExpandAccount(context);
            }
        });
    }

    /**
     * Picks the button to focus by three passes in priority order: the first with a dynamic tip
     * marked isDefaultSelect, then the first whose node reports isDefaultFocusExpand, then the
     * last left-side (direction 1) button. Buttons without data are skipped in every pass.
     */
    public View getDefaultSelectedChild() {
        // 优先级最高，有DynamicTips并且isDefaultSelect =true的按钮
        for (int i = 0; i < mButtonList.size(); i++) {
            TopBtnBase topBtnBase = mButtonList.get(i);
            if (topBtnBase.getData() != null && topBtnBase.getData().dynamicTip != null && topBtnBase.getData().dynamicTip.isDefaultSelect) {
                return topBtnBase;
            }
        }
        // isDefaultFocus == true expand button
        for (int i = 0; i < mButtonList.size(); i++) {
            TopBtnBase topBtnBase = mButtonList.get(i);
            if (topBtnBase.getData() != null && topBtnBase.getData().isDefaultFocusExpand()) {
                return topBtnBase;
            }
        }

        // 最后一个 direction == 1 的 expand button
        for (int i = mButtonList.size() - 1; i >= 0; i--) {
            TopBtnBase topBtnBase = mButtonList.get(i);
            if (topBtnBase.getData() != null && topBtnBase.getData().direction == 1) {
                return topBtnBase;
            }
        }

        // Returned when the list is empty or no button matches any rule, leaving the choice to the
        // caller.
        return null;
    }

    @Override
    public void verifyButtonData(List<EButtonNode> nodeList) {
        // Runs the base checks first, then trims nodeList in place, which removes entries from the
        // caller's list.
        super.verifyButtonData(nodeList);
        // 计算右侧按钮的总宽度
        int rightWidth = 0;
        for (EButtonNode buttonNode : nodeList) {
            if (buttonNode.direction == 2) {
                int btnType = getButtonType(buttonNode);
                RelativeLayout.LayoutParams params = mButtonFactory.getButtonLayoutParams(mRaptorContext, btnType);
                if (params != null) {
                    // A creator with no fixed width (WRAP_CONTENT) counts as 430dp, while a type
                    // with no layout params adds nothing.
                    rightWidth += (params.width > 0 ? params.width : mRaptorContext.getResourceKit().dpToPixel(430));
                }
            }
        }
        // 左侧按钮超出剩余宽度时，去掉多余的按钮
        int leftWidth = 0;
        // Left buttons get whatever is left of a 1160dp row. For example, a right-side Account
        // button (430dp) leaves 730dp.
        int maxLength = mRaptorContext.getResourceKit().dpToPixel(1160) - rightWidth;
        // i is declared outside the loop so it keeps the index where the overflow was found; if
        // the loop finishes without overflow, it ends at -1.
        int i = nodeList.size() - 1;
        for (; i >= 0; i--) {
            EButtonNode buttonNode = nodeList.get(i);
            if (buttonNode.direction == 1) {
                int btnType = getButtonType(buttonNode);
                RelativeLayout.LayoutParams params = mButtonFactory.getButtonLayoutParams(mRaptorContext, btnType);
                if (params != null && params.width > 0) {
                    leftWidth += params.width;
                }
                // Widths are summed from the end of the list toward the front. With a 730dp limit
                // and left nodes ending in a VIP (246.67dp) after classics (92dp each), the total
                // reaches 706.67dp after five classics, and the sixth makes it 798.67dp, so the
                // loop stops at that sixth classic.
                if (leftWidth > maxLength) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "verifyButtonData: ignore, width = "+ leftWidth +
                                ", maxLeftWidth = " + maxLength + ", rightWidth = " + rightWidth);
                    }
                    break;
                }
            }
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "verifyButtonData: size = " + nodeList.size() + ", index = " + i);
        }
        // Removes every node from index 0 through i, whatever its direction, so only the tail that
        // fit is kept. Nothing is removed when no overflow occurred (i = -1) or when the overflow
        // is at the very last node (i = size - 1).
        if (i >= 0 && i < nodeList.size() - 1) {
            nodeList.subList(0, i + 1).clear();
        }
    }
}
