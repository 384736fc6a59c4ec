/*
 * Base activity for child-mode business pages built on ContainerActivity. It wraps resources for
 * skinning, installs a click router and a voice-command handler, and manages three overlay views
 * added to the content frame: a loading view, an error view and a prompt view. Loading and prompt
 * changes can be deferred through handler messages (2 shows loading, 1 hides it and calls
 * onLoadingTimeout, 4000 removes the prompt, 4001 shows a network dialog), which handleMessage
 * turns back into view calls. Text shown in these views is spoken through TtsManager, with
 * speechState tracking active speech so onPause can stop it. Subclasses supply getErrorMessage and
 * may override hooks such as shouldRequestFocus, isPreloadEnabled and getHeadEmptyHeightDP.
 */
package com.youku.child.tv.home.activity;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import child.lifecycle.AppConfig;
import child.lifecycle.ChildBaseActivity2;
import child.lock.dialog.NetworkAlertDialog2;
import app.analytics.ut.UtHelper;
import child.home.tasks.DelayedHandlerTask;
import child.home.tasks.RouterCallback;
import app.childmode.res.DrawableIds;
import app.childmode.res.ViewIds;
import app.childmode.res.LayoutRes2;
import app.child.router.ChildClickRouter;
import app.skin.binding.ChildThemeInflater;
import app.core.context.SkinResources;
import app.child.config.ChildConfig;
import app.core.log.LogFacade;
import app.preload.PreloadManager;
import app.core.thread.ThreadUtils;
import app.detail.asr.ui.DetailAsrHelper;
import app.tts.TtsManager;
import app.context.ResourcesWrapper;
import child.home.tasks.TtsPreloadTask;

import com.ut.mini.IUTPageTrack;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.asr.data.ASRContextData;
import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.home.datacollector.UserIntentCollector;
import com.youku.raptor.foundation.eventBus.impl.EventBus;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.tv.common.MessageID;
import com.youku.tv.common.activity.ContainerActivity;
import com.youku.uikit.form.impl.TabPageForm;

/**
 * Used for independent business sector
 * 
 *
 */
public abstract class ChildBusinessActivity extends ContainerActivity implements ChildBaseActivity2, RecyclerView.OnItemListener, IUTPageTrack{

    /**
     * Created lazily by getResources and reused afterwards, so every caller of getResources shares
     * one wrapper.
     */
    public ResourcesWrapper themedResources; // 主题资源

    // 限制同一时间只能在播放一段文字，onPause时停止语音
    public ChildBaseActivity.TtsStateListener speechState = new ChildBaseActivity.TtsStateListener();
    /**
     * Posted on the main thread 1.5 s after each resume when isPreloadEnabled returns true.
     */
    public Runnable delayedTask = new DelayedHandlerTask(this);

    /**
     * Static accessor so helpers outside the class hierarchy can reach the protected tab form; it
     * may be null until setPageForm succeeds.
     */
    public static TabPageForm getTabForm(ChildBusinessActivity activity) {
        return activity.mTabPageForm;
    }

    public static Runnable getDelayedTask(ChildBusinessActivity activity) {
        return activity.delayedTask;
    }

    /**
     * getHeadEmptyHeightDP is a virtual call made during construction, so a subclass override runs
     * before that subclass's own field initializers and should return a value that does not depend
     * on them.
     */
    public ChildBusinessActivity() {
        mHeadEmptyHeightDP = getHeadEmptyHeightDP();
    }

    @Override
    public void createThemeFactory() {
        ChildThemeInflater.installFactory(this);
    }

    @Override
    public Resources getResources() {
        // The first call wraps the platform resources; later calls return the same wrapper,
        // including any calls made while the superclass is still initializing.
        if (themedResources == null) {
            themedResources = new ResourcesWrapper(super.getResources());
        }
        return themedResources;
    }

    @Override
    public RaptorContext createRaptorContext() {
        RaptorContext raptorContext = super.createRaptorContext();
        // Clicks routed through the RaptorContext go to this router, and RouterCallback receives
        // this activity to act on them.
        ChildClickRouter router = new ChildClickRouter();
        router.setListener(new RouterCallback(this));
        raptorContext.setRouter(router);

        return raptorContext;
    }

