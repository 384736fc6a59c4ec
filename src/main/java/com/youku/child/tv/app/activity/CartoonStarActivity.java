/*
 * Shows a TV page of cartoon stars in one of two panels: a looping cover flow (CartoonListPanel)
 * or a tag-filtered grid of six columns (StarGridPanel). The activity picks a list type from the
 * launch URI, a saved preference or an experiment, and requests hall data with the language
 * filter. switchPanel inflates the chosen panel on first use, hides the other one and feeds it the
 * shared hallEntity. Key, back and focus-search events go to the current panel before the default
 * handling, and the filter capsule toggles panels and saves the choice. Both panels blacklist the
 * selected star on MENU key-up by flagging the CartoonStarVO objects they share.
 */
package com.youku.child.tv.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import BaseCore.AnimRes;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import app.account.DeviceInfo;
import app.account.NetworkMonitor;
import app.analytics.ut.UtHelper;
import app.analytics.ut.ExposeTracker;
import app.blacklist.BlacklistManager;
import app.callback.AsyncCallback;
import app.child.card.CartoonStarGalleryHolder;
import app.child.card.CartoonStarTagHolder;
import app.child.card.CartoonStarViewHolder;
import app.child.card2.ChildCardHolder;
import app.child.config.ChildConfig;
import app.child.limit.tasks.CartoonListItemClickListener;
import app.child.limit.tasks.CartoonListLongClickListener;
import app.child.limit.tasks.CartoonStarBackgroundLoader;
import app.child.limit.tasks.CartoonStarFocusListener;
import app.child.limit.tasks.CartoonStarHallCallback;
import app.child.limit.tasks.CartoonStarItemClickListener;
import app.child.limit.tasks.CartoonStarLongClickListener;
import app.child.limit.tasks.CartoonStarScrollListener;
import app.child.limit.tasks.CartoonStarTagSelectionListener;
import app.core.config.PreferenceStore;
import app.core.context.SkinResources;
import app.core.context.StringUtils2;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.experiment.ExperimentManager;
import app.focus.selector.DrawableSelector;
import app.focus.selector.FocusSearchCallback;
import app.preload.PreloadManager;
import app.router.Route;
import base.network.LimitBase;
import widget.item.SingleItemTypeFactory;
import widget.item.recycler.BaseRecyclerAdapter;
import widget.item.recycler.SingleTypeFactory;
import widget.item.recycler.TrackedViewHolder;

import com.youku.child.tv.app.adapter.CycleAdapter;
import com.youku.child.tv.base.entity.cartoon.CartoonStarHallEntity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarTagEntity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.exception.BaseException;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.base.widget.ChildFocusRootLayout;
import com.youku.child.tv.base.widget.ParticleView;
import com.youku.child.tv.base.widget.entertainment.AliCoverFlow;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.bitmap.effect.BlurBitmapEffect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@ARouter(path = "cartoon_star")
public class CartoonStarActivity extends ChildBaseActivity implements LimitBase, View.OnClickListener {
    /**
     * Query-parameter name and preference key for the list type; list B selects the grid panel and
     * any other value selects the cover-flow list.
     */
    public static final String CARTOON_STAR_LIST_TYPE = "cartoon_star_list_type";
    public static final String CARTOON_STAR_LIST_A = "cartoon_star_listA";
    public static final String CARTOON_STAR_LIST_B = "cartoon_star_listB";

    /**
     * Chosen by initListType, flipped by onClick and returned as the page name, so tracking
     * follows the panel the user is on.
     */
    public volatile String listType;
    /**
     * Sent with every hall request; only the launch URI can set it to false.
     */
    public boolean languageFilter = true;
    public ChildFocusRootLayout rootLayout;
    public ISelector focusSelector;
    public ImageView filterIcon;
    public boolean loading;
    /**
     * The latest hall data, handed to whichever panel switchPanel brings up, so both panels share
     * the same CartoonStarVO objects.
     */
    public CartoonStarHallEntity hallEntity;
    /**
     * Target of every background load from loadBackground; it holds a reference back to this
     * activity.
     */
    public final ImageUser bgImageUser = new CartoonStarBackgroundLoader(this);
    /**
     * The background load in progress or last started; a new load or onDestroy cancels it, so only
     * the newest selection paints the background.
     */
    public Ticket blurTicket;
    public CartoonListPanel listPanel;
    public StarGridPanel gridPanel;
    /**
     * The panel that receives key, back, focus-search and star-name events; it is null until
     * initPanelSwitch runs and again after onDestroy.
     */
    public BasePanel currentPanel;

    @Keep
    public static PreloadTask[] preload(Map<String, String> params, @PreloadType int... types) {
        PreloadTask task = null;
        for (int type : types) {
            if (type == PreloadType.TYPE_MTOP) {
                // Create preload task using parameters
                boolean languageFilter = StringUtils2.parseBooleanOrDefault(params.get("languageFilter"), true);
                // Builds the same star-hall request that loadHallData sends, so a preloaded result
                // can serve the first load.
                task = PreloadManager.createTask(ChildMtopApi.starHall(languageFilter));
            } else if (type == PreloadType.TYPE_VIEW) {
                // This layout is the one onCreate then asks for through inflateSync.
                InflateViewMgr.getInstance().inflateAsync(Layout2.child_activity_cartoon_star, null, null);
                InflateViewMgr.getInstance().inflateAsync(Layout2.edu_busi_alice_include_progressbar, null, null);
            }
        }
        // The result always has exactly one slot. It is null when no TYPE_MTOP preload was requested,
        // and only the last TYPE_MTOP task is kept.
        return new PreloadTask[]{task};
    }

