/*
 * Builds a user-center header card from one ENode tree: bindData walks the child nodes and sends
 * each one, by its numeric id, to the user-count, function-button or member-row binder. The
 * function row reuses two ItemUserClassic buttons from the layout plus the VIP view. The member
 * row re-attaches up to six pre-created member views, one card view and one beans view into six
 * fixed slot containers. After binding, changeHeightIfNeed collapses the card to one row when the
 * member row ends up empty, and mHideSecondLine then decides whether the focus overrides route
 * DOWN moves through mLastFocus and mLastFocusedView. initViews must run before any bind, because
 * every binder uses the views it creates or looks up.
 */
package com.youku.tv.usercenter.userheadnew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.res.drawable.ResourceIds;
import app.res.drawable.LayoutIds;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;

import java.util.ArrayList;

/**
 * 用户信息，包括VIP、用户统计、功能按钮和会员项
 */
public class ItemUserInfoNew extends ItemBase {
    /**
     * Used as the log tag and as the prefix of the string built by generateNodeString.
     */
    public String TAG = "ItemUserInfoNew";

    /**
     * Sizes mMemberViews and matches the six slot ids in containMemberIds; bindMemberNodes also
     * caps its loop at 6 so the slot index stays in range.
     */
    public final int MEMBER_ITEMCOUNT = 6;

    public ViewGroup mMemberContainer;
    /**
     * Written only by changeHeightIfNeed; while true, focusSearch and onRequestFocusInDescendants
     * skip their custom routing and use the default behaviour.
     */
    public boolean mHideSecondLine = false;
    /**
     * Layout height from before the first collapse, or null if the card has never collapsed;
     * changeHeightIfNeed reads it when it restores the card.
     */
    private Integer mFullHeight;

    public ItemCard itemCard;
    public ItemUBeans itemUBeans;
    /**
     * Slot containers are indexed by the node's position in the member list, not by which view
     * ends up filling the slot.
     */
    public int[] containMemberIds = {ResourceIds.container_member1, ResourceIds.container_member2, ResourceIds.container_member3,
            ResourceIds.container_member4, ResourceIds.container_member5, ResourceIds.container_member6};

    /**
     * Filled once in initViews and reused across binds; bindMemberNodes indexes this array with a
     * counter that advances only for plain member nodes.
     */
    public ItemUserClassic[] mMemberViews = new ItemUserClassic[MEMBER_ITEMCOUNT];

    public ItemUserVip mItemUserVip;
    public ItemUserCount mItemUserCount;

    /**
     * Looked up in the layout through mButtonIds; bindFunNode fills them in node order and hides
     * the ones it does not use.
     */
    public ItemUserClassic[] itemButtonFuns = new ItemUserClassic[2];
    /**
     * Item that a DOWN move from the top row returns to; it is set through setLastFocus and
     * cleared by unbindData and by a DOWN move from a member-row item.
     */
    public Item mLastFocus;
    public int[] mButtonIds = new int[]{ResourceIds.fun_button_1, ResourceIds.fun_button_2};

    public ItemUserInfoNew(RaptorContext context) {
        super(context);
    }

    /**
     * The id is parsed as an int, so a non-numeric id throws NumberFormatException; ids other than
     * the three cases below are ignored.
     */
    private void bindDataWithType(ENode node) {
        int type = Integer.parseInt(node.id);
        switch (type) {
            case 100000:
                bindUserNode(node);
                break;
            case 100001:
                bindFunNode(node);
                break;
            case 100003:
                bindMemberNodes(node);
                break;
        }
    }

