/*
 * Shows a full-screen, two-page ViewPager introduction that pages forward on its own or by remote
 * keys, and records that it has been seen. onStart resets to the first page and arms a 5 s timer,
 * and each page change re-arms it, with 15 s when entering the last page. When the timer fires on
 * the last page, the dialog dismisses itself. The last page holds two focusable buttons whose
 * clicks also close the dialog, and only one of them sets the entered flag. onStop cancels the
 * timer and stores guide version 6, which makes shouldShowGuide return false from then on.
 */
package app.child.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import child.lifecycle.AppConfig;

import app.analytics.ut.UtHelper;
import app.babyinfo.BabyInfoManager;
import app.babyinfo2.BabyInfoUtils;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;
import app.childmode.res.StringResources;
import app.childmode.res.StyleRes;
import app.childmode.res.ViewIds;
import app.core.config.PreferenceStore;
import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.focus.selector.DrawableSelector;

import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.uikit.UIKitConfig;

public class ChildGuidePageDialog extends Dialog {
    public ViewPager pager;
    public Handler handler;
    public GuidePagerAdapter pagerAdapter;
    public Context hostContext;
    /**
     * True only when the dialog was closed through the fill-baby-info view; reset to false each
     * time the last page is selected.
     */
    public boolean entered;
    /**
     * A single shared instance, so removeCallbacks can cancel the pending post before a new one is
     * queued.
     */
    public Runnable autoAdvanceRunnable;
    /**
     * Stops the last-page voice prompt from repeating when the user pages back and forth.
     */
    public boolean ttsSpoken;

    /**
     * Called from onStop, so any display that reaches onStop marks the guide as seen.
     */
    public static void saveGuideVersion() {
        PreferenceStore.getInstance().putInt("guide_version", 6);
    }

    /**
     * Moves back one page and restarts the 5 s timer; on the first page it returns early, so the
     * timer keeps its old deadline.
     */
    public final void showPreviousPage() {
        int previousIndex = pager.getCurrentItem();
        if (previousIndex == 0) {
            return;
        }
        pager.setCurrentItem(previousIndex - 1);
        scheduleAutoAdvance(5000);
        // previousIndex equals the 1-based number of the page now shown: going from index 1 to
        // index 0 reports "1".
        trackIntroEvent(previousIndex + "");
    }

    /**
     * workOnEnd is true for the timer and false for key presses, so on the last page a key changes
     * nothing, while the timer closes the dialog.
     */
    public final void advance(boolean workOnEnd) {
        int currentIndex = pager.getCurrentItem();
        if (currentIndex < pagerAdapter.getCount() - 1) {
            pager.setCurrentItem(currentIndex + 1);
            // The final page gets 15 s instead of 5 s: with two pages, moving from index 0 to
            // index 1 reaches the last index and waits 15000 ms.
            int delay = currentIndex + 1 == pagerAdapter.getCount() - 1 ? 15000 : 5000;
            scheduleAutoAdvance(delay);
            // currentIndex + 2 is the 1-based number of the page just shown.
            trackIntroEvent((currentIndex + 2) + "");
        } else {
            /** 当前显示的是最后一页时 */
            if(workOnEnd){
                // Drops any queued post so the runnable cannot fire again after dismissal.
                handler.removeCallbacks(autoAdvanceRunnable);
                if(isShowing()){
                    // A dismiss failure is caught and logged, and the throwable goes into the log
                    // only when AppConfig.DEBUG is set.
                    try {
                        dismiss();
                    } catch (Throwable ignored) {
                        LogFacade.debug("ChildGuidePageDialog", "dismiss guide page fail", AppConfig.DEBUG ? ignored : null);
                    }
                }
            }
        }
    }

    /**
     * pager and pagerAdapter stay null until onCreate runs; the Handler binds to the looper of the
     * thread that builds the dialog.
     */
    public ChildGuidePageDialog(Context context) {
        super(context, StyleRes.guide_dialog_style);
        this.autoAdvanceRunnable = new AutoAdvanceRunnable(this);
        this.pager = null;
        this.pagerAdapter = null;
        this.hostContext = context;
        this.handler = new Handler();
    }

