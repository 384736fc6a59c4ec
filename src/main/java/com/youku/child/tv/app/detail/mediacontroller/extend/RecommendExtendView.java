/*
 * Shows the end-of-playback panel of recommended programs, with a button back to the home screen
 * and a button to keep watching that carries the countdown text. The panel is shown in two steps.
 * The player calls show(), which only labels the watch button and starts a recommendation query
 * for mCurProgramId. showPanel/showInWindow then puts the panel on screen. Input stops the
 * countdown task, and leaving the panel goes one of two ways: resume the video and hide, or finish
 * the activity. Cards in the horizontal list rest at 0.63 scale and grow to 1.05 on focus.
 */
package com.youku.child.tv.app.detail.mediacontroller.extend;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.detail.mediacontroller.extend.task.RecommendCountdownTask;
import app.detail.mediacontroller.extend.task.RecommendItemKeyListener;
import app.detail.mediacontroller.extend.task.RecommendQueryCallback;
import app.detail.mediacontroller.extend.task.RecommendScrollListener;
import app.core.context.SkinResources;
import widget.item.recycler.InfiniteAdapter;
import widget.item.recycler.SingleTypeFactory;
import widget.item.recycler.TrackedViewHolder;
import BaseCore.ResourceIds;
import BaseCore.Layout2;
import BaseCore.StringIds;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import app.core.mtop.ChildMtopApi;
import app.preload.PreloadManager;
import app.preload.view.ActivityResolver;
import app.router.Route;
import app.router.RouteHelper;
import app.core.thread.ThreadUtils;
import app.focus.selector.DrawableSelector;
import app.decor.FixInMidDecoration;

import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.widget.ChildCardView;
import com.youku.child.tv.video.mediacontroller.BaseMediaController;
import com.youku.child.tv.video.mediacontroller.extend.BaseExtendView;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.uikit.UIKitConfig;

import java.util.HashMap;

/**
 * 播放结束的推荐视图
 */
public class RecommendExtendView extends BaseExtendView implements View.OnClickListener {
    public final String TAG = com.calbetra.agileplugin.redirect.Class.getSimpleName(RecommendExtendView.class);

    /**
     * The ITEM_NORMAL_SCALE and ITEM_FOCUSED_SCALE pair is used by the list decoration and by
     * every card's focus params, so changing one value changes both spacing and zoom.
     */
    public static final float ITEM_NORMAL_SCALE = 0.63F;
    public static final float ITEM_FOCUSED_SCALE = 1.05F;
    public static final int C_POS = 2;

    public HorizontalGridView mRecommendListView; //推荐列表
    public Button mBackBtn; //返回首页 的按钮
    public Button mWatchBtn; //继续观看的按钮 上面显示倒计时
    public TextView mTitle; //推荐: xxx 中的推荐

    public Context mContext;
    public int mCountTimeInMill = 4 * 1000; // 倒计时时间
    /**
     * Written by setCurProgramId and read by show(), so setCurProgramId must run first or the
     * query goes out with a null id.
     */
    public String mCurProgramId; // 查询推荐的 id

    public InfiniteAdapter mAdapter;
    public ISelector mButtonSelector;

    /**
     * Countdown runnable for the main thread; stopTick and onDetachedFromWindow both remove it so
     * it cannot run after the user interacts or the panel leaves the window.
     */
    public Runnable mTickTask = new RecommendCountdownTask(this);

    public RecommendExtendView(Context context, BaseMediaController controller) {
        super(context, controller);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        mBackBtn = (Button) findViewById(ResourceIds.child_mc_btn_back);
        mWatchBtn = (Button) findViewById(ResourceIds.child_mc_btn_watch);
        mBackBtn.setOnClickListener(this);
        mWatchBtn.setOnClickListener(this);

        mTitle = (TextView) findViewById(ResourceIds.recommend_title);

        Drawable focusDrawable = SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium);
        // One selector instance is shared by both buttons, as is the single focusParams built
        // below.
        mButtonSelector = new DrawableSelector(focusDrawable, C_POS);
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setSelector(mBackBtn, mButtonSelector);
        FocusRender.setSelector(mWatchBtn, mButtonSelector);
        FocusRender.setFocusParams(mBackBtn, focusParams);
        FocusRender.setFocusParams(mWatchBtn, focusParams);