    /**
     * Children of type "151" go to the VIP view and use no button slot; other children fill
     * itemButtonFuns in order. Example: children [151, A, B, C] bind the VIP view, then A to
     * button 0 and B to button 1, and the loop stops before C.
     */
    private void bindFunNode(ENode node) {
        ArrayList<ENode> nodes = node.nodes;
        int i = 0;
        for (ENode itemNode : nodes) {
            // This check runs before the type test, so once both buttons are used, any later child
            // is skipped, including a VIP node.
            if (i >= itemButtonFuns.length) {
                break;
            }
            FrameLayout.LayoutParams linearLayoutParams = getLayoutParams(itemNode);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "itemNode.type=" + itemNode.type);
            }
            if (String.valueOf(151).equals(itemNode.type)) {
                if (linearLayoutParams != null) {
                    mItemUserVip.setViewLayoutParams(linearLayoutParams);
                }
                mItemUserVip.bindData(itemNode);
                mItemUserVip.setVisibility(View.VISIBLE);
            } else {
                // i advances only for non-VIP children, so after the loop it counts the buttons
                // that were filled.
                int index = i++;
                if (linearLayoutParams != null) {
                    itemButtonFuns[index].setViewLayoutParams(linearLayoutParams);
                }
                itemButtonFuns[index].bindData(itemNode);
                itemButtonFuns[index].setVisibility(View.VISIBLE);
            }
        }
        // Hides the buttons this bind did not fill, so data left from an earlier bind is not
        // shown. Example: a single child leaves button 1 GONE.
        while (i < itemButtonFuns.length) {
            itemButtonFuns[i].setVisibility(View.GONE);
            i++;
        }
    }

    /**
     * Divides the node's layout width and height by 1.5 and converts the result from dp to pixels.
     * Example: width 300 becomes dpToPixel(200). With no node or layout it returns null, and
     * callers then keep the view's current params.
     */
    private LinearLayout.LayoutParams getLinearLayoutParams(ENode node) {
        LinearLayout.LayoutParams layoutParams = null;
        if (node != null && node.layout != null) {
            int left = mRaptorContext.getResourceKit().dpToPixel(node.layout.marginLeft / 1.5f);
            int width = mRaptorContext.getResourceKit().dpToPixel(node.layout.width / 1.5f);
            int height = mRaptorContext.getResourceKit().dpToPixel(node.layout.height / 1.5f);
            layoutParams = new LinearLayout.LayoutParams(width, height);
        }
        return layoutParams;
    }

    /**
     * Scales width, height and left margin the same way as getLinearLayoutParams and adds a fixed
     * 16 dp top margin. Example: marginLeft 30 gives leftMargin dpToPixel(20). Returns null when
     * the node has no layout.
     */
    private FrameLayout.LayoutParams getLayoutParams(ENode node) {
        FrameLayout.LayoutParams layoutParams = null;
        if (node != null && node.layout != null) {
            int left = mRaptorContext.getResourceKit().dpToPixel(node.layout.marginLeft / 1.5f);
            int width = mRaptorContext.getResourceKit().dpToPixel(node.layout.width / 1.5f);
            int height = mRaptorContext.getResourceKit().dpToPixel(node.layout.height / 1.5f);
            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = mRaptorContext.getResourceKit().dpToPixel(16f);
        }
        return layoutParams;
    }

    /**
     * Builds a debug text of the form TAG_type,parent_<grandparent id>{node:<id>, ...}.
     */
    private String generateNodeString(ENode node) {
        StringBuffer stringBuffer = new StringBuffer(TAG);
        stringBuffer.append("_");
        stringBuffer.append(node.type);
        try {
            stringBuffer.append(",parent_");
            // If the parent or grandparent is null, the exception is caught and printed, and the
            // string continues with nothing after ",parent_".
            stringBuffer.append(node.parent.parent.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringBuffer.append("{\n");
        if (node.nodes != null) {
            for (ENode itemNode : node.nodes) {
                stringBuffer.append("node:");
                stringBuffer.append(itemNode.id);
                stringBuffer.append(",\n");
            }
        }
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    /**
     * Child nodes are bound in the order they arrive; the login listener registered at the end is
     * removed in unbindData.
     */
    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "bindData : " + generateNodeString(node));
        }
        if (!isItemDataValid(node)) {
            return;
        }
        // A remembered view that is no longer in the tree is dropped, so
        // onRequestFocusInDescendants does not try to give focus to a detached view.
        if (mLastFocusedView != null && mLastFocusedView.getParent() == null) {
            mLastFocusedView = null;
        }
        if (node.nodes != null) {
            for (ENode itemNode : node.nodes) {
                bindDataWithType(itemNode);
            }
        }
        // Must run after the children are bound, because it decides the height from which member,
        // card and beans views bindMemberNodes attached.
        changeHeightIfNeed();

        AccountProxy.getProxy().registerLoginChangedListener(mLoginChanged);
    }

    /**
     * With no attached member, card or beans view, the card shrinks to 100 dp and hides the second
     * row; mHideSecondLine then switches off the custom focus routing. The earlier height is
     * restored here when members appear later.
     */
    private void changeHeightIfNeed() {
        // Collapses only when member view 0, the card view and the beans view are all detached,
        // that is, when the member binder attached nothing.
        if ((mMemberViews[0] == null || mMemberViews[0].getParent() == null)
                && itemCard.getParent() == null && itemUBeans.getParent() == null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // The height is stored only on the first collapse, so a second collapse does not
            // overwrite it with the 100 dp value. Example: a full height of 300 px collapses to
            // dpToPixel(100) and is restored to 300 px when members appear.
            if (mFullHeight == null) {
                mFullHeight = params.height;
            }
            params.height = mRaptorContext.getResourceKit().dpToPixel(100f);
            mMemberContainer.setVisibility(View.GONE);
            setLayoutParams(params);
            mHideSecondLine = true;
        } else {
            // If the card never collapsed, its height is left as it is and only the container is
            // shown.
            if (mFullHeight != null) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = mFullHeight;
                setLayoutParams(params);
            }
            mMemberContainer.setVisibility(View.VISIBLE);
            mHideSecondLine = false;
        }
    }


    /**
     * Detaches every member, card and beans view first, so each bind rebuilds the row from its
     * nodes alone. The slot index is the node position i, and the member view is picked by
     * itemCount. Example: nodes [member, 125, member] put member view 0 in slot 0, the card in
     * slot 1 and member view 1 in slot 2.
     */
    private void bindMemberNodes(ENode node) {
        ArrayList<ENode> payItemNodes = node.nodes;
        int itemCount = 0;
        for (ItemUserClassic memberView : mMemberViews) {
            removeFromParent(memberView);
        }
        removeFromParent(itemCard);
        removeFromParent(itemUBeans);
        // The cap of 6 keeps i within the six entries of containMemberIds.
        for (int i = 0; i < payItemNodes.size() && i < 6; i++) {
            ENode itemNode = payItemNodes.get(i);
            LinearLayout.LayoutParams linearLayoutParams = getLinearLayoutParams(itemNode);

            if (TextUtils.equals(String.valueOf(125), itemNode.type)) {
                // Views are detached at the start of each bind, so each one is added to the slot
                // of its current node.
                if (itemCard.getParent() == null) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ViewGroup viewById = (ViewGroup) findViewById(containMemberIds[i]);
                    viewById.addView(itemCard, params);
                }
                if (linearLayoutParams != null) {
                    itemCard.setViewLayoutParams(linearLayoutParams);
                }
                itemCard.bindData(itemNode);
                continue;
            }

            //ubeans
            if (TextUtils.equals(String.valueOf(126), itemNode.type)) {
                if (itemUBeans.getParent() == null) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ViewGroup viewById = (ViewGroup) findViewById(containMemberIds[i]);
                    viewById.addView(itemUBeans, params);
                }
                if (linearLayoutParams != null) {
                    itemUBeans.setViewLayoutParams(linearLayoutParams);
                }
                itemUBeans.bindData(itemNode);
                continue;
            }

            if (itemCount >= mMemberViews.length) {
                break;
            }
            ItemUserClassic view = mMemberViews[itemCount];
            if (view.getParent() == null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup viewById = (ViewGroup) findViewById(containMemberIds[i]);
                viewById.addView(view, params);
            }
            if (linearLayoutParams != null) {
                view.setViewLayoutParams(linearLayoutParams);
            }
            view.bindData(itemNode);
            view.setParent(this);
            itemCount++;
        }
    }

    /**
     * Only the first child is bound to the count view; with null or empty children, the count view
     * keeps whatever it last showed.
     */
    private void bindUserNode(ENode node) {
        if (node != null && node.nodes != null && !node.nodes.isEmpty()) {
            mItemUserCount.bindData(node.nodes.get(0));
        }
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
    }

    @Override
    public void handleAttribute() {
        super.handleAttribute();
        setScaleValue(1.0f);
    }

    @Override
    public void initViews() {
        // The card itself can take focus, but because of FOCUS_AFTER_DESCENDANTS its children are
        // offered focus first.
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // A top-to-bottom three-colour gradient; the eight radii are the x and y radius for each
        // of the four corners, all set to mCornerRadius.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor("#00FFA5E0"),
                Color.parseColor("#0F96A9FF"),
                Color.parseColor("#0F86EAFF")});
        gradient.setCornerRadii(new float[]{mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius});
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradient);
        } else {
            setBackgroundDrawable(gradient);
        }

        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        mItemUserVip = (ItemUserVip) findViewById(ResourceIds.item_user_vip);
        mItemUserVip.init(mRaptorContext);
        mItemUserVip.setParent(this);
        mItemUserCount = (ItemUserCount) findViewById(ResourceIds.item_user_count);
        mItemUserCount.init(mRaptorContext);
        mItemUserCount.setParent(this);
        mMemberContainer = (ViewGroup) findViewById(ResourceIds.member_container);
        Drawable memberBg = DrawableTokenUtil.getDrawable("color_bg_primaryGrouped_black", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMemberContainer.setBackground(memberBg);
        } else {
            mMemberContainer.setBackgroundDrawable(memberBg);
        }
        for (int i = 0; i < mMemberViews.length; i++) {
            // Member, beans and card views are separate instances, not part of this layout; they
            // stay detached until bindMemberNodes adds them to a slot.
            mMemberViews[i] = (ItemUserClassic) ItemBase.createInstance(this.mRaptorContext, LayoutIds.item_usersys_classic);
            mMemberViews[i].setParent(this);
        }

        itemUBeans = (ItemUBeans) createInstance(this.mRaptorContext, LayoutIds.item_usersys_ubeans);
        itemUBeans.setParent(this);
        itemCard = (ItemCard) createInstance(this.mRaptorContext, LayoutIds.item_usersys_card);
        itemCard.setParent(this);

        for (int i=0; i<itemButtonFuns.length; i++) {
            itemButtonFuns[i] = (ItemUserClassic) findViewById(mButtonIds[i]);
            // The tag marks a button as already initialised, so init runs only once per button
            // even if initViews runs again on the same views.
            if (itemButtonFuns[i].getTag() == null) {
                itemButtonFuns[i].init(mRaptorContext);
            }
            itemButtonFuns[i].setTag(true);
            itemButtonFuns[i].setParent(this);
            // The buttons start hidden; bindFunNode shows only the ones it fills.
            itemButtonFuns[i].setVisibility(View.GONE);
        }


    }

    @Override
    public void unbindData() {
        if (mItemUserCount != null) {
            mItemUserCount.unbindData();
        }
        if (mItemUserVip != null) {
            mItemUserVip.unbindData();
        }
        if (mMemberViews != null && mMemberViews.length > 0) {
            for (int i = 0; i < mMemberViews.length; i++) {
                if (mMemberViews[i] != null) {
                    mMemberViews[i].unbindData();
                }
            }
        }
        if (itemButtonFuns != null && itemButtonFuns.length > 0) {
            for (int i = 0; i<itemButtonFuns.length; i++) {
                if (itemButtonFuns[i] != null) {
                    itemButtonFuns[i].unbindData();
                }
            }
        }
        if (itemUBeans != null) {
            itemUBeans.unbindData();
        }
        if (itemCard != null) {
            itemCard.unbindData();
        }
        mLastFocus = null;
        super.unbindData();
        AccountProxy.getProxy().unregisterLoginChangedListener(mLoginChanged);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (mHideSecondLine) {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        if (direction == FOCUS_DOWN) {
            if ((mLastFocusedView instanceof ItemButton) || (mLastFocusedView instanceof ItemUserCount) || (mLastFocusedView instanceof YKButton)) {
                return mItemUserCount.requestFocus();
            }
            if (mLastFocusedView != null) {
                return mLastFocusedView.requestFocus();
            } else {
                mItemUserVip.requestFocus();
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Sets the target that focusSearch returns for a DOWN move from the top row.
     */
    public void setLastFocus(Item item) {
        this.mLastFocus = item;
    }

    /**
     * Sets the view that onRequestFocusInDescendants sends focus back to.
     */
    public void setlastFocusView(View view) {
        this.mLastFocusedView = view;
    }

    public ItemUserInfoNew(Context context) {
        super(context);
    }

    public ItemUserInfoNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mHideSecondLine) {
            return super.focusSearch(focused, direction);
        }

        if (direction == View.FOCUS_DOWN) {
            if (focused instanceof YKButton || focused instanceof ItemUserCount) {
                if (mLastFocus != null && !(mLastFocus instanceof ItemUserVip) && mLastFocus.isAttached()) {
                    return mLastFocus;
                }
                if (mMemberViews[0] != null && mMemberViews[0].isAttached()) {
                    return mMemberViews[0];
                }
            } else if (focused instanceof ItemButton) {
                if (mLastFocus != null && mLastFocus.isAttached()) {
                    return mLastFocus;
                }
                if (mMemberViews[0] != null && mMemberViews[0].isAttached()) {
                    return mMemberViews[0];
                }
            } else if (focused instanceof ItemUserClassic || focused instanceof ItemCard || focused instanceof ItemUBeans) {
                // Leaving a member-row item downward clears both remembered targets, so the next
                // DOWN move from the top row falls back to member view 0.
                mLastFocus = null;
                mLastFocusedView = null;
            }
        }
        return super.focusSearch(focused, direction);
    }

    /**
     * Does nothing for a view that has no parent, so it can be called on views that were never
     * attached.
     */
    private void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * 未登录状态下，更新当前焦点
     */
    public Account.OnAccountStateChangedListener mLoginChanged = new Account.OnAccountStateChangedListener() {
        @Override
        public void onAccountStateChanged() {
            // After a change that leaves the user logged out, a function-button focus moves to the
            // count view and any other focus moves to the VIP view.
            if (!AccountProxy.getProxy().isLogin()) {
                if (mLastFocusedView instanceof ItemButtonFun) {
                    mLastFocusedView = mItemUserCount;
                } else {
                    mLastFocusedView = mItemUserVip;
                }
            }
        }
    };
}
