/*
 * Builds the account header card for a membership page: it shows who is signed in, their member
 * status and expiry, a lower content area, and up to two action buttons. bindData lets
 * ItemUserInfoHelper parse user info from the item's itemExtend JSON, reads layout settings from
 * the item's extra JSON, and then picks one of three states: not logged in, logged in non-member,
 * or member. For members the lower area follows a fixed priority: function tiles from "subItems"
 * first, then membership history entries, and only then a carousel of two rights images. The
 * nested RightsAnimController runs that carousel on a LoopTimer, starts it only after both images
 * have loaded, and pauses or resumes it as the component is deselected or selected. Buttons are
 * built from suffixed title/uri fields in the same extra JSON, and their focus and key events are
 * forwarded to an OnFocusViewChangeListener; unbindData cancels pending image loads and releases
 * the carousel.
 */
package com.youku.uikit.item.impl.head;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.item.impl.userInfo.ItemUserInfoHelper;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemHeadVIPData;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.CursorView;
import com.youku.uikit.widget.ItemHeadVIPHisLayout;
import com.youku.uikit.widget.WheelNumberView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle as used here: initViews finds views and creates the helper and controller once,
 * bindData redraws for each data node, and unbindData resets the views and stops background work.
 */
public class ItemHeadVIPAccount extends ItemBase {
    public static final String TAG = "ItemHeadVIPAccount";
    /**
     * Filled in initViews from the ItemHeadVIPFun children of mFunLay, in child order;
     * handleFunLayout binds subItems by index into this list, so its size caps how many tiles can
     * show.
     */
    public List<ItemHeadVIPFun> mFunItems = new ArrayList<ItemHeadVIPFun>(4);

    public View mHeadBottomBg;
    public ImageView mHeadPanelBg;
    public View mUserNameLayout;
    public ImageView mPhoto;
    public ItemButton mButton1;
    public ItemButton mButton2;
    public View mVIPHisLayout;
    public ItemHeadVIPHisLayout mVIPHisLeft;
    public ItemHeadVIPHisLayout mVIPHisRight;
    public ImageView mMemberIcon;
    public ImageView mVIPIcon;
    public TextView mUserNameNoVip;
    public TextView mNotVipTip;
    public View mVipNameLayout;
    public TextView mUserNameVip;
    public View mVipExpLayout;
    public TextView mVipExpPre;
    public TextView mVipExpDate;
    public WheelNumberView mVipExpLeftNum;
    public TextView mVipExpLeftUnit;
    public ImageView mVIPRightsImg1;
    public ImageView mVIPRightsImg2;
    public ImageView mRightTopTip;
    public CursorView mAccountCursor;
    public View mMultiAccountSide;
    public FrameLayout mFunLay;

    /**
     * Handles of the in-flight loads for the two rights images; bindData and unbindData cancel
     * them so an earlier URL's callback cannot set an image or start the carousel after a rebind.
     */
    public Ticket mVIPRightsTicket1;
    public Ticket mVIPRightsTicket2;

    /**
     * Set by the image callbacks; whichever image finishes loading second sees the other flag true
     * and starts the carousel. Both are reset to false on every valid bind.
     */
    public boolean mIsVIPRightsImg1Ready;
    public boolean mIsVIPRightsImg2Ready;

    public ItemUserInfoHelper mUserInfoHelper;
    public RightsAnimController mRightsAnimController;

    /**
     * Passed to WheelNumberView.setNumber as the duration of the remaining-days number animation.
     */
    public static final int VIP_LEFT_DAYS_ANIM_DURATION = 2000;
    /**
     * Milliseconds between carousel switches, handed to RightsAnimController.setAnimInterval once
     * both rights images are ready.
     */
    public static final int VIP_RIGHTS_SWITCH_INTERVAL = 3000;
    public static final int VIP_WELCOME_SHOW_DURATION = 5000;

    public static long sLastWelcomeShowTime;

    /**
     * Receives the button that just gained focus and every key event on either button; set through
     * setOnFocusViewChangeListener and set back to null in unbindData.
     */
    public interface OnFocusViewChangeListener {
        public void onFocusViewChanged(View focusView);
        public void onFocusViewKey(View view, int keyCode, KeyEvent event);
    }
    public OnFocusViewChangeListener mOnFocusViewChangeListener;

