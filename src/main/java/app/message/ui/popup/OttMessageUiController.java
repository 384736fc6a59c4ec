/*
 * Decides when and how a server-pushed or synced message is shown as a popup over the current
 * Android page. Lists arrive through receiverList and syncList, are sorted by priority, and are
 * filtered by page, validity and minimum show spacing into validMessageList. bindDataShow then
 * claims the isDoing flag, parses the head message's extraInfo into popupItem and posts a delayed
 * switch to the view-building code. That code builds a dialog, side view, weex layer or picture
 * popup. Activity lifecycle callbacks keep the weak activity references, the page type and the
 * program or live ids current, because every show step reads them. Shared state is held in public
 * fields on one singleton, whose static accessors serve the listener and task classes.
 */
package app.message.ui.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.history.cache.ServiceRegistry;
import app.tv.home.FlyPigeonManager;
import app.res.drawable2.StyleRes;
import app.message.config.EventDefManager;
import app.message.config.MessageConfig;
import app.message.config.MessageUtReporter;
import app.message.config.OttMessageDispatcher;
import app.message.config.OttMessageManager;
import app.tv.message.core.listener.OttMessageListener;
import app.message.handler.OttMessageHandler;
import app.ott.message.handler.cache.MessageCache;
import app.message.entity.MessageTime;
import app.message.entity.ValidItem;
import message.popup.time.MessageTimeUtils;
import app.exit.data.ExitCodes;
import app.passport.dialog.IMessageDialog;
import app.passport.dialog.MessageContainerDialog;
import app.passport.dialog.NewMessageDialog;
import app.passport.dialog.PassportLoginDialog;
import app.exit.BubbleManager;
import app.exit.FatigueManager;
import app.exit.MessageValidator;
import app.exit.PassportDialogManager;
import app.exit.PopupValidator;
import app.message.util.LayoutParamsCreater;
import app.message.util.MessageUtils;
import app.tv.message.ui.util.PopupDataParser;
import app.vip.cashier2.VipCashierManager;
import app.weex.show.WeexPageShowUtils;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.message.data.MessageType;
import com.youku.message.ui.MessagePageType;
import com.youku.message.ui.MessageStaticType;
import com.youku.message.ui.MessageUIType;
import com.youku.message.ui.alert.register.PageRegister;
import com.youku.message.ui.entity.PopupItem;
import com.youku.message.ui.manager.AppGlobalBroadcastReceiver;
import com.youku.message.ui.manager.MessageAdManager;
import com.youku.message.ui.view.DoubleBtnView;
import com.youku.message.ui.view.MsgBaseView;
import com.youku.message.ui.view.MsgFloatView;
import com.youku.message.ui.view.MsgItemBaseView;
import com.youku.message.ui.view.UserListView;
import com.youku.message.ui.view.UserSignView;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.bitmap.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Lives as a single instance, because its constructor registers itself with the dispatcher and the
 * application lifecycle.
 */
public class OttMessageUiController implements OttMessageListener {

  private static final String TAG = "OttMessageUIController";

  /**
   * Holder idiom: the instance is built when getInstance first loads this class, and JVM class
   * initialisation runs that constructor only once.
   */
  private static class SingletonHolder {
    public static final OttMessageUiController instance = new OttMessageUiController();

    public static OttMessageUiController getInstance() {
      return instance;
    }
  }

  public static OttMessageUiController getInstance() {
    return SingletonHolder.getInstance();
  }

  /**
   * Read through getMaxRetryCount, together with retryCount, which incrementRetryCount raises and
   * nothing in this class resets.
   */
  public int maxDelay = 3;
  public int retryCount = 0;
  public IMessageDialog dialog; //每个屏幕只能有一个弹出框
  public PassportDialogManager passportController; //登录弹框管理
  public BubbleManager guidePopController; //首页导航气泡弹框管理
  /**
   * Read through getMaxDelay, so that accessor returns this value (150) and not maxDelay.
   */
  public int pageMode = 150;
  public MessageTime messageItem; //消息实体
  public PopupItem popupItem; //弹跳UI配置
  public long spaceTime = 1800L;//弹框间隔时间
  /**
   * Every message currently known, sorted by MessageCache.PriorityComparator. validMessageList is
   * the subset that may show on the current page, in the same order.
   */
  public List<MessageTime> messageList = new ArrayList<>();
  public List<MessageTime> validMessageList = new ArrayList<>();
  public String currentPageType; //当前页面
  /**
   * Guards isDoing in bindDataShow and resetStats. isDoing stays true from the moment a show is
   * claimed until resetStats runs, and a second bindDataShow is refused meanwhile.
   */
  public Object stateLock = new byte[0]; //线程锁
  public WeakReference<Activity> homeActivityRef = null;
  public WeakReference<BaseActivity> baseActivityRef = null;
  public WeakReference<Activity> detailActivityRef = null;
  public boolean isDoing = false; //是否正在展示
  public String currentProgramId = null;
  public String currentLiveId = null;
  public WeakHandler handler = null;
  /**
   * The message removed from delayHandler in handleActivityCreated, so a pending try from the
   * previous page does not fire on the new one.
   */
  public final int messageWhat = 16352;
  public Runnable showMessageRunnable = new ForceShowTask(this);
  public Runnable checkValidRunnable = new ResetTask(this);
  public MsgBaseView sideFloatView; //悬浮控制器view
  public String lastFailTag;
  /**
   * Runs on the main looper, because it posts view work. handler, by contrast, runs on the
   * "messageUpdate" thread.
   */
  public Handler delayHandler = new ActivityMessageHandler(this, Looper.getMainLooper());
  public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker(this);
  public Runnable switchViewRunnable = new ShowPopupRunnable(this);
  /**
   * Wait before the first show try after setActivityResume. The first home resume sets it to the
   * home delay plus the first-home delay, and resetHomePopState later lowers it to the home delay
   * alone.
   */
  public long delaySyncTime;
  public int currentVideoPosition = 0;//当前播放的位置

  public OttMessageUiController() {
    // handler is built first, because setActivityResume and the check tasks post to it as soon as
    // pages resume.
    if (handler == null)
      handler = new WeakHandler(ServiceRegistry.getThread("messageUpdate").getLooper(),
          new MessageHandlerCallback(this));
    Log.d(TAG, "OttMessageUIController:");
    if (passportController == null)
      passportController = new PassportDialogManager();
    if (guidePopController == null)
      guidePopController = new BubbleManager();

    OneService.getApplication()
        .registerActivityLifecycleCallbacks(lifecycleCallbacks);
    OttMessageDispatcher.getInstance().registerListener(this);
    registerLocalBroadcastOnHomeLoaded();
    // Starts an initial pull, a fatigue check and a message-centre refresh, so a list can arrive
    // through syncList without waiting for a page event.
    OttMessageHandler.getInstance().getMessagePull();//启动一次拉去
    OttMessageHandler.getInstance().checkCdnMessageFatigue();//检查疲劳度
    OttMessageHandler.getInstance().updateMsgCenterData(false);//更新消息中心使用的
    FatigueManager.getInstance(); //启动一次硬性疲劳度
  }

