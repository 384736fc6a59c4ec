/*
 * Supplies the standard top bar with three button types (0 classic, 1 VIP, 2 message) and shrinks
 * the buttons step by step when left-side and right-side buttons would overlap. bindData sets each
 * node's enableExpand from mButtonState before handing the list to the base bindData. After each
 * layout, onLayout measures both edges with isButtonOverlap. While the state is below 2 and they
 * overlap, it advances the state and rebinds a copy of mOrinDataList as non-server data. New
 * server data resets the state to 0.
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
import com.youku.uikit.router.Starter;
import com.youku.uikit.widget.topBtn.TopBtnBase;
import com.youku.uikit.widget.topBtn.TopBtnClassic;
import com.youku.uikit.widget.topBtn.TopBtnMsg;
import com.youku.uikit.widget.topBtn.TopBtnVIP;
import com.youku.uikit.widget.topBtn.factory.TopBtnCreator;

import java.util.ArrayList;
import java.util.List;

public class TopBarViewCommon extends TopBarViewBase {
    public static final String TAG = "TopBarViewCommon";
    /**
     * 按钮状态 从最大到最小
     */
    public int mButtonState;

    public TopBarViewCommon(Context context) {
        super(context);
    }

    public TopBarViewCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarViewCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopBarViewCommon(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void addServerButton(List<EButtonNode> serverButtonList, List<EButtonNode> buttonList){
        //会员按钮放到最后添加
        EButtonNode vipButtonNode = null;
        for (EButtonNode buttonNode : serverButtonList){
            // Type 1 is given only to an expandable VIP node on a page without the VIP animation.
            // Only such a node is moved to the end; other VIP nodes keep their place.
            if (getButtonType(buttonNode) == 1) {
                vipButtonNode = buttonNode;
                continue;
            }
            buttonList.add(buttonNode);
            if (buttonNode.uri.contains("start_smart_leftscreen")) {
                Starter.setSmartPage("start_smart_leftscreen");
            }
        }
        if (vipButtonNode != null) {
            buttonList.add(vipButtonNode);
        }
    }

    @Override
    public void registerButtons() {
        if (mButtonFactory == null) {
            return;
        }

        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnClassic(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public int getButtonType() {
                return 0;
            }

            @Override
            public int getCachedSize() {
                return 5;
            }
        });

        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnVIP(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceKit.getGlobalInstance().dpToPixel(407),
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public int getButtonType() {
                return 1;
            }
        });

        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnMsg(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public int getButtonType() {
                return 2;
            }
        });
    }

    @Override
    public void bindData(List<EButtonNode> iconList, boolean isFromServer) {
        if(UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData: isFromServer = " + isFromServer + ", buttonState = " + mButtonState + ", iconList = " + iconList);
        }

        if (null == iconList) {
            return;
        }

        //服务器数据到来，将默认按钮状态恢复为最大
        if (isFromServer) {
            mButtonState = 0;
        }

        for (EButtonNode node : iconList) {
            // For example, in state 1 a node with direction 2 gets enableExpand false, which also
            // keeps getButtonType from giving a VIP node type 1.
            if (mButtonState == 0) {
                //default 所有按钮全部不收缩
                node.enableExpand = true;
            } else if(mButtonState == 1) {
                //只保留左边按钮展开，将右边按钮收缩
                node.enableExpand = node.direction == 1;
            } else if(mButtonState == 2) {
                //收缩所有按钮
                node.enableExpand = false;
            }
        }

        super.bindData(iconList, isFromServer);

        // 上报曝光
        if(isFromServer) {
            // Only server data is reported, so the rebinds that onLayout triggers with
            // isFromServer false do not report the same nodes again.
            for(int i = 0; i < mRealDataList.size(); i++) {
                EButtonNode node = mRealDataList.get(i);
                onExpTbs(node, getTbsInfo(), getPageName(), i);
            }
        }
    }

    @Override
    public boolean layoutButtonViews(List<EButtonNode> topBtnList, boolean layout) {
        // Focus is sampled before the base layout. If the bar held focus and buttons were laid
        // out, requestFocus claims it back afterwards.
        boolean keepFocus = hasFocus();
        boolean ret = super.layoutButtonViews(topBtnList, layout);

        if (keepFocus && ret) {
            requestFocus();
        }

        //没有按钮且没有固定视图时隐藏
        if (!ret && mLeftFixedView == null && mRightFixedView == null) {
            // INVISIBLE rather than GONE hides the bar but keeps its space in the parent.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }

        return ret;
    }

    @Override
    public int getButtonType(EButtonNode buttonData) {
        if(buttonData != null){
            // When a VIP node is not expandable, or the page shows the VIP animation, it falls
            // through to classic type 0. This is how collapsed states turn the wide VIP button
            // into a classic one.
            if(buttonData.enableExpand && TopBtnBase.isVIPButtonType(buttonData) && !TopBtnVIP.canShowVIPAnim(getPageName())){
                /**
                 * 会员按钮，可展开且当前页面不显示会员动画，返回会员按钮类型
                 */
                return 1;
            }

            if(TopBtnBase.isMsgButtonType(buttonData)){
                return 2;
            }
        }

        //默认普通类型
        return 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //根据按钮状态是否重叠判断，如果重叠，调整按钮状态，重新刷新UI
        if(mButtonState < 2 && isButtonOverlap()){
            mButtonState++;
            // Only the list object is new. The nodes are shared with mOrinDataList, so the
            // enableExpand values set in bindData land on the stored nodes.
            bindData(new ArrayList<>(mOrinDataList), false);
        }
    }

    /**
     * 按钮区域有重叠，返回true
     * @return 左侧按钮右边缘超过右侧按钮左边缘时为true
     */
    private boolean isButtonOverlap(){
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        // The left edge starts at 48dp and only moves right, becoming the largest right edge among
        // direction 1 buttons.
        int leftButtonEdge = resourceKit.dpToPixel(48);
        // The right edge starts 12dp left of a visible mRightFixedView, or 48dp in from the bar's
        // right side, and only moves left, to 12dp before the leftmost direction 2 button. For
        // example, a left button ending at 900px and a right button starting at 880px, with 12dp
        // taken as 12px, give 900 > 868, which is an overlap.
        int rightButtonEdge = mRightFixedView != null && mRightFixedView.getVisibility() == VISIBLE ? mRightFixedView.getLeft() - resourceKit.dpToPixel(12) : getWidth() - resourceKit.dpToPixel(48);

        for (int i = 0; i < getChildCount(); i++) {
            // Children that are not TopBtnBase, have no data, or have a direction other than 1 or
            // 2 move neither edge.
            if(getChildAt(i) instanceof TopBtnBase) {
                TopBtnBase button = (TopBtnBase) getChildAt(i);
                if(button.getData() != null && button.getData().direction == 1) {
                    leftButtonEdge = button.getRight() > leftButtonEdge ? button.getRight() : leftButtonEdge;
                }else if(button.getData() != null && button.getData().direction == 2){
                    rightButtonEdge = button.getLeft() - resourceKit.dpToPixel(12) < rightButtonEdge ? button.getLeft() - resourceKit.dpToPixel(12) : rightButtonEdge;
                }
            }
        }

        boolean result = leftButtonEdge > rightButtonEdge;
        if(UIKitConfig.isDebugMode()) {
            Log.d(TAG, "isButtonOverlap: " + result + ", leftButtonEdge = " + leftButtonEdge + ", rightButtonEdge = " + rightButtonEdge + ", buttonState = " + mButtonState);
        }
        return result;
    }
}
