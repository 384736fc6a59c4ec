/*
 * Shows a home-screen item with the user's login and VIP state, up to two action buttons and a
 * panel of up to two rights images, and holds a nested controller that cycles a set of views on a
 * timer. bindData reads the bound item: the background picture, user info from itemExtend through
 * ItemUserInfoHelper, and button, divider and flow-image settings from extra. A focus change swaps
 * the background between focusPic and bgPic. Each configured button carries a built ENode as its
 * tag, which handleClick passes to the router. bindData and unbindData both cancel pending image
 * tickets and release the animation controller, so loads and animations from earlier data stop
 * before new data is shown.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.context.SkinResources;
import app.childmode.res.DrawableIds;
import app.childmode.res.ResourceColors;
import app.childmode.res.StringResources;
import app.childmode.res.ViewIds;
import app.home.topbar.listener.item.ItemChildVipAnimEndListener;
import app.home.topbar.listener.item.ItemChildVipAnimListener;
import app.home.topbar.listener.item.ItemChildVipBgImageUser;
import app.home.topbar.listener.item.ItemChildVipFrameImageUser;
import app.home.topbar.listener.item.ItemChildVipImg1Listener;
import app.home.topbar.listener.item.ItemChildVipImg2Listener;
import app.home.topbar.listener.item.ItemChildVipLoopTask;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.userInfo.ItemUserInfoHelper;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.youku.uikit.utils.SystemUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲子用户信息+二级按钮
 */
public class ItemChildVip extends ItemBase{

    public static final String TAG = "ItemChildVip";

    public static final int VIP_RIGHTS_SWITCH_INTERVAL = 3000;
    public static final int VIP_WELCOME_SHOW_DURATION = 5000;

    /**
     * Cycles through animViews one step per timer tick: the current view plays outAnimSet (fade
     * out while sliding 70 px left) and the next view becomes the one shown. The loop task and the
     * animation listeners are built with this controller, so its public fields and static
     * accessors form their shared state.
     */
    public static class RightsAnimController {
        public View[] animViews;
        public LoopTimer timer;
        public LoopTimer.LoopTask animTask;
        public AnimationSet outAnimSet;
        public AnimationSet inAnimSet;
        public RightsAnimListener listener;
        public int animIndex;

        /**
         * When set, reaching the end of animViews stops the timer and removes the task instead of
         * wrapping back to index 0.
         */
        public boolean oneShot;
        // while set, startAnim does not start the timer
        public boolean paused;

        public final int defaultDuration = 200;
        public final int defaultInterval = 3000;
        public Interpolator interpolator = new CubicBezierInterpolator(0.3, 0, 0.3, 1);

        /**
         * Read only while the constructor builds the animation sets, so changing duration
         * afterwards does not change the sets already built.
         */
        public int duration = defaultDuration;
        /**
         * Used only when startAnimWithListener starts the timer, so a new value takes effect on
         * the next start.
         */
        public int switchInterval = defaultInterval;

        public interface RightsAnimListener {
            public void onAnimationStart();
            public void onAnimationEnd();
        }

        /**
         * AnimationSet(false) lets each child keep its own interpolator. setDuration on each set
         * applies the same duration to both of its children. Listeners are never placed on the
         * sets themselves; doExecuteAnim attaches them to child 0, the alpha animation.
         */
        public RightsAnimController() {
            animTask = new ItemChildVipLoopTask(this);
            timer = new LoopTimer(1000L);
            Animation alpha = new AlphaAnimation(1, 0);
            alpha.setInterpolator(interpolator);
            Animation trans = new TranslateAnimation(0, -70, 0, 0);
            trans.setInterpolator(interpolator);
            outAnimSet = new AnimationSet(false);
            outAnimSet.setDuration(duration);
            outAnimSet.addAnimation(alpha);
            outAnimSet.addAnimation(trans);

            Animation alpha2 = new AlphaAnimation(0, 1);
            alpha2.setInterpolator(interpolator);
            Animation trans2 = new TranslateAnimation(70, 0, 0, 0);
            trans2.setInterpolator(interpolator);
            inAnimSet = new AnimationSet(false);
            inAnimSet.setDuration(duration);
            inAnimSet.addAnimation(alpha2);
            inAnimSet.addAnimation(trans2);
        }

