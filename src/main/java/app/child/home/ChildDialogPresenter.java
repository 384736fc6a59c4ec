/*
 * Coordinates the dialogs of the child home page for its host. These are the one-time exit-mode
 * tip, the guide page, the once-a-day home or time-manager tip, the back-press retain or lock
 * dialog, and a delayed warm-tips call. Dialogs are created lazily and kept in fields so later
 * calls reuse them. Show listeners in this package reach those fields through the static getters
 * and setters, and post DismissDialogTask runnables that close a tip after three seconds. One-shot
 * and daily limits live in PreferenceStore keys. detach clears host, after which the methods that
 * check host do nothing.
 */
package app.child.home;

import android.util.Log;

import child.lifecycle.ChildHomeActivity2;
import app.babyinfo.BabyInfoManager;
import app.account.AppInfo2;
import app.core.config.PreferenceStore;
import app.core.thread.ThreadUtils;
import app.child.config.ChildConfig;
import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import app.child.limit.tasks.ChildLockHost;
import app.blacklist.QuitRetainDialog;
import app.childmode.res.StringResources;
import app.child.guide.ChildGuidePageDialog;
import app.child.guide.ChildLockDialog;
import app.child.guide.ChildTipsDialog;
import app.child.guide.ExitChildModeTipDialog;

import java.util.Calendar;

public final class ChildDialogPresenter {
    /**
     * Both tasks are created lazily by the show listeners in this package, and destroy removes
     * whichever of them are posted.
     */
    public DismissDialogTask homeTipDismissTask;
    public DismissDialogTask timeManagerDismissTask;

    public QuitRetainDialog backPressDialog;
    public ChildGuidePageDialog guideDialog;
    public ExitChildModeTipDialog exitDialog;
    public ChildTipsDialog timeManagerTipDialog;
    public ChildTipsDialog childTipDialog;

    public ChildHomeActivity2 host;
    public boolean backTipEnabled;
    public ChildLockDialog homeUi;

    /**
     * Created once with the presenter, so every postWarmTips call reuses this runnable and destroy
     * can remove it.
     */
    public Runnable hideRunnable = new ShowWarmTipsTask(this);

    public ChildDialogPresenter(ChildHomeActivity2 host){
        this.host = host;
        // initBackDialog reads host, so host must be assigned before this call.
        initBackDialog();
    }

    public static ChildHomeActivity2 getHost(ChildDialogPresenter presenter) {
        return presenter.host;
    }

    public static QuitRetainDialog getBackPressDialog(ChildDialogPresenter presenter) {
        return presenter.backPressDialog;
    }

    public static ChildGuidePageDialog getGuideDialog(ChildDialogPresenter presenter) {
        return presenter.guideDialog;
    }

    public static ExitChildModeTipDialog getExitDialog(ChildDialogPresenter presenter) {
        return presenter.exitDialog;
    }

    public static DismissDialogTask getTimeManagerDismissTask(ChildDialogPresenter presenter) {
        return presenter.timeManagerDismissTask;
    }

    public static ChildTipsDialog getChildTipDialog(ChildDialogPresenter presenter) {
        return presenter.childTipDialog;
    }

    public static DismissDialogTask getHomeTipDismissTask(ChildDialogPresenter presenter) {
        return presenter.homeTipDismissTask;
    }

    public static ChildTipsDialog getTimeManagerTipDialog(ChildDialogPresenter presenter) {
        return presenter.timeManagerTipDialog;
    }

    /**
     * 页面销毁
     */
    public void destroy() {
        // Posted runnables are removed before the dialogs are closed, so none of them runs against
        // a page being torn down.
        ThreadUtils.removeMainCallbacks(hideRunnable);
        if(timeManagerDismissTask != null){
            ThreadUtils.removeMainCallbacks(timeManagerDismissTask);
        }

        if(homeTipDismissTask != null){
            ThreadUtils.removeMainCallbacks(homeTipDismissTask);
        }

        dismissExitDialog();

        if(childTipDialog != null && childTipDialog.isShowing()){
            childTipDialog.dismiss();
        }

        if(timeManagerTipDialog != null && timeManagerTipDialog.isShowing()){
            timeManagerTipDialog.dismiss();
        }
    }

    public void detach(){
        // With host null, the warm-tips task, back tip, guide and home-tip paths skip their work.
        // The guide dialog closed here fires GuideDismissListener, which then sees no host.
        host = null;

        if(guideDialog != null && guideDialog.isShowing()){
            guideDialog.dismiss();
        }
    }