  public final void registerLocalBroadcastOnHomeLoaded() {
    Log.d(TAG,"ActiveNewUser, registerLocalBroadcastOnHomeLoaded");
    Context context = OneService.getApplication().getApplicationContext();
    // The receiver is never kept or unregistered here, so it lives as long as the application
    // context.
    LocalBroadcastManager.getInstance(context).registerReceiver(new AppGlobalBroadcastReceiver(), new IntentFilter("com.yunos.tv.yingshi.activity_started"));
  }

  /**
   * Clears only the detail reference. homeActivityRef is dropped separately in resetContext.
   */
  public final void releaseActivity() {
      Log.d(TAG, "=releaseActivity=");
      if (detailActivityRef != null) {
          detailActivityRef.clear();
          detailActivityRef = null;
      }
  }

  /**
   * Returns the controller to a no-page state: pending switch cancelled, dialog and side view
   * closed, ids and both lists emptied. Shows can start again only after new page and list data
   * arrive.
   */
  public void resetContext() {
    Log.w(TAG, "resetContext:");
    homeActivityRef = null;
    currentVideoPosition = 0;
    currentProgramId = null;
    currentLiveId = null;
    if (delayHandler != null) {
      delayHandler.removeCallbacks(switchViewRunnable);
    }
    resetDialog();

    if (sideFloatView != null) {
      sideFloatView.hide();
      sideFloatView = null;
    }

    currentPageType = null;
    if (validMessageList != null)
      validMessageList.clear();
    if (messageList != null)
      messageList.clear();
  }

  public void resetDialog() {
    Log.d(TAG, "resetDialog");
    if (dialog != null) {
      dialog.dismissDialog();
      dialog = null;
    }
  }

