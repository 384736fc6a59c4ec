/*
 * Renders the user-level header card. bindData takes the bound node's first child and accepts it
 * only when its type is "130". It parses the JSON in that child's extra into a
 * UserCenterHeadNodeData and fills the level bar, avatar, titles, point value and explain button
 * from it. The parsed payload is cached so an equal payload skips the rebind, and isSameData runs
 * the same parse so callers can compare a candidate node without binding it. The level is also
 * written to the shared UserCenterManager, which ItemLevelRightsContainer reads when it binds, so
 * a container bound earlier shows the previous level.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.res.drawable.ResourceIds;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.usercenter.entity.UserCenterHeadNodeData;
import com.youku.tv.usercenter.manager.UserCenterManager;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.item.listener.OnItemClickListener;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.widget.LevelLineView;

public class ItemLevelLine extends ItemBase {

    public LevelLineView mLevelView;
    public UrlImageView mImgHead;
    public TextView tvTitle;
    public TextView tvExpTitle;
    public TextView tvExpHint;
    public TextView tvExpValue;
    public ItemButton btnExplain;

    /**
     * Last parsed header payload, compared with equals in bindData() and isSameData(); unbindData
     * clears it so the next bind always refreshes.
     */
    public UserCenterHeadNodeData mUserCenterHeadNodeData;
    public EItemClassicData mItemClassicData;
    /**
     * First child of the bound node; the click handler reads its report map and does nothing while
     * it is null.
     */
    public ENode itemNode;
    /**
     * Owning header item that receives the background picture and last-focus updates; it must be
     * set before the explain button changes focus, as the focus listener calls it directly.
     */
    public ItemUsercenterHead mUserCenterHead;

    public ItemLevelLine(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemLevelLine(Context context) {
        super(context);
    }

    public ItemLevelLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // The card takes focus only when no child wants it, so focus lands on the explain button
        // when it can.
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        tvTitle = (TextView) findViewById(ResourceIds.tv_title);

        btnExplain = (ItemButton) findViewById(ResourceIds.button_explan);
        // The button is initialised with the shared context before styling; its title uses one
        // colour token normally and another when focused.
        btnExplain.init(mRaptorContext);
        btnExplain.setButtonStyle("button_vip_middle_alpha10");
        btnExplain.setButtonTitleColor(ColorTokenUtil.getColorInt("color_primaryInfo_white"));
        btnExplain.setButtonFocusTitleColor(ColorTokenUtil.getColorInt("color_vipBrown_pure"));

        mLevelView = (LevelLineView) findViewById(ResourceIds.levelView);
        mImgHead = (UrlImageView) findViewById(ResourceIds.imgHead);
        tvExpHint = (TextView) findViewById(ResourceIds.tv_exp_hint);
        tvExpValue = (TextView) findViewById(ResourceIds.tv_exp_value);
        tvExpTitle = (TextView) findViewById(ResourceIds.tv_exp_title);
    }


    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // Only the first child is used; an empty or missing child list leaves the previous binding
        // untouched.
        if (data != null && data.nodes != null && !data.nodes.isEmpty()) {
            itemNode = data.nodes.get(0);
            // Children whose type is not the string "130" are ignored, though itemNode has already
            // been replaced by then.
            if (!TextUtils.equals(itemNode.type, String.valueOf(130))) {
                return;
            }
            if (itemNode != null && itemNode.data != null && itemNode.data.s_data != null) {
                mItemClassicData = (EItemClassicData) itemNode.data.s_data;
                bindData();
            }
        }

    }

    @Override
    public void unbindData() {
        super.unbindData();

        mItemClassicData = null;
        mUserCenterHeadNodeData = null;
    }

    private void bindData() {
        // Without extra JSON nothing is rebound. Example: a second bindData whose parsed payload
        // equals the cached one returns at the equals check, so views, level and listeners are not
        // set again; after unbindData the cache is null and the next bind passes.
        if (mItemClassicData.extra != null && mItemClassicData.extra.xJsonObject != null) {
            UserCenterHeadNodeData ucHead = UserCenterHeadNodeData.parseData(
                    mItemClassicData.extra.xJsonObject.toJsonString());

            if (ucHead == null) {
                return;
            }

            if (ucHead.equals(mUserCenterHeadNodeData)) {
                return;
            }

            mUserCenterHeadNodeData = ucHead;

            if (mUserCenterHead != null) {
                mUserCenterHead.setItemBackground(mItemClassicData.bgPic);
            }

            //设置用户等级
            UserCenterManager.getInstance().setLevel(mUserCenterHeadNodeData.currentUserLevel);
            // The level goes first to the shared manager, then to the level line as both its
            // current and its selected position.
            setCurrentLevel(mUserCenterHeadNodeData.currentUserLevel);
            setLevelSelected(mUserCenterHeadNodeData.currentUserLevel);

            tvTitle.setText(mItemClassicData.title);
            btnExplain.setButtonTitle(mUserCenterHeadNodeData.levelSystemDesc);

            // The title is chosen by login state at bind time, so a login change shows only after
            // the payload changes or the item is unbound and rebound.
            tvExpTitle.setText(AccountProxy.getProxy().isLogin() ? mUserCenterHeadNodeData.levelHeadTitle :
                    mUserCenterHeadNodeData.unloginLevelHeadTitle);

            tvExpHint.setText(mUserCenterHeadNodeData.subTitle);

            // The avatar first gets a background chosen by VIP state and a default image. It is
            // then rounded to 36 dp and bound to the avatar URL, which can replace the default.
            handleUserHead(false);
            mImgHead.setRadius(mRaptorContext.getResourceKit().dpToPixel(36f));
            mImgHead.bind(mUserCenterHeadNodeData.avatar);

            tvExpValue.setText(mUserCenterHeadNodeData.currentUserPoint);

            // Listeners are set only after the fields above are filled, because both handlers read
            // mUserCenterHeadNodeData and mUserCenterHead.
            initListener();
        }
    }

    private void initListener() {
        btnExplain.setOnKitItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view) {
                if (itemNode == null) {
                    return;
                }
                // Opens the level-system URL through the router, then reports the click with the
                // child node's report map.
                mRaptorContext.getRouter().start(mRaptorContext, mUserCenterHeadNodeData.levelSystemUrl, getTbsInfo());
                UTReporter.getGlobalInstance().reportClickEvent("click_user_center", itemNode.report.getMap(), getPageName(), getTbsInfo());
            }
        });
        btnExplain.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The header is told the button is the last focused view while it holds focus, and
                // null once it loses focus.
                if (b) {
                    ItemLevelLine.this.mUserCenterHead.setLastFocusView(btnExplain);
                } else {
                    ItemLevelLine.this.mUserCenterHead.setLastFocusView(null);
                }
            }
        });
    }

    public void setCurrentLevel(int level) {
        mLevelView.setCurrentLevel(level);
    }

    public void setLevelSelected(int level) {
        mLevelView.setSelected(level);
    }

    public void setUserCenterHead(ItemUsercenterHead itemUsercenterHead) {
        mUserCenterHead = itemUsercenterHead;
    }

    private void handleUserHead(boolean hasFocus) {
        // Logged-in VIP users get the VIP background and everyone else the plain one. In both
        // branches the default avatar is set only when the view carries no tag.
        if (AccountProxy.getProxy().isLogin() && AccountProxy.getProxy().isOttVip()) {
            mImgHead.setBackgroundResource(R.drawable.user_head_vip_bg);
            if (mImgHead.getTag() == null) {
                mImgHead.setImageResource(R.drawable.user_head_default);
            }
        } else {
            mImgHead.setBackgroundResource(R.drawable.user_head_bg);
            if (mImgHead.getTag() == null) {
                mImgHead.setImageResource(R.drawable.user_head_default);
            }
        }
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    /**
     * Repeats the bind path's parse on a candidate node's first child and returns true only when
     * the result equals the cached payload. It returns false when nothing is cached, the child or
     * its data is missing, or parsing yields null. Unlike bindData, it does not check the child's
     * type.
     */
    public boolean isSameData(ENode data) {
        if (mUserCenterHeadNodeData == null) {
            return false;
        }

        if (data != null && data.nodes != null && !data.nodes.isEmpty()) {
            ENode tempNode = data.nodes.get(0);
            if (tempNode != null && tempNode.data != null && tempNode.data.s_data != null) {
                EItemClassicData tempItemClassicData = (EItemClassicData) tempNode.data.s_data;
                // As in the bind path, extra and its JSON are null-checked here before parsing.
                if (tempItemClassicData.extra == null || tempItemClassicData.extra.xJsonObject == null) {
                    return false;
                }
                UserCenterHeadNodeData ucHead = UserCenterHeadNodeData.parseData(
                        tempItemClassicData.extra.xJsonObject.toJsonString());

                if (ucHead == null) {
                    return false;
                }

                if (ucHead.equals(mUserCenterHeadNodeData)) {
                    return true;
                }

            }
        }

        return false;
    }

}