    public void showBackTip() {
        // Edu packages never get this tip.
        if (AppInfo2.isEduPackage()) {
            return;
        }

        if (host != null) {
            // While the home tip is on screen, the back tip is skipped without setting the flag,
            // so a later call can still show it.
            if (childTipDialog != null && childTipDialog.isShowing()) {
                return;
            }

            // The flag is stored before the dialog is shown, so the tip is attempted at most once,
            // even if the show below is skipped.
            boolean shown = PreferenceStore.getInstance().getBoolean("has_show_back_tip");
            if (shown) {
                return;
            }

            PreferenceStore.getInstance().putBoolean("has_show_back_tip", true);

            if(exitDialog == null){
                exitDialog = new ExitChildModeTipDialog(host.getActivity());
            }

            // Skipped when the dialog is already up or the activity is finishing.
            if(!exitDialog.isShowing() && !host.getActivity().isFinishing()){
                exitDialog.show();
            }
        }
    }

    public boolean showGuidePage() {
        // Builds a new guide dialog on every call. The dismiss listener later clears the field,
        // and the return value tells the caller whether the guide took the screen.
        if (ChildGuidePageDialog.shouldShowGuide() && host != null) {
            Log.d("ChildDialogPresenter", "show guide page");
            guideDialog = new ChildGuidePageDialog(host.getActivity());
            guideDialog.show();
            guideDialog.setOnDismissListener(new GuideDismissListener(this));
            return true;
        }

        return false;
    }

    public void postWarmTips() {
        // Runs hideRunnable, a ShowWarmTipsTask, on the main thread after 1000 ms.
        ThreadUtils.postToMainDelayed(hideRunnable, 1000);
    }

    /**
     * Each static setter returns the value it stored.
     */
    public static ChildGuidePageDialog setGuideDialog(ChildDialogPresenter presenter, ChildGuidePageDialog guideDialog) {
        presenter.guideDialog = guideDialog;
        return guideDialog;
    }

    public static DismissDialogTask setHomeTipDismissTask(ChildDialogPresenter presenter, DismissDialogTask task) {
        presenter.homeTipDismissTask = task;
        return task;
    }

    public final void dismissExitDialog(){
        if(exitDialog != null && exitDialog.isShowing()){
            exitDialog.dismiss();
        }
    }

    /**
     * 处理返回键，弹窗消费了返回键时返回true
     * @return 返回键是否已被处理
     */
    public boolean handleBackPress() {
        // An isCibnBuild build always shows the retain dialog and consumes the key. Otherwise only
        // an edu package with backTipEnabled may show the lock dialog, and only while fewer than 3
        // tips have been shown and no child lock password exists. Example: stored count 2 and no
        // password gives lock dialog shown, count 3 and true. The next press reads 3 and returns
        // false.
        boolean handled = false;
        boolean isCibn = AppInfo2.isCibnBuild();
        if (isCibn){
            // Relies on initBackDialog having built backPressDialog from a non-null host.
            backPressDialog.show();
            handled = true;
        }else{
            if (AppInfo2.isEduPackage() && backTipEnabled) {
                int tipTimes = PreferenceStore.getInstance().getInt("child_lock_back_tip_times", 0);
                boolean hasPassword = ChildModeStatus.getInstance().hasChildLockPassword();
                Log.d("ChildDialogPresenter", "onBackPressed:" + tipTimes + "   hasLock:" + hasPassword);

                if (tipTimes < 3 && !hasPassword) {
                    if (homeUi == null && host != null) {
                        homeUi = new ChildLockDialog(host);
                    }

                    if (homeUi != null) {
                        homeUi.show();
                    } else {
                        Log.e("ChildDialogPresenter", "mHomeUi is null");
                    }

                    // The counter rises even when homeUi could not be created, so the 3-tip budget
                    // still runs down.
                    PreferenceStore.getInstance().putInt("child_lock_back_tip_times", tipTimes + 1);
                    handled = true;
                }
            }
        }
        return handled;
    }

    public final void initBackDialog(){
        boolean isCibn = AppInfo2.isCibnBuild();
        // Only isCibnBuild builds use the retain dialog, and it is built at most once.
        if(!isCibn || backPressDialog != null){
            return;
        }

        // The cast requires host to be a ChildLockHost; a null host passes the cast and skips
        // creation.
        ChildLockHost lockHost = (ChildLockHost)host;
        if(lockHost != null){
            backPressDialog = new QuitRetainDialog(lockHost.getActivity());
            backPressDialog.setClickListener(new DialogClickListener(this));
            // Starts the dialog's data request when it is built, not at the first back press.
            backPressDialog.requestRetentionData();
        }
    }

    public final boolean isUsageLimitOff() {
        // True only when AppInfo2 reports a last version code of 0; any other code gives false.
        int lastCode = AppInfo2.getLastVersionCode();

        if (0 == lastCode) {
            return true;
        }

        return false;
    }

    public boolean isGuideShowing() {
        return guideDialog != null && guideDialog.isShowing();
    }