  /**
   * Strips everything up to and including the first dot unless MessageConfig turns that off. For
   * "a.b.c", indexOf gives 1, so index is 2 and the result is "b.c". Without a dot, indexOf gives
   * -1, index is 0 and the whole spm is kept. It returns "" when there is no live BaseActivity.
   */
  public final String getCurrentPageSpm() {
    String currentPageSpm = "";
    if (detailActivityRef != null && detailActivityRef.get() != null) {
      Activity activity = detailActivityRef.get();
      if (activity instanceof BaseActivity) {
        currentPageSpm = ((BaseActivity) activity).getSpm();
        if (!TextUtils.isEmpty(currentPageSpm) && !MessageConfig.isSpmADoneClosed()) {//去掉a
          try {
            int length = currentPageSpm.length();
            int index = currentPageSpm.indexOf(".", 0) + 1;
            currentPageSpm = currentPageSpm.substring(index, length);
            Log.d(TAG, "getCurrentPageSpm length=" + length + ",index=" + index + ",result currentPageSpm==" + currentPageSpm);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          Log.d(TAG, "getCurrentPageSpm else=");
        }
      } else {
        Log.w(TAG, "getCurrentPageSpm mActivityRef no baseActivity=");
      }
    } else {
      Log.w(TAG, "getCurrentPageSpm mActivityRef null= ");
    }
    return currentPageSpm;
  }

  public boolean isPopupShowing() {
    return MessageUtils.isBackPopup(popupItem);
  }
  /**
   * Any open dialog or side view blocks new shows in receiverList and doUpdateMessage.
   */
  public boolean isDialogOrSideShowing() {
    if (dialog != null && dialog.isDialogShowing()) {
      Log.w(TAG, "mDialog show return");
      return true;
    } else if (sideFloatView != null && sideFloatView.isShowing()) {
      Log.w(TAG, "mSideFloatView show return");
      return true;
    }
    return false;
  }

  /**
   * While baseActivityRef is set the show is abandoned and isDoing released. Otherwise
   * switchViewRunnable is posted on the main looper after the popup's configured delay.
   */
  public final void showSwitchView() {
    if (baseActivityRef != null) {
      Log.e(TAG, "show showSwitchView mBaseActivityRef has return= ");
      resetStats();
      return;
    }
    int delayTime = MessageUtils.getDelayTime(popupItem);
    Log.e(TAG, "show showSwitchView delayTime=" + delayTime + (messageItem != null ? messageItem.toString() : "item null"));
    delayHandler.postDelayed(switchViewRunnable, delayTime);
  }

  /**
   * 进入playActivity和fragment界面的判断
   */
  public final void checkPlayShow() {
    // Play-page messages show only when MessageUtils.isDorveBex reports true. Otherwise the
    // freshly filtered list is discarded.
    boolean isFull = MessageUtils.isDorveBex();
    validMessageList.clear();
    validMessageList = getPageMessageList();
    if (DebugConfig.DEBUG) {
      Log.d(TAG, "checkPlayShow isVideoFull=" + isFull + ",mValidMessageItemList=" + validMessageList.size());
    }
    if (isFull) {
      bindDataShow();
    } else {
      validMessageList.clear();
    }
  }

  /**
   * Takes the head of validMessageList, which is the highest-priority valid message, because
   * getPageMessageList keeps the sorted order. It returns true only when a switch was posted, and
   * in that case isDoing stays set. Every early false return releases isDoing except the one taken
   * because another show already holds it.
   */
  public final boolean bindDataShow() {
    Log.i(TAG, "show bindDataShow = ");
    if (validMessageList == null || validMessageList.size() == 0) {
      Log.e(TAG, "bindDataShow mValidMessageItemList null return");
      resetStats();
      return false;
    } else {
      synchronized (stateLock) {
        if (isDoing) {
          Log.w(TAG, "mIsDoing, so return!");
          return false;
        }
        isDoing = true;
      }
      // Set only after isDoing is claimed, so a concurrent caller cannot replace messageItem
      // mid-show.
      messageItem = validMessageList.get(0);
      if (messageItem == null) {
        Log.w(TAG, "mOttMessageItem null return!");
        resetStats();
        return false;
      }
      // A parse failure clears popupItem, so the null check below stops the show instead of
      // reusing an earlier popup configuration.
      try {
        JSONObject jsonObject = new JSONObject(messageItem.extraInfo);
        popupItem = new PopupItem(jsonObject);
      } catch (Exception e) {
        popupItem = null;
        e.printStackTrace();
      }

      if (popupItem == null) { // 数据解析错误
        Log.e(TAG, "setData return null");
        resetStats();
        return false;
      }
      if (DebugConfig.DEBUG) {
        Log.d(TAG, "mPopupItem title=" + popupItem.title + ",mDelaySyncDatatime=" + delaySyncTime);
      }
      showSwitchView();
      return true;
    }
  }

  /**
   * 设置当前页面类型
   */
  public final void setActivityResume(Activity activity, String type) {
    // A new page cancels any pending show and releases isDoing before scheduling its own try
    // delaySyncTime later on the "messageUpdate" thread.
    Log.d(TAG, "setActivityResume type=" + type + ",mDelaySyncDatatime=" + delaySyncTime);
    resetStats();
    handler.removeCallbacks(showMessageRunnable);

    // Treats this page name as the home page, so home handling and homeActivityRef apply to it.
    if ("YingshiHome".equals(type)) {
      type = MessagePageType.HOME_PAGE.getName();
    }
    if (MessagePageType.HOME_PAGE.getName().equals(type)) {
      homeActivityRef = new WeakReference<Activity>(activity);
    }
    setCurrentIdFromIntent(activity);
    currentPageType = type;
    handler.postDelayed(showMessageRunnable, delaySyncTime);
  }

  /**
   * With a data URI it takes "id" as the program and "roomId" as the live id, falling back to
   * "liveId". Without a URI only the "program_id" extra is read, and currentLiveId keeps its
   * previous value.
   */
  public final void setCurrentIdFromIntent(Activity activity) {
    try {
      if (activity != null && activity.getIntent() != null) {
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
          if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "onCreate uri:" + uri.toString());
          }
          currentProgramId = uri.getQueryParameter("id");
          currentLiveId = uri.getQueryParameter("roomId");
          if (TextUtils.isEmpty(currentLiveId)) {
            currentLiveId = uri.getQueryParameter("liveId");
          }
        } else {
          currentProgramId = intent.getStringExtra("program_id");
        }
        if (DebugConfig.DEBUG) {
          Log.d(TAG, "setCurrentId mCurrentProgramId=" + currentProgramId + ",mCurrentLiveId=" + currentLiveId);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 注册页面组件，并通知非全屏不播放状态
   */
  public final void handleActivityCreated(BaseActivity activity) {
    try {
      if (DebugConfig.DEBUG) {
        Log.d(TAG, "onActivityCreated=getRaptorContext=" + activity.getRaptorContext());
      }
      // The page component is unregistered before registering, so only the new activity stays
      // registered.
      if (activity.getRaptorContext() != null) {
        delayHandler.removeMessages(messageWhat);
        PageRegister.getInstance().unregisterPageComponent();
        PageRegister.getInstance().registerPageComponent(activity);
        // Any queued "is_unfull_not_play" event is cancelled first, so listeners receive only the
        // flag for this page.
        activity.getRaptorContext().getEventKit().cancelPost("is_unfull_not_play");
        activity.getRaptorContext().getEventKit()
            .post(new Event("is_unfull_not_play",
                Boolean.valueOf(PageRegister.getInstance().isUnFullScreenNotPlay())), false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only ZX popups with an action get placeholders filled from the ZX title JSON. It returns false
   * when that title is empty, and true in every other case, including when parsing throws.
   */
  public final boolean resetActionMsg() {
    if (popupItem != null && !TextUtils.isEmpty(popupItem.action) && MessageUtils.isZxPopup(popupItem)) {
      String placeInfo = MessageUtils.getZXTitle();
      Log.d(TAG, "resetActionMsg zxTitle=" + placeInfo);
      if (TextUtils.isEmpty(placeInfo)) { //不设置
        return false;
      }
      PopupItem itemPair = popupItem;
      try {
        PopupDataParser.replacePlaceholder(itemPair, JSON.parseObject(placeInfo));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      if (popupItem == null) {
        Log.w(TAG, "Placeholder replace null=");
        popupItem = itemPair;
      }
    }
    Log.d(TAG, "resetActionMsg action true=");
    return true;
  }

  /**
   * On the home page the home reference wins. Elsewhere, or when the home reference is null, the
   * detail reference is used, which onActivityStateChanged also sets for home activities.
   */
  public Activity getCurrentActivity() {
    if (DebugConfig.DEBUG) {
      Log.d(TAG, "=getCurrentActivity mCurrentMessagePageType=" + currentPageType + ",mHomeActivityRef=" +
              homeActivityRef);
    }
    if (MessagePageType.HOME_PAGE.getName().equals(currentPageType)) {
      if (homeActivityRef != null) {
        return homeActivityRef.get();
      }
    }
    if (detailActivityRef != null) {
      return detailActivityRef.get();
    }
    return null;
  }

  /**
   * 处理push消息
   */
  @Override
  public void receiverList(List<MessageTime> messageItemList, MessageTime mOttMessageItem) {
    // isDoing is released up front, so a push can start a show even if an earlier one left the
    // flag set.
    resetStats();//重置状态
    if (isDialogOrSideShowing()) {
      Log.d(TAG, "receiverList mDialog show return");
      return;
    }
    if (mOttMessageItem != null) {
      if (DebugConfig.DEBUG)
        Log.d(TAG, "receiverList=msgType=" + mOttMessageItem.toString() + ",mCurrentMessagePageType=" + currentPageType);
      try {
        // Infers the page type from MessageAdManager when no resume has set one yet, because the
        // checks below depend on it.
        resetCurrentPageType();
        Log.d(TAG, "mCurrentMessagePageType=" + currentPageType);
        // Only push messages that name trigger pages are handled. Everything else is ignored here.
        if ("push".equals(mOttMessageItem.msgType) && !TextUtils.isEmpty(mOttMessageItem.triggerPages)) {
          lastFailTag = "";
          // Play-page pushes join the full list and go through the full-screen check, unless weex
          // showing is enabled. Other pushes must pass the push validity check and then become the
          // only valid entry.
          if (MessageUtils.isPlayPageMsg(mOttMessageItem) && !WeexPageShowUtils.showEnabled) {
            if (DebugConfig.DEBUG) {
              Log.d(TAG, "receiverList=push=isPlayPageType=");
            }
            messageList.add(mOttMessageItem);
            Collections.sort(messageList, new MessageCache.PriorityComparator());
            checkPlayShow();
          } else {
            if (MessageValidator.getInstance().isValidMessage(mOttMessageItem, MessageValidator.checkPushKey)) {
              if (DebugConfig.DEBUG) {
                Log.d(TAG, "receiverList=push=msgType=");
              }
              validMessageList.clear();
              validMessageList.add(mOttMessageItem);
              messageList.add(mOttMessageItem);
              bindDataShow();
            } else {
              MessageUtReporter.reportMessageShowPre(mOttMessageItem, "fail_check_dialog_fail_" + lastFailTag);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public final void runCheckMessage() {
    ThreadProviderProxy.getProxy().execute(new LoadPopupTask(this));
  }

  public void stopShowMessage() {
    if (handler != null) {
      handler.removeCallbacks(showMessageRunnable);
    }
  }

  public final void stopCheckValidMessage() {
    if (handler != null) {
      handler.removeCallbacks(checkValidRunnable);
    }
  }

  /**
   * Removing before posting keeps at most one pending check. A configured time of zero or less
   * cancels it instead.
   */
  public void startCheckValidMessage() {
    long time = MessageConfig.getValidMsgTime();
    if (DebugConfig.DEBUG)
      Log.d(TAG, "startCheckValidMessage time=" + time);
    if (handler != null && time > 0) {
      handler.removeCallbacks(checkValidRunnable);
      handler.postDelayed(checkValidRunnable, time);
    } else {
      stopCheckValidMessage();
    }
  }

  /**
   * 刷新角标
   */
  public final void refreshGuidePopList() {
    // The bubble manager receives the whole messageList, not only the page-valid subset.
    if (guidePopController == null)
      guidePopController = new BubbleManager();
    if (guidePopController != null)
      guidePopController.setGuidePopList(messageList);
  }

  public void initPassportController() {
    if (passportController == null)
      passportController = new PassportDialogManager();
    if (passportController != null)
      passportController.dismissDialog();
  }

  /**
   * On a failed show, the message's sub-biz key is updated through OttMessageManager, the same
   * call reportMessageShown makes after a show.
   */
  public final void failDeleteData() {
    Log.e(TAG, "failDeleteData");
    try {
      if (messageItem != null && !TextUtils.isEmpty(messageItem.showSubBizType)) {
        OttMessageManager.getInstance().updateMessageKey(messageItem.showSubBizType);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void resetStats() {
    Log.w(TAG, "resetStats");
    synchronized (stateLock) {
      isDoing = false;
    }
  }

  /**
   * A logged-in user gets no login popup and isDoing is released. The timeout is duration in
   * seconds times 1000, so a duration of 10 gives 10000 ms.
   */
  public final void initMessageLoginDialog() {
    Log.d(TAG, "initMessageLoginDialog");
    if (AccountProxy.getProxy().isLogin()) {
      Log.w(TAG, "initMessageLoginDialog return isLogin");
      resetStats();
      return;
    }
    dialog = new PassportLoginDialog(getCurrentActivity(), popupItem, "message");
    dialog.setTimeout(popupItem.duration * 1000);
    dialog.setMessageItem(messageItem);
    dialog.showDialog();
    // Counted as shown as soon as showDialog returns, before any dismiss listener is attached.
    reportMessageShown();
    dialog.setDismissListener(new DialogDismissCallback(this));
  }

  public final void initDynamicDialog() {
    RaptorContext raptorContext = getRaptorContext();
    // Needs a RaptorContext from a BaseActivity and valid base info. Otherwise no dialog is
    // created and nothing is reported.
    if (raptorContext != null && popupItem.msgItemBaseInfo.isValid()) {
      Log.d(TAG, "dync init dialog");
      dialog = new MessageContainerDialog(raptorContext);
      dialog.setMessageItem(messageItem);
      dialog.setTimeout(popupItem.duration * 1000);
      ((MessageContainerDialog) dialog).init(popupItem.msgItemBaseInfo.node, new DialogInitHandler(this));
      dialog.setDismissListener(new PopupDialogDismissListener(this));
    } else {
      Log.e(TAG, "dync init null");
    }
  }

  public final void initMsgView(int width, int height) {
    try {
      int position = popupItem.position;
      String staticType = popupItem.staticType;
      int ms = popupItem.duration * 1000;
      Activity activity = getCurrentActivity();
      if (DebugConfig.DEBUG) {
        Log.d(TAG, "initMsgView position=" + position + ",staticType=" + staticType + ",activity=" + activity);
      }
      if (activity == null) {
        Log.w(TAG, "activity null return");
        return;
      }

      // Double-button views fill the screen (-1, -1) with gravity 7, and user-sign views also fill
      // it but use the popup position. User-list views take the popup's own size and are set never
      // to time out. Dynamic types get a MsgItemBaseView. Anything else uses the width and height
      // passed in.
      if (MessageStaticType.MESSAGE_STATIC_DOUBLE_BTN.getName().equals(staticType)) {
        sideFloatView = new DoubleBtnView(activity, popupItem, messageItem, LayoutParamsCreater.createLayoutParamsWithGravity(activity, -1, -1, 7));
      } else if (MessageStaticType.MESSAGE_STATIC_USER_SIGN.getName().equals(staticType)) {
        sideFloatView = new UserSignView(activity, popupItem, messageItem, LayoutParamsCreater.createLayoutParamsWithGravity(activity, -1, -1, position));
      } else if (MessageStaticType.MESSAGE_STATIC_USER_LIST.getName().equals(staticType)) {
        sideFloatView = new UserListView(activity, popupItem, messageItem, LayoutParamsCreater.createLayoutParamsWithGravity(activity, popupItem.width, popupItem.height, position));
        sideFloatView.setCanTimeOut(false);
      } else if (MessageUtils.isDynamicStaticType(staticType)) {
        sideFloatView = new MsgItemBaseView(getRaptorContext(), activity, popupItem, messageItem, LayoutParamsCreater.createLayoutParamsWithGravity(activity, popupItem.width, popupItem.height, position));
      } else {
        sideFloatView = new MsgFloatView(activity, popupItem, messageItem, LayoutParamsCreater.createLayoutParamsWithGravity(activity, width, height, position));
      }
      if (sideFloatView == null) {
        Log.w(TAG, "mMsgBaseView null return");
        return;
      }
      // Focusable popups are hosted in a NewMessageDialog's decor view. Non-focusable ones are
      // added straight to the activity window, so they float over the page.
      if (popupItem.focus) {
        if (MessageStaticType.MESSAGE_STATIC_DOUBLE_BTN.getName().equals(staticType)) {
          // The double-button variant uses the exit dialog style with key handling turned off on
          // the dialog.
          dialog = new NewMessageDialog(activity, StyleRes.app_exit_dialog_style);
          dialog.setKeyEnabled(false);
        } else {
          dialog = new NewMessageDialog(activity);
        }
        if (dialog.getDecorView() != null)
          sideFloatView.setViewGroup(dialog.getDecorView());
      } else {
        if (activity.getWindow() != null) {
          sideFloatView.setViewGroup((ViewGroup) activity.getWindow().getDecorView()); //全局
        } else {
          Log.e(TAG, "SideBaseView getWindow null");
        }
      }
      // A view that is already showing is left alone, and the show is not recorded.
      if (sideFloatView.isShowing()) {
        Log.e(TAG, "SideBaseView isShowing return=");
        return;
      }
      if (sideFloatView != null) {
        sideFloatView.setOnChangedListener(new SideViewListener(this));
        sideFloatView.setAdTimeout(ms);
        sideFloatView.show();
      }
      if (dialog != null) {
        dialog.setMessageItem(messageItem);
        dialog.showDialog();
      } else {
        Log.w(TAG, "mSideMessageDialog null");
      }
      reportMessageShown();
    } catch (Exception ex) {
      failDeleteData();
      ex.printStackTrace();
      MessageUtReporter.reportShowFail(messageItem, popupItem, ExitCodes.code111);
    }
  }

  public void setSpaceTime(long spaceTime) {
    if (DebugConfig.DEBUG)
      Log.d(TAG, "setSpaceTime:" + spaceTime);
    this.spaceTime = spaceTime;
  }

  /**
   * Push messages pass when push spacing is open, and power-inside messages always pass. Common
   * custom messages are decided by FatigueManager. For the rest, the gap since the last recorded
   * show must exceed the spacing. For example, with spaceTime 1800 and no server value, a last
   * show at 1000 and a current time of 2900 give 1900 > 1800, so the message passes.
   */
  public boolean checkDialogShowTime(MessageTime messageItem) {
    if (messageItem != null && "push".equals(messageItem.msgType) && MessageConfig.isPushMessageSpaceOpen()) {
      Log.d(TAG, "checkDialogShowTime push message=");
      return true;
    }

    if (MessageUtils.isPowerInsideMsg(messageItem)) {
      Log.d(TAG, "checkDialogShowTime isNoNeedSaveMsg return=");
      return true;
    }

    long time = spaceTime;
    // Outside debug builds the spacing is floored at 300. The server value below replaces it
    // whenever it is positive, even if it is lower.
    if (!DebugConfig.DEBUG && time <= 300) {
      time = 300;
    }

    //客户端疲劳度
    if (MessageUtils.isCommonCustomMsg(messageItem)) {
      return FatigueManager.getInstance().isValidShowSpaceTime(messageItem);
    }

    if (DebugConfig.DEBUG) {
      if ("1".equals(SystemProperties.get("debug.close.showspace"))) {
          Log.d(TAG, "checkDialogShowTime debug set true=");
        return true;
      }
    }
    long configTime = MessageConfig.getMsgShowSpaceTime(); //时间间隔，全局控制
    if (configTime > 0) {
      Log.d(TAG, "checkDialogShowTime serverConfigTime=" + configTime);
      time = configTime;
    }
    // The last show time is the one reportMessageShown saves, so each successful show restarts the
    // interval.
    long lastTime = MessageTimeUtils.getDialogShowTime();
    long space = MessageTimeUtils.getCurrentTime() - lastTime;
    Log.d(TAG, "checkDialogShowTime spaceTime=" + time + ",currentSpaceTime=" + space);
    if (space > time) {
      return true;
    }
    return false;
  }

  public final void reportMessageShown() {
    try {
      // Saved first, so the spacing check applies even if the bookkeeping below throws.
      MessageTimeUtils.saveDialogShowTime(MessageTimeUtils.getCurrentTime()); // 保存弹跳时间

      boolean isPowerInsideMsg = MessageUtils.isPowerInsideMsg(messageItem);
      boolean isCommonMsg = MessageUtils.isCommonCustomMsg(messageItem);
      boolean isPushType = "push".equals(messageItem.msgType);

      if (DebugConfig.DEBUG)
        Log.d(TAG, "isPowerInsideMsg=" + isPowerInsideMsg + ",showSubBizType=" + messageItem.showSubBizType + ",isCommonMsg=" + isCommonMsg + ",isPushType=" + isPushType);

      // Reads as isPowerInsideMsg || (isCommonMsg && isPushType). Those messages have their key
      // updated and are deleted only when common. Every other message is deleted. For example, a
      // common message that is not a push falls to the else branch and is deleted.
      if (isPowerInsideMsg || isCommonMsg && isPushType) {
        if (isCommonMsg) {
          OttMessageManager.getInstance().deleteMessage(messageItem);
        }
        OttMessageManager.getInstance().updateMessageKey(messageItem.showSubBizType);
      } else { // 其他的删除
        OttMessageManager.getInstance().deleteMessage(messageItem);
      }
      MessageUtReporter.reportExposure(messageItem, popupItem);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Views that handle back themselves hide at once. Other views wait the given delay. The report
   * tag joins both values, for example "true_0". With no view, only the "event_msg_popup_show"
   * flag is cleared.
   */
  public void hideSideFloatView(int delay) {
    Log.w(TAG, "hideSideFloatView delayTime:" + delay);
    if (sideFloatView != null) {
      boolean canBack = sideFloatView.isCanHandleBack();
      if (canBack) {
        delay = 0;
      }
      delayHandler.postDelayed(new HidePopupTask(this), delay);
      MessageUtReporter.reportClickBack(messageItem, popupItem, canBack + "_" + delay);
    } else {
      KeyValueCache.putValue("event_msg_popup_show", false);
    }
  }

  public void showPassportDialog(String where) {
    if (DebugConfig.DEBUG) {
      Log.d(TAG, "showPassportDialog=" + where);
    }
    if (passportController == null)
      passportController = new PassportDialogManager();
    if (passportController != null)
      passportController.showPassportDialog(where, getCurrentActivity());
  }

  /**
   * Skipped while a popup is showing or a show is in progress. After syncing, only home and detail
   * pages refresh the message centre, and only home also pulls on entry.
   */
  public final void doUpdateMessage(boolean needUpdateShowPop) {
    if (DebugConfig.DEBUG)
      Log.d(TAG, "doUpdateMessage isNeedUpdate=" + needUpdateShowPop);
    if (isDialogOrSideShowing()) {
      Log.e(TAG, "doUpdateMessage mDialog show return");
      return;
    } else if (isDoing) {
      Log.e(TAG, "doUpdateMessage mIsDoing return");
      return;
    }
    OttMessageManager.getInstance().syncMessageDate(true);
    if (needUpdateShowPop && (MessagePageType.HOME_PAGE.getName().equals(currentPageType) || MessagePageType.DETAIL_PAGE.getName().equals(currentPageType))) {
      OttMessageHandler.getInstance().updateMsgCenterData(false);
      if (MessagePageType.HOME_PAGE.getName().equals(currentPageType)) {
        OttMessageHandler.getInstance().getMessagePullEnterHome();
      }
    }
  }

  /**
   * An empty picture aborts the show. isDoing is released as soon as the image load starts, not
   * when the image arrives in PopupImageCallback.
   */
  public final void showPopupUi() {
    Log.i(TAG, "show showPopupUi = ");
    if (popupItem != null && TextUtils.isEmpty(popupItem.pic)) {
      Log.e(TAG, "show showPopupUi mPopupItem pic null= ");
      resetStats();
      return;
    }

    MessageUtReporter.reportMessageShowPre(messageItem, "200");
    ImageLoader.create(getCurrentActivity()).load(popupItem.pic).into(new PopupImageCallback(this)).start();
    resetStats();
  }

  /**
   * 侧边展示
   */
  public final void showSideFloatUi() {
    try {
      String staticType = popupItem.staticType;
      Log.d(TAG, "showSideFloatUi staticType:" + staticType);
      // Clears the fly-pigeon bubble list before any side UI is chosen.
      FlyPigeonManager.setBubbleList(null);
      if (isPushWeexLayer()) { // weex静态包，直接返回
        resetStats();
        return;
      }

      // When MessageUtils.isSideFloatAllowed returns true the method stops here, releasing
      // isDoing.
      if (MessageUtils.isSideFloatAllowed(messageItem, staticType)) {
        resetStats();
        return;
      } else {
        final String imageBg = popupItem.bgPic;
        if (DebugConfig.DEBUG)
          Log.i(TAG, "show showLayerSideUi = " + messageItem.showSubBizType + ",imageBg=" + imageBg + ",staticType=" + staticType);
        MessageUtReporter.reportMessageShowPre(messageItem, "200");
        boolean isValidUserList = popupItem.isValidUserList();
        boolean isValidDoubleBtn = popupItem.isValidDoubleBtn();
        boolean isValidUserSign = popupItem.isValidUserSign();
        // Type checks run in priority order: login, dynamic types, the three user-item layouts,
        // then a background image. With none of these, code 107 is reported.
        if (MessageStaticType.MESSAGE_STATIC_LOGIN.getName().equals(staticType)) {
          initMessageLoginDialog();
        } else if (MessageUtils.isDynamicStaticType(staticType)) {
          if (popupItem.focus) { //false表示侧边
            initDynamicDialog();
          } else {
            initMsgView(popupItem.width, popupItem.height);
          }
        } else if (isValidUserList || isValidDoubleBtn || isValidUserSign) {
          Log.i(TAG, "show showLayerSideUi msgUserItem isValidUserSign= " + isValidUserSign + ",isValidDoubleBtn=" + isValidDoubleBtn + ",isValidUserList=" + isValidUserList);
          initMsgView(popupItem.width, popupItem.height);
        } else if (!TextUtils.isEmpty(imageBg)) {
          Log.i(TAG, "show showLayerSideUi imageBg=");
          ImageLoader.create(getCurrentActivity()).load(imageBg).into(new PopupImageLoader(this)).start();
        } else {
          Log.e(TAG, "show_error");
          MessageUtReporter.reportShowFail(messageItem, popupItem, ExitCodes.code107);
        }
        resetStats();
      }
    } catch (Exception ex) {
      failDeleteData();
      ex.printStackTrace();
      MessageUtReporter.reportShowFail(messageItem, popupItem, ExitCodes.code111);
    }
    // isDoing is released on every path, including after the exception branch.
    resetStats();
  }

  /**
   * 更新当前播放位置，到达配置位置时展示弹框
   * @param position
   */
  public void updateVideoPosition(int position) {
    // The position is stored first, so buildMessageParam sees it even when no popup fires.
    this.currentVideoPosition = position;
    boolean isOpenOnPoint = MessageValidator.getInstance().isOpenOnPointPlay(messageItem, popupItem);
    // Fires once when on-point play is enabled and the position is in range. Setting isDoing
    // blocks repeats until it is reset.
    if (isOpenOnPoint && PopupValidator.getInstance().isPositionInRange(popupItem, currentVideoPosition) && !isDoing) {
      Log.e(TAG, "updateVideoPosition bindDataShow");
      this.isDoing = true;
      // Zeroed before showSwitchView reads the delay through MessageUtils.getDelayTime.
      popupItem.delayTime = 0;
      showSwitchView();
    }
  }

  /**
   * weex弹窗类型
   * @return
   */
  public final boolean isPushWeexLayer() {
    // A weexKey on a non-dynamic type is handed to the weex page and recorded as shown. Returning
    // true stops showSideFloatUi from building a native view as well.
    if (messageItem != null && popupItem != null) {
      if (!TextUtils.isEmpty(popupItem.weexKey) && (!MessageUtils.isDynamicStaticType(popupItem.staticType))) { //weex
        Log.w(TAG, "show showLayerSideUi weexKey=" + popupItem.weexKey + ",miniProgramId=" + popupItem.miniProgramId);
        MessageUtReporter.reportMessageShowPre(messageItem, "200");
        WeexPageShowUtils.weexKeyShow(popupItem, messageItem.extraInfo);
        reportMessageShown();
        return true;
      }
    }
    return false;
  }

  public boolean isShowingDetailPopup() {
    // True only for a non-focus side popup whose triggerPages equals the home page name and which
    // carries a triggerSpm, and only while something is showing.
    if (isDialogOrSideShowing() && messageItem != null && popupItem != null) {
      if (!popupItem.focus && MessagePageType.HOME_PAGE.getName().equals(messageItem.triggerPages) && !TextUtils.isEmpty(messageItem.triggerSpm)) {
        return true;
      }
    }
    return false;
  }

  public final void setActivityRef(Activity srcActivityRef) {
    if (UIKitConfig.isDebugMode()) {
      Log.d(TAG, "setActivityRef=" + srcActivityRef);
    }
    // Drops the old reference before wrapping the new one, so at most one detail activity is held.
    releaseActivity();
    detailActivityRef = new WeakReference<Activity>(srcActivityRef);
    if (detailActivityRef != null && detailActivityRef.get() != null) {
      try {
        VipCashierManager.getInstance().registerContext(detailActivityRef.get());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Stored passport data is cleared before dispatch, so each saved payload is dispatched at
      // most once.
      String passportData = MessageTimeUtils.getPassportData();
      if (!TextUtils.isEmpty(passportData)) {
        Log.d(TAG, "passport data has");
        MessageTimeUtils.savePassportData("");
        EventDefManager.getInstance().onEventDispatch("PASSPORT", passportData);
      }
    }
  }

  /**
   * Snapshot of the page context for validation. messageTimes is the live messageList reference,
   * not a copy.
   */
  public ValidItem buildMessageParam() {
    ValidItem item = new ValidItem();
    item.currentPage = currentPageType;
    item.currentSpm = getCurrentPageSpm();
    item.liveId = currentLiveId;
    item.programId = currentProgramId;
    item.currentPlayPos = currentVideoPosition;
    item.messageTimes = messageList;

    return item;
  }

  public final RaptorContext getRaptorContext() {
    Activity activity = getCurrentActivity();
    if (activity != null && activity instanceof BaseActivity) {
      if (DebugConfig.DEBUG) {
        Log.d(TAG, "getRaptorContext has");
      }
      return ((BaseActivity) activity).getRaptorContext();
    }
    return null;
  }

  /**
   * An empty name falls back to the detail activity's local class name. The match needs the
   * leading dot, so "ui.HomeActivity" matches but a bare "HomeActivity" does not.
   */
  public final boolean isHomeActivityName(String name) {
    if (TextUtils.isEmpty(name)) {
      if (detailActivityRef != null && detailActivityRef.get() != null && detailActivityRef.get().getLocalClassName() != null) {
        name = detailActivityRef.get().getLocalClassName();
      }
    }
    return !TextUtils.isEmpty(name) && name.contains(".HomeActivity");
  }

  public final boolean isDetailActivityName(String name) {
    if (TextUtils.isEmpty(name)) {
      if (detailActivityRef != null && detailActivityRef.get() != null && detailActivityRef.get().getLocalClassName() != null) {
        name = detailActivityRef.get().getLocalClassName();
      }
    }
    return !TextUtils.isEmpty(name) && name.contains(".DetailActivity");
  }

  /**
   * Fills the page type only when it is empty, and sets it only for home or detail activities,
   * which also become the held activity. Other pages leave it empty.
   */
  public void resetCurrentPageType() {
    try {
      if (TextUtils.isEmpty(currentPageType)) {
        Activity activity = MessageAdManager.getInstance().getCurrentActivity();
        String pageName = MessageAdManager.getInstance().getPageName();
        Log.d(TAG, "mCurrentMessagePageType null reset=" + activity + ",pageName=" + pageName);
        if (activity != null) {
          String name = activity.getLocalClassName();
          if (TextUtils.isEmpty(name)) {
            return;
          }
          if (isHomeActivityName(name)) {
            currentPageType = MessagePageType.HOME_PAGE.getName();
            setActivityRef(activity);
          } else if (isDetailActivityName(name)) {
            currentPageType = MessagePageType.DETAIL_PAGE.getName();
            setActivityRef(activity);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void syncList(List<MessageTime> itemList) {
    // A null or empty list is ignored, so the previous messageList stays in place.
    if (itemList != null && itemList.size() > 0) {
      Log.d(TAG, "syncList size=" + itemList.size());
      if (DebugConfig.DEBUG) {
        for (MessageTime entity : itemList) {
          if (entity != null) {
            Log.d(TAG, "syncList item=" + entity.toString());
          }
        }
      }
      // The caller's list becomes messageList and is sorted in place.
      messageList = itemList;
      Collections.sort(messageList, new MessageCache.PriorityComparator());
      if (messageList != null && messageList.size() > 0) {
        resetList();
        // If no show was started, for example because the page has no valid message, the guide
        // bubbles are refreshed from the new list instead.
        boolean isCheck = bindDataShow();
        Log.d(TAG, "syncList isCheck=" + isCheck);
        if (!isCheck) {
          refreshGuidePopList();
        }
      } else {
        Log.d(TAG, "syncList setGuidePopList=");
        refreshGuidePopList();
      }
    } else {
      Log.d(TAG, "syncList null=");
    }
  }

  public final void resetList() {
    Log.d(TAG, "resetList:isVideoFullscreen:" + MessageUtils.isDorveBex());

    validMessageList.clear();
    validMessageList = getPageMessageList();
  }

  /**
   * Keeps sorted order and drops guide bubbles, messages failing the page-list check,
   * third-app-enter messages and those inside the show spacing. An exception inside the loop ends
   * it and returns the matches found so far.
   */
  public final List<MessageTime> getPageMessageList() {
    List<MessageTime> list = new ArrayList<>();
    if (messageList == null || messageList.size() <= 0) {
      return list;
    } else {
      if (DebugConfig.DEBUG) {
        Log.d(TAG, "getPageMessageList,mMessageItemList=" + messageList.size());
      }
      try {
        for (MessageTime messageItem : messageList) {
          if (DebugConfig.DEBUG) {
            Log.d(TAG, "getPageMessageList=triggerPagesList=" + messageItem.toString());
          }
          if (!messageItem.showBizType.equals(MessageType.MESSAGE_GUIDE_BUBBLE.getName()) && MessageValidator.getInstance().isValidMessage(messageItem, MessageValidator.checkPageListKey)
            && !MessageUIType.MESSAGE_THIRD_APP_ENTER.getName().equals(messageItem.showSubBizType)) {
            boolean isDialogSpace = checkDialogShowTime(messageItem);
            Log.d(TAG, "getPageMessageList isDialogSpace=" + isDialogSpace
              + ",sceneKey=" + messageItem.sceneKey
              + ",showSubBizType=" + messageItem.showSubBizType);

            if (isDialogSpace) {
              list.add(messageItem);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return list;
  }

  public void onActivityStateChanged(Context context, String pageState) {
    Log.d(TAG, "onActivityStateChanged context=" + context + ",pageState=" + pageState);
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity == null) {
        return;
      }
      String detPageType = activity.getLocalClassName();
      if (TextUtils.isEmpty(detPageType)) {
        return;
      }
      // Only resumes are handled. Detail and home activities are adopted only when no activity
      // reference is held, and the first home adoption also sets the longer first-home delay.
      if ("resume".equals(pageState)) {
        if (isDetailActivityName(detPageType)) {
          if (DebugConfig.DEBUG) {
            Log.d(TAG, "setActivityRef isDetailPage=" + detailActivityRef);
          }
          if (detailActivityRef == null) {
            setActivityRef(activity);
          }
        } else if (isHomeActivityName(detPageType)) {
          if (DebugConfig.DEBUG) {
            Log.d(TAG, "setActivityRef HomeActivity=" + detailActivityRef);
          }
          if (detailActivityRef == null) {
            delaySyncTime = MessageConfig.getHomeShowDelayTime() + MessageConfig.getHomeFirstShowDelayTime();
            setActivityRef(activity);
            setActivityResume(activity, MessagePageType.HOME_PAGE.getName());
          }
        } else if (activity instanceof BaseActivity) {
          // Any other page is taken by its spm, as its own resume would be.
          setActivityRef(activity);
          setActivityResume(activity, ((BaseActivity) activity).getSpm());
        }
      }
    }
  }

  /**
   * With a side view, a click goes through its jump check. Without one, only the
   * "event_msg_popup_show" flag is cleared.
   */
  public void clickSideFloatView() {
    Log.w(TAG, "clickSideFloatView:");
    if (sideFloatView != null) {
      sideFloatView.jumpCheck();
    } else {
      KeyValueCache.putValue("event_msg_popup_show", false);
    }
  }

  public boolean hasDialog() {
    return dialog != null;
  }

  /**
   * The activity that popups are shown over.
   */
  public Activity getContext() {
    return getCurrentActivity();
  }

  // Static accessors used by the controller's listener and task classes.
  public static MessageTime getCurrentMessage(OttMessageUiController controller) {
    return controller.messageItem;
  }

  public static void setCurrentMessage(OttMessageUiController controller, MessageTime messageItem) {
    controller.messageItem = messageItem;
  }

  public static PopupItem getMessageItem(OttMessageUiController controller) {
    return controller.popupItem;
  }

  public static void setMessageItem(OttMessageUiController controller, PopupItem popupItem) {
    controller.popupItem = popupItem;
  }

  public static IMessageDialog getDialog(OttMessageUiController controller) {
    return controller.dialog;
  }

  public static void setDialog(OttMessageUiController controller, IMessageDialog dialog) {
    controller.dialog = dialog;
  }

  public static MsgBaseView getSideFloatView(OttMessageUiController controller) {
    return controller.sideFloatView;
  }

  public static void setSideFloatView(OttMessageUiController controller, MsgBaseView view) {
    controller.sideFloatView = view;
  }

  public static WeakReference<BaseActivity> getBaseActivityRef(OttMessageUiController controller) {
    return controller.baseActivityRef;
  }

  public static void setBaseActivityRef(OttMessageUiController controller, WeakReference<BaseActivity> ref) {
    controller.baseActivityRef = ref;
  }

  public static WeakReference<Activity> getHomeActivityRef(OttMessageUiController controller) {
    return controller.homeActivityRef;
  }

  public static void setHomeActivityRef(OttMessageUiController controller, WeakReference<Activity> ref) {
    controller.homeActivityRef = ref;
  }

  public static WeakReference<Activity> getDetailActivityRef(OttMessageUiController controller) {
    return controller.detailActivityRef;
  }

  public static String getCurrentPageType(OttMessageUiController controller) {
    return controller.currentPageType;
  }

  /**
   * The main-looper handler, which also retries the live popup (message 16352).
   */
  public static Handler getHandler(OttMessageUiController controller) {
    return controller.delayHandler;
  }

  /**
   * The delay in ms between two tries of the live popup.
   */
  public static int getMaxDelay(OttMessageUiController controller) {
    // Returns pageMode (150 unless changed), not the maxDelay field.
    return controller.pageMode;
  }

  public static int getMaxRetryCount(OttMessageUiController controller) {
    // Returns maxDelay, which starts at 3.
    return controller.maxDelay;
  }

  public static int getMessageIndex(OttMessageUiController controller) {
    // Returns retryCount, the counter that incrementRetryCount raises.
    return controller.retryCount;
  }

  public static void incrementRetryCount(OttMessageUiController controller) {
    controller.retryCount++;
  }

  /**
   * The delay before the next page's first show try.
   */
  public static void setShowDelayTime(OttMessageUiController controller, long delay) {
    controller.delaySyncTime = delay;
  }

  public static void resetState(OttMessageUiController controller) {
    controller.resetStats();
  }

  public static boolean isActionMsgValid(OttMessageUiController controller) {
    return controller.resetActionMsg();
  }

  /**
   * Shows a valid in-screen message as a side layer, dialog or view.
   */
  public static void invokeRefreshCheck(OttMessageUiController controller) {
    controller.showSideFloatUi();
  }

  /**
   * Shows an outside-screen message as a picture popup.
   */
  public static void showOutsideScreenMsg(OttMessageUiController controller) {
    controller.showPopupUi();
  }

  public static void showLivePop(OttMessageUiController controller, BaseActivity activity) {
    // Re-registers the page component and re-sends the not-full-screen flag for this activity.
    controller.handleActivityCreated(activity);
  }

  /**
   * After the first home popup closes, later home shows wait only the normal home delay.
   */
  public static void resetHomePopState(OttMessageUiController controller) {
    controller.delaySyncTime = MessageConfig.getHomeShowDelayTime();
  }

  /**
   * A paused page gets no popup: the pending show and validity check stop.
   */
  public static void onPagePaused(OttMessageUiController controller) {
    // Cancels both tasks on the "messageUpdate" handler. Views that are already shown stay open.
    controller.stopShowMessage();
    controller.stopCheckValidMessage();
  }

  public static void setActivityRef(OttMessageUiController controller, Activity activity) {
    controller.setActivityRef(activity);
  }

  public static boolean isHomeActivityName(OttMessageUiController controller, String name) {
    return controller.isHomeActivityName(name);
  }

  public static boolean isDetailActivityName(OttMessageUiController controller, String name) {
    return controller.isDetailActivityName(name);
  }

  public static void setActivityResume(OttMessageUiController controller, Activity activity, String type) {
    controller.setActivityResume(activity, type);
  }

  public static void failDeleteData(OttMessageUiController controller) {
    controller.failDeleteData();
  }

  public static void setSpaceTime(OttMessageUiController controller, long spaceTime) {
    controller.setSpaceTime(spaceTime);
  }

  public static void releaseActivity(OttMessageUiController controller) {
    controller.releaseActivity();
  }

  public static void doUpdateMessage(OttMessageUiController controller, boolean needUpdateShowPop) {
    controller.doUpdateMessage(needUpdateShowPop);
  }

  public static boolean isDialogOrSideShowing(OttMessageUiController controller) {
    return controller.isDialogOrSideShowing();
  }

  public static void initMsgView(OttMessageUiController controller, int width, int height) {
    controller.initMsgView(width, height);
  }

  public static void initMessageLoginDialog(OttMessageUiController controller) {
    controller.initMessageLoginDialog();
  }
}