        mRecommendListView = (HorizontalGridView) findViewById(ResourceIds.recommend_list);
        mRecommendListView.addOnScrollListener(new RecommendScrollListener(this));

        // The context is cast to IUTPageTrack, so this view can only be built with a context that
        // implements it; any other context throws ClassCastException here.
        mAdapter = new InfiniteAdapter<Program>(mContext, new SingleTypeFactory(GuessLikeViewHolder.class),
                (IUTPageTrack) mContext);
        mAdapter.attachTo(mRecommendListView);
        int margin = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_32);
        // The decoration gets the same rest and focus scales as the cards, plus a skin-defined
        // margin in pixels.
        mRecommendListView.addItemDecoration(new FixInMidDecoration(ITEM_NORMAL_SCALE, ITEM_FOCUSED_SCALE, margin));
    }

    /**
     * Resumes the video only if the controller still has one, then hides the panel either way.
     */
    private void backToPlay() {
        if (mController.getVideoView() != null) {
            mController.getVideoView().resume();
        }
        hide(false);
    }

    /**
     * 停止 倒计时 文案变为 "继续观看"
     */
    public final void stopTick() {
        // The pending tick is removed before the text is set, so a queued tick cannot overwrite
        // the plain continue-watching label.
        ThreadUtils.removeMainCallbacks(mTickTask);
        String backWatchStr = mContext.getString(StringIds.child_detail_esc_watch_notick);
        mWatchBtn.setText(backWatchStr);
    }

    /**
     * Finishes whatever activity the context resolves to; overridePendingTransition(0, 0) after
     * finish suppresses the exit animation. Nothing happens if no activity is found.
     */
    public static void exitActivity(Context context) {
        //back to home activity
        Activity activity = ActivityResolver.findActivity(context);
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return Layout2.child_mc_recommend;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the two fields set in init.
        if (mBackBtn == v) {
            // 点击 挑仍看返回首页的 埋点
            mController.reportComponentClick("stopplay58", "1");
            exitActivity(mContext);
        } else if (mWatchBtn == v) {
            backToPlay();
            // 点击 返回播放的 埋点
            mController.reportComponentClick("backtoplay58", "1");
        }
    }

    /** Puts the panel on screen once its recommendations have arrived; show() only asks for them. */
    public static void showPanel(RecommendExtendView view) {
        view.showInWindow();
    }

    /**
     * Calls the base show() directly, bypassing this class's override, which would only start
     * another query.
     */
    public final void showInWindow() {
        super.show();
    }

    /**
     * 播放器调用显示视图
     */
    @Override
    public void show() {
        // The label is formatted with 5 before any recommendations arrive.
        String backWatchStr = mContext.getString(StringIds.child_detail_esc_watch, Integer.valueOf(5));
        mWatchBtn.setText(backWatchStr);

        // The callback receives this view so it can act on the panel once the query answers.
        PreloadManager.getInstance().preloadWithCallback(ChildMtopApi.playRecommend(mCurProgramId, true),
                new RecommendQueryCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThreadUtils.removeMainCallbacks(mTickTask);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Only key-up events are handled. Back/Escape is consumed and returns to playback. Arrow
        // keys stop the countdown but still fall through to super, so focus keeps moving.
        if (KeyEvent.ACTION_UP == action) {
            if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode) {
                backToPlay();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || KeyEvent.KEYCODE_DPAD_UP == keyCode ||
                    KeyEvent.KEYCODE_DPAD_LEFT == keyCode || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                stopTick();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Must be called before show(), since it supplies the id that show() queries with; the name
     * only fills the title.
     */
    public void setCurProgramId(String programId, String programName) {
        mCurProgramId = programId;
        mTitle.setText(getContext().getString(StringIds.child_detail_recommend_title, programName));
    }

    /**
     * One card in the recommendation list, bound to a Program, tracked for exposure and clicks.
     */
    public static class GuessLikeViewHolder extends TrackedViewHolder<Program> {
        public ChildCardView mCard;
        public TextView mTitleView;
        public ISelector mCardSelector;

        // 卡片选中或者非选中风格改变
        @Override
        public void onSelectedChanged(boolean isChecked) {
            ResourceKit resourceKit = ResourceKit.getGlobalInstance();

            if (isChecked) {
                int radius = resourceKit.dpToPixel(16F);
                mCard.setRadius(radius, radius, 0f, 0f);
                mTitleView.getLayoutParams().height = SkinResources.getDimensionPixelSize(Dimens.child_recommend_card_title_height_selected);
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
                mTitleView.setPadding(resourceKit.dpToPixel(16F), 0, 0, 0);
            } else {
                int radius = resourceKit.dpToPixel(25.4F);
                mCard.setRadius(radius, radius, 0f, 0f);
                mTitleView.getLayoutParams().height = SkinResources.getDimensionPixelSize(Dimens.child_recommend_card_title_height);
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31.75F);
                mTitleView.setPadding(resourceKit.dpToPixel(25.4F), 0, 0, 0);
            }

            // The height was changed through LayoutParams directly, which does not trigger a
            // layout pass by itself.
            mTitleView.requestLayout();
        }

        @Override
        public void onFocusChanged(boolean isFocused) {
            if (isFocused) {
                // Focus params are read back from the view tag and scaling is switched on again
                // when the card gains focus.
                Object paramsObj = itemView.getTag(ResourceIds.focus_params_id);
                if (paramsObj instanceof FocusParams) {
                    ((FocusParams) paramsObj).getScaleParam().enableScale(true);
                }
            }
        }

        @Override
        public String getControlName() {
            return "show58";
        }

        /**
         * Inflated without attaching, because the RecyclerView adds the item view itself.
         */
        public GuessLikeViewHolder(Context context, ViewGroup parent) {
            this(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context),
                    Layout2.child_guess_like_card, parent, false));
        }

        @Override
        public void initView() {
            mCard = (ChildCardView) itemView.findViewById(ResourceIds.child_card);
            mTitleView = (TextView) itemView.findViewById(ResourceIds.title_view);
            itemView.setOnKeyListener(new RecommendItemKeyListener(this));
        }

        @Override
        public void onItemClick() {
            // Opens the program's route if one exists and reports the click. The activity is
            // finished afterwards even when data is null or no route was found.
            if (data != null) {
                Route route = RouteHelper.routeForProgram(data);
                if (route != null) {
                    route.start(getContext());
                }

                reportClick();
            }
            RecommendExtendView.exitActivity(context);
        }

        @Override
        public void onPreBind() {
            // Fresh focus params and selector are built on each bind: 1.05 when focused, 0.63 at
            // rest.
            FocusParams focusParams = new FocusParams();
            focusParams.getScaleParam().setScale(ITEM_FOCUSED_SCALE, ITEM_FOCUSED_SCALE);
            focusParams.getScaleParam().setNormalScale(ITEM_NORMAL_SCALE, ITEM_NORMAL_SCALE);
            FocusRender.setFocusParams(itemView, focusParams);

            Drawable drawable = SkinResources.getDrawable(DrawableRes2.child_skin_card_focus_selector_default);
            mCardSelector = new StaticSelector(drawable);
            FocusRender.setSelector(itemView, mCardSelector);
        }

        @Override
        public void unbindData() {
            super.unbindData();
            // Clears the image so a recycled card does not keep showing the previous program's
            // picture.
            mCard.setImgUrl(null);
        }

        public GuessLikeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(Program data, RecyclerView.Adapter adapter) {
            super.onBind(data, adapter);

            mCard.setImgUrl(data.getImgUrl());

            mTitleView.setText(data.showName);

            // Programs on the blacklist are rendered as disabled cards.
            mCard.setDisable(this.data.isBlackList());

            // Unselected cards get the unselected style and 0.63 scale. Selected cards are set to
            // scale 1 only, and their style is left as onSelectedChanged last set it.
            if (!isSelected()) {
                onSelectedChanged(false);
                itemView.setScaleX(ITEM_NORMAL_SCALE);
                itemView.setScaleY(ITEM_NORMAL_SCALE);

            } else {
                itemView.setScaleX(1);
                itemView.setScaleY(1);
            }
        }

        @Override
        public void fillTrackArgs(HashMap<String, String> ut) {
            // The program's common tracking params are copied in first, then "controlName" is
            // removed whether the program supplied it or not.
            if (data != null && data.getUtCommonParam() != null) {
                ut.putAll(data.getUtCommonParam());
            }
            ut.remove("controlName");
        }
    }

}
