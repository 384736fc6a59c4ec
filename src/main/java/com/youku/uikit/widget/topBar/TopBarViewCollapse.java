/*
 * Supplies the collapsed form of the top bar. It registers four button creators under type codes
 * 10 to 13, and getButtonType maps each button node onto one of those codes so the matching
 * collapsed view gets built. Server nodes are appended in the order received, and verifyButtonData
 * then drops every node whose isEnableShowIconCollapse is false. After the base bindData runs,
 * each entry of mRealDataList is reported for exposure, but only for server data while
 * mIsVisibleState is set.
 */
package com.youku.uikit.widget.topBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.router.Starter;
import com.youku.uikit.widget.topBtn.TopBtnBase;
import com.youku.uikit.widget.topBtn.collapse.TopBtnCollapseAccount;
import com.youku.uikit.widget.topBtn.collapse.TopBtnCollapseClassic;
import com.youku.uikit.widget.topBtn.collapse.TopBtnCollapseMsg;
import com.youku.uikit.widget.topBtn.collapse.TopBtnCollapseVIP;
import com.youku.uikit.widget.topBtn.factory.TopBtnCreator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopBarViewCollapse extends TopBarViewBase {
    public static final String TAG = "TopBarViewCollapse";

    public TopBarViewCollapse(Context context) {
        super(context);
    }

    public TopBarViewCollapse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarViewCollapse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopBarViewCollapse(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void addServerButton(List<EButtonNode> serverButtonList, List<EButtonNode> buttonList){
        for (EButtonNode buttonNode : serverButtonList){
            buttonList.add(buttonNode);
            // A server node whose uri contains the smart left-screen marker also registers that
            // page with Starter. The node itself is still added like any other.
            if (buttonNode.uri.contains("start_smart_leftscreen")) {
                Starter.setSmartPage("start_smart_leftscreen");
            }
        }
    }

    @Override
    public void registerButtons() {
        if (mButtonFactory == null) {
            return;
        }

        // The codes these creators return must stay in step with getButtonType(EButtonNode) below,
        // since that method picks the code for each node.
        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnCollapseClassic(context);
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
                // 10 is the fallback code, shared by every node that is not VIP, message or
                // account.
                return 10;
            }

            @Override
            public int getCachedSize() {
                // Within this file, only the classic creator returns a cached size, here 5.
                return 5;
            }
        });

        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnCollapseVIP(context);
            }

            @Override
            public RelativeLayout.LayoutParams getLayoutParams() {
                // Unlike the other three, the VIP button gets a fixed width of 407dp instead of
                // wrapping its content. All four buttons are 40dp tall and vertically centred.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceKit.getGlobalInstance().dpToPixel(407),
                        ResourceKit.getGlobalInstance().dpToPixel(40));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                return params;
            }

            @Override
            public int getButtonType() {
                return 11;
            }
        });

        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnCollapseMsg(context);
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
                return 12;
            }
        });

        mButtonFactory.registerButton(new TopBtnCreator() {
            @Override
            public TopBtnBase createButton(Context context) {
                return new TopBtnCollapseAccount(context);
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
                return 13;
            }
        });
    }

    @Override
    public void bindData(List<EButtonNode> dataList, boolean isFromServer) {
        if(UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData: isFromServer = " + isFromServer + ", iconList = " + dataList);
        }

        super.bindData(dataList, isFromServer);

        // Exposure is reported only for fresh server data while the bar is visible. The loop index
        // i is the node's position in mRealDataList and is passed as its index.
        if(isFromServer && mIsVisibleState){
            for(int i = 0; i < mRealDataList.size(); i++) {
                EButtonNode node = mRealDataList.get(i);
                onExpTbs(node, getTbsInfo(), getPageName(), i);
            }
        }
    }

    @Override
    public int getButtonType(EButtonNode buttonData) {
        // The checks run VIP, then message, then account, so a node matching more than one gets
        // the first code. A null node falls through to 10.
        if(buttonData != null){
            if(TopBtnBase.isVIPButtonType(buttonData)){
                return 11;
            }

            if(TopBtnBase.isMsgButtonType(buttonData)){
                return 12;
            }

            if(TopBtnBase.isAccountButtonType(buttonData)){
                return 13;
            }
        }

        return 10;
    }

    @Override
    public void fillExpTbsProp(Map<String, String> props) {
        super.fillExpTbsProp(props);
        // The base properties are filled first, so putting "type" afterwards replaces any value
        // the base set. Click reports below do the same.
        props.put("type", 0 + "");
    }

    @Override
    public void fillClickTbsProp(Map<String, String> props) {
        super.fillClickTbsProp(props);
        props.put("type", 0 + "");
    }

    @Override
    public void verifyButtonData(List<EButtonNode> dataList) {
        super.verifyButtonData(dataList);

        // Removal goes through the iterator so the list can shrink while it is walked. This filter
        // runs on whatever the base verification left.
        Iterator<EButtonNode> iterator = dataList.iterator();
        while(iterator.hasNext()) {
            EButtonNode nodeData = iterator.next();
            if(!nodeData.isEnableShowIconCollapse()) {
                iterator.remove();
            }
        }
    }

    @Override
    public int getRightMargin(boolean isSpecialButtonType, int buttonType) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        // Special button types get a 58dp left margin. On the right they also get 58dp, unless
        // mRightFixedView exists, in which case the right margin is 0.
        if(isSpecialButtonType) {
            return mRightFixedView != null ? 0 : resourceKit.dpToPixel(58);
        }

        // For ordinary types, the VIP code 11 gets 9dp and every other code gets 4dp. For example,
        // a message button (12) gets 4dp on each side.
        return resourceKit.dpToPixel(buttonType == 11 ? 9 : 4);
    }

    @Override
    public int getLeftMargin(boolean isSpecialButtonType, int buttonType) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        if(isSpecialButtonType) {
            return resourceKit.dpToPixel(58);
        }

        return resourceKit.dpToPixel(buttonType == 11 ? 9 : 4);
    }
}