        public static boolean executeAnim(RightsAnimController that) {
            return that.doExecuteAnim();
        }

        public static int getSwitchInterval(RightsAnimController that) {
            return that.switchInterval;
        }

        public static RightsAnimListener getListener(RightsAnimController that) {
            return that.listener;
        }

        public static boolean setAnimRunning(RightsAnimController that, boolean isRunning) {
            // Returns the value that was just assigned, not the earlier state.
            return that.animRunning = isRunning;
        }

        public static AnimationSet getInAnimSet( RightsAnimController that ) {
            return that.inAnimSet;
        }

        public boolean animRunning;

        /**
         * Resets the controller so it can be started again for new data. The paused flag and the
         * listener field are left as they are.
         */
        public void release() {
            Log.d(TAG, "RightsAnimController: release");
            if (timer != null) {
                timer.stop();
                timer.removeTask(animTask);
            }
            if (animViews != null) {
                for (View v : animViews) {
                    v.clearAnimation();
                }
                animViews = null;
            }
            // Listeners were set on child 0 of each set in doExecuteAnim, so they are cleared
            // there. Clearing them on the set alone would leave the old callbacks attached.
            List<Animation> list = outAnimSet.getAnimations();
            list.get(0).setAnimationListener(null);
            list = inAnimSet.getAnimations();
            list.get(0).setAnimationListener(null);
            animIndex = 0;
            oneShot = false;
            animRunning = false;
        }

        public void setSwitchInterval(int interval) {
            switchInterval = interval;
        }

        public void setAnimViews(View[] views) {
            animViews = views;
        }

        /**
         * 启动切换
         * @param oneShot - true，只切换一次，然后停止
         */
        public void startAnim(boolean oneShot) {
            startAnimWithListener(oneShot, null);
        }

        /**
         * The hasTask check keeps repeated calls from adding the same task to the timer twice.
         * While paused, the task is still registered but the timer is not started.
         */
        public void startAnimWithListener(boolean oneShot, RightsAnimListener listener) {
            Log.d(TAG, "RightsAnimController: startAnim, oneShot = " + oneShot);
            this.oneShot = oneShot;
            this.listener = listener;
            if (!timer.hasTask(animTask)) {
                timer.addTask(animTask);
            }
            if (!paused) {
                timer.start(switchInterval);
            }
        }
        /**
         * 执行切换
         */
        public final boolean doExecuteAnim() {
            // With fewer than two views there is nothing to switch to. This branch and every other
            // path return true.
            if (animViews == null || animViews.length <= 1) {
                Log.d(TAG, "excuteAnim failed: animViews is null");
                return true;
            }
            // Skips a tick while an earlier switch is still marked running. animRunning is cleared
            // only through setAnimRunning or release.
            if (animRunning) {
                Log.d(TAG, "excuteAnim failed: is anim now");
                return true;
            }

            // Example with two views and animIndex 0: views[0] hides, the index becomes 1 and
            // views[1] is shown. On the next tick views[1] hides and the index reaches 2. If
            // oneShot is set, the timer stops and the method returns without animating. Otherwise
            // the index wraps to 0.
            View viewHide = animViews[animIndex];
            if (++animIndex >= animViews.length) {
                if (oneShot) {
                    Log.d(TAG, "excuteAnim failed: oneShot");
                    if (timer != null) {
                        timer.stop();
                        timer.removeTask(animTask);
                    }
                    return true;
                }
                animIndex = 0;
            }
            View viewShow = animViews[animIndex];

            // The outgoing view must be visible for its out animation to be seen. The incoming
            // view is held invisible, and both views are handed to the out-animation listener.
            viewHide.setVisibility(View.VISIBLE);
            viewShow.setVisibility(View.INVISIBLE);

            Animation outAnim = outAnimSet.getAnimations().get(0);
            outAnim.setAnimationListener(new ItemChildVipAnimListener(this, viewHide, viewShow));

            Animation inAnim = inAnimSet.getAnimations().get(0);
            inAnim.setAnimationListener(new ItemChildVipAnimEndListener(this));

            // Clears any animation left on the view so outAnimSet starts from its beginning.
            viewHide.clearAnimation();
            viewHide.startAnimation(outAnimSet);

            return true;
        }

    }