    public ItemHeadVIPAccount(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemHeadVIPAccount(Context context) {
        super(context);
    }

    public ItemHeadVIPAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadVIPAccount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // The same gold color token is resolved at two alpha values; the stronger one colors the
        // expiry texts and, with the weaker one, the account cursor.
        final ResourceKit resKit = mRaptorContext.getResourceKit();
        final int vipTextColor = ColorTokenUtil.getColorIntWithAlpha("color_vipGold_pure", 60);
        final int vipCursorColor = ColorTokenUtil.getColorIntWithAlpha("color_vipGold_pure", 30);
        mHeadBottomBg = findViewById(R.id.vip_head_bottom_panel_bg);
        mHeadPanelBg = (ImageView) findViewById(R.id.vip_head_panel_bg);
        mUserNameLayout = findViewById(R.id.username_layout);
        mPhoto = (ImageView) findViewById(R.id.photo);
        mMemberIcon = (ImageView) findViewById(R.id.member_icon);

        mVipNameLayout = findViewById(R.id.vip_username_layout);
        mUserNameNoVip = (TextView) findViewById(R.id.no_vip_username);
        BoldTextStyleUtils.setFakeBoldText(mUserNameNoVip, true);
        mUserNameVip = (TextView) findViewById(R.id.vip_username);
        BoldTextStyleUtils.setFakeBoldText(mUserNameVip, true);

        mVipExpLayout = findViewById(R.id.vip_exp_info_layout);
        mVipExpPre = (TextView) findViewById(R.id.vip_exp_info_pre);
        mVipExpPre.setTextColor(vipTextColor);
        mVipExpDate = (TextView) findViewById(R.id.vip_exp_info_date);
        mVipExpDate.setTextColor(vipTextColor);

        mVipExpLeftNum = (WheelNumberView) findViewById(R.id.vip_exp_info_left_num);
        mVipExpLeftNum.setTextSize(resKit.dpToPixel(16), resKit.dpToPixel(18), resKit.dpToPixel(11));
        mVipExpLeftNum.setTextColor(vipTextColor);

        mVipExpLeftUnit = (TextView) findViewById(R.id.vip_exp_info_left_unit);
        mVipExpLeftUnit.setTextColor(vipTextColor);
        BoldTextStyleUtils.setFakeBoldText(mVipExpLeftUnit, true);

        mVIPRightsImg1 = (ImageView) findViewById(R.id.vip_rights_img1);
        mVIPRightsImg2 = (ImageView) findViewById(R.id.vip_rights_img2);
        mVIPHisLayout = findViewById(R.id.vip_gain_layout);
        mVIPHisLeft = (ItemHeadVIPHisLayout) findViewById(R.id.vip_gain_left);
        mVIPHisRight = (ItemHeadVIPHisLayout) findViewById(R.id.vip_gain_right);

        // Both buttons need init with the RaptorContext before setButtonStyle and later bindData
        // calls; they share one style and put the selector at the bottom.
        mButton1 = (ItemButton) findViewById(R.id.vip_head_button1);
        mButton1.init(mRaptorContext);
        mButton1.setButtonStyle("button_vip_middle_alpha10");
        mButton1.setSelectorAtBottom(true);
        mButton2 = (ItemButton) findViewById(R.id.vip_head_button2);
        mButton2.init(mRaptorContext);
        mButton2.setButtonStyle("button_vip_middle_alpha10");
        mButton2.setSelectorAtBottom(true);

        mRightTopTip = (ImageView) findViewById(R.id.right_top_tip);

        mAccountCursor = (CursorView) findViewById(R.id.account_cursor);
        mAccountCursor.initContext(mRaptorContext);
        mAccountCursor.setCursorColor(vipCursorColor, vipTextColor);

        mMultiAccountSide = findViewById(R.id.vip_head_account_multi_side);

        // Created only here, so bindData, unbindData and onComponentSelectedChanged all depend on
        // initViews having run first.
        mRightsAnimController = new RightsAnimController();
        mUserInfoHelper = new ItemUserInfoHelper();

        mFunLay = (FrameLayout) findViewById(R.id.vip_head_fun_lay);
        // Only ItemHeadVIPFun children are collected and initialized; any other child of mFunLay
        // is left untouched and never bound.
        for(int i=0; i<mFunLay.getChildCount(); i++) {
            View child = mFunLay.getChildAt(i);
            if (child instanceof ItemHeadVIPFun) {
                ItemHeadVIPFun funItem = (ItemHeadVIPFun) child;
                funItem.init(mRaptorContext);
                mFunItems.add(funItem);
            }
        }

        mNotVipTip = (TextView) findViewById(R.id.vip_head_notVipTip);
        mVIPIcon = (ImageView) findViewById(R.id.vip_head_icon);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode data) {
        // super.bindData runs first so mData is already set for handleFunLayout and buildBtnItem.
        // Invalid data returns here and leaves everything from the previous bind on screen.
        super.bindData(data);
        if (!isItemDataValid(data)) {
            return;
        }

        // Stops the previous bind's image loads and carousel before any state is rebuilt.
        if (mVIPRightsTicket1 != null) {
            mVIPRightsTicket1.cancel();
        }

        if (mVIPRightsTicket2 != null) {
            mVIPRightsTicket2.cancel();
        }

        mRightsAnimController.release();

        mIsVIPRightsImg1Ready = false;
        mIsVIPRightsImg2Ready = false;

        // The itemExtend JSON carries the user info. parseUserInfo is called on every valid bind,
        // with null when there is no itemExtend object, before isLogin, isVip and the other
        // getters are read.
        EUnknown mix =  ((EItemClassicData) data.data.s_data).itemExtend;
        IXJsonObject xjonsobj = mix !=null ? mix.xJsonObject:null;
		if(xjonsobj!=null) {
			mUserInfoHelper.parseUserInfo(xjonsobj);
		} else {
			mUserInfoHelper.parseUserInfo(null);
		}
		
        final boolean isLogin = mUserInfoHelper.isLogin();
        EItemClassicData ClassicData = (EItemClassicData) data.data.s_data;

        // The member icon URL exists only when the data is the EItemHeadVIPData subtype; for plain
        // EItemClassicData it stays null, and handleVIPIcon then hides the icon.
        String vipIcon = null;
        if (ClassicData instanceof EItemHeadVIPData) {
            vipIcon = ((EItemHeadVIPData) ClassicData).vipIcon;
        }

        String markUrl = null;
        String tip = null;
        String periodPre = null;
        // -1 stands for "no day count given". handleVIPExpLayout treats any negative value as
        // missing and shows period_date instead.
        int periodLeft = -1;
        String periodDate = null;
        String welcome = null;
        List<String> flowImageList = new ArrayList<String>();

        IXJsonObject xJsonObject = null;

        EUnknown extra = ClassicData.extra;
        xJsonObject = extra !=null ? extra.xJsonObject:null;
        if (xJsonObject != null) {
            markUrl = xJsonObject.optString("markUrl");	//头部角标，可不给
            tip = xJsonObject.optString("divider");		//非会员提示文字
            periodPre = xJsonObject.optString("period_pre");	//剩余天数前缀//到期时间文字
            if(xJsonObject.has("period_left")) {				//会员剩余天数。如果剩余天数为负，则显示到期日
                periodLeft = xJsonObject.optInt("period_left");
            }

            periodDate = xJsonObject.optString("period_date");	//到期日，在剩余天数为负时显示到期日
            welcome = xJsonObject.optString("welcome");			//到期欢迎文字，可不给
            IXJsonArray array = xJsonObject.optJSONArray("flow_image");//会员特权内容，走马灯方式播放，2张
            if (array != null) {
                // Takes at most the first two flow_image entries. For example, five entries give
                // two images, while one entry gives a single image and the carousel never starts,
                // because the second ready flag is never set.
                for(int i=0,len = Math.min(array.length(),2); i<len; i++) {
                    flowImageList.add((String) array.get(i));
                }
            }
        }

        if (isLogin) {
            final boolean isVip = mUserInfoHelper.isVip();
            if (isVip) {
                // Member state. The bottom background starts hidden here, but handleVIPHisLayout
                // turns it back on when history entries exist.
                mHeadBottomBg.setVisibility(View.INVISIBLE);
                mUserNameLayout.setVisibility(View.VISIBLE);
                mVipExpLayout.setVisibility(View.VISIBLE);
                mUserNameNoVip.setVisibility(View.GONE);
                mVipNameLayout.setVisibility(View.VISIBLE);

                // Rights images and history views are hidden first, so only the lower area picked
                // below becomes visible.
                mVIPRightsImg1.setVisibility(View.INVISIBLE);
                mVIPRightsImg2.setVisibility(View.INVISIBLE);
                mVIPHisLayout.setVisibility(View.GONE);
                mVIPHisLeft.setVisibility(View.GONE);
                mVIPHisRight.setVisibility(View.GONE);

                final String nickName = mUserInfoHelper.getNickName();
                if (TextUtils.isEmpty(nickName)) {
                    mUserNameVip.setVisibility(View.GONE);
                } else {
                    mUserNameVip.setVisibility(View.VISIBLE);
                    mUserNameVip.setText(mUserInfoHelper.getNickName());
                    // Applies a color gradient across the nickname's characters, from the first
                    // color to the second.
                    ViewUtil.setTextGradientStyle(mUserNameVip, nickName.length(),
                            Color.parseColor("#FFECDB"), Color.parseColor("#FFCDB3"));
                }

                mNotVipTip.setVisibility(View.INVISIBLE);

                handleVIPExpLayout(periodPre, periodDate, periodLeft);

                // Lower-area priority for members: tiles, else history, else carousel. For
                // example, a member with no subItems and one history entry sees the history and
                // never loads the rights images.
                boolean showFun = handleFunLayout();
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "handleFunLayout, showFun = " + showFun);
                }
                if (!showFun) {
                    boolean showHis = handleVIPHisLayout();
                    if (!showHis) {
                        if (DebugConfig.DEBUG) {
                            Log.i(TAG, "handleFunLayout, showHis = true");
                        }
                        handleVIPRightsLayout(flowImageList);
                    }
                }
            } else {
                // Logged-in non-member: plain nickname, the "divider" tip text and the bottom
                // background are shown, function tiles are cleared, and the rights carousel is
                // loaded.
                mHeadBottomBg.setVisibility(View.VISIBLE);
                mUserNameLayout.setVisibility(View.VISIBLE);
                mVipExpLayout.setVisibility(View.GONE);
                mUserNameVip.setVisibility(View.GONE);
                mVipNameLayout.setVisibility(View.GONE);
                mVIPHisLayout.setVisibility(View.GONE);

                mUserNameNoVip.setText(mUserInfoHelper.getNickName());
                mUserNameNoVip.setVisibility(View.VISIBLE);

                mNotVipTip.setVisibility(View.VISIBLE);
                mNotVipTip.setText(tip);// 设置非会员用，后台tip

                setFunVisible(false, 0);
                handleVIPRightsLayout(flowImageList);
            }
        } else {
            // Not logged in: no name row, the tip hidden, tiles cleared, and the rights carousel
            // loaded.
            mHeadBottomBg.setVisibility(View.VISIBLE);
            mUserNameLayout.setVisibility(View.GONE);
            mVipExpLayout.setVisibility(View.GONE);
            mVIPHisLayout.setVisibility(View.GONE);
            mNotVipTip.setVisibility(View.INVISIBLE);
            setFunVisible(false, 0);
            handleVIPRightsLayout(flowImageList);
        }

        // These four steps run in every state. handleVIPIcon checks only isVip, not login, and
        // handleBtnLayout reads the login state again to lay out the buttons.
        handleVIPIcon(mUserInfoHelper.isVip(), vipIcon);
        handleHeadIconLayout();
        handleRightTopTip(markUrl);
        handleBtnLayout();
    }

    private void setFunVisible(boolean visible, int count) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "setFunVisible, visible = " + visible + ", count = " + count);
        }
        // The container shows only when visible is true and count is above zero. Each tile with
        // index below count is shown; every other tile is unbound and removed from layout. For
        // example, with four tiles and count 2, tiles 0 and 1 show and tiles 2 and 3 get
        // unbindData and GONE. A call with (false, 0) clears all tiles.
        if (visible && count > 0) {
            mFunLay.setVisibility(View.VISIBLE);
        } else {
            mFunLay.setVisibility(View.GONE);
        }

        for (int i=0; i<mFunItems.size(); i++) {
            ItemHeadVIPFun item = mFunItems.get(i);
            if (visible && i<count) {
                item.setVisibility(View.VISIBLE);
            } else {
                item.unbindData();
                item.setVisibility(View.GONE);
            }
        }
    }

    private boolean handleFunLayout() {
        // Non-members never get tiles. The tile list is cleared so tiles from an earlier member
        // bind do not stay visible.
        if (mUserInfoHelper != null && !mUserInfoHelper.isVip()) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "handleFunLayout, unLogin or user is not vip");
            }
            setFunVisible(false, 0);
            return false;
        }

        IXJsonObject xJsonObject = null;
        // Reads mData, which super.bindData set, rather than taking the node as a parameter.
        EUnknown extra = ((EItemClassicData)mData.data.s_data).extra;
        if(extra !=null) {
            xJsonObject = extra.xJsonObject;
        }

        if(xJsonObject ==null || !xJsonObject.has("subItems")) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "handleFunLayout, extra is empty.");
            }
            setFunVisible(false, 0);
            return false;
        }

        IXJsonArray subItems = xJsonObject.optJSONArray("subItems");
        if (subItems == null || subItems.length() == 0) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "handleFunLayout, subItems is empty.");
            }
            setFunVisible(false, 0);
            return false;
        }

        // Binds min(tile count, subItems length) tiles. For example, six subItems and four tiles
        // bind four, and one subItem binds one. A subItem that fails buildFunItem's checks yields
        // a null node, and that null is still passed to its tile.
        final int len = Math.min(mFunItems.size(), subItems.length());
        for(int i=0; i<len; i++) {
            ENode node = buildFunItem(subItems.optJSONObject(i));
            ItemHeadVIPFun item = mFunItems.get(i);
            item.bindData(node);
        }
        setFunVisible(true, len);
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "handleFunLayout, mFunLay visible = " + (mFunLay.getVisibility() == View.VISIBLE));
        }
        // The result is true exactly when setFunVisible left the container visible, which here
        // means len was above zero.
        return mFunLay.getVisibility() == View.VISIBLE;
    }

    private boolean handleVIPHisLayout() {

        // The first history entry goes to the left view and the second to the right view; any
        // further entries are ignored. It returns true when at least one entry was shown, which
        // tells bindData to skip the carousel.
        List<ItemUserInfoHelper.VIPHistory> historyList = mUserInfoHelper.getVIPHisList();
        if (historyList.size() >= 1) {
            mHeadBottomBg.setVisibility(View.VISIBLE);
            mVIPHisLayout.setVisibility(View.VISIBLE);
            mVIPHisLeft.setVisibility(View.VISIBLE);

            mVIPHisLeft.bindData(historyList.get(0));

            if (historyList.size() >= 2) {
                mVIPHisRight.setVisibility(View.VISIBLE);
                mVIPHisRight.bindData(historyList.get(1));
            } else {
                mVIPHisRight.setVisibility(View.GONE);
            }
        } else {
            mVIPHisLayout.setVisibility(View.GONE);
            mVIPHisLeft.setVisibility(View.GONE);
            mVIPHisRight.setVisibility(View.GONE);
        }

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "handleVIPHisLayout, size = " + historyList.size());
        }
        return historyList.size() >= 1;
    }

    private void handleVIPIcon(boolean isVip, String vipIcon) {
        // Loads the icon only for members with a non-empty URL. Otherwise the drawable is cleared
        // as well as hidden, so an earlier member's icon cannot show again later.
        if (isVip && !TextUtils.isEmpty(vipIcon)) {
            ImageLoader.create().into(mVIPIcon).load(vipIcon).start();
            mVIPIcon.setVisibility(View.VISIBLE);
        } else {
            mVIPIcon.setImageDrawable(null);
            mVIPIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *
     * Method Description:<br>
     * 恢复头部面板背景的默认显示(vip/非vip)图片 <br>
     *
     */
    public void handlePanelBg() {
        // Leaves any drawable already set in place and fills in a default only when the view is
        // empty. Logged-in members get the first background and everyone else the second.
        // unbindData clears this drawable, so the next call after an unbind sets the default
        // again.
        if (mHeadPanelBg.getDrawable() != null) {
            return;
        }

        if (mUserInfoHelper.isLogin() && mUserInfoHelper.isVip()) {
            mHeadPanelBg.setImageResource(R.drawable.vip_head_panel_bg);
        } else {
            mHeadPanelBg.setImageResource(R.drawable.vip_head_panel_bg2);
        }
    }

    /**
     * 头像及会员图标
     */
    private void handleHeadIconLayout() {
        // Logged-in users get their avatar URL with a rounded-corner effect and the default head
        // as placeholder. Members also get the member background and the member icon URL loaded
        // into mMemberIcon. Logged-out users get static default images with no loading.
        if (mUserInfoHelper.isLogin()) {
            if (mUserInfoHelper.isVip()) {
                int placeHolder = R.drawable.user_head_default;
                String data = mUserInfoHelper.getAvatarUrl();
                String vipIcon = mUserInfoHelper.getVipIconUrl();

                mPhoto.setBackgroundResource(R.drawable.user_head_vip_bg);
                // 80dp in pixels is passed as every argument of RoundedCornerEffect.
                int dimen = mRaptorContext.getResourceKit().dpToPixel(80);
                ImageLoader.create(getContext()).load(data)
                .effect(new RoundedCornerEffect(dimen, dimen, dimen, dimen, dimen, dimen))
                .placeholder(placeHolder)
                .into(mPhoto).start();

                ImageLoader.create(getContext()).load(vipIcon)
                .into(mMemberIcon).start();
            } else {
                int placeHolder = R.drawable.user_head_default;
                String data = mUserInfoHelper.getAvatarUrl();
                mPhoto.setBackgroundResource(R.drawable.user_head_bg);
                int dimen = mRaptorContext.getResourceKit().dpToPixel(80);
                ImageLoader.create(getContext()).load(data)
                .effect(new RoundedCornerEffect(dimen, dimen, dimen, dimen, dimen, dimen))
                .placeholder(placeHolder).
                into(mPhoto).start();
            }
        } else {
            mPhoto.setBackgroundResource(R.drawable.user_head_bg);
            mPhoto.setImageResource(R.drawable.user_head_default);
        }
    }

    private void handleRightTopTip(String markUrl) {
        // The corner mark shows only when markUrl is non-empty; otherwise it is removed from
        // layout.
        if (!TextUtils.isEmpty(markUrl)) {
            ImageLoader.create(getContext()).load(markUrl).into(mRightTopTip).start();
            mRightTopTip.setVisibility(View.VISIBLE);
        } else {
            mRightTopTip.setVisibility(View.GONE);
        }
    }

    private void handleVIPExpLayout(String leftDayStr, String expDate, int leftDays) {
        // The prefix label from "period_pre" is shown only when it is non-empty, whichever of the
        // two value forms follows it.
        if (!TextUtils.isEmpty(leftDayStr)) {
            mVipExpPre.setText(leftDayStr);
            mVipExpPre.setVisibility(View.VISIBLE);
        } else {
            mVipExpPre.setVisibility(View.GONE);
        }

        // A day count of zero or more wins over the date. For example, leftDays 12 animates the
        // wheel to 12 over 2000 ms followed by the unit. A negative count shows expDate if it is
        // non-empty, and otherwise nothing beyond the prefix.
        if (leftDays >= 0) {
            mVipExpLeftNum.setNumber(leftDays, VIP_LEFT_DAYS_ANIM_DURATION);
            mVipExpLeftUnit.setText("天");

            mVipExpLeftNum.setVisibility(View.VISIBLE);
            mVipExpLeftUnit.setVisibility(View.VISIBLE);

            mVipExpDate.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(expDate)) {
                mVipExpDate.setText(expDate);
                mVipExpDate.setVisibility(View.VISIBLE);

                mVipExpLeftNum.setVisibility(View.GONE);
                mVipExpLeftUnit.setVisibility(View.GONE);
            } else {
                mVipExpDate.setVisibility(View.GONE);

                mVipExpLeftNum.setVisibility(View.GONE);
                mVipExpLeftUnit.setVisibility(View.GONE);
            }
        }

    }

	/**
	 * Loads up to two rights images asynchronously. Each callback records readiness, and whichever
	 * finishes second gives both views to the controller, sets the switch interval and starts a
	 * looping, non-one-shot carousel. Loading order does not matter.
	 */
	private void handleVIPRightsLayout(List<String> flows) {
		if(flows.size() >= 1) {
			mVIPRightsTicket1 = ImageLoader.create(getContext()).load(flows.get(0)).into(
					new ImageUser() {

						@Override
						public void onImageReady(Drawable drawable) {
							// The first image becomes visible as soon as it loads, so a single
							// image still shows even though no carousel runs.
							mIsVIPRightsImg1Ready = true;
							mVIPRightsImg1.setImageDrawable(drawable);
							mVIPRightsImg1.setVisibility(View.VISIBLE);

							if (mIsVIPRightsImg2Ready) {
								mRightsAnimController
									.setAnimViews(new View[] {
											mVIPRightsImg1,
											mVIPRightsImg2 });
								mRightsAnimController
									.setAnimInterval(VIP_RIGHTS_SWITCH_INTERVAL);
								mRightsAnimController
									.startAnim(false);
							}
						}

						@Override
						public void onLoadFail(Exception exception,
								Drawable drawable) {
							// A failed load keeps the flag false, so the other image's callback
							// will not start the carousel.
							mIsVIPRightsImg1Ready = false;
							mVIPRightsImg1
							.setVisibility(View.INVISIBLE);
						}

					}).start();
		}else{
			mVIPRightsImg1.setVisibility(View.INVISIBLE);
		}
		if(flows.size() >= 2) {
			mVIPRightsTicket2 = ImageLoader.create(getContext()).load(flows.get(1)).into(
					new ImageUser() {

						@Override
						public void onImageReady(Drawable drawable) {
							mIsVIPRightsImg2Ready = true;
							mVIPRightsImg2.setImageDrawable(drawable);
							// The second image stays invisible after loading; the carousel reveals
							// it on its first switch away from the first image.
							mVIPRightsImg2
							.setVisibility(View.INVISIBLE);

							if (mIsVIPRightsImg1Ready) {
								mRightsAnimController
									.setAnimViews(new View[] {
											mVIPRightsImg1,
											mVIPRightsImg2 });
								mRightsAnimController
									.setAnimInterval(VIP_RIGHTS_SWITCH_INTERVAL);
								mRightsAnimController
									.startAnim(false);
							}
						}

						@Override
						public void onLoadFail(Exception exception,
								Drawable drawable) {
							// Same rule for the second image: after a failure the carousel cannot
							// start and only the first image can show.
							mIsVIPRightsImg2Ready = false;
							mVIPRightsImg2
							.setVisibility(View.INVISIBLE);
						}

					}).start();
		}else{
			mVIPRightsImg2.setVisibility(View.INVISIBLE);
		}
	}

    @Override
    public void unbindData() {
        // Cleanup runs only while data is bound. It drops the focus listener, unbinds the buttons
        // and releases the helper, clears images and cancels their loads, resets the wheel to -1
        // with zero duration, releases the carousel, and hides the history, rights and tile areas
        // before super.unbindData runs last.
        if (mData != null) {
            mOnFocusViewChangeListener = null;
            mButton1.unbindData();
            mButton2.unbindData();
            mUserInfoHelper.release();

            mPhoto.setImageResource(R.drawable.user_head_default); // 设置人头像默认显示
            mHeadPanelBg.setImageDrawable(null);

            if (mVIPRightsImg1 != null) {
                mVIPRightsImg1.setImageDrawable(null);
                if (mVIPRightsTicket1 != null) {
                    mVIPRightsTicket1.cancel();
                }
            }

            if (mVIPRightsImg2 != null) {
                mVIPRightsImg2.setImageDrawable(null);
                if (mVIPRightsTicket2 != null) {
                    mVIPRightsTicket2.cancel();
                }
            }

            mRightTopTip.setImageDrawable(null);

            mVipExpLeftNum.setNumber(-1, 0);
            mRightsAnimController.release();
            mVIPHisLeft.unBindData();
            mVIPHisRight.unBindData();

            mVIPHisLayout.setVisibility(View.GONE);
            mVIPRightsImg1.setVisibility(View.GONE);
            mVIPRightsImg2.setVisibility(View.GONE);

            setFunVisible(false, 0);

            mVIPIcon.setVisibility(View.INVISIBLE);
            mNotVipTip.setVisibility(View.INVISIBLE); // 非会员隐藏提文字；
        }
        super.unbindData();
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelected) {
        // The carousel pauses whenever the component is deselected. Because pauseAnim sets the
        // paused flag, a startAnim triggered later by an image load registers the task but waits
        // for resumeAnim to run the timer.
        super.onComponentSelectedChanged(isSelected);

        if (mRightsAnimController != null) {
            if (isSelected) {
                mRightsAnimController.resumeAnim();
            } else {
                mRightsAnimController.pauseAnim();
            }
        }
    }

    /**
     * 设置游标焦点
     * @param cursorIndex
     * @param cursorCount
     */
    public void setCursorIndex(int cursorIndex, int cursorCount) {
        // Forwards the index and count to the cursor view and hides the multi-account side view on
        // every call.
        mAccountCursor.setCursorIndex(cursorIndex, cursorCount);
        mMultiAccountSide.setVisibility(View.GONE);
    }

    /**
     * 按钮数据，"0"对应无后缀的字段，其余对应"_"加后缀的字段
     */
    private ENode buildBtnItem(ENode node, String subItemNodeKey) {
        // Builds one button node from the card's extra JSON. Key "0" reads unsuffixed fields and
        // any other key reads fields with "_" plus the key; for example, "1" reads title_1 and
        // uri_1. It returns null when there is no extra JSON, when title or uri is empty, or when
        // reading throws. The node copies report and parent from the given node and carries only
        // the uri in its own extra.
        IXJsonObject xJsonObject = null;
        EUnknown extra = ((EItemClassicData)mData.data.s_data).extra;
        if(extra !=null) {
            xJsonObject = extra.xJsonObject;
        }

        if (xJsonObject == null) {
            return null;
        }

        try {
            String suffix = "_" + subItemNodeKey;
            if("0".equals(subItemNodeKey)) {
                suffix = "";
            }

            String strTitle = xJsonObject.optString("title" + suffix, "");
            String strUri = xJsonObject.optString("uri" + suffix);

            if (TextUtils.isEmpty(strTitle) || TextUtils.isEmpty(strUri)) {
                return null;
            }

            String strTip = xJsonObject.optString("tip" + suffix);
            if (TextUtils.isEmpty(strTip)) {
                // Tip fallback without the underscore: key "1" tries "tip_1" and then "tip1",
                // while key "0" simply reads "tip" again.
                strTip = xJsonObject.optString("tip" + ("0".equals(subItemNodeKey)?"":subItemNodeKey));
            }

            ENode nodeItem = new ENode();
            nodeItem.type = "0";
            nodeItem.level = 3;
            nodeItem.data = new EData();
            EItemClassicData data = new EItemClassicData();
            data.title = strTitle;
            data.bizType = "URI";
            data.tipString = strTip;

            XJsonObject itemXJsonObject = new XJsonObject();
            itemXJsonObject.put("uri", strUri);
            EExtra extraItem = new EExtra();
            extraItem.xJsonObject = itemXJsonObject;
            data.extra = extraItem;

            nodeItem.data.s_data = data;
            nodeItem.report = node.report;
            nodeItem.parent = node.parent;

            return nodeItem;
        }  catch (Throwable e) {
            Log.w(TAG, "buildBtnItem error: "+SystemUtil.getSimpleMsgOfThrowable(e));
        }

        return null;
    }

    /**
     * Builds a tile node from one subItems entry. bgPic, focusPic and extra.uri are required;
     * title and tipNum are optional, and tipNum becomes the tile's tipString. Unlike buildBtnItem,
     * it sets no report or parent on the node.
     */
    private ENode buildFunItem(IXJsonObject subItem) {
        if(subItem ==null) {
            Log.w(TAG, "buildFunItem warning : subItem is null");
            return null;
        }

        // Any exception while reading the entry is logged and turns into a null node instead of
        // failing the whole bind.
        try {
            String title = subItem.optString("title");
            String bgPic = subItem.optString("bgPic");
            String focusPic = subItem.optString("focusPic");
            String uri = null;
            String tipNum = null;
            if(subItem.has("extra")) {
                IXJsonObject extra = subItem.optJSONObject("extra");
                uri = extra.optString("uri");
                tipNum = extra.optString("tipNum");
            }

            if (TextUtils.isEmpty(bgPic) || TextUtils.isEmpty(focusPic)
                    || TextUtils.isEmpty(uri)) {
                Log.w(TAG, "buildFunItem warning : bgPic = " + bgPic
                        + ", focusPic = " + focusPic + ", uri = " + uri);
                return null;
            }

            ENode nodeItem = new ENode();
            nodeItem.type = "0";
            nodeItem.level = 3;
            nodeItem.data = new EData();

            EItemClassicData data = new EItemClassicData();
            data.title = title;
            data.bgPic = bgPic;
            data.focusPic = focusPic;
            data.tipString = tipNum;
            data.bizType = "URI";

            XJsonObject itemXJsonObject = new XJsonObject();
            itemXJsonObject.put("uri", uri);
            EExtra extraItem = new EExtra();
            extraItem.xJsonObject = itemXJsonObject;
            data.extra = extraItem;

            nodeItem.data.s_data = data;

            return nodeItem;
        } catch (Throwable e) {
            Log.w(TAG, "buildBtnItem error: "+SystemUtil.getSimpleMsgOfThrowable(e));
        }
        return null;
    }

    /**
     * Cycles visibility through a set of views. On each timer tick the current view fades and
     * slides left, then the next view fades and slides in from the right. The animating flag skips
     * ticks that arrive mid-switch, and oneShot stops the cycle once the last view is reached
     * instead of wrapping around.
     */
    static class RightsAnimController {
        public interface IAnimListener {
            void onAnimationStart();
            void onAnimationEnd();
        }

        /**
         * Default switch duration in ms for both animation sets, and the default gap in ms between
         * switches.
         */
        public final int defaultAnimDuration = 200;
        public final int defaultAnimInterval = 3000;

        /**
         * One ease curve shared by all four child animations built in the constructor.
         */
        public Interpolator interpolator = new CubicBezierInterpolator(0.3, 0, 0.3, 1);
        public View[] animViews;
        public int animDuration = defaultAnimDuration;
        public int animInterval = defaultAnimInterval;
        /**
         * Index of the view that the next tick animates out; executeAnim advances it and release
         * sets it back to zero.
         */
        public int currentIndex;
        public boolean oneShot;
        public boolean animating;
        public boolean paused;
        public AnimationSet outAnimSet;
        public AnimationSet inAnimSet;
        public IAnimListener animListener;

        /**
         * getDuration reads animInterval at call time, so setAnimInterval changes the task's
         * period without re-registering it. execute delegates to executeAnim, which returns true
         * on every path.
         */
        public LoopTimer.LoopTask loopTask = new LoopTimer.LoopTask() {

            @Override
            public long getDuration() {
                return animInterval;
            }

            @Override
            public boolean execute() {
                return executeAnim();
            }

        };

        public final boolean executeAnim() {
            // Fewer than two views leave nothing to switch between. This covers the null array
            // left by release.
            if (animViews == null || animViews.length <= 1) {
                Log.d(TAG, "excuteAnim failed: animViews is null");
                return true;
            }

            // animating becomes true when the out animation starts and false when the in animation
            // ends, so a tick that lands during a 200 ms switch is ignored.
            if (animating) {
                Log.d(TAG, "excuteAnim failed: is anim now");
                return true;
            }

            // Reads the current view, then advances and wraps the index. For example, with two
            // views the first tick animates 0 out and 1 in, and the second tick animates 1 out,
            // wraps the index to 0 and brings 0 in. With oneShot, the second tick instead stops
            // the timer and removes the task, so two views give exactly one switch.
            final View current = animViews[currentIndex++];
            if (currentIndex >= animViews.length) {
                if (oneShot) {
                    Log.d(TAG, "excuteAnim failed: oneShot");
                    loopTimer.stop();
                    loopTimer.removeTask(loopTask);
                    return true;
                }

                currentIndex = 0;
            }

            final View next = animViews[currentIndex];
            // Before the switch only the outgoing view is visible, whatever earlier visibility
            // calls left behind.
            next.setVisibility(View.INVISIBLE);
            current.setVisibility(View.VISIBLE);

            // Listeners go on the first child animation; AnimationSet.setDuration applies the same
            // duration to every child, so that child's callbacks mark the start and end of the
            // whole set. The listeners are replaced on each tick so that they capture this tick's
            // current and next views.
            Animation anim = outAnimSet.getAnimations().get(0);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                    if (animListener != null) {
                        animListener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the out phase ends the two views swap visibility, and the incoming
                    // view's old animation is cleared before the in set starts on it.
                    current.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.VISIBLE);
                    if (inAnimSet != null) {
                        next.clearAnimation();
                        next.startAnimation(inAnimSet);
                    } else {
                        animating = false;
                        if (animListener != null) {
                            animListener.onAnimationEnd();
                        }
                    }
                }

            });

            anim = inAnimSet.getAnimations().get(0);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The switch counts as finished only here, after the in animation, which lets
                    // the next tick run.
                    animating = false;
                    if (animListener != null) {
                        animListener.onAnimationEnd();
                    }
                }

            });

            // The out animation starts only after both listeners are attached, so every callback
            // refers to this tick's views.
            current.clearAnimation();
            current.startAnimation(outAnimSet);

            return true;
        }

        public LoopTimer loopTimer = new LoopTimer(1000);

        /**
         * AnimationSet(false) lets each child keep its own interpolator. The translations use
         * absolute pixels: out moves 0 to -70 on x while fading 1 to 0, and in moves 70 to 0 while
         * fading 0 to 1.
         */
        public RightsAnimController() {
            Animation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setInterpolator(interpolator);

            Animation transAnim = new TranslateAnimation(0, -70, 0, 0);
            transAnim.setInterpolator(interpolator);
            outAnimSet = new AnimationSet(false);
            outAnimSet.setDuration(animDuration);
            outAnimSet.addAnimation(alphaAnim);
            outAnimSet.addAnimation(transAnim);

            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setInterpolator(interpolator);
            transAnim = new TranslateAnimation(70, 0, 0, 0);
            transAnim.setInterpolator(interpolator);
            inAnimSet = new AnimationSet(false);
            inAnimSet.setDuration(animDuration);
            inAnimSet.addAnimation(alphaAnim);
            inAnimSet.addAnimation(transAnim);
        }

        public void setAnimViews(View[] views) {
            animViews = views;
        }

        public void setAnimDuration(int duration) {
            // Pushes the new duration into both sets, which AnimationSet passes on to their
            // children. The gap between switches is set separately with setAnimInterval.
            animDuration = duration;

            outAnimSet.setDuration(animDuration);
            inAnimSet.setDuration(animDuration);
        }

        public void setAnimInterval(int interval) {
            animInterval = interval;
        }

        public void startAnim(boolean oneShot) {
            // The one-argument form clears any earlier listener by passing null.
            startAnim(oneShot, null);
        }

        public void startAnim(boolean oneShot, IAnimListener animListener) {
            Log.d(TAG, "RightsAnimController: startAnim, oneShot = " + oneShot);
            this.oneShot = oneShot;
            this.animListener = animListener;
            // The task is registered only once, so a repeated startAnim does not add a second
            // task. The timer starts only when the controller is not paused; a paused controller
            // starts later in resumeAnim.
            if (!loopTimer.hasTask(loopTask)) {
                loopTimer.addTask(loopTask);
            }

            if (!paused) {
                loopTimer.start(animInterval);
            }
        }

        public void pauseAnim() {
            Log.d(TAG, "pauseAnim");
            // Stops the timer but keeps the task, index and views, so resuming continues from the
            // same view.
            loopTimer.stop();
            paused = true;
        }

        public void resumeAnim() {
            Log.d(TAG, "resumeAnim");
            // Restarts only when a task is registered, that is after startAnim and before release
            // or the end of a one-shot run. paused is cleared either way.
            if (loopTimer.hasTask(loopTask)) {
                loopTimer.restart(animInterval);
            }
            paused = false;
        }

        public void release() {
            Log.d(TAG, "RightsAnimController: release");
            // Stops and unregisters the task, clears running animations on the views, drops the
            // views, detaches both listeners and resets the index, oneShot and animating. paused
            // is left unchanged, so selection state still decides whether the next startAnim runs
            // the timer.
            loopTimer.stop();
            loopTimer.removeTask(loopTask);

            if (this.animViews != null) {
                for (int i = 0; i < animViews.length; i++) {
                    animViews[i].clearAnimation();
                }
                this.animViews = null;
            }

            Animation.AnimationListener animationListener = null;
            Animation anim = outAnimSet.getAnimations().get(0);
            anim.setAnimationListener(animationListener);
            anim = inAnimSet.getAnimations().get(0);
            anim.setAnimationListener(animationListener);

            currentIndex = 0;
            oneShot = false;
            animating = false;
        }
    }

    public  void setOnFocusViewChangeListener(OnFocusViewChangeListener onFocusViewChangeListener) {
        // unbindData sets this back to null.
        mOnFocusViewChangeListener = onFocusViewChangeListener;
    }

    /**
     * 按钮逻辑
     */
    private void handleBtnLayout() {
        final boolean isLogin = mUserInfoHelper.isLogin();
        ENode item1 = null;
        ENode item2;
        // Logged in: only the unsuffixed "0" button is built, and it goes to button 2 while button
        // 1 stays hidden. Logged out: if "1" exists or "0" is missing, the pair shifts so that
        // button 1 gets "0" and button 2 gets "1". For example, both present gives "0" on button 1
        // and "1" on button 2; only "0" gives button 1 hidden and "0" on button 2; only "1" gives
        // button 1 hidden and "1" on button 2.
        if (isLogin) {
            item2 = buildBtnItem(mData, "0");
        } else {
            item2 = buildBtnItem(mData, "0");
            ENode item3 = buildBtnItem(mData, "1");
            if (item3 != null || item2 == null) {
                item1 = item2;
                item2 = item3;
            }
        }

        // Button 1 is hidden whenever it has no node, including when both nodes are null.
        if (isLogin || item1 ==null) {
            if (mButton1.hasFocus()) {
                //如果第一个按钮有焦点，则重新继续第二个按钮设置焦点
                //防止第一个按钮被隐藏了，焦点强制移到了第二个按钮
                post(new Runnable() {
                    @Override
                    public void run() {
                        mButton2.requestFocus();
                    }
                });
            }
            //不需要第一个按钮时隐藏
            mButton1.setVisibility(View.GONE);
        } else {
            mButton1.setVisibility(View.VISIBLE);
            mButton1.bindData(item1);

            // On focus, records button 1 in the inherited mLastFocusedView field and reports it to
            // the listener.
            mButton1.setOnKitItemFocusChangeListener(new OnItemFocusChangeListener(){
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        mLastFocusedView = mButton1;
                        if (mOnFocusViewChangeListener != null) {
                            mOnFocusViewChangeListener.onFocusViewChanged(mButton1);
                        }
                    }
                }

            });

            // Key events are forwarded and false is returned, so the event is not consumed and the
            // button's normal key handling still runs.
            mButton1.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (mOnFocusViewChangeListener != null) {
                        mOnFocusViewChangeListener.onFocusViewKey(v, keyCode, event);
                    }
                    return false;
                }
            });
        }

        // Button 2 is bound on every call, even when item2 is null, and its focus and key
        // listeners are attached again each time with the same forwarding as button 1.
        mButton2.bindData(item2);

        mButton2.setOnKitItemFocusChangeListener(new OnItemFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusedView = mButton2;
                    if (mOnFocusViewChangeListener != null) {
                        mOnFocusViewChangeListener.onFocusViewChanged(mButton2);
                    }
                }
            }
        });

        mButton2.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (mOnFocusViewChangeListener != null) {
                    mOnFocusViewChangeListener.onFocusViewKey(v, keyCode, event);
                }
                return false;
            }
        });
    }
}
