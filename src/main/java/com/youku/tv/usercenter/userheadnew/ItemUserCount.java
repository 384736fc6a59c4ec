/*
 * Fills a user header card from the item's itemExtend JSON: avatar, nickname, up to five member
 * icons and a login button. bindData parses the JSON into ItemUserInfoHelper and pushes experience
 * and level into the UserCenterManager singleton. It then applies either the logged-out look, with
 * the default avatar and focus handed to the login button, or the logged-in look, with a rounded
 * avatar loaded asynchronously and VIP or regular colours. The avatar view's tag records whether a
 * downloaded avatar is shown, and handleUserHead falls back to the default image when it is not.
 * initViews and initAttribute must run before bindData, and unbindData undoes what bindData set.
 */
package com.youku.tv.usercenter.userheadnew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.res.drawable.DrawableIds;
import app.res.drawable.ResourceIds;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.usercenter.manager.UserCenterManager;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.item.impl.userInfo.ItemUserInfoHelper;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.youku.uikit.widget.GradientTextView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class ItemUserCount extends ItemBase {
    public static String TAG = "TAG_ItemUserCount";

    /**
     * Number of member-icon slots, taken from getIconItemResIds. mIconItemViews holds one view per
     * id, in the same order.
     */
    public int mIconItemCount;
    public UrlImageView[] mIconItemViews = null;

    public ItemButton mLoginButton;

    public ViewGroup mUserNameContainer;
    public GradientTextView mUserNameText;
    public ImageView mUserHeadIcon;

    public ItemUserInfoHelper mUserInfoHelper;
    /**
     * Handle to the avatar load started in bindData; kept so unbindData can cancel it. It is null
     * when no load is pending.
     */
    public Ticket mHeadIconTicket;
    public ItemUserInfoNew mParent;

    public void setParent(ItemUserInfoNew parent) {
        mParent = parent;
    }

    @Override
    public void initViews() {
        setFocusable(true);
        // With FOCUS_AFTER_DESCENDANTS, the card takes focus itself only when no child, such as
        // the login button, wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        mUserHeadIcon = (ImageView) findViewById(ResourceIds.user_info_head_icon);
        mLoginButton = (ItemButton) findViewById(ResourceIds.user_info_login_button);
        mLoginButton.init(mRaptorContext);
        mLoginButton.setButtonStyle("button_middle_alpha10");

        mUserNameContainer = (ViewGroup) findViewById(ResourceIds.user_info_name_container);
        mUserNameContainer.setVisibility(View.VISIBLE);
        mUserNameText = (GradientTextView) findViewById(ResourceIds.user_info_name_text);
        mUserNameText.setBold(true);
        mUserNameText.setOrientation(GradientTextView.Orientation.HORIZONTAL);

        // The slot count comes from the id list, so adding an id in getIconItemResIds adds a slot
        // with no other change here.
        mIconItemCount = getIconItemResIds().length;
        mIconItemViews = new UrlImageView[mIconItemCount];
        for (int i = 0; i < mIconItemCount; i++) {
            mIconItemViews[i] = (UrlImageView) findViewById(getIconItemResIds()[i]);
        }
    }

    private int[] getIconItemResIds() {
        return new int[]{
                ResourceIds.item_icon1,
                ResourceIds.item_icon2,
                ResourceIds.item_icon3,
                ResourceIds.item_icon4,
                ResourceIds.item_icon5};
    }

    /**
     * The body is empty, so nothing the base implementation would do on this call runs for this
     * item.
     */
    @Override
    public void updateItemSelector() {

    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        mUserInfoHelper = new ItemUserInfoHelper();
    }

    public ItemUserCount(Context context) {
        super(context);
    }

    public ItemUserCount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserCount(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // There is no null guard here: data, data.data and s_data must all be non-null, and s_data
        // must be an EItemClassicData, or this line throws.
        EItemClassicData itemData = (EItemClassicData) data.data.s_data;

        EUnknown eUnknown= itemData.itemExtend;
        if(eUnknown !=null&& eUnknown.xJsonObject!=null){
            //有 userinfo
            IXJsonObject xJsonObject= eUnknown.xJsonObject;
            // The helper is filled first because the experience and level handed to
            // UserCenterManager are read back from it.
            mUserInfoHelper.parseUserInfo(xJsonObject);
            UserCenterManager.getInstance().setCurrentExp(mUserInfoHelper.getCurrentExp());
            UserCenterManager.getInstance().setLevel(mUserInfoHelper.getLevel());
            if (xJsonObject != null) {
                IXJsonArray memberIcons = xJsonObject.optJSONArray("memberIcons");
                if (memberIcons != null) {
                    int dataSize = memberIcons.length();
                    int viewSize = mIconItemCount;
                    // Only min(data, slots) icons are bound. With 3 URLs and 5 slots, s = 3: slots
                    // 0 to 2 are bound and slots 3 and 4 are set to GONE. With 7 URLs, s = 5 and
                    // the last two URLs are ignored.
                    int s = Math.min(dataSize, viewSize);
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "bindDataItemData=viewSize=" + viewSize + ",s=" + s + ",dataSize=" + dataSize);
                    }
                    for (int i = 0; i < viewSize; i++) {
                        UrlImageView view = mIconItemViews[i];
                        if (i < s) {
                            Object image = memberIcons.get(i);
                            String urlImg = image.toString();
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "urlImg=" + urlImg);
                            }
                            // An empty URL leaves that slot's image and visibility as they were,
                            // neither bound nor hidden.
                            if (!TextUtils.isEmpty(urlImg)) {
                                view.bind(urlImg);
                                view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }else {
                // Without extended data, the helper is reset with null, and experience 0 and level
                // 1 are stored. The member icons are left untouched.
                mUserInfoHelper.parseUserInfo(null);
                UserCenterManager.getInstance().setCurrentExp(0);
                UserCenterManager.getInstance().setLevel(1);

        }


        if (DebugConfig.DEBUG) {
            Log.d(TAG, "IsLogin==" + AccountProxy.getProxy().isLogin()
                    + " UserInfo :  " + mUserInfoHelper.toString()
                    + ",itemData=" + itemData.title);
        }

        mLoginButton.bindData(data);

        mUserNameText.setText(mUserInfoHelper.getNickName());
        // Logged-out branch: resets the avatar to the default background and image.
        if (!mUserInfoHelper.isLogin()) {
            mUserHeadIcon.setBackgroundResource(DrawableIds.user_head_bg);
            mUserHeadIcon.setImageResource(DrawableIds.user_head_default);

            if (mRaptorContext.getWeakHandler() != null) {
                mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Focus is checked when the runnable runs, 100 ms later, not when it is
                        // posted. If this card or its parent holds focus at that point, focus
                        // moves to the login button.
                        if (ItemUserCount.this.isFocused() ||
                                (ItemUserCount.this.getParent() instanceof ViewGroup && ((ViewGroup) ItemUserCount.this.getParent()).isFocused())) {
                            mLoginButton.requestFocus();
                        }
                    }
                }, 100);
            }
        } else {
            handleUserInfoText();
            // The avatar is cropped to a 96 dp square, with every corner radius equal to the side
            // length.
            int size = mRaptorContext.getResourceKit().dpToPixel(96.0F);
            float radius = size;
            mHeadIconTicket = ImageLoader.create(getContext()).load(mUserInfoHelper.getAvatarUrl())
                    .effect(new RoundedCornerEffect(radius, radius, radius, radius, size, size))
                    .into(new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            // The tag is set to the avatar URL only after the image arrives, so
                            // handleUserHead can tell a real avatar from the default one. A failed
                            // load clears the tag.
                            mUserHeadIcon.setTag(mUserInfoHelper.getAvatarUrl());
                            mUserHeadIcon.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadFail(Exception e, Drawable drawable) {
                            mUserHeadIcon.setTag(null);
                        }
                    })
                    .start();

            if (mRaptorContext.getWeakHandler() != null) {
                mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // In the logged-in case, focus moves to the card itself, and only when the
                        // parent holds focus.
                        if (ItemUserCount.this.getParent() instanceof ViewGroup && ((ViewGroup) ItemUserCount.this.getParent()).isFocused()) {
                            requestFocus();
                        }
                    }
                }, 100);
            }
        }

        handleFocusState(hasFocus());
        // Runs right after the avatar load starts. If onImageReady has not set the tag yet, the
        // default image shows until the avatar arrives.
        handleUserHead(true);
    }

    /**
     * 设置头像icon
     */
    private void handleUserHead(boolean bool) {
        // VIP is checked before login, so a VIP user gets the VIP background. A user who is
        // neither VIP nor logged in keeps the background set in bindData.
        if (mUserInfoHelper.isVip()) {
            mUserHeadIcon.setBackgroundResource(DrawableIds.user_head_vip_bg);
            if (mUserHeadIcon.getTag() == null) {
                mUserHeadIcon.setImageResource(DrawableIds.user_head_default);
            }
        } else if (mUserInfoHelper.isLogin()) {
            mUserHeadIcon.setBackgroundResource(DrawableIds.user_head_bg);
            if (mUserHeadIcon.getTag() == null) {
                mUserHeadIcon.setImageResource(DrawableIds.user_head_default);
            }
        }
    }

    /**
     * 改变用户信息及按钮的颜色
     */
    private void handleUserInfoText() {
        // Starts at 100 dp and takes the button view's own corner radius when there is one, so the
        // gradient background matches the button's shape.
        float radius = ResourceKit.getGlobalInstance().dpToPixel(100.0F);
        if (mLoginButton.getButtonView() != null) {
            radius = mLoginButton.getButtonView().getCornerRadius();
        }
        if (mUserInfoHelper.isVip()) {
            mUserNameText.setColors(new int[]{Color.parseColor("#FFECDB"), Color.parseColor("#FFCDB3")});
            mUserNameText.requestLayout();
            // The VIP style gets a gold gradient background, a white title and a brown title on
            // focus. The regular branch below sets a blue gradient background.
            mLoginButton.setButtonStyle("button_vip_middle_alpha10");
            mLoginButton.setButtonBgDrawable(null, DrawableTokenUtil.getDrawable("color_vipGold_gradients", radius, radius, radius, radius));
            mLoginButton.setButtonTitleColor(ColorTokenUtil.getColorInt("color_primaryInfo_white"));
            mLoginButton.setButtonFocusTitleColor(ColorTokenUtil.getColorInt("color_vipBrown_pure"));
        } else {
            mUserNameText.setColors(new int[]{ColorTokenUtil.getColorInt("color_primaryInfo_white"), ColorTokenUtil.getColorInt("color_primaryInfo_white")});
            mUserNameText.requestLayout();
            mLoginButton.setButtonStyle("button_middle_alpha10");
            mLoginButton.setButtonBgDrawable(null, DrawableTokenUtil.getDrawable("color_brandBlue_gradients", radius, radius, radius, radius));
        }
    }

    @Override
    public void handleFocusState(boolean focus) {
        super.handleFocusState(focus);
        if (focus) {
            // Reports focus gain to the parent. Focus loss is not reported from here.
            if (mParent != null) {
                mParent.setlastFocusView(this);
            }
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        try {
            // The length check skips unbinding when initViews has not built the slots. The try
            // block lets any failure here pass, so the button, ticket and avatar below are still
            // cleaned up.
            if (mIconItemViews != null && mIconItemViews.length == mIconItemCount) {
                for (int i = 0; i < mIconItemCount; i++) {
                    mIconItemViews[i].unbind();
                }
            }
        } catch (Exception e) {
        }

        mLoginButton.unbindData();
        if (mHeadIconTicket != null) {
            // Cancels the pending avatar load and clears the handle before the view can be bound
            // to another user.
            mHeadIconTicket.cancel();
            mHeadIconTicket = null;
        }

        mUserHeadIcon.setImageDrawable(null);
        // Clearing the tag makes the next bind show the default avatar until a new image arrives.
        mUserHeadIcon.setTag(null);

        // The helper is released last, after every other use of its data in this method.
        mUserInfoHelper.release();
    }
}