    @Override
    public Drawable getPageBackground() {
        return SkinResources.getDrawable(DrawableRes2.child_skin_bg_page_common);
    }

    /**
     * Resolves the list type by priority: the URI query parameter, then the value onClick saved
     * last time, then the experiment result, then the plain default. For example, a launch URI
     * without the parameter and a stored listB value yields listB, and the experiment is never
     * consulted.
     */
    public final void initListType() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            listType = uri.getQueryParameter(CARTOON_STAR_LIST_TYPE);
            // A missing languageFilter parameter keeps the default of true.
            languageFilter = uri.getBooleanQueryParameter("languageFilter", true);
        }
        if (TextUtils.isEmpty(listType)) {
            listType = PreferenceStore.getInstance().getString(CARTOON_STAR_LIST_TYPE, null);
        }
        if (TextUtils.isEmpty(listType)) {
            // The experiment result is only compared with two fixed values; any other result,
            // including null, falls through to the default type.
            String expValue = ExperimentManager.getInstance().getExpValue("1157");
            if ("2668".equals(expValue)) {
                listType = CARTOON_STAR_LIST_B;
            } else if ("2667".equals(expValue)) {
                listType = CARTOON_STAR_LIST_A;
            } else {
                listType = "cartoon_star";
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list type and language filter must be resolved before the request below, which reads
        // languageFilter.
        initListType();
        // Load data
        loadHallData();
        // Create main view
        View parent = InflateViewMgr.getInstance().inflateSync(this, Layout2.child_activity_cartoon_star, null);
        setContentView(parent);
        rootLayout = (ChildFocusRootLayout) findViewById(ResourceIds.child_cartoon_star_root);
        // Runs after rootLayout is found, because switchPanel installs the focus-search
        // interceptor on it.
        initPanelSwitch();
    }

    public final void initPanelSwitch() {
        // List B means the grid panel is shown first, and the filter icon starts in its "on"
        // state.
        final boolean toppedFanList = CARTOON_STAR_LIST_B.equals(listType);
        switchPanel(toppedFanList);
        currentPanel.requestFocus();
        // The capsule button lives in a ViewStub and is inflated only when the filter is enabled;
        // otherwise filterIcon stays null and no view calls onClick.
        if (ChildConfig.isCartoonStarFilterEnabled()) {
            ViewStub viewStub = (ViewStub) findViewById(ResourceIds.child_cartoon_panel_switch_viewstub);
            View switchView = viewStub.inflate();
            switchView.setOnClickListener(this);
            switchView.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_btn_bg_selector_medium));
            ((TextView) switchView.findViewById(ResourceIds.child_capsule_text)).setText(StringIds.child_cartoon_star_filter);
            filterIcon = (ImageView) switchView.findViewById(ResourceIds.child_capsule_icon);
            filterIcon.setImageDrawable(
                    toppedFanList ? SkinResources.getDrawable(DrawableRes2.child_skin_img_icon_enmode_on) :
                            SkinResources.getDrawable(DrawableRes2.child_skin_img_icon_enmode_off)
            );
            Drawable focus = SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium);
            focusSelector = new DrawableSelector(focus, 2);
            FocusRender.setSelector(switchView, focusSelector);
            FocusParams focusParams = new FocusParams();
            // The capsule grows by the same focus scale as ordinary items.
            focusParams.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
            FocusRender.setFocusParams(switchView, focusParams);
        }
    }

    /**
     * Static accessor that lets helper classes reach the current panel.
     */
    public static BasePanel getCurrentPanel(CartoonStarActivity activity) {
        return activity.currentPanel;
    }

    /** New hall data: the failure view goes, and only the current panel stays shown. */
    public void resetPanels() {
        hideNoData();
        if (listPanel != null && listPanel != currentPanel) {
            listPanel.hide();
        }
        if (gridPanel != null && gridPanel != currentPanel) {
            gridPanel.hide();
        }
    }

    /**
     * Picks the failure view by connectivity: with a connection the data was empty or failed, so
     * the no-data view shows; without one the no-network view shows.
     */
    public void showLoadFailure() {
        if (NetworkMonitor.hasConnection()) {
            showNoData();
        } else {
            showNoNetwork();
        }
    }

    /**
     * Does nothing offline (the user gets a prompt) or while a request is already running. While
     * loading stays true, repeated calls such as those from onNetworkChanged start no second
     * request. The current panel is hidden so that only the loading state is visible until
     * CartoonStarHallCallback receives the result.
     */
    public void loadHallData() {
        if (!NetworkMonitor.checkNetworkOrPrompt(this)) {
            return;
        }
        if (!loading) {
            loading = true;
            if (currentPanel != null) {
                currentPanel.hide();
            }
            showLoading();
            PreloadManager.getInstance().preloadWithCallback(ChildMtopApi.starHall(languageFilter), new CartoonStarHallCallback(this));
        }
    }

    /**
     * ViewStub.inflate works only once, so each panel is built the first time it is needed and
     * reused after that. On the first call both panels are null, so lastPanel stays null, nothing
     * is hidden and the new panel is filled and shown. On later calls the old panel is hidden
     * before the new one gets hallEntity and becomes visible. Choosing the panel that is already
     * current only re-installs the focus interceptor.
     */
    public final void switchPanel(boolean topped) {
        BasePanel lastPanel = currentPanel;
        if (topped) {
            if (gridPanel == null) {
                View panelRootView = ((ViewStub) findViewById(ResourceIds.child_cartoon_star_grid)).inflate();
                gridPanel = new StarGridPanel(this, panelRootView);
            }
            currentPanel = gridPanel;
            if (lastPanel == null) {
                lastPanel = listPanel;
            }
        } else {
            if (listPanel == null) {
                View panelRootView = ((ViewStub) findViewById(ResourceIds.child_cartoon_star_list)).inflate();
                listPanel = new CartoonListPanel(this, panelRootView);
            }
            currentPanel = listPanel;
            if (lastPanel == null) {
                lastPanel = gridPanel;
            }
        }
        // The root layout sends focus searches to the current panel's beforeFocusSearch and
        // afterFocusSearch hooks.
        rootLayout.setFocusSearchInterceptor(currentPanel);
        if (currentPanel != lastPanel) {
            if (lastPanel != null) {
                lastPanel.hide();
            }
            currentPanel.updateData(hallEntity);
            currentPanel.show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down events of D-pad right and left reach the
        // panel's star-name handling.
        if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (currentPanel != null) {
                    // Runs before super dispatches the key, so the star name starts fading before
                    // the cover flow moves.
                    currentPanel.hideStarName(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getPageName() {
        return listType;
    }

    @Override
    public boolean isExposedByGroup() {
        return true;
    }

    @Override
    public Map<String, String> getPageProperties() {
        // The base call fills pageProperties; both spm keys then get the same value, and a null
        // map is returned unchanged.
        super.getPageProperties();
        if (pageProperties != null) {
            String spm = getPageSpm();
            pageProperties.put("spm", spm);
            pageProperties.put("spm-cnt", spm);
        }
        return pageProperties;
    }

    @Override
    public void onBackPressed() {
        // The panel may consume back first (the grid moves focus to its tags); otherwise the
        // activity handles it normally.
        if (currentPanel == null || !currentPanel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The click event is committed for every view routed here, before the id check.
        UtHelper.commitClickEvent(this, "topBar", "cartoonStarFilter", null);
        if (ResourceIds.child_cartoon_panel_switch == viewId) {
            LogFacade.debug("CartoonStarActivity", "ListType:" + listType);
            // Toggles between list A (cover flow, filter icon off) and list B (grid, filter icon
            // on) and shows a toast for the new state.
            if (CARTOON_STAR_LIST_B.equals(listType)) {
                listType = CARTOON_STAR_LIST_A;
                filterIcon.setImageDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_img_icon_enmode_off));
                switchPanel(false);
                Toast.makeText(this, StringIds.child_cartoon_star_filter_disabled, Toast.LENGTH_SHORT).show();
            } else {
                listType = CARTOON_STAR_LIST_B;
                filterIcon.setImageDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_img_icon_enmode_on));
                switchPanel(true);
                Toast.makeText(this, StringIds.child_cartoon_star_filter_enabled, Toast.LENGTH_SHORT).show();
            }
            // The saved type is what initListType reads on the next launch when the URI carries
            // none.
            PreferenceStore.getInstance().putString(CARTOON_STAR_LIST_TYPE, listType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the root layout release its own resources before the tickets and panels below are
        // released.
        rootLayout.onDestroy();
        if (blurTicket != null) {
            blurTicket.cancel();
            blurTicket = null;
            // Resource 0 removes the background drawable that the cancelled load may already have
            // set.
            rootLayout.setBackgroundResource(0);
        }
        if (listPanel != null) {
            listPanel.destroy();
        }
        if (gridPanel != null) {
            gridPanel.destroy();
        }
        // Clearing currentPanel makes the key and back handlers fall back to the defaults for any
        // later events.
        currentPanel = null;
        if (hallEntity != null) {
            hallEntity = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The current panel gets key-up first; MENU with the panel's view focused is consumed
        // there to blacklist the selected star.
        boolean handled = false;
        if (currentPanel != null) {
            handled = currentPanel.onKeyUp(keyCode, event);
        }
        if (!handled) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onNetworkChanged(boolean isConnected, boolean previousConnected) {
        super.onNetworkChanged(isConnected, previousConnected);
        // Reloads only on a change from disconnected to connected; other network changes leave the
        // data alone.
        if (isConnected && !previousConnected) {
            loadHallData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rootLayout.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        rootLayout.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        rootLayout.onStop();
    }

    public void loadBackground(String url, boolean isCenter) {
        if (rootLayout != null) {
            url += DeviceInfo.isAnimDegradeEnabled() ? "@240w" : "@480w";
            if (blurTicket != null) {
                blurTicket.cancel();
            }
            if (isCenter) {
                blurTicket = ImageLoader.create().effect(new BlurBitmapEffect(this, 30)).load(url).into(bgImageUser).start();
            } else {
                blurTicket = ImageLoader.create().load(url).into(bgImageUser).start();
            }
        }
    }

    /**
     * Default panel: it shows and hides its root view, consumes no keys or back presses, and
     * leaves focus search unchanged. beforeFocusSearch returning null keeps the normal search, and
     * afterFocusSearch returns the result it was given.
     */
    public static class BasePanel implements FocusSearchCallback {
        public CartoonStarActivity mActivity;
        public View mPanelView;
        /**
         * Stars the panel works on; subclasses create it in updateData and destroy clears it.
         */
        public List<CartoonStarVO> mDataList;

        public BasePanel(CartoonStarActivity activity, View panelView) {
            mActivity = activity;
            mPanelView = panelView;
        }

        public void updateData(CartoonStarHallEntity hallEntity) {
            throw null;
        }

        public void requestFocus() {
            throw null;
        }

        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return false;
        }

        public void hide() {
            mPanelView.setVisibility(View.GONE);
        }

        public void show() {
            mPanelView.setVisibility(View.VISIBLE);
        }

        public boolean onBackPressed() {
            return false;
        }

        public void hideStarName(KeyEvent event) {
        }

        public void destroy() {
            if (mDataList != null) {
                mDataList.clear();
                mDataList = null;
            }
        }

        @Override
        public View beforeFocusSearch(View focused, int direction) {
            return null;
        }

        @Override
        public View afterFocusSearch(View focused, View result, int direction) {
            return result;
        }
    }

    /**
     * Looping cover flow of stars. A CycleAdapter repeats the data, so adapter positions must be
     * mapped through getRealPosition before they index mDataList. When a cover is selected, the
     * panel shows that star's name and loads its background without blur.
     */
    public static class CartoonListPanel extends BasePanel implements AbsListView.OnScrollListener {
        public AliCoverFlow mList;
        public TextView mStarName;
        public ImageView mFocusLightFront;
        public ImageView mFocusLightBehind;
        public ParticleView mFocusStoneFront;
        public ParticleView mFocusStoneBehind;
        public CycleAdapter mAdapter;

        /**
         * True while the name text is shown; it lets hideStarName fade the name out only once per
         * selection.
         */
        public boolean isStarNameShown;

        public Animation mStarTextFadeInAnimation;
        public Animation mStarTextFadeOutAnimation;
        /**
         * Adapter position of the last selection, used by hideStarName to detect the ends of the
         * adapter range; -1 before any selection.
         */
        public int mLastSelectedPosition = -1;

        public CartoonListPanel(CartoonStarActivity activity, View panelView) {
            super(activity, panelView);
            // initView must run first because initCoverFlow configures the mList it looks up.
            initView();
            initCoverFlow();
        }

        @Override
        public View beforeFocusSearch(View focused, int direction) {
            // Moving up out of the gallery hides the particle stones when the filter capsule is
            // enabled. From the title area in any other direction, focus goes to the selected
            // cover and the stones reappear. In every other case null keeps the default search.
            if (View.FOCUS_UP == direction) {
                if (ViewUtil.isChildViewInParent(focused, ResourceIds.gallery_cartoon_star)) {
                    if (ChildConfig.isCartoonStarFilterEnabled()) {
                        mFocusStoneFront.setVisibility(View.GONE);
                        mFocusStoneBehind.setVisibility(View.GONE);
                    }
                }
            } else if (ViewUtil.isChildViewInParent(focused, ResourceIds.rl_cartoon_star_title)) {
                mFocusStoneFront.setVisibility(View.VISIBLE);
                mFocusStoneBehind.setVisibility(View.VISIBLE);
                return mList.getSelectedView();
            }
            return null;
        }

        /**
         * Loads the animation once and reuses it; on devices with animation degradation the name
         * simply appears without animating.
         */
        private void playFadeInAnimation() {
            if (DeviceInfo.isAnimDegradeEnabled()) {
                return;
            }
            if (mStarName != null) {
                if (mStarTextFadeInAnimation == null) {
                    mStarTextFadeInAnimation = AnimationUtils.loadAnimation(
                            mActivity, AnimRes.edu_cartoon_star_text_fadein_animation);
                }
                if (mStarTextFadeInAnimation != null) {
                    mStarName.startAnimation(mStarTextFadeInAnimation);
                }
            }
        }

        private void playFadeOutAnimation() {
            if (DeviceInfo.isAnimDegradeEnabled()) {
                return;
            }

            if (mStarName != null) {
                if (mStarTextFadeOutAnimation == null) {
                    mStarTextFadeOutAnimation = AnimationUtils.loadAnimation(
                            mActivity, AnimRes.edu_cartoon_star_text_fadeout_animation);
                }
                if (mStarTextFadeOutAnimation != null) {
                    mStarName.startAnimation(mStarTextFadeOutAnimation);
                }
            }
        }

        @Override
        public void hideStarName(KeyEvent event) {
            // At the ends of the adapter range a further press cannot move the selection, so the
            // name is left showing. For example, with an adapter count of 1000 and
            // mLastSelectedPosition 999, DPAD_RIGHT keeps the name. Any other left or right press
            // fades it out, and the next idle scroll shows the new name.
            if (isStarNameShown) {

                int keyCode = event.getKeyCode();
                if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                    if (mLastSelectedPosition == mAdapter.getCount() - 1) {
                        LogFacade.debug("CartoonStarActivity", "reach the right edge " + "" + mLastSelectedPosition);
                        return;
                    }
                }
                if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                    if (mLastSelectedPosition == 0) {
                        LogFacade.debug("CartoonStarActivity", "reach the left edge " + "" + mLastSelectedPosition);
                        return;
                    }
                }
                playFadeOutAnimation();
                isStarNameShown = false;
            }
        }

        /**
         * Negative horizontal spacing makes neighbouring covers overlap, with five covers visible
         * at once. The first and second neighbours are scaled and offset by their own ratio and
         * gap. The list intercepts left and right key-downs so it moves the selection itself.
         */
        public void initCoverFlow() {
            Resources resources = mPanelView.getResources();
            mList.setForceScrollSlotsInTouchMode(true);
            mList.setLeadingOffset(0);
            mList.setContentWidth(com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources,
                    Dimens.ykc_dp_1280));
            mList.setTrailingOffset(0);

            mList.setHorizontalSpacing(-com.calbetra.agileplugin.redirect.Resources.getDimensionPixelOffset(resources,
                    Dimens.ykc_dp_883));
            mList.setInterceptKeyDownLeft(true);
            mList.setInterceptKeyDownRight(true);
            mList.setVisualCount(5);
            mList.setFirstItemGapScaleRatio(0.6f);
            mList.setFirstItemGapOffset(
                    com.calbetra.agileplugin.redirect.Resources.getDimensionPixelOffset(resources, Dimens.ykc_dp_313),
                    com.calbetra.agileplugin.redirect.Resources.getDimensionPixelOffset(resources, Dimens.ykc_dp_43));
            mList.setSecondItemGapScaleRatio(0.45f);
            mList.setSecondItemGapOffset(
                    com.calbetra.agileplugin.redirect.Resources.getDimensionPixelOffset(resources, Dimens.ykc_dp_230),
                    com.calbetra.agileplugin.redirect.Resources.getDimensionPixelOffset(resources, Dimens.ykc_dp_23));

            mList.setOnItemClickListener(new CartoonListItemClickListener(this));
            mList.setOnScrollListener(this);
            mList.setOnItemLongClickListener(new CartoonListLongClickListener(this));
        }

        /**
         * Items come from a CycleAdapter with one holder type, which repeats the star list across
         * a long position range.
         */
        public void initView() {
            mList = (AliCoverFlow) mPanelView.findViewById(ResourceIds.gallery_cartoon_star);
            mStarName = (TextView) mPanelView.findViewById(ResourceIds.tv_cartoon_star_name);
            mFocusLightFront = (ImageView) mPanelView.findViewById(ResourceIds.iv_focus_light_front);
            mFocusLightBehind = (ImageView) mPanelView.findViewById(ResourceIds.iv_focus_light_behind);
            mFocusStoneFront = (ParticleView) mPanelView.findViewById(ResourceIds.iv_focus_stone_front);
            mFocusStoneBehind = (ParticleView) mPanelView.findViewById(ResourceIds.iv_focus_stone_behind);
            mAdapter = new CycleAdapter(mActivity, new SingleItemTypeFactory(CartoonStarGalleryHolder.class));
            mList.setAdapter(mAdapter);
        }

        public void setFocusVisibility() {
            mFocusLightFront.setVisibility(View.VISIBLE);
            mFocusLightBehind.setVisibility(View.VISIBLE);
        }

        @Override
        public void updateData(CartoonStarHallEntity hallEntity) {
            // Null or empty hall data leaves the current list and selection untouched.
            if (hallEntity == null || hallEntity.starItems == null || hallEntity.starItems.length <= 0) {
                return;
            }
            if (mDataList != null) {
                mDataList.clear();
            } else {
                mDataList = new ArrayList<>();
            }
            // Null entries and stars already flagged as blacklisted are dropped, including stars
            // that the grid panel flagged on the shared objects.
            for (CartoonStarVO starVO : hallEntity.starItems) {
                if (starVO != null && !starVO.inBlacklist) {
                    mDataList.add(starVO);
                }
            }
            mAdapter.refreshAndNotify(mDataList);
            mList.setVisibility(View.VISIBLE);
            int count = mDataList.size();
            // Starts the selection in the middle of the cycling adapter's range and then offsets
            // it by two, so the cover flow can scroll a long way in both directions. Example: with
            // 4 stars and an adapter count of 1000, 1000 / 8 * 4 + 2 = 500. The integer division
            // keeps the index on a multiple of count, so the real position is a fixed offset of
            // two from the first star. An empty filtered list skips the selection, since count is
            // zero.
            if (count == 0) {
                return;
            }
            int index = mAdapter.getCount() / (count * 2) * count + 2;
            mList.setSelectedPositionInt(index);
            // The first selection is applied directly because no idle scroll event will report it.
            setFocusVisibility();
            setDataWhenItemOnSelected(index);
        }

        @Override
        public void requestFocus() {
            // The particle stones are shown only when the gallery really takes focus.
            if (mList.requestFocus()) {
                mFocusStoneFront.setVisibility(View.VISIBLE);
                mFocusStoneBehind.setVisibility(View.VISIBLE);
            }
        }

        public void showStarName(String str) {
            if (mStarName != null) {
                isStarNameShown = true;
                mStarName.setText(str);
                playFadeInAnimation();
            }
        }

        /**
         * Maps the adapter position to a real index, loads that star's unblurred background and
         * shows its name. It also records the position that hideStarName checks against the
         * adapter ends, and does nothing when the adapter holds no data.
         */
        public void setDataWhenItemOnSelected(int i) {
            LogFacade.debug("CartoonStarActivity", "setDataWhenItemOnSelected() called with: i = [" + i + "]");
            if (!isEmpty()) {
                CartoonStarVO starVO = mDataList.get(mAdapter.getRealPosition(i));
                if (starVO != null) {
                    mActivity.loadBackground(starVO.picBg, false);
                    showStarName(starVO.name);
                    LogFacade.debug("CartoonStarActivity", "setDataWhenItemOnSelected() called with: i = [" + i + "]"
                            + " str=" + starVO.name
                            + " pic=" + starVO.picIcon
                            + " img=" + starVO.picBg
                    );
                }
                mLastSelectedPosition = i;
            }
        }

        /**
         * True when the adapter is missing or holds no data by either its count or its data list.
         */
        public boolean isEmpty() {
            return mAdapter == null || mAdapter.isEmpty() || mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty();
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            LogFacade.debug("CartoonStarActivity", "onScrollStateChanged() called with: absListView = [" + absListView + "], i = [" + i + "] p=" + mList.getSelectedItemPosition());
            // Selection data is refreshed only when scrolling stops, so passing covers during a
            // fling do not each load a background.
            if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                LogFacade.info("CartoonStarActivity", "onScrollStateChanged: ChildCount=" + mList.getChildCount() + " ");
                setDataWhenItemOnSelected(mList.getSelectedItemPosition());
                ExposeTracker.exposeNow(mList);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void destroy() {
            // Once mList is null, onKeyUp, onBlacklistAdd and ListBlacklistCallback all skip their
            // work, so results that arrive after destroy are ignored.
            if (mList != null) {
                mList.setOnItemClickListener(null);
                mList.setOnScrollListener(null);
                mList = null;
            }
        }

        /**
         * The real index is captured when the request is made and is handed to the callback, which
         * removes that entry once the blacklist call succeeds.
         */
        public void onBlacklistAdd() {
            if (mList != null && !isEmpty()) {
                int index = mList.getSelectedItemPosition();
                int realPos = mAdapter.getRealPosition(index);
                CartoonStarVO vo = mDataList.get(realPos);
                if (vo != null) {
                    BlacklistManager.getInstance().addStar(mActivity, vo.starId, vo.name, new ListBlacklistCallback(realPos));
                }
            }
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            // MENU is consumed whenever the gallery has focus, even when there is no network and
            // nothing is blacklisted.
            if (KeyEvent.KEYCODE_MENU == keyCode && mList != null && mList.hasFocus()) {
                if (NetworkMonitor.checkNetworkOrPrompt(mActivity)) {
                    onBlacklistAdd();
                }
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }

        /**
         * On success, removes the star at the captured real index from both the panel list and the
         * adapter data, and flags it so the grid panel and later updateData calls treat it as
         * blacklisted. It then reselects the same adapter position, which now falls on a
         * neighbouring star. When no stars remain, the no-data view replaces the list and the name
         * fades out.
         */
        class ListBlacklistCallback extends AsyncCallback<String, Integer> {
            public int position;

            public ListBlacklistCallback(int position) {
                this.position = position;
            }

            @Override
            public void onComplete(boolean success, String param, Integer status, BaseException error) {
                if (success && mList != null && !isEmpty()) {
                    CartoonStarVO vo = mDataList.remove(position); // remove the deleted from  mdata
                    if (vo != null) {
                        vo.inBlacklist = true;
                    }
                    int index = mList.getSelectedItemPosition();
                    mAdapter.getDataList().remove(position); // remove the deleted from the mAdapter
                    mAdapter.notifyDataSetChanged();
                    if (mDataList.size() > 0) {
                        mList.setSelectedPositionInt(index);
                        setDataWhenItemOnSelected(index);
                    } else {
                        mActivity.showNoDataView(null, "暂无动画明星");
                        if (isStarNameShown) {
                            playFadeOutAnimation();
                            isStarNameShown = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Vertical grid that attaches one long-click listener to each child as it is attached and
     * removes it on detach, because RecyclerView reuses child views.
     */
    public static class StarGridView extends VerticalGridView {
        public View.OnLongClickListener itemLongClickListener;

        public StarGridView(Context context) {
            super(context);
        }

        public StarGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public StarGridView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onChildAttachedToWindow(View child) {
            super.onChildAttachedToWindow(child);
            if (itemLongClickListener != null) {
                child.setOnLongClickListener(itemLongClickListener);
            }
        }

        @Override
        public void onChildDetachedFromWindow(View child) {
            super.onChildDetachedFromWindow(child);
            if (itemLongClickListener != null) {
                child.setOnLongClickListener(null);
            }
        }

        /**
         * Only children attached after this call receive the listener; children already attached
         * keep whatever they had.
         */
        public void setOnItemLongClickListener(View.OnLongClickListener listener) {
            itemLongClickListener = listener;
        }
    }

    /**
     * Grid of stars filtered by tag. updateData stores all stars and builds the tag row, and
     * choosing a tag fills the grid with that tag's stars through handler messages. Message 1
     * carries a tag to filter by; message 2 carries a star whose background is loaded, blurred
     * when arg1 is 1.
     */
    public static class StarGridPanel extends BasePanel implements BaseGridView.OnItemClickListener, WeakHandler.IHandleMessage {
        /**
         * Messages arrive through this WeakHandler, which getHandler exposes to helper classes.
         */
        public final WeakHandler handler = new WeakHandler(this);
        public LinearLayout tagsLayout;
        public StarGridView starGrid;
        public FrameLayout gridLayout;
        public BaseRecyclerAdapter<ChildCardHolder> gridAdapter;
        /**
         * Stars of the current tag; the same list object is cleared and refilled on each filter.
         */
        public final ArrayList<CartoonStarVO> selectedItems = new ArrayList<>();
        /**
         * The same selection listener serves the star grid and the tag row.
         */
        public final OnChildViewHolderSelectedListener selectedListener = new CartoonStarTagSelectionListener(this);
        public final View.OnFocusChangeListener focusChangeListener = new CartoonStarFocusListener(this);

        public static FrameLayout getGridLayout(StarGridPanel panel) {
            return panel.gridLayout;
        }

        public static WeakHandler getHandler(StarGridPanel panel) {
            return panel.handler;
        }

        public StarGridPanel(CartoonStarActivity activity, View panel) {
            super(activity, panel);
            initView();
        }

        public final void initView() {
            tagsLayout = (LinearLayout) mPanelView.findViewById(ResourceIds.child_cartoon_star_tags);
            gridLayout = (FrameLayout) mPanelView.findViewById(ResourceIds.child_cartoon_star_grid_layout);
            starGrid = (StarGridView) mPanelView.findViewById(ResourceIds.child_cartoon_star_content);
            starGrid.setNumColumns(6); // the holders count their place in rows of six
            starGrid.addOnScrollListener(new CartoonStarScrollListener(this));
            starGrid.setOnItemClickListener(this);
            ((GridLayoutManager) starGrid.getLayoutManager()).isAutoScrolling = true;

            starGrid.setOnChildViewHolderSelectedListener(selectedListener);
            starGrid.setOnFocusChangeListener(focusChangeListener);
            starGrid.setOnItemLongClickListener(new CartoonStarLongClickListener(this));

            // The activity is passed in twice: once as the context and once as the adapter's last
            // argument.
            gridAdapter = new BaseRecyclerAdapter<>(mActivity, new SingleTypeFactory(CartoonStarViewHolder.class), mActivity);
            gridAdapter.attachTo(starGrid);
        }

        @Override
        public void updateData(CartoonStarHallEntity hallEntity) {
            // Unlike the cover flow, every star is kept, including blacklisted ones, so the grid
            // can show them and warn when one is clicked. The grid itself stays unchanged until a
            // tag is filtered.
            if (hallEntity != null && hallEntity.starItems != null) {
                if (mDataList != null) {
                    mDataList.clear();
                } else {
                    mDataList = new ArrayList<>();
                }
                mDataList.addAll(Arrays.asList(hallEntity.starItems));
                LogFacade.debug("CartoonStarActivity", "updateData:" + mDataList.size());

                CartoonStarTagEntity[][] tags = hallEntity.starFilterItems;
                if (tags != null && tags.length > 0) {
                    // Old tag views are removed only when new tag data exists; otherwise the
                    // previous tags stay.
                    tagsLayout.removeAllViews();
                    CartoonStarTagEntity[] tagEntities = tags[0]; // 只取第一列
                    if (tagEntities != null && tagEntities.length > 0) {
                        addTagViews(tagEntities);
                    }
                }
            }
        }

        /**
         * Walks the tag's ids in order and, for each id, scans every star, so the grid follows the
         * tag's order. An id that appears twice adds its star twice. Each matched star records the
         * tag, and nothing happens without a tag, ids or data.
         */
        public final void filterByTag(CartoonStarTagEntity tag) {
            if (tag != null && tag.ids != null && mDataList != null) {
                selectedItems.clear();
                for (String starId : tag.ids) {
                    for (CartoonStarVO star : mDataList) {
                        if (star != null && TextUtils.equals(starId, star.starId)) {
                            star.tagEntity = tag;
                            selectedItems.add(star);
                        }
                    }
                }
                gridAdapter.setDataList(selectedItems);
            }
        }

        /**
         * Inflates without attaching so the layout parameters come from tagsLayout, then adds the
         * row explicitly. The click listener gets the row so it can tell which row a click came
         * from.
         */
        public final void addTagViews(CartoonStarTagEntity[] tagEntities) {
            HorizontalGridView tagRow = (HorizontalGridView) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                    LayoutInflater.from(this.mActivity), Layout2.child_cartoon_star_tag_list, tagsLayout, false);
            tagsLayout.addView(tagRow);
            BaseRecyclerAdapter tagAdapter = new BaseRecyclerAdapter<>(mActivity,
                    new SingleTypeFactory(CartoonStarTagHolder.class));
            tagRow.setAdapter(tagAdapter);
            tagRow.setOnChildViewHolderSelectedListener(selectedListener);
            tagRow.setOnItemClickListener(new CartoonStarItemClickListener(this, tagRow));
            tagAdapter.setDataList(Arrays.asList(tagEntities));
        }

        @Override
        public void requestFocus() {
            // The panel opens on the tag row; the grid stays empty until a tag is chosen.
            tagsLayout.requestFocus();
        }

        /**
         * Fixes two cases where the default search would leave the grid. Up from the grid to a
         * view that is in neither the grid nor the tags goes to the tag row. Down from the grid
         * toward a view outside it goes to the grid's last child when that child sits lower, so a
         * short last row is reachable. For example, with 8 stars in rows of six, DOWN from the
         * third star finds nothing below it and lands on the eighth.
         */
        @Override
        public View afterFocusSearch(View focused, View originalResult, int direction) {
            View result = originalResult;
            if (View.FOCUS_UP == direction) {
                if (ViewUtil.isChildViewInParent(focused, ResourceIds.child_cartoon_star_content)) {
                    if (!ViewUtil.isChildViewInParent(originalResult, ResourceIds.child_cartoon_star_content)) {
                        if (!ViewUtil.isChildViewInParent(originalResult, ResourceIds.child_cartoon_star_tags)) {
                            result = tagsLayout;
                        }
                    }
                }
            } else if (View.FOCUS_DOWN == direction) {
                if (ViewUtil.isChildViewInParent(focused, ResourceIds.child_cartoon_star_content)) {
                    if (!ViewUtil.isChildViewInParent(originalResult, ResourceIds.child_cartoon_star_content)) {
                        View lastChild = starGrid.getChildAt(starGrid.getChildCount() - 1);
                        if (focused.getBottom() < lastChild.getBottom()) {
                            result = lastChild;
                        }
                    }
                }
            }
            return result;
        }

        /**
         * The selected grid position indexes the adapter's current list, which holds the tag's
         * stars rather than mDataList. A star that is already blacklisted only gets the toast.
         */
        public void onBlacklistAdd() {
            if (starGrid != null && mDataList != null && !mDataList.isEmpty()) {
                int pos = starGrid.getSelectedPosition();
                CartoonStarVO vo = (CartoonStarVO) gridAdapter.getItem(pos);
                if (vo != null) {
                    if (vo.inBlacklist) {
                        Toast.makeText(mActivity, mActivity.getString(StringIds.child_blacklist_already_in, vo.name), Toast.LENGTH_SHORT).show();
                    } else {
                        BlacklistManager.getInstance().addStar(mActivity, vo.starId, vo.name, new GridBlacklistCallback(pos));
                    }
                }
            }
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            // MENU is consumed whenever the grid has focus, even when the network prompt stops the
            // blacklist call.
            if (KeyEvent.KEYCODE_MENU == keyCode && starGrid != null && starGrid.hasFocus()) {
                if (NetworkMonitor.checkNetworkOrPrompt(mActivity)) {
                    onBlacklistAdd();
                }
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }

        @Override
        public boolean onBackPressed() {
            // Back from the grid resets the selection to the first star and returns focus to the
            // tags, consuming the key; back from the tags finishes the activity.
            if (starGrid != null && starGrid.hasFocus()) {
                starGrid.setSelectedPosition(0);
                tagsLayout.requestFocus();
                return true;
            }
            return super.onBackPressed();
        }

        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                filterByTag((CartoonStarTagEntity) msg.obj);
            } else if (2 == msg.what) {
                mActivity.loadBackground(((CartoonStarVO) msg.obj).picBg, 1 == msg.arg1);
            }
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            LogFacade.debug("CartoonStarActivity", "onItemClick:" + view);
            // With no network the click is neither routed nor reported.
            if (!NetworkMonitor.checkNetworkOrPrompt(mActivity)) {
                return;
            }
            Object tag = view.getTag(ResourceIds.child_tag_data);
            if (tag instanceof CartoonStarVO) {
                CartoonStarVO vo = (CartoonStarVO) tag;
                // Blacklisted stars stay in the grid but open nothing; other stars open the route
                // in their extra URI, if they have one.
                if (vo.inBlacklist) {
                    Toast.makeText(mActivity, mActivity.getString(StringIds.child_blacklist_already_in, vo.name), Toast.LENGTH_SHORT).show();
                } else if (vo.extra != null && vo.extra.uri != null) {
                    Route.fromUri(Uri.parse(vo.extra.uri)).start(mActivity);
                }
            } else {
                LogFacade.error("CartoonStarActivity", "Cartoon star card tag cannot be non-CartoonStarVO");
            }
            // The click is reported for any holder that tracks clicks, including clicks on
            // blacklisted stars.
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (holder instanceof TrackedViewHolder) {
                ((TrackedViewHolder) holder).reportClick();
            }
        }

        /**
         * On success, flags the star at the captured adapter position and redraws only that cell,
         * so the star stays in place and is marked. The cover flow panel drops the star the next
         * time it receives this hall data.
         */
        class GridBlacklistCallback extends AsyncCallback<String, Integer> {
            public int position;

            public GridBlacklistCallback(int position) {
                this.position = position;
            }

            @Override
            public void onComplete(boolean success, String param, Integer status, BaseException error) {
                if (success && gridAdapter != null) {
                    CartoonStarVO vo = (CartoonStarVO) gridAdapter.getItem(position);
                    if (vo != null) { // set the inBlacklist flag to true
                        vo.inBlacklist = true;
                    }
                    gridAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