    public TextView mUserNameView;
    public ImageView mAvatarView;
    public ImageView mVipIconView;
    public TextView mTextView;
    public TextView mVipDividerView;
    public ImageView mVipRightsImg1;
    public ImageView mVipRightsImg2;

    public View mVipInfoView;
    public Button mItemButton;
    public Button mItemButton1;

    /**
     * Holds the most recent background load. bindData and each focus change replace it, and
     * unbindData cancels it.
     */
    public Ticket mBgTicket;
    public Ticket mVIPRightsTicket1;
    public Ticket mVIPRightsTicket2;

    /**
     * Reset to false on every bind, before the new rights images start loading.
     */
    public boolean mIsVIPRightsImg1Ready;
    public boolean mIsVIPRightsImg2Ready;

    public RightsAnimController mRightsAnimController;

    public ItemUserInfoHelper mUserInfoHelper;

    public ItemChildVip(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemChildVip(Context context) {
        super(context);
    }

    public ItemChildVip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildVip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both buttons share one FocusParams that scales them to 1.1 on focus. Avatar, name, VIP icon
     * and text are looked up inside mVipInfoView, so hiding that view hides all four together.
     */
    @Override
    public void initViews() {
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(1.1f, 1.1f);
        mItemButton = (Button) findViewById(ViewIds.child_item_vip_button);
        mItemButton1 = (Button) findViewById(ViewIds.child_item_vip_button1);
        FocusRender.setFocusParams(mItemButton, focusParams);
        FocusRender.setFocusParams(mItemButton1, focusParams);

        mVipInfoView = findViewById(ViewIds.child_item_vip_info);
        mAvatarView = (ImageView) mVipInfoView.findViewById(ViewIds.child_item_vip_avatar);
        mUserNameView = (TextView) mVipInfoView.findViewById(ViewIds.child_item_vip_user_name);
        mVipIconView = (ImageView) mVipInfoView.findViewById(ViewIds.child_item_vip_icon);
        mTextView = (TextView) mVipInfoView.findViewById(ViewIds.child_item_vip_text);
        mVipDividerView = (TextView) findViewById(ViewIds.child_item_vip_divider);
        mVipRightsImg1 = (ImageView) findViewById(ViewIds.child_item_vip_rights_img1);
        mVipRightsImg2 = (ImageView) findViewById(ViewIds.child_item_vip_rights_img2);

        mRightsAnimController = new RightsAnimController();
        mUserInfoHelper = new ItemUserInfoHelper();
    }

    @Override
    public void bindData(ENode data) {
        // The base class binds first. Invalid data then returns before any earlier tickets or
        // animations are cancelled.
        super.bindData(data);
        if (!isItemDataValid(data)) {
            return;
        }

        // Cancels rights-image loads from the previous binding so their results cannot reach this
        // binding.
        if (mVIPRightsTicket1 != null) {
            mVIPRightsTicket1.cancel();
        }
        if (mVIPRightsTicket2 != null) {
            mVIPRightsTicket2.cancel();
        }
        mRightsAnimController.release();
        mIsVIPRightsImg1Ready = false;
        mIsVIPRightsImg2Ready = false;

        EItemClassicData itemData = (EItemClassicData)data.data.s_data;
        IXJsonObject defaultObj = null;
        IXJsonArray flowObj = null;

        // focusPic takes priority for the first frame and bgPic is the fallback. If both are
        // empty, no load starts and the previous background stays.
        String bgPic = itemData.focusPic;
        if (TextUtils.isEmpty(bgPic)) {
            bgPic = itemData.bgPic;
        }
        if (!TextUtils.isEmpty(bgPic)) {
            mBgTicket = ImageLoader.create().load(bgPic).into(new ItemChildVipFrameImageUser(this)).start();
        }

        EUnknown unknown = itemData.itemExtend;
        if (unknown != null && unknown.xJsonObject != null) {
            mUserInfoHelper.parseUserInfo(unknown.xJsonObject);
        } else {
            mUserInfoHelper.parseUserInfo(null);
        }

        unknown = itemData.extra;
        if(unknown != null && unknown.xJsonObject != null) {
            defaultObj = unknown.xJsonObject;
        }

        boolean isLogin = mUserInfoHelper.isLogin();

        String divider = null;
        List<String> flowImages = new ArrayList<String>();
        if (defaultObj != null) {
            divider = defaultObj.optString("divider");
            flowObj = defaultObj.optJSONArray("flow_image");

            if (flowObj != null) {
                // Takes at most two entries: a flow_image array of three URLs keeps only the first
                // two. Each entry is cast to String, and a non-string entry throws.
                int size = Math.min(flowObj.length(), 2);
                for (int i = 0; i < size; i++) {
                    flowImages.add((String) flowObj.get(i));
                }
            }
        }

        // When logged in, the info panel replaces mItemButton and mItemButton1 uses the unsuffixed
        // keys. When logged out, mItemButton uses the unsuffixed keys and mItemButton1 uses the
        // "_1" keys.
        if (isLogin) {
            mVipInfoView.setVisibility(View.VISIBLE);
            mItemButton.setVisibility(View.GONE);
            mUserNameView.setText(mUserInfoHelper.getNickName());
            handleUserAvatar();
            if (mUserInfoHelper.isVip()) {
                mUserNameView.setTextColor(SkinResources.getColor(ResourceColors.ykc_item_vip_title_textcolor_vip));
                String expiredDate = mUserInfoHelper.getExpiredDate();
                // If a VIP user has no expiry date, mTextView keeps whatever text it already had.
                if (!TextUtils.isEmpty(expiredDate)) {
                    mTextView.setText(SkinResources.getString(StringResources.child_vip_expire_date, expiredDate));
                }
            } else {
                mUserNameView.setTextColor(SkinResources.getColor(ResourceColors.ykc_item_vip_title_textcolor_normal));
                mTextView.setText(StringResources.child_vip_guide);
            }
            bindButton(mItemButton1, defaultObj, "");
        } else {
            mVipInfoView.setVisibility(View.GONE);
            mItemButton.setVisibility(View.VISIBLE);
            bindButton(mItemButton, defaultObj, "");
            bindButton(mItemButton1, defaultObj, "1");
        }

        // An empty divider leaves the divider's previous text in place.
        if (!TextUtils.isEmpty(divider)) {
            mVipDividerView.setText(divider);
        }

        handleVipRightsPanel(flowImages);
    }

    /**
     * With no URLs both images are hidden. With one URL only the second image is hidden. This
     * method never makes either image visible; it only starts the loads.
     */
    private void handleVipRightsPanel(List<String> urls) {
        int size = urls.size();

        if (size >= 1) {
            mVIPRightsTicket1 = ImageLoader.create(getContext()).load(urls.get(0)).into(new ItemChildVipImg1Listener(this)).start();
        } else {
            mVipRightsImg1.setVisibility(View.INVISIBLE);
        }

        if (size >= 2) {
            mVIPRightsTicket2 = ImageLoader.create(getContext()).load(urls.get(1)).into(new ItemChildVipImg2Listener(this)).start();
        } else {
            mVipRightsImg2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The default avatar is set first and is also the placeholder, so a slow or failed load still
     * shows it. The same 80 dp size is passed for every corner argument of the rounded effect.
     */
    private void handleUserAvatar() {
        if (mUserInfoHelper.isLogin()) {
            int defaultImgRid = DrawableIds.child_default_avatar;
            mAvatarView.setImageResource(defaultImgRid);

            int cornerSize = mRaptorContext.getResourceKit().dpToPixel(80);
            ImageLoader.create(getContext()).load(mUserInfoHelper.getAvatarUrl())
                    .effect(new RoundedCornerEffect(cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize))
                    .placeholder(defaultImgRid).into(mAvatarView).start();
            if (mUserInfoHelper.isVip()) {
                mAvatarView.setBackgroundResource(DrawableIds.child_item_vip_avatar_bg_vip);
                mVipIconView.setVisibility(VISIBLE);
                ImageLoader.create(getContext()).load(mUserInfoHelper.getVipIconUrl()).into(mVipIconView).start();
            } else {
                mAvatarView.setBackgroundResource(DrawableIds.child_item_vip_avatar_bg);
                mVipIconView.setVisibility(GONE);
            }
        }
    }

    /**
     * The suffix selects the keys: "" reads title, uri and tip, while "1" reads title_1, uri_1 and
     * tip_1. If title or uri is empty, the method returns early and the button keeps its earlier
     * text, tag and listener.
     */
    private void bindButton(Button button, IXJsonObject obj, String suffix) {
        if(obj == null) return;
        try {
            String keySuffix;
            if (TextUtils.isEmpty(suffix)) {
                keySuffix = "";
            } else {
                keySuffix = "_" + suffix;
            }
            String titleTmp = obj.optString("title" + keySuffix, "");
            String uriTmp = obj.optString("uri" + keySuffix);
            if(TextUtils.isEmpty(titleTmp) || TextUtils.isEmpty(uriTmp)) {
                return;
            }

            String tipTmp = obj.optString("tip" + keySuffix);
            // Falls back to a key without the underscore. For suffix "1" an empty tip_1 leads to
            // tip1, and for suffix "0" an empty tip_0 leads to plain tip. For suffix "" the same
            // tip key is read again.
            if (TextUtils.isEmpty(tipTmp)) {
                String indexStr = "0".equals(suffix) ? "" : suffix;
                tipTmp = obj.optString("tip" + indexStr);
            }
            // Builds a URI-type node whose extra carries the uri, and copies report and parent
            // from the bound item. The node is stored as the button's tag, and handleClick later
            // hands it to the router.
            ENode enode = new ENode();
            enode.type = "0";
            enode.level = 3;
            enode.data = new EData();
            EItemClassicData btnData = new EItemClassicData();
            btnData.title = titleTmp;
            btnData.bizType = "URI";
            btnData.tipString = tipTmp;
            XJsonObject extObj = new XJsonObject();
            extObj.put("uri", uriTmp);
            btnData.extra = new EExtra();
            btnData.extra.xJsonObject = extObj;
            enode.data.s_data = btnData;
            enode.report = mData.report;
            enode.parent = mData.parent;
            button.setText(titleTmp);
            button.setTag(enode);
            button.setOnClickListener(this);
        }catch (Throwable e) {
            Log.w(TAG, "buildBtnItem error: " + SystemUtil.getSimpleMsgOfThrowable(e));
        }
    }

    @Override
    public void handleFocusState(boolean focused) {
        super.handleFocusState(focused);
        if (mData == null) {
            return;
        }

        // Focused shows focusPic and unfocused shows bgPic. An empty value skips the load, so the
        // current background stays.
        EItemClassicData itemData = (EItemClassicData)mData.data.s_data;
        String bgPic;
        if (focused) {
            bgPic = itemData.focusPic;
        } else {
            bgPic = itemData.bgPic;
        }

        if (!TextUtils.isEmpty(bgPic)) {
            mBgTicket = ImageLoader.create().load(bgPic).into(new ItemChildVipBgImageUser(this)).start();
        }
    }

    @Override
    public void unbindData() {
        // Cleanup runs only while data is bound and before the base class unbinds. Image views are
        // emptied and their tickets cancelled so late results are not applied.
        if (mData != null) {
            mUserInfoHelper.release();

            if (mVipRightsImg1 != null) {
                mVipRightsImg1.setImageDrawable(null);
                if (mVIPRightsTicket1 != null) {
                    mVIPRightsTicket1.cancel();
                }
            }
            if (mVipRightsImg2 != null) {
                mVipRightsImg2.setImageDrawable(null);
                if (mVIPRightsTicket2 != null) {
                    mVIPRightsTicket2.cancel();
                }
            }

            if (mBgTicket != null) {
                mBgTicket.cancel();
            }

            mRightsAnimController.release();
        }

        super.unbindData();
    }

    @Override
    public void handleClick(View view) {
        // Only views tagged with an ENode, which are the buttons configured by bindButton, start
        // routing. Other clicks are ignored.
        if (view != null) {
            Object tag = view.getTag();
            if(tag != null && tag instanceof ENode) {
                ENode nodeTmp = (ENode)tag;
                mRaptorContext.getRouter().start(mRaptorContext, nodeTmp, getTbsInfo());
            }
        }
    }
}