    /**
     * These static accessors let the helper classes in this package reach the dialog's members.
     */
    public static void advance(ChildGuidePageDialog dialog, boolean workOnEnd) {
        dialog.advance(workOnEnd);
    }

    /**
     * Returns the value it stored, so the call can sit inside an expression.
     */
    public static boolean setEntered(ChildGuidePageDialog dialog, boolean entered) {
        dialog.entered = entered;
        return entered;
    }

    public static boolean setTtsSpoken(ChildGuidePageDialog dialog, boolean ttsSpoken) {
        dialog.ttsSpoken = ttsSpoken;
        return ttsSpoken;
    }

    public static GuidePagerAdapter getPagerAdapter(ChildGuidePageDialog dialog) {
        return dialog.pagerAdapter;
    }

    public static boolean isTtsSpoken(ChildGuidePageDialog dialog) {
        return dialog.ttsSpoken;
    }

    public static Context getHostContext(ChildGuidePageDialog dialog) {
        return dialog.hostContext;
    }

    public static void trackEvent(ChildGuidePageDialog dialog, String controlName, String spmCD) {
        dialog.trackEvent(controlName, spmCD);
    }

    /**
     * True while the stored version is below 6; a missing key reads as 0, so the guide shows until
     * onStop has saved version 6.
     */
    public static boolean shouldShowGuide() {
        return 6 > PreferenceStore.getInstance().getInt("guide_version", 0);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The root view comes from the preload inflater, and the pager is the child_root view
        // inside it.
        setContentView(InflateViewMgr.getInstance().inflateSync(getContext(), LayoutRes2.child_fullscreen_viewpager, null));
        pager = (ViewPager) findViewById(ViewIds.child_root);
        pagerAdapter = new GuidePagerAdapter();
        pager.setAdapter(pagerAdapter);
        // The listener starts or stops the last page's focus layout and plays its voice prompt.
        pager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Back and Escape return false without reaching super, so the guide cannot be closed with
        // them; all other keys dispatch normally.
        return !(event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) && super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int eventKeyCode = event.getKeyCode();
        // Left and Up page back. Enter, Center, Down and Right page forward through
        // advance(false), which never closes the dialog.
        if (KeyEvent.KEYCODE_DPAD_LEFT == eventKeyCode || KeyEvent.KEYCODE_DPAD_UP == eventKeyCode) {
            showPreviousPage();
            return true;
        } else if (KeyEvent.KEYCODE_ENTER == eventKeyCode || KeyEvent.KEYCODE_DPAD_CENTER == eventKeyCode
                || KeyEvent.KEYCODE_DPAD_DOWN == eventKeyCode || KeyEvent.KEYCODE_DPAD_RIGHT == eventKeyCode) {
            advance(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every display starts from the first page and reports it as page "1" before the 5 s timer
        // is armed.
        pager.setCurrentItem(0);

        trackIntroEvent("1");
        scheduleAutoAdvance(5000);
    }

    /**
     * Removing first keeps at most one advance pending, so each page change restarts the countdown
     * instead of stacking timers.
     */
    public final void scheduleAutoAdvance(int delay) {
        handler.removeCallbacks(autoAdvanceRunnable);
        handler.postDelayed(autoAdvanceRunnable, delay);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token clears every callback and message on this handler, including the
        // auto-advance post.
        handler.removeCallbacksAndMessages(null);
        saveGuideVersion();
        // focusLayout exists only after the last page has been instantiated, hence the null check.
        if (pagerAdapter.getFocusLayout() != null) {
            pagerAdapter.getFocusLayout().onStop();
        }
    }

    public boolean isEntered() {
        return entered;
    }

    /**
     * Click events are committed only when the host context implements IUTPageTrack; otherwise
     * nothing is sent.
     */
    public final void trackEvent(String controlName, String spmCD) {
        if (hostContext instanceof IUTPageTrack) {
            UtHelper.commitClickEvent((IUTPageTrack) hostContext, controlName, spmCD, null);
        }
    }

    /**
     * Reports a page exposure under childmodeintroduce, with the 1-based page number as spmCD.
     */
    public final void trackIntroEvent(String spmCD) {
        if (hostContext instanceof IUTPageTrack) {
            UtHelper.fillShowContentSpm((IUTPageTrack) hostContext, "childmodeintroduce", spmCD, null);
        }
    }

    /**
     * Builds the pages from guideImages: a plain ImageView for each page but the last, and an
     * inflated layout with the baby-info and enter buttons for the last.
     */
    public class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {
        public final int[] guideImages = new int[]{
                DrawableIds.child_skin_img_home_guide_1,
                DrawableIds.child_skin_img_home_guide_3
        };
        public FocusRootLayout focusLayout;
        public View fillBabyInfoView;
        public Button enterDirectButton;

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions outside the image array return null instead of a view.
            if (position < 0 || position >= guideImages.length) {
                return null;
            }
            final int guideImg = guideImages[position];
            // The last page uses its image as a background, so the inflated buttons are drawn on
            // top of it.
            if (position == guideImages.length - 1) {
                View v = InflateViewMgr.getInstance().inflateSync(getHostContext(ChildGuidePageDialog.this), LayoutRes2.guide_pager_3, null);
                v.setBackgroundResource(guideImg);
                bindPageViews(v);
                container.addView(v);
                return v;
            } else {
                ImageView v = new ImageView(getHostContext(ChildGuidePageDialog.this));
                v.setImageResource(guideImg);
                container.addView(v);
                return v;
            }
        }

        /**
         * Fills the last page's avatar by gender and its age text from BabyInfoManager. Both
         * buttons share one focus scale and selector, and initial focus goes to the fill-baby-info
         * view.
         */
        public final void bindPageViews(View paramView) {
            this.focusLayout = (FocusRootLayout) paramView.findViewById(ViewIds.root_layout);
            this.fillBabyInfoView = paramView.findViewById(ViewIds.fill_baby_info);
            this.enterDirectButton = (Button) paramView.findViewById(ViewIds.enter_direct);
            ImageView avatarIcon = (ImageView) paramView.findViewById(ViewIds.child_avatar_icon);
            TextView userInfoTextView = (TextView) paramView.findViewById(ViewIds.child_age_text);
            BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();
            avatarIcon.setImageDrawable(BabyInfoUtils.getAvatarDrawable(getHostContext(ChildGuidePageDialog.this), babyInfo.gender));
            // Without a valid birthday, the text asks the user to fill in baby info instead of
            // showing an age.
            if (babyInfo.isBirthdayValid()) {
                userInfoTextView.setText(BabyInfoUtils.getAgeText(getHostContext(ChildGuidePageDialog.this), babyInfo));
            } else {
                userInfoTextView.setText(StringResources.child_guide_fill_baby_info);
            }
            FocusParams focusParams = new FocusParams();
            focusParams.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
            DrawableSelector selector = new DrawableSelector(SkinResources.getDrawable(DrawableIds.child_skin_btn_fg_selector_medium), 2);
            FocusRender.setFocusParams(this.fillBabyInfoView, focusParams);
            FocusRender.setSelector(this.fillBabyInfoView, selector);
            FocusRender.setFocusParams(this.enterDirectButton, focusParams);
            FocusRender.setSelector(this.enterDirectButton, selector);
            this.focusLayout.getFocusRender().requestFocus(this.fillBabyInfoView);
            this.fillBabyInfoView.setOnClickListener(this);
            this.enterDirectButton.setOnClickListener(this);
        }

        public FocusRootLayout getFocusLayout() {
            return this.focusLayout;
        }

        /**
         * Both buttons close the dialog, but only fill-baby-info sets entered first, so isEntered
         * tells which one was pressed.
         */
        @Override
        public void onClick(View v) {
            if (this.fillBabyInfoView == v) {
                entered = true;
                dismiss();
                trackEvent("click_childmodeintroduce", "3_1");
            } else if (this.enterDirectButton == v) {
                dismiss();
                trackEvent("click_childmodeintroduce", "3_2");
            }
        }
    }
}