    /**
     * Returns 1 or 2 only when the remaining seconds are negative and a host is attached. It
     * returns 1 if isUsageLimitOff, otherwise 2 if isUsageOverLimit, otherwise 0. Example:
     * remaining -1, last version code 5 and last-day use 1800 give 2. Remaining 0 gives 0 without
     * any further check.
     */
    public int getTipType(){
        PlayDurationInfo info = PlayDurationInfo.getInstance();
        long r = info.getRemainSeconds();
        int type=0;

        if(r < 0){
            if(host == null){
                return 0;
            }

            if (isUsageLimitOff()) {//关闭时长管理
                type = 1;
            } else if (isUsageOverLimit()) {//限制时间已到
                type = 2;
            }
        }
        return type;
    }

    public static DismissDialogTask setTimeManagerDismissTask(ChildDialogPresenter presenter, DismissDialogTask task) {
        presenter.timeManagerDismissTask = task;
        return task;
    }

    public final boolean isUsageOverLimit() {
        // The threshold is 30 * 60 = 1800; a value of exactly 1800 already counts as over.
        return PlayDurationInfo.getInstance().getLastDayUsedDuration() >= 30 * 60;
    }

    public void setBackTipEnabled(boolean backTipEnabled) {
        this.backTipEnabled = backTipEnabled;
    }

    /**
     * Shows at most one tip per calendar day in the default time zone.
     */
    public void showHomeTipIfNeeded() {
        Calendar today = Calendar.getInstance();
        boolean needShow = false;
        //判断时间是否是同一天
        long time = PreferenceStore.getInstance().getLong("home_tips_show_time");
        // A stored time of 0 or less counts as never shown. Otherwise a different year, month or
        // day of month starts a new day. Example: last shown 23:59, now 00:01 the next day, so the
        // day differs and the tip is due.
        if (time > 0){
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(time);
            if (last.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                    || last.get(Calendar.MONTH) != today.get(Calendar.MONTH)
                    || last.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)){
                needShow = true;
            }
        }
        else{
            needShow = true;
        }

        // Types 1 and 2 replace the birthday tip; type 0 falls back to showHomeTip.
        if (needShow){
            int tipType = getTipType();
            if (tipType == 1 || tipType == 2){
                showTimeManagerTip(today, tipType);
            }
            else{
                showHomeTip(today);
            }
        }
    }

    /**
     * 填写生日
     * @param today
     */
    public void showHomeTip(Calendar today){
        // No tip once a valid birthday is stored.
        boolean birthdayOk = BabyInfoManager.getInstance().getBabyInfo().isBirthdayValid();
        if (birthdayOk){
            return;
        }

        if (host == null){
            return;
        }

        // Built once and reused; its show listener arms the three-second auto-dismiss.
        if (childTipDialog == null){
            childTipDialog = new ChildTipsDialog(host, 1, ChildConfig.getFillBabyInfoTips(host.getActivity()));
            childTipDialog.setShowListener(new HomeTipShowListener(this));
        }

        // The day's timestamp is written only when the dialog really shows, so a paused or
        // finishing page lets a later call try again the same day.
        if (host.isPageResumed() && !childTipDialog.isShowing()
                && !host.getActivity().isFinishing()) {
            childTipDialog.show();
            PreferenceStore.getInstance().putLong("home_tips_show_time", today.getTimeInMillis());
        }
    }

    /**
     * 显示时间管理的弹窗
     * @param today
     * @param type
     */
    public final void showTimeManagerTip(Calendar today, int type) {
        // The text is fixed when the dialog is first built: type 2 uses tips_2, and any other type
        // uses tips_1. A later call with a different type reuses the old text. host is read here
        // without a check, so callers must have one attached.
        if (timeManagerTipDialog == null){
            String tip1 = host.getActivity().getString(StringResources.child_fill_Time_manager_tips_1);
            String tip2 = tip1;
            if (type == 2){
                tip2 = host.getActivity().getString(StringResources.child_fill_Time_manager_tips_2);
            }

            timeManagerTipDialog = new ChildTipsDialog(host, 2, tip2);
            timeManagerTipDialog.setShowListener(new TimeManagerTipShowListener(this));
        }

        if (host.isPageResumed() && !timeManagerTipDialog.isShowing()
                && !host.getActivity().isFinishing()) {
            timeManagerTipDialog.show();
            PreferenceStore.getInstance().putLong("home_tips_show_time", today.getTimeInMillis());
        }
    }

    /**
     * Closes its dialog if it is still showing. setDialog lets a show listener point a reused task
     * at a different dialog. As an inner class it is created with presenter.new
     * DismissDialogTask(...).
     */
    class DismissDialogTask implements Runnable{

        public ChildTipsDialog dialog;

        public DismissDialogTask(ChildTipsDialog dialog)
        {
            this.dialog = dialog;
        }

        public void setDialog(ChildTipsDialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void run() {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}