    @Override
    public void initDependencies() {
        /**
         *Background
        */
        setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_bg_page_common));

        super.initDependencies();
    }

    @Override
    public void initYingshiASRManager() {
        // The directive handler must be assigned before the superclass sets up ASR so that setup
        // picks up this handler.
        mIASRDirective = new AsrDirectiveHandler();
        super.initYingshiASRManager();
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Every background drawable, including the one from initDependencies, is wrapped against
        // the skinned resources before the superclass applies it.
        d = SkinResources.wrapDrawable(getResources(), d);
        super.setBackgroundDrawable(d);
    }

    @Override
    @CallSuper
    public boolean setPageForm(TabPageForm pageForm) {
        // A null form returns false and leaves the current mTabPageForm untouched.
        if (pageForm == null) {
            return false;
        }
        pageForm.addOnItemListener(this);
        // Focus moves to the new form only when the subclass forces it or nothing under the root
        // view holds focus, so existing focus elsewhere is kept by default.
        if(shouldRequestFocus() || mRootView.findFocus() == null) {
            pageForm.requestFocus();
        }
        mTabPageForm = pageForm;
        return true;
    }

    /**
     * Default keeps existing focus; subclasses return true to always focus a newly set form.
     */
    public boolean shouldRequestFocus() {
        return false;
    }

    public void clearTabPageForm() {
        if(mTabPageForm != null) {
            mTabPageForm.clear();
        }
    }

    @Override
    public void onItemSelected(RecyclerView parent, View itemView, boolean hasFocus, int position) {
        // Records a focus point in content coordinates only when collection is enabled and the
        // item gained focus. Example: an item at screen (100, 300) in a list scrolled by 500 px is
        // recorded as (100, 800).
        if (ChildConfig.isCollectClickData()) {
            if (itemView != null && hasFocus) {
                int scrollY = parent.computeVerticalScrollOffset();
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                location[1] = location[1] + scrollY;
                UserIntentCollector.instance().addFocusTrace(new Point(location[0], location[1]));
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name is passed, so each subclass reports under its own name.
        UtHelper.notifyAiPreload(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech is stopped only when speechState says it is still playing, so speech started on
        // this page does not continue after the page leaves the foreground.
        if (speechState.isSpeaking()) {
            TtsManager.getInstance().stopTts();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Make sure the saved view hierarchy state is read with this app's class loader
        if (Build.VERSION.SDK_INT >= 28 && savedInstanceState != null) {
            // This is the key under which the platform Activity stores the saved view hierarchy.
            Bundle viewHierarchyState = savedInstanceState.getBundle("android:viewHierarchyState");
            if (viewHierarchyState != null) {
                viewHierarchyState.setClassLoader(getClassLoader());
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onTabContentOffset(String tabId, boolean toEdge) {
        super.onTabContentOffset(tabId, toEdge);

        // The overlay is hidden while the tab content is scrolled to its edge and shown again
        // otherwise.
        if (overlayView != null) {
            if (toEdge) {
                overlayView.setVisibility(View.GONE);
            } else {
                overlayView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoading(String tip, long delayTime) {
        // A zero delay shows the loading view at once; otherwise message 2 carries the tip. With a
        // delay of 300 ms the view appears after 300 ms unless hideLoading removes message 2
        // first.
        if (0 == delayTime) {
            showLoadingView(true, tip);
        } else {
            sendMessage(2, tip, delayTime);
        }
    }

    public void removePromptViewDelayed(long delayMillis) {
        // A zero delay removes the prompt immediately; otherwise message 4000 removes it later,
        // and removePromptView cancels any pending 4000.
        if (0 == delayMillis) {
            removePromptView();
        } else {
            sendMessage(4000, null, delayMillis);
        }
    }

    public abstract String getErrorMessage();
    @Override
    public void showErrorView() {
        String text = getErrorMessage();
        // Captured before inflation so the first call always shows and speaks even though the view
        // was just created.
        boolean firstShow = mErrorView == null;

        // The error view is inflated, attached and given its icon and label only once; later calls
        // reuse it without changing the label.
        if (mErrorView == null) {
            mErrorView = InflateViewMgr.getInstance().inflateSync(this, LayoutRes2.child_prompt_view, null);
            // If attaching fails the exception is printed and the view is still configured.
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                this.addContentView(mErrorView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ImageView imageView = (ImageView) mErrorView.findViewById(ViewIds.child_prompt_icon);
            imageView.setImageDrawable(SkinResources.getDrawable(DrawableIds.child_skin_img_icon_nodata));

            TextView tv_prompt_text = (TextView) mErrorView.findViewById(ViewIds.child_prompt_text);
            tv_prompt_text.setText(text);
        }

        // Showing and speaking happen only on first creation or when the view is not visible, so
        // repeated calls while it is visible do not repeat the speech.
        if (firstShow || mErrorView.getVisibility() != View.VISIBLE) {
            super.showErrorView();

            TtsManager.getInstance().playWithListener(text, speechState);
        }
    }

    @Override
    public void showErrorView(float errorViewVerticalBias, float errorViewCoverHeightVerticalBias) {
    }
    @Override
    public void showLoading() {
        // Delegates to the one-argument overload with the loading text from ChildConfig.
        showLoading(ChildConfig.getLoadingText(this));
    }

    @Override
    public void hideLoading() {
        // Pending show (2) and timeout (1) messages are removed first, so a delayed show cannot
        // bring the view back after it was hidden.
        removeMessages(2);
        removeMessages(1);
        showLoadingView(false, null);
    }

    //亲子loading
    public final void showLoadingView(final boolean show, final String tip) {
        if (show) {
            // The loading view is inflated once and onLoadingViewCreated runs only for that
            // inflation.
            if (mLoadingView == null) {
                mLoadingView = InflateViewMgr.getInstance().inflateSync(this, LayoutRes2.edu_busi_alice_include_progressbar, null);
                onLoadingViewCreated(mLoadingView);
            }
            // Hiding removes the view from its parent, so each show re-attaches the same instance
            // when it is detached.
            if (mLoadingView.getParent() == null) {
                try {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    this.addContentView(mLoadingView, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TextView tv_alice_progressbar = (TextView) mLoadingView.findViewById(ViewIds.tv_alice_progressbar);
            tv_alice_progressbar.setText(tip);

            mLoadingView.setVisibility(View.VISIBLE);

            // Speech starts only when TTS is initialized and nothing is already speaking, so a
            // repeated show does not cut off a running prompt.
            if (TtsManager.isInited() && !speechState.isSpeaking()) {
                TtsManager.getInstance().playWithListener(tip, this.speechState);
            }
        } else {
            // Hiding detaches the view instead of making it GONE, which is why the show branch
            // checks getParent.
            if (mLoadingView != null && mLoadingView.getParent() != null) {
                try {
                    ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards voice directives to the activity's overridable ASR methods; directives answered
     * with null are left unhandled by this activity.
     */
    private class AsrDirectiveHandler implements IASRUIControlDirective {
        @Override
        public Bundle onUIControlDirective(String type, String value) {
            return null;
        }

        @Override
        public Bundle clickButton(String word) {
            if (AppConfig.DEBUG) {
                LogFacade.debug("ChildBusinessActivity", "clickButton=" + word);
            }
            return clickButtonASR(word);
        }

        @Override
        public Bundle clickItem(String word) {
            if (AppConfig.DEBUG) {
                LogFacade.debug("ChildBusinessActivity", "clickItem=" + word);
            }
            return clickItemASR(word);
        }

        @Override
        public Bundle firstPage() {
            if (AppConfig.DEBUG) {
                LogFacade.debug("ChildBusinessActivity", "firstPage=");
            }
            return firstPageAsr();
        }

        @Override
        public Bundle lastPage() {
            if (AppConfig.DEBUG) {
                LogFacade.debug("ChildBusinessActivity", "lastPage=");
            }
            return lastPageAsr();
        }

        @Override
        public Bundle nextPage() {
            if (AppConfig.DEBUG) {
                LogFacade.debug("ChildBusinessActivity", "nextPage=");
            }
            return nextPageAsr();
        }

        @Override
        public ASRContextData onDirectiveContextData() {
            return onDirectiveContextDataASR();
        }

        @Override
        public Bundle onGoBack() {
            LogFacade.debug("ChildBusinessActivity", "onGoBack");
            // Synthesizes a BACK key press for the voice "go back" command. Both the DOWN and UP
            // events are sent, and a non-null empty Bundle reports success
            // to the voice layer while null reports the command as unhandled.
            boolean ret = dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) | dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            if (ret) {
                return new Bundle();
            }
            return null;
        }

        @Override
        public Bundle prePage() {
            if (AppConfig.DEBUG) {
                LogFacade.debug("ChildBusinessActivity", "prePage=");
            }
            return prePageAsr();
        }

        @Override
        public Bundle selectTab(String word) {
            if (AppConfig.DEBUG) {
                LogFacade.debug("ChildBusinessActivity", "selectTab=" + word);
            }
            return selectTabASR(word);
        }

        @Override
        public Bundle exit() {
            return null;
        }

        @Override
        public Bundle airPlay() {
            return null;
        }

        @Override
        public Bundle seeTaPlay(String s) {
            return null;
        }

        @Override
        public Bundle collectPlay() {
            return null;
        }

        @Override
        public Bundle unCollectPlay() {
            return null;
        }

        @Override
        public Bundle playMenu() {
            return null;
        }
    }

    /**
     * Shown or hidden by onTabContentOffset depending on whether the tab content reached its edge.
     */
    public View overlayView;

    /**
     * Lazily inflated by showPromptView and reused; it counts as shown while attached to a parent.
     */
    public View promptView;

    /**
     * Hook called once, right after the loading view is first inflated, before it is attached.
     */
    public void onLoadingViewCreated(View view) {
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            // Loading timeout: the view is detached first, then subclasses react in
            // onLoadingTimeout.
            case 1:
                showLoadingView(false, null);
                onLoadingTimeout();
                break;

            case 4000:
                removePromptView();
                break;

            case 4001:
                NetworkAlertDialog2.show(this);
                break;

            // Delayed show scheduled by showLoading, with the tip carried in msg.obj.
            case 2:
                showLoadingView(true, (String) msg.obj);
                break;

            default:
                // CDN cache update messages are consumed here without further handling
                if (what != MessageID.MSG_ID_UPDATE_CDN_CACHE.id) {
                    super.handleMessage(msg);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPreloadEnabled()) {
            // Posted on every resume while preload is enabled, 1.5 s after the superclass resume.
            ThreadUtils.postToMainDelayed(delayedTask, 1500L);
            if (PreloadManager.isAiPreloadEnabled()) {
                // The AI preload event needs the form's content view, so it is skipped until a
                // page form with content is set.
                if (mTabPageForm != null && mTabPageForm.getContentView() != null) {
                    EventBus eventBus = EventBus.getDefault();
                    Event ev = new Event("start_ai_preload", mTabPageForm.getContentView());
                    eventBus.post(ev);
                }
            }
        }
        // TtsPreloadTask is posted on every resume, whether or not preload is enabled, after the
        // delay given by DetailAsrHelper.
        ThreadUtils.postToMainDelayed(new TtsPreloadTask(this), DetailAsrHelper.getDelayInitTime());
    }

    public int getHeadEmptyHeightDP() {
        // Default height in dp, read once in the constructor.
        return 104;
    }

    public boolean isPreloadEnabled() {
        return true;
    }

    public boolean isPromptViewShown() {
        // Shown means attached to a parent; visibility is not checked.
        return promptView != null && promptView.getParent() != null;
    }

    public void removePromptView() {
        // Cancels any delayed removal so a later delayed call cannot act on a prompt shown again.
        removeMessages(4000);
        if (promptView != null && promptView.getParent() != null) {
            try {
                ((ViewGroup) promptView.getParent()).removeView(promptView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // showPromptView hides the loading view, so removing the prompt makes it visible again.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrHideMenuDialog() {}

    public void showPromptView(@DrawableRes int resId, String text) {
        if (promptView == null) {
            promptView = InflateViewMgr.getInstance().inflateSync(this, LayoutRes2.child_prompt_view, null);
        }

        // The cached view is re-attached when an earlier removePromptView detached it.
        if (promptView.getParent() == null) {
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                this.addContentView(promptView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unlike the error view, icon and text are refreshed on every call.
        ImageView imageView = (ImageView) promptView.findViewById(ViewIds.child_prompt_icon);
        imageView.setImageResource(resId);

        TextView tv_prompt_text = (TextView) promptView.findViewById(ViewIds.child_prompt_text);
        tv_prompt_text.setText(text);

        // The loading view is hidden while a prompt is shown and restored by removePromptView.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }

        // Empty or null text is not spoken; non-empty text is spoken even if speech is already
        // running.
        if(!TextUtils.isEmpty(text)){
            TtsManager.getInstance().playWithListener(text, speechState);

        }
    }

}
