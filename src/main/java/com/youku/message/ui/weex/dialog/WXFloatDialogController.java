/*
 * Drives timed film and shopping popups from playback position broadcasts. The constructor
 * registers it for local position broadcasts, and requestFilmEvents loads the popup list for a
 * program on a background task. The task stores the result in shoppingPopInfo and fills
 * filmEvents. Each position broadcast for the matching program starts a PopupCheckTask, which
 * picks the events due near that position. Shopping events open as a native image dialog through
 * loadImage; other events open as a weex dialog through showTalveLix, whose
 * FilmEventDialogProxyCallback hands back a dismiss handler via setHandler. onVideoStopped and
 * destroy tear the state down; only destroy unregisters the receiver.
 */
package com.youku.message.ui.weex.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.message.request.MtopRequestDao;
import app.message.ui.popup.OttMessageUiController;
import app.passport.dialog.OttMessageDialog;
import app.exit.data.ExitAdInfo;
import popup.event.FilmPopupEvent;
import popup.event.ShoppingPopupEvent;
import popup.event.ShoppingPopupFactory;
import app.message.ui.popup.weex.handler.FloatImageCallback;
import app.message.ui.popup.weex.handler.MVideoModeHandler;
import app.message.ui.popup.weex.handler.ShoppingEventCache;
import app.weex.show.WeexPageShowUtils;
import app.message.util.MessageUtils;
import app.message.util.PushPopLogger;
import app.talvelix.TalveLixConfig;
import app.talvelix.TalveLixController;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.threadpool.AsyncTaskNet;
import com.youku.message.ui.entity.PopupItem;
import com.youku.message.ui.entity.ShoppingPopInfo;
import com.youku.message.ui.entity.ShoppingPopItem;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.playvideo.IBaseVideoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WXFloatDialogController extends BroadcastReceiver {
    public final static String ACTION_MEDIA_POSITION_CHANGED = "yingshi_media.position_changed";
    /**
     * Held weakly, so get() can return null once the context is collected.
     */
    public WeakReference<Context> contextRef;
    public IBaseVideoManager videoManager;
    /**
     * The loader task clears and fills this list while check tasks iterate it, each on a
     * background task.
     */
    public List<FilmPopupEvent> filmEvents = new ArrayList<FilmPopupEvent>();
    public TalveLixController dialogProxy;
    public MVideoModeHandler weexHelper;
    /**
     * Supplied by the current FilmEventDialogProxyCallback and reset to null in its onStop.
     */
    public Handler handler = null;
    /**
     * Keeps registerReceiver3 from registering this receiver twice.
     */
    public boolean registered = false;
    public FilmEventsInfoTask filmEventsTask;
    public PopupCheckTask popupCheckTask;
    public OttMessageDialog playInfo;
    public ShoppingPopInfo shoppingPopInfo;
    public YKToast toast;
    public boolean dorveBexInfoSet = false;
    public ExitAdInfo dorveBexEventInfo;
    public WXFloatDialogController(Context ctx, IBaseVideoManager manager) {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "WXFloatDialogController init:" + manager);
        }
        this.contextRef = new WeakReference<>(ctx);
        this.videoManager = manager;

        this.weexHelper = new MVideoModeHandler(contextRef.get(), manager);

        registerReceiver3();
    }

    public void setDorveBexEventInfo(ExitAdInfo info){
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "setDorveBexEventInfo=" + info);
        }
        dorveBexInfoSet = true;
        this.dorveBexEventInfo = info;
    }
    /**
     * The flag is cleared before the call, so a later registerReceiver3 registers again even if
     * unregistering throws. Any exception is swallowed.
     */
    public void unregisterReceiver2() {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "unregisterReceiverWeex");
        }
        try {
            registered = false;
            LocalBroadcastManager.getInstance(OneService.getApplication().getApplicationContext()).unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    /**
     * Throttles the position debug log to every fifth broadcast: counts 0, 5, 10 and so on log,
     * the others don't.
     */
    public long logCounter = 0;

    /**
     * Only ACTION_MEDIA_POSITION_CHANGED is handled, and any exception is swallowed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DebugConfig.DEBUG) {
            Log.d("WXFloatController", "onReceive video_position=" + intent);
        }
        if (intent == null) {
            return;
        }

        try {
            if (!ACTION_MEDIA_POSITION_CHANGED.equals(intent.getAction())) {
                return;
            }
            int position = intent.getIntExtra("video_position", 0);
            if (DebugConfig.DEBUG && (logCounter % 5) == 0) {
                Log.d("WXFloatDialogController", "video_position=" + position);
            }
            logCounter++;

            // The UI controller gets every position, even when no events are loaded or the program
            // doesn't match.
            OttMessageUiController.getInstance().updateVideoPosition(position);
            if (filmEvents == null || filmEvents.size() <= 0) {
                return;
            }
            if (videoManager == null) {
                return;
            }

            ProgramRBO program = videoManager.getCurrentProgram();
            // Events apply only while the playing lastFileId equals the vid they were loaded for.
            // A false result also covers a null program, so the program used below is non-null.
            if (!this.isSameProgram(program, this.shoppingPopInfo)) {
                Log.e("WXFloatController", "onReceive return=");
                return;
            }
            if (DebugConfig.DEBUG) {
                Log.d("WXFloatController", "video_position=" + position + " vid = " + program.lastFileId + " control = " + this);
            }
            ShoppingEventCache.getInstance().clearIfExpired(position);

            // Only the newest position is checked: the earlier task is cancelled before the new
            // one starts.
            cancelPopupCheckTask();
            popupCheckTask = new PopupCheckTask(position);
            popupCheckTask.execute();

        } catch (Exception e) {

        }
    }

    /**
     * Re-creates the helper lazily after destroy has nulled it, using whatever context the weak
     * reference still holds.
     */
    public MVideoModeHandler getWeexHelper() {
        if (weexHelper == null) {
            if (contextRef != null) {
                weexHelper = new MVideoModeHandler(contextRef.get(), videoManager);
            }
        }
        return weexHelper;
    }

    /**
     * Returns an empty string when there is no manager or current program. That empty value then
     * goes into the video_id parameter.
     */
    public final String getShowId() {
        if (videoManager == null || videoManager.getCurrentProgram() == null)
            return "";
        return videoManager.getCurrentProgram().getShow_showId();
    }

    public IBaseVideoManager getVideoManager() {
        return videoManager;
    }

    /**
     * Sends the current callback's dismiss message at once, then drops the proxy, clears the
     * events and cancels both tasks. shoppingPopInfo is kept.
     */
    public void onVideoStopped() {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "handleOnVideoStopped==");
        }
        if (handler != null) {
            handler.sendEmptyMessage(FilmEventDialogProxyCallback.MSG_DELAY_TO_DISMISS_DIALOG);
        }
        if (dialogProxy != null) {
            dialogProxy.dismiss();
        }
        dialogProxy = null;
        filmEvents.clear();
        cancelPopupCheckTask();
        cancelFilmEventsTask();

    }



    /**
     * Registered through LocalBroadcastManager on the application context, so only broadcasts from
     * inside the app arrive. The log counter restarts at every call.
     */
    public void registerReceiver3() {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "registerReceiverWeex==" + registered);
        }
        if (!registered) {
            registered = true;

            LocalBroadcastManager.getInstance(OneService.getApplication().getApplicationContext()).registerReceiver(
                    this,
                    new IntentFilter(ACTION_MEDIA_POSITION_CHANGED)
            );
        }
        logCounter = 0;
    }


    /**
     * Appends six query parameters to the event's jump URL and keeps its own. For example, id 7,
     * width 400, height 300 and position 2 add wh_weex=true&activity_id=7&video_id=<show
     * id>&width=400&height=300&position=2.
     */
    public final String buildWeexUrl(FilmPopupEvent event) {
        Uri uri = Uri.parse(event.getJumpUrl());
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("wh_weex", "true");
        builder.appendQueryParameter("activity_id", String.valueOf(event.getId()));
        builder.appendQueryParameter("video_id", getShowId());
        builder.appendQueryParameter("width", String.valueOf(event.getWidth()));
        builder.appendQueryParameter("height", String.valueOf(event.getHeight()));
        builder.appendQueryParameter("position", String.valueOf(event.getPosition()));
        uri = builder.build();
        return uri.toString();
    }

    /**
     * filedId and videoId both take event.getSource(). Program fields are added only when a
     * current program exists, and any exception returns null.
     */
    public final PopupItem buildPopupItem(ShoppingPopupEvent event) {
        PopupItem item = null;
        try {
            JSONObject object = new JSONObject();
            object.put("uri", event.getJumpUrl());
            object.put("position", event.getPosition());
            object.put("filedId", event.getSource());
            object.put("videoId", event.getSource());
            object.put("title", "shopping_pop");
            IBaseVideoManager manager = getVideoManager();
            if (manager != null) {
                ProgramRBO program = manager.getCurrentProgram();
                if (program != null) {
                    object.put("programId", program.getProgramId());
                    object.put("programName", program.getShow_showName());
                }
            }
            item = new PopupItem(object);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * A showing dialog whose callback reported request 201 is kept and the new event is dropped.
     * Otherwise it is dismissed and replaced.
     */
    public final void showTalveLix(FilmPopupEvent event) {
        PushPopLogger.logDebug("WXFloatDialogController", "weex_for_detail showEventWxDialog");
        if (dialogProxy != null && dialogProxy.isShowing()) {
            // Cast is needed because dialogs built here always carry a
            // FilmEventDialogProxyCallback.
            FilmEventDialogProxyCallback proxyCallback = (FilmEventDialogProxyCallback) dialogProxy.getDialog();
            if (proxyCallback != null && proxyCallback.isDelayDismissCancelled()) {
                return;
            }
            dialogProxy.dismiss();
        }

        Intent intent = new Intent(TalveLixConfig.DialogAction.ACTION_SHOW);
        intent.putExtra("weex_dialog_id", event.getItemId());
        intent.putExtra("weex_dialog_url", buildWeexUrl(event));
        try {
            TalveLixController.TalveLixBuilder builder = new TalveLixController.TalveLixBuilder(contextRef.get(), intent);
            // Building the callback already sets the controller's handler and marks the event as
            // showing.
            dialogProxy = builder.setDialog(new FilmEventDialogProxyCallback(this, event)).build();
            if (dialogProxy != null) {
                // This show-spacing check runs after the build. When it fails, the new proxy stays
                // in dialogProxy without being shown.
                if (!WeexPageShowUtils.checkWeexShowTime()) {
                    PushPopLogger.logError("WXFloatDialogController", "weex_for_detail show space return");
                    return;
                }
                dialogProxy.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void showNativeDialog(FilmPopupEvent event) {
        PushPopLogger.logDebug("WXFloatDialogController", "showNativeDialog" );
        if (this.contextRef == null) {
            return;
        }
        ShoppingEventCache cache = ShoppingEventCache.getInstance();
        // PopupCheckTask calls this only for ShoppingPopupEvent instances, so the cast holds
        // there.
        ShoppingPopupEvent e = (ShoppingPopupEvent) event;
        // The cache stops the same event from popping on every broadcast inside its ±1000 window.
        // A different event replaces the cached one.
        if (!cache.isSameEvent(e)) {
            PushPopLogger.logDebug("WXFloatDialogController", "showNativeDialog do pop");
            cache.setEvent(e);
            loadImage(event, e.getImageUrl(), event.getPosition());
            event.setDialogShowing(true);
        } else {
            PushPopLogger.logDebug("WXFloatDialogController", "showNativeDialog skip has pop has cache");
        }
    }

    public final void cancelPopupCheckTask() {
        if (popupCheckTask != null && !popupCheckTask.isCancelled()) {
            // cancel(true) also interrupts a running background pass.
            popupCheckTask.cancel(true);
        }
    }

    public final void dismissEvent(FilmPopupEvent event) {
        if (event != null) {
            event.setDialogShowing(false);
        }
    }

    public final void cancelFilmEventsTask() {
        if (this.filmEventsTask != null && !filmEventsTask.isCancelled()) {
            this.filmEventsTask.cancel(true);
        }
    }

    /**
     * Skips the load while the loaded pop info already matches this program's lastFileId.
     * Otherwise any running load is cancelled first.
     */
    public void requestFilmEvents(final ProgramRBO programInfo) {
        if (this.isSameProgram(programInfo, this.shoppingPopInfo)) {
            if (DebugConfig.DEBUG) {
                PushPopLogger.logDebug("WXFloatDialogController", "requestFilmEventsInfo skip is Same Program");
            }
            return;
        }
        this.cancelFilmEventsTask();
        filmEventsTask = new FilmEventsInfoTask(programInfo);
        filmEventsTask.execute();
    }

    /**
     * Null inputs or an empty lastFileId always count as different programs.
     */
    public boolean isSameProgram(final ProgramRBO programInfo, final ShoppingPopInfo popInfo) {
        if (programInfo == null || popInfo == null || TextUtils.isEmpty(programInfo.lastFileId)){
            return false;
        }
        return programInfo.lastFileId.equals(popInfo.mVid);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;

    }

    /**
     * Runs on the loader task's background thread, because loadShoppingInfo makes its request
     * synchronously. Items the factory cannot turn into an event (null) are skipped.
     */
    public final void addShoppingEvent(final String programid, final String vid) {
        if (filmEvents != null) {
            ShoppingPopInfo popInfo = this.loadShoppingInfo(programid, vid);
            PushPopLogger.logVerbose("WXFloatDialogController", "addShoppingEvent vid " + vid + " shoppingPopInfo = " + popInfo + " size = " + this.filmEvents.size());
            if (popInfo != null && popInfo.result != null && popInfo.result.size() > 0) {
                popInfo.mVid = vid;
                for (ShoppingPopItem item : popInfo.result) {
                    FilmPopupEvent event = ShoppingPopupFactory.create(item, vid);
                    if (event != null) {
                        this.filmEvents.add(event);
                        PushPopLogger.logVerbose("WXFloatDialogController", "addShoppingEvent event = " + event + " totalSize = " + this.filmEvents.size() + " pos = " + event.getAppearDelay() + " position = " + event.getPosition());
                    }
                }
            }
        } else {
            PushPopLogger.logVerbose("WXFloatDialogController", "addShoppingEvent vid = " + vid + " mFilmEvents is null skip create event");
        }


    }

    /**
     * Unlike onVideoStopped, this also drops the helper and unregisters the receiver. The running
     * tasks are not cancelled.
     */
    public void destroy() {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logDebug("WXFloatDialogController", "destroy==");
        }
        if (dialogProxy != null) {
            dialogProxy.dismiss();
        }
        this.weexHelper = null;
        dialogProxy = null;
        filmEvents.clear();
        unregisterReceiver2();

    }

    public void loadImage(FilmPopupEvent event, String url, int position) {
        Context ctx = contextRef.get();
        // FloatImageCallback gets this controller and uses the static accessors at the end of the
        // class.
        ImageLoader.create(ctx).load(url).into(new FloatImageCallback(this, event, position, url, ctx)).start();
    }

  private class PopupCheckTask extends AsyncTaskNet<Void> {

        public int position;

        public PopupCheckTask(int time) {
            super(OneService.getAppCxt());
            this.position = time;
        }

        @Override
        public Void doInBackground() {
            try {
                for (FilmPopupEvent event : filmEvents) {
                    // Every event is told the position, whether or not it hits.
                    event.onPlayTimeChanged(this.position);
                    float time = event.getAppearDelay();

                    boolean dialogShowing = MessageUtils.isDialogShowing("event_msg_popup_show");
                    boolean hit = false;
                    // An event hits when the position lies strictly within 1000 of its appear
                    // delay and no event popup is already showing. For a delay of 30000, positions
                    // 29001 to 30999 hit.
                    if (this.position > time - 1000 && this.position < time + 1000 && !dialogShowing) {
                        hit = true;
                    }
                    if (event instanceof ShoppingPopupEvent) {
                        if (hit) {
                            PushPopLogger.logDebug("WXFloatDialogController", "pop native dialog hit time " + this.position + ", time = " + time);
                            // Any exception inside the loop ends the whole pass, so later events
                            // are not checked until the next broadcast.
                            boolean shouldShow = event.shouldShow(this.position, videoManager.isFullScreen());
                            if (shouldShow) {
                                showNativeDialog(event);
                            } else {
                                PushPopLogger.logDebug("WXFloatDialogController", "pop native dialog skip when has show  dlg");
                            }

                        }
                    } else {
                        if (hit) {
                            PushPopLogger.logDebug("WXFloatDialogController", "weex_for_detail, x = " + this.position + ", time = " + time+", class is "+String.valueOf(event.getClass()));
                                if (weexHelper == null) {
                                    weexHelper = new MVideoModeHandler(contextRef.get(), videoManager);
                                }
                                // Weex events show only on the detail page and only with a video
                                // manager.
                                if (weexHelper != null && (weexHelper.isDetailPage()) && videoManager != null )  {
                                    boolean shouldShow = event.shouldShow(this.position, videoManager.isFullScreen());
                                    if (shouldShow) {
                                        showTalveLix(event);
                                    }
                                }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
  /**
   * Stores the response even when it is null, so a failed load makes isSameProgram false on every
   * later check.
   */
  public final ShoppingPopInfo loadShoppingInfo(final String pid, final String vid) {
      this.shoppingPopInfo = MtopRequestDao.getShoppingPlayEventsInfo(pid, vid);
      if (this.shoppingPopInfo != null) {
          this.shoppingPopInfo.mProgramId = pid;
          this.shoppingPopInfo.mVid = vid;
      }
      return this.shoppingPopInfo;
  }
    class FilmEventsInfoTask extends AsyncTaskNet<Void> {

        public ProgramRBO program;

        public FilmEventsInfoTask(ProgramRBO programInfoInfo) {
            super(OneService.getAppCxt());
            this.program = programInfoInfo;
        }

        /**
         * Checks the program again because shoppingPopInfo may have changed between scheduling and
         * running. A failure after the clear leaves filmEvents empty.
         */
        @Override
        public Void doInBackground() {
            if (program != null) {
                if (isSameProgram(this.program, shoppingPopInfo)) {
                    if (DebugConfig.DEBUG) {
                        PushPopLogger.logDebug("WXFloatDialogController", "requestFilmEventsInfo SyncMsgTask skip is Same Program");
                    }
                    return null;
                }
                try {
                    if (DebugConfig.DEBUG) {
                        PushPopLogger.logDebug("WXFloatDialogController", "isSetDorveBexInfo=" + dorveBexInfoSet);
                    }
                    filmEvents.clear();
                    addShoppingEvent(program.getProgramId(), videoManager.getSequenceFileId());
                } catch (Exception e) {
                    PushPopLogger.logInfo("WXFloatDialogController", "weex_for_detail, requestVideoInitInfo failed, e = " + e.getMessage());
                }
            }
            return null;
        }

    }

    // Static accessors used by the native popup's image and dismiss callbacks.
    public static OttMessageDialog getPlayInfo(WXFloatDialogController controller) {
        return controller.playInfo;
    }

    public static void setPlayInfo(WXFloatDialogController controller, OttMessageDialog dialog) {
        controller.playInfo = dialog;
    }

    /**
     * The native popup's dialog is the one the controller holds as playInfo.
     */
    public static void setDialog(WXFloatDialogController controller, OttMessageDialog dialog) {
        controller.playInfo = dialog;
    }

    public static WeakReference<Context> getContextRef(WXFloatDialogController controller) {
        return controller.contextRef;
    }

    public static YKToast getToast(WXFloatDialogController controller) {
        return controller.toast;
    }

    public static void setToast(WXFloatDialogController controller, YKToast toast) {
        controller.toast = toast;
    }

    public static void dismissPopup(WXFloatDialogController controller, FilmPopupEvent event) {
        controller.dismissEvent(event);
    }

    public static PopupItem buildPopupItemFor(WXFloatDialogController controller, ShoppingPopupEvent event) {
        return controller.buildPopupItem(event);
    }
}
