/*
 * Schedules two separate streams of popups during video playback and keeps their per-day state in
 * the advert_pref SharedPreferences. The global stream comes from a config's popups and the
 * program stream from its fallbackPopups. requestAd queues MSG_GET_CONFIG on a main-looper
 * handler, which starts ChestAdLoader and hands the result to ChestAdObserver. parsePushInfo turns
 * award showTime seconds into millisecond gaps. startCountingTime and stopCountingTime bracket
 * playback: they arm countdown messages and add up played time. When a countdown fires, the
 * matching checkAndShow method shows the next unshown popup and re-arms while counting continues.
 */
package app.advert.chest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.exit.data.AwardItem;
import app.exit.data.ExitAdInfo;
import app.exit.data.ExitPopup;
import app.exit.data.ExitPopupConfig;
import app.message.config.MessageConfig;
import app.message.util.MessageUtils;
import app.message.util.PushPopLogger;
import app.weex.show.WeexPageShowUtils;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.playvideo.IBaseVideoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoChestAdNewHelper {

    private static final String TAG = "VideoChestAdNewHelper";

    private static final String ADVERT_PREF = "advert_pref";//广告本地数据配置文件

    //节目配置
    public String mCurrentDate;//当前日期
    /**
     * Set from the current program's show id in getConfigFromWeb; an empty id there keeps the
     * previous value. Program config is saved under it, and it goes to Weex with every popup.
     */
    public String mProgramId;//节目Id

    //本地Key值
    private final static String ADVERT_DATE_PROGRAMId = "new_advert_date_";//节目当前日期Key值
    /**
     * The per-program keys end with the program id. With the suffix "global", the show-times,
     * play-duration and interval keys spell exactly the three global keys here. So when
     * deleteExpiredProgramAds removes new_advert_date_global, it also clears the global entries.
     */
    private final static String ADVERT_TIME_GLOBAL = "new_advert_show_times_global";//全局展示ids配置 key值
    private final static String ADVERT_TIME = "new_advert_show_times_";//节目展示ids配置 key值
    private final static String ADVERT_PLAY_GLOBAL = "new_advert_play_duration_global";//全局播放时间Key值
    private final static String ADVERT_PLAY = "new_advert_play_duration_";//节目播放时间Key值
    private final static String ADVERT_GLOBAL_INTERVAL = "new_advert_interval_global";//全局配置间隔
    private final static String ADVERT_PROGRAM_INTERVAL = "new_advert_interval_";//节目配置间隔

    /**
     * The two countdown codes are armed by the tryStart methods and removed by stopCountingTime;
     * MSG_GET_CONFIG carries the isLastShowTooShort flag in arg1.
     */
    private static final int MSG_PLAY_TIME_GLOBAL = 1001;//全局倒计时
    private static final int MSG_PLAY_TIME_PROGRAM = 1002;//节目倒计时
    private static final int MSG_GET_CONFIG = 1003;//拉取配置

    //业务状态
    public boolean isCounting;//是否在计时中
    /**
     * Set when the matching countdown is armed. A set flag lets the next stopped stretch of at
     * least three seconds count toward that track's duration, and clears the flag.
     */
    public boolean isProgramCounting,isGlobalCounting ;//节目、全局是否在计时中
    /**
     * Moved to the moment of display by the checkAndShow methods while counting is on.
     */
    public long countStartTime = 0;//开始计时时间，
    public long countStopTime = 0;//停止计时时间，
    /**
     * Guards only the test-and-set of isLoading in getConfigFromWeb; no method in this class sets
     * isLoading back to false.
     */
    public final Object loadLock = new Object();//网络请求锁
    public boolean isLoading = false;//是否正在网络请求或者解析

    //业务逻辑相关
    public Disposable requestDisposable;//网络请求
    /**
     * Both weak references must still resolve for isPlayerReady; the context is the one popups are
     * shown with.
     */
    public WeakReference<Context> contextRef;//context
    public WeakReference<IBaseVideoManager> videoManagerRef;//manager
    public AdCallback callback;//回调
    /**
     * A null list means no config of that kind, which stops both arming and display for that
     * stream.
     */
    public List<ExitPopup> globalPushList;//全局推送列表
    public List<ExitPopup> programPushList;//节目推送列表
    /**
     * Ids shown today. Their count is the index into the matching interval list, so each shown id
     * moves on to the next gap. The local-config loaders may replace these list objects with lists
     * parsed from preferences.
     */
    public List<String> globalShowTimes = new ArrayList<>();//全局展示过的ids
    public List<String> programShowTimes = new ArrayList<>();//单个节目展示过的ids
    /**
     * Popups still to show, rebuilt from the push list minus shown ids whenever empty; index 0 is
     * displayed next.
     */
    public List<ExitPopup> validGlobalShowList = new ArrayList<>();//全局待展示列表
    public List<ExitPopup> validProgramShowList = new ArrayList<>();//节目待展示列表
    /**
     * Milliseconds between consecutive popups, with the first measured from zero; built in
     * parsePushInfo.
     */
    public List<Long> globalShowInterval = new ArrayList<>();//全局时间间隔
    public List<Long> programShowInterval = new ArrayList<>();//节目时间间隔
    /**
     * A computed delay below this is replaced by MessageConfig.getShowPlayPushTime(). That
     * includes a negative delay once the intervals run out.
     */
    public long minInterval = 20 * 1000;//最小间隔，小于该值使用默认间隔
    /**
     * Milliseconds played toward the next popup; added in stopCountingTime and zeroed after each
     * display.
     */
    public long globalPlayingDuration = 0;//全局累计播放时间
    public long programPlayingDuration = 0;//单个节目累计播放时间

    /**
     * If the valid list holds 2 popups at each check, the cap is 5. Because the test is shownCount
     * > 5, displays happen at counts 0 through 5 and the seventh attempt is refused.
     */
    public int extraCountLimit = 3;//展示次数超过有效数量加该值时停止推送
    /**
     * Counts displays since construction; resetParameters leaves them unchanged, so the cap spans
     * date changes.
     */
    public int globalShownCount = 0,programShownCount = 0;

    /**
     * Prunes stale date-stamped entries on a pool thread, so construction does not wait on
     * preferences.
     */
    public VideoChestAdNewHelper() {
        ThreadProviderProxy.getProxy().execute(new ChestRefreshTask(this));
    }

    /**
     * Holds the helper weakly, so a pending task does not keep a discarded helper alive; if it has
     * been collected, the prune is skipped.
     */
    static class ChestRefreshTask implements Runnable{

        private WeakReference<VideoChestAdNewHelper> helper;

        public ChestRefreshTask(VideoChestAdNewHelper helper) {
            this.helper = new WeakReference<VideoChestAdNewHelper>(helper);
        }

        @Override
        public void run() {
            try {
                if(DebugConfig.DEBUG)Log.d("VideoChestAdNewHelper","deleteExpiredProgramAds=");
                if(helper != null && helper.get() != null)helper.get().deleteExpiredProgramAds();
            } catch (Exception e) {
                if(DebugConfig.DEBUG)e.printStackTrace();
            }
        }
    }

    /**
     * Holds the helper strongly until it runs. A requestAd issued before then drops it through
     * removeCallbacksAndMessages(null).
     */
    static class ProgramConfigTask implements Runnable{

        private final VideoChestAdNewHelper helper;
        private final String programId;

        public ProgramConfigTask(VideoChestAdNewHelper helper, String programId) {
            this.helper = helper;
            this.programId = programId;
        }

        @Override
        public void run() {
            helper.getProgramConfigFromLocal(programId);
        }
    }


    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * 删除过期节目配置
     */
    public final void deleteExpiredProgramAds() {
        // Records today as the date stamp, then scans every key starting with new_advert_date_.
        // Each key whose value is empty or not today is removed, along with the three keys sharing
        // its suffix.
        try {
            Context context = OneService.getApplication();
            SharedPreferences pref = context.getSharedPreferences(ADVERT_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            mCurrentDate = MessageUtils.getCurrentDate();
            // The cast is unchecked: play-duration entries hold Long values, but only the values
            // of date keys are read as strings.
            Map<String,String> allDate = (Map<String,String>)pref.getAll();
            if (allDate == null || allDate.size() == 0){
                return;
            }
            Set<String> keys = allDate.keySet();
            for (String key : keys){
                if (!TextUtils.isEmpty(key)){
                    if (key.startsWith(ADVERT_DATE_PROGRAMId)){
                        String date = allDate.get(key);
                        if (TextUtils.isEmpty(date) || !date.equals(mCurrentDate)){
                            // 16 is the length of new_advert_date_, so the key new_advert_date_abc
                            // yields the id abc.
                            String programId = key.substring(16);
                            PushPopLogger.logDebug(TAG, "deleteExpireProgramAd date = " + date + ", programId = " + programId);
                            editor.remove(key);
                            editor.remove(ADVERT_TIME + programId);
                            editor.remove(ADVERT_PLAY + programId);
                            editor.remove(ADVERT_PROGRAM_INTERVAL + programId);
                        }
                    }
                }
            }
            // All removals are committed in one apply, after the scan over the getAll snapshot.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始计时
     */
    public final void startCountingTime() {
        //如果当前正在计时中，直接return
        if (isCounting) {
            return;
        }

        //播放器状态不可显示广告
        if (!canShowAd()){
            return;
        }

        // Each track arms its own countdown or returns early when it has no config. Counting is
        // marked as started even if neither track armed.
        tryStartGlobalCounting();
        tryStartProgramCounting();
        isCounting = true;
        countStartTime = System.currentTimeMillis();
    }

    /**
     * 停止计时，累计播放时长
     */
    public final void stopCountingTime() {
        if (!isCounting) {
            return;
        }
        //移除倒计时消息
        handler.removeMessages(MSG_PLAY_TIME_GLOBAL);
        handler.removeMessages(MSG_PLAY_TIME_PROGRAM);

        isCounting = false;

        countStopTime = System.currentTimeMillis();
        final long playingTime = countStopTime - countStartTime;

        // A stretch under three seconds adds no time, although both countdowns were already
        // removed and the per-track flags stay set. For example, starting at 10000 and stopping at
        // 12500 adds nothing.
        if (playingTime < 3 * 1000) {
            return;
        }

        if (isGlobalCounting){
            isGlobalCounting = false;
            PushPopLogger.logDebug(TAG, "stopCountingTime: mGlobalPlayingDuration = " + globalPlayingDuration + ", nextInterval = " + getGlobalNextInterval() + ", playing duration = " + playingTime);
            // The total grows across stretches until a display resets it, so
            // tryStartGlobalCounting waits only for what is left of the interval.
            globalPlayingDuration += playingTime;
        }

        if (isProgramCounting){
            isProgramCounting = false;
            PushPopLogger.logDebug(TAG, "stopCountingTime: mProgramPlayingDuration = " + programPlayingDuration + ", nextInterval = " + getProgramNextInterval() + ", playing duration = " + playingTime);
            programPlayingDuration += playingTime;
        }
    }

    /**
     * 尝试开始计时,记录时间
     */
    public final void tryStartGlobalCounting(){

        if (globalPushList == null){
            PushPopLogger.logWarn(TAG, "tryStartGlobalCounting: " + "mGlobalShowPlayPush is null");
            return;
        }

        if (globalShowInterval.size() == 0){//全局配置没有间隔配置
            PushPopLogger.logWarn(TAG, "tryStartGlobalCounting: global ad no interval data");
            return;
        }

        // Take intervals [60000, 120000] with nothing shown. With 45000 ms played, the delay is
        // 15000; that is below minInterval, so the default time is used. With 10000 played, the
        // delay is 50000. Once the intervals are used up, the -1 result also falls back to the
        // default.
        long tempDelayGlobalTime = getGlobalNextInterval() - globalPlayingDuration;
        if (tempDelayGlobalTime < minInterval) {
            tempDelayGlobalTime = MessageConfig.getShowPlayPushTime();
        }

        PushPopLogger.logDebug(TAG, "tryStartGlobalCounting: mGlobalPlayingDuration = " + globalPlayingDuration + ", nextInterval = " + getGlobalNextInterval() + "," + "nextInterval=" + tempDelayGlobalTime);

        //到达间隔后展示全局推送
        handler.removeMessages(MSG_PLAY_TIME_GLOBAL);
        // Removing first keeps at most one pending countdown per track.
        handler.sendEmptyMessageDelayed(MSG_PLAY_TIME_GLOBAL, tempDelayGlobalTime);
        isGlobalCounting = true;
    }


    /**
     * 尝试开始计时,记录时间
     */
    public final void tryStartProgramCounting(){

        // There is no interval-size check here, unlike the global track. An empty list makes
        // getProgramNextInterval return -1, which leads to the default delay.
        if (programPushList == null){
            PushPopLogger.logWarn(TAG, "tryStartProgramCounting: " + "mProgramShowPlayPush is null");
            return;
        }


        long tempDelayProgramTime = getProgramNextInterval() - programPlayingDuration;
        if (tempDelayProgramTime < minInterval) {
            tempDelayProgramTime = MessageConfig.getShowPlayPushTime();
        }
        PushPopLogger.logDebug(TAG, "tryStartProgramCounting: mProgramPlayingDuration = " + programPlayingDuration + ", nextInterval = " + getProgramNextInterval() + "," + "nextInterval=" + tempDelayProgramTime);

        //到达间隔后展示节目推送
        handler.removeMessages(MSG_PLAY_TIME_PROGRAM);
        handler.sendEmptyMessageDelayed(MSG_PLAY_TIME_PROGRAM, tempDelayProgramTime);
        isProgramCounting = true;
    }

    /**
     * 获取全局下一次展示间隔，没有时返回-1
     */
    public final long getGlobalNextInterval() {
        if (globalShowInterval.size() == 0) {
            PushPopLogger.logWarn(TAG, "getGlobalNextInterval: size = 0");
            return -1;
        }
        // The count of ids shown today picks the gap. With 2 shown and intervals [60000, 60000,
        // 120000], the result is 120000; with 3 or more shown, it is -1.
        int size = globalShowTimes.size();
        Log.d(TAG, "getGlobalNextInterval=" + size);
        if (size < globalShowInterval.size()) {
            return globalShowInterval.get(size);
        }
        return -1;
    }

    /**
     * 获取节目下一次展示间隔，没有时返回-1
     */
    public final long getProgramNextInterval() {
        if (programShowInterval.size() == 0) {
            PushPopLogger.logWarn(TAG, "getProgramNextInterval: size = 0");
            return -1;
        }
        int size = programShowTimes.size();
        if (size < programShowInterval.size()) {
            return programShowInterval.get(size);
        }
        return -1;
    }

    public void setVideoManager(WeakReference<IBaseVideoManager> videoManager) {
        this.videoManagerRef = videoManager;
    }

    public void setContext(WeakReference<Context> context) {
        this.contextRef = context;
    }

    /**
     * 判断播放器是否准备好
     */
    public boolean isPlayerReady(){
        if (contextRef == null || contextRef.get() == null || videoManagerRef == null || videoManagerRef.get() == null) {
            return false;
        }
        return true;
    }

    /**
     * Checked both before arming and when a countdown fires. A popup that comes due while the
     * player is windowed or an ad is playing is dropped, and its countdown is not re-armed.
     */
    public boolean canShowAd(){
        if (!isPlayerReady()){
            return false;
        }
        //非全屏不可显示广告
        if ((videoManagerRef != null && videoManagerRef.get() != null) && (!videoManagerRef.get().isFullScreen())){
            return false;
        }
        //广告播放中，不可显示推送消息
        if (videoManagerRef != null && videoManagerRef.get() != null && videoManagerRef.get().isAdPlaying()) {
            PushPopLogger.logWarn(TAG, "advertise is playing");
            return false;
        }
        return true;
    }

    /**
     * 释放全局配置，清空数据
     */
    public final void releaseGlobalChestConfig() {
        // Leaves the candidate list and shown ids as they are; with globalPushList null, both
        // arming and display return early.
        PushPopLogger.logInfo(TAG, "releaseGlobalChestConfig");
        globalPushList = null;
        globalShowInterval.clear();
    }

    /**
     * 释放节目配置，清空数据
     */
    public final void releaseProgramChestConfig(){
        PushPopLogger.logInfo(TAG, "releaseProgramChestConfig");
        programPushList = null;
        programShowInterval.clear();
    }

    /**
     * 在主线程读取节目本地配置，与倒计时消息同一线程
     */
    public void loadProgramConfig(String programId) {
        try {
            handler.post(new ProgramConfigTask(this, programId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field of the same name; the field itself is set inside
     * startCountingTime and stopCountingTime.
     */
    public void setCountingEnabled(boolean isCounting){
        if (isCounting) {
            startCountingTime();//开始计时
        }else{
            stopCountingTime();//停止计时
        }
    }

    /**
     * 重置个别参数
     */
    public final void resetParameters() {
        // Clears per-day progress but keeps the push lists, their intervals and the shown
        // counters, so the same config restarts from its first interval.
        globalPlayingDuration = 0;//全局播放时间
        programPlayingDuration = 0;//单个节目播放时间
        programShowTimes.clear();
        globalShowTimes.clear();
        validGlobalShowList.clear();
        validProgramShowList.clear();
        mCurrentDate = MessageUtils.getCurrentDate();
    }

    /**
     * 请求广告数据
     */
    public void requestAd(Context activityContext, boolean isLastShowTooShort) {
        // A null or empty previous date skips the comparison, so no reset happens then.
        if(!TextUtils.isEmpty(mCurrentDate) && !MessageUtils.getCurrentDate().equals(mCurrentDate)) {//日期变化，内存数据清空，都当做没有数据进行处理
            PushPopLogger.logDebug(TAG, "date changed, reset paramters");
            resetParameters();
        }

        // Drops every pending message and posted runnable on this handler, including both
        // countdowns and any queued ProgramConfigTask, so only this fetch stays queued.
        handler.removeCallbacksAndMessages(null);//移除之前的消息

        Message msg = handler.obtainMessage();
        msg.what = MSG_GET_CONFIG;
        // The flag travels as 1 or 0 and is turned back into a boolean in handleMessage.
        msg.arg1 = isLastShowTooShort ? 1 : 0;
        handler.sendMessageDelayed(msg, MessageConfig.getVideoPushDelayTime());
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAY_TIME_GLOBAL:
                    checkAndShowGlobalMessage();
                    break;
                case MSG_PLAY_TIME_PROGRAM:
                    checkAndShowProgramMessage();
                    break;
                case MSG_GET_CONFIG:
                    getConfigFromWeb(1 == msg.arg1);
                    break;
            }
        }
    };

    /**
     * Runs when the global countdown fires. It rebuilds the candidate list if that list is empty,
     * yields to program pushes, applies the cap, shows index 0 and re-arms while counting.
     */
    public final void checkAndShowGlobalMessage() {
        PushPopLogger.logDebug(TAG, "checkAndShowGlobalMessage: ShowPlayPush");

        if (!canShowAd()){
            return;
        }

        // Ids are compared with today's shown ids; once anything has been shown, popups with an
        // empty id are never candidates.
        if (validGlobalShowList.size()==0 && globalPushList != null){
            Log.d(TAG,"checkAndShowGlobalMessage mValidGlobalShowList");
            if (globalShowTimes.size() == 0){
                // Copies globalPushList, so a later removal by id in ChestGlobalSaveTask leaves
                // globalPushList intact.
                validGlobalShowList.addAll(globalPushList);
            }else{
                Log.d(TAG,"showSize="+globalShowTimes.size()+",globalSize="+globalPushList.size());
                for (ExitPopup info : globalPushList){
                    String infoId = info.id;
                    if (!TextUtils.isEmpty(infoId)){
                        int index = globalShowTimes.indexOf(infoId);
                        if (index < 0){
                            validGlobalShowList.add(info);
                        }

                    }
                }
            }
        }
        Log.d(TAG,"checkAndShowGlobalMessage mValidGlobalShowList size="+validGlobalShowList.size());


        // Checked after the list is built; the build above is skipped while globalPushList is null.
        if (globalPushList == null || validGlobalShowList.size() == 0){
            PushPopLogger.logWarn(TAG, "checkAndShowGlobalMessage: " + "mProgramShowPlayPush is null or mValidGlobalShowList null");
            return;
        }

        if (globalShowInterval.size() == 0){//全局的
            PushPopLogger.logWarn(TAG, "checkAndShowGlobalMessage: global ad no interval data");
            return;
        }

        // When the config has program pushes, the global track stops. Its duration is set to its
        // full next interval, so a later tryStartGlobalCounting computes a delay of zero and uses
        // the default. Clearing isGlobalCounting means stopCountingTime adds nothing to it.
        if (programPushList != null && programPushList.size() > 0){//有节目推送，就不会有全局推送了
            PushPopLogger.logWarn(TAG, "checkAndShowGlobalMessage: this program has program showPlayPush");
            globalPlayingDuration = getGlobalNextInterval();
            isGlobalCounting = false;
            return;
        }


        int allCount = validGlobalShowList.size()+extraCountLimit;
        if (globalShownCount > allCount){
            PushPopLogger.logWarn(TAG, "currentGloabCount: return="+globalShownCount+",allCount="+allCount);
            return;
        }
        //展示推送
        WeexPageShowUtils.sendShowPlayPushToWeex(contextRef.get(), validGlobalShowList.get(0), 0, mProgramId);
        globalPlayingDuration = 0;//推送了，就清零
        // The popup just shown stays at index 0, because this method removes nothing; until it is
        // removed by id, the same popup is shown again.
        globalShownCount++;
        //如果还在计时中，重置开始时间并重新开始倒计时
        if (isCounting) {
            PushPopLogger.logDebug(TAG, "checkAndShowGlobalMessage: resetStartCountTime");
            countStartTime = System.currentTimeMillis();

            handler.removeMessages(MSG_PLAY_TIME_GLOBAL);
            // Played time is not subtracted because it was just zeroed. The gap is still indexed
            // by the shown-id count, which this method does not change.
            long nextInterval = getGlobalNextInterval();
            if (nextInterval < minInterval){
                nextInterval = MessageConfig.getShowPlayPushTime();
            }
            handler.sendEmptyMessageDelayed(MSG_PLAY_TIME_GLOBAL,nextInterval);
        }
    }

    public final void checkAndShowProgramMessage() {
        PushPopLogger.logDebug(TAG, "checkAndShowProgramMessage: ShowPlayPush");

        if (!canShowAd()){
            return;
        }

        if (programPushList == null){
            PushPopLogger.logWarn(TAG, "checkAndShowProgramMessage: " + "mProgramShowPlayPush is null");
            return;
        }

        if (validProgramShowList.size()==0){//初始化有效展示数据
            Log.d(TAG,"checkAndShowProgramMessage mValidProgramShowList");
            if (programShowTimes.size() == 0){//如果没展示过任何的数据，那就直接将节目数据赋值给他，作为有效数据
                // Copies programPushList, so a later removal by id in saveProgramParams leaves
                // programPushList intact.
                validProgramShowList.addAll(programPushList);
            }else{//如果已经展示过数据，比较之前展示过的id，将没展示过的列为有效数据，赋值给他mValidProgramShowList
                Log.d(TAG,"showSize="+programShowTimes.size()+",globalSize="+programPushList.size());
                for (ExitPopup info : programPushList){//从节目数据中遍历
                    String infoId = info.id;//不为空的时候，判定在展示id中的位置，如果没有找到，就列为有效数据
                    if (!TextUtils.isEmpty(infoId)){
                        int index = programShowTimes.indexOf(infoId);//如果没有找到，就列为有效数据
                        if (index < 0){
                            validProgramShowList.add(info);
                        }

                    }
                }
            }
        }
        Log.d(TAG,"checkAndShowProgramMessage mValidProgramShowList size="+validProgramShowList.size());
        if (validProgramShowList.size() == 0){//初始化得到，如果还是没有数据，就返回了吧
            PushPopLogger.logWarn(TAG, "checkAndShowProgramMessage: " + "mValidProgramShowList null= ");
            return;
        }

        if (programShowInterval.size() == 0){//节目的
            PushPopLogger.logWarn(TAG, "checkAndShowProgramMessage: program ad no interval data");
            return;
        }


        // Uses the same cap as the global track; the program track never yields to the global one.
        int allCount = validProgramShowList.size()+extraCountLimit;
        if (programShownCount > allCount){
            PushPopLogger.logWarn(TAG, "currentProCount: return="+programShownCount+",allCount="+allCount);
            return;
        }
        //展示推送
        WeexPageShowUtils.sendShowPlayPushToWeex(contextRef.get(), validProgramShowList.get(0), 0, mProgramId);
        programPlayingDuration = 0;//推送了，就清零
        programShownCount++;
        //如果还在计时中，重置开始时间并重新开始倒计时
        if (isCounting) {
            PushPopLogger.logDebug(TAG, "checkAndShowProgramMessage: resetStartCountTime");
            countStartTime = System.currentTimeMillis();

            handler.removeMessages(MSG_PLAY_TIME_PROGRAM);
            long nextInterval = getProgramNextInterval();
            if (nextInterval < minInterval){
                nextInterval = MessageConfig.getShowPlayPushTime();
            }
            handler.sendEmptyMessageDelayed(MSG_PLAY_TIME_PROGRAM,nextInterval);
        }
    }

    /**
     * 获取全局配置
     */
    public final void getGlobalConfigFromLocal(){
        // Restores shown ids and played time only when the date stamp under the suffix global is
        // today; otherwise the values in memory stay as they are. Intervals are reloaded in either
        // case.
        try {
            Context context = OneService.getApplication();
            SharedPreferences pref = context.getSharedPreferences(ADVERT_PREF, Context.MODE_PRIVATE);
            mCurrentDate = MessageUtils.getCurrentDate();
            String savedDate = pref.getString(ADVERT_DATE_PROGRAMId + "global", "");
            if (!TextUtils.isEmpty(savedDate) && savedDate.equals(mCurrentDate)){//有同一天，历史数据获取
                // Replaces the list object rather than filling it, so a reference taken earlier
                // through getGlobalShowTimes keeps pointing at the old list.
                globalShowTimes = JSON.parseArray(pref.getString(ADVERT_TIME_GLOBAL, ""), String.class);//这个是播放过的集合
                globalPlayingDuration = pref.getLong(ADVERT_PLAY_GLOBAL, 0);//这个是累计的播放的时长
            }
            globalShowInterval.clear();//读取间隔配置，跳过非数字项
            String intervals = pref.getString(ADVERT_GLOBAL_INTERVAL, "");
            if (!TextUtils.isEmpty(intervals)){
                // For example, "60000,abc,120000" gives [60000, 120000], because each parse
                // failure is caught per item.
                String[] intervalList = intervals.split(",");
                for (String inter : intervalList){
                    try {
                        long time = Long.parseLong(inter);
                        globalShowInterval.add(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            PushPopLogger.logDebug(TAG, "getGlobalConfigFromLocal: savedDate = " + savedDate + ", currentDate = " + mCurrentDate + ", mGlobalPlayingDuration = " + globalPlayingDuration + ", mGlobalShowInterval = " + globalShowInterval);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存广告配置（全局）
     */
    public final void saveGlobalConfigToLocal() {
        try {
            Context context = OneService.getApplication();
            SharedPreferences pref = context.getSharedPreferences(ADVERT_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Uses the comma form the loader splits: [60000, 120000] becomes "60000,120000", and
            // an empty list is stored as an empty string.
            String intervals = "";
            for (int i = 0; i < globalShowInterval.size(); ++i) {
                intervals += String.valueOf(globalShowInterval.get(i));
                if (i != globalShowInterval.size() - 1) {
                    intervals += ",";
                }
            }
            editor.putString(ADVERT_GLOBAL_INTERVAL, intervals);
            PushPopLogger.logDebug(TAG, "saveGlobalConfigToLocal, mGlobalShowInterval = " + globalShowInterval);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取节目配置
     */
    public final void getProgramConfigFromLocal(String programId) {
        // An empty id reads nothing and keeps the current program lists.
        if(TextUtils.isEmpty(programId)) {
            return;
        }
        try {
            Context context = OneService.getApplication();
            SharedPreferences pref = context.getSharedPreferences(ADVERT_PREF, Context.MODE_PRIVATE);
            mCurrentDate = MessageUtils.getCurrentDate();
            String savedDate = pref.getString(ADVERT_DATE_PROGRAMId + programId, "");
            if (!TextUtils.isEmpty(savedDate) && savedDate.equals(mCurrentDate)){
                // Uses the same date rule as the global load: shown ids and played time from
                // another day are ignored.
                programShowTimes = JSON.parseArray(pref.getString(ADVERT_TIME + programId, ""), String.class);//这个是播放过的集合
                programPlayingDuration = pref.getLong(ADVERT_PLAY + programId, 0);//这个是累计的播放的时长
            }
            programShowInterval.clear();//读取间隔配置，跳过非数字项
            String intervals = pref.getString(ADVERT_PROGRAM_INTERVAL + programId, "");
            if (!TextUtils.isEmpty(intervals)){
                String[] intervalList = intervals.split(",");
                for (String inter : intervalList){
                    try {
                        long time = Long.parseLong(inter);
                        programShowInterval.add(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
            PushPopLogger.logDebug(TAG, "getProgramConfigFromLocal: programId = " + programId + ", savedDate = " + savedDate + ", currentDate = " + mCurrentDate + ", mProgramPlayingDuration = " + programPlayingDuration + ", mProgramShowInterval = " + programShowInterval);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存广告配置
     * @param programId 节目id
     */
    public final void saveProgramConfigToLocal(String programId) {
        if(TextUtils.isEmpty(programId)) {
            return;
        }
        try {
            Context context = OneService.getApplication();
            SharedPreferences pref = context.getSharedPreferences(ADVERT_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            String intervals = "";
            for (int i = 0; i < programShowInterval.size(); ++i) {
                intervals += String.valueOf(programShowInterval.get(i));
                if (i != programShowInterval.size() - 1) {
                    intervals += ",";
                }
            }
            editor.putString(ADVERT_PROGRAM_INTERVAL + programId, intervals);
            PushPopLogger.logDebug(TAG, "saveProgramConfigToLocal programId = " + programId + ", mProgramShowInterval = " + programShowInterval);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from MSG_GET_CONFIG on the main thread, and only while both weak references resolve.
     */
    public final void getConfigFromWeb(boolean lastDataIsInvalid) {
        if (!isPlayerReady()){
            return;
        }

        String programId = null;
        if (videoManagerRef != null && videoManagerRef.get() != null && videoManagerRef.get().getCurrentProgram() != null) {
            programId = videoManagerRef.get().getCurrentProgram().getShow_showId();
        }

        if(!TextUtils.isEmpty(programId)) {
            mProgramId = programId;
        }

        PushPopLogger.logDebug(TAG, "getConfigFromWeb: programId = " + programId + ", needRequest = " + lastDataIsInvalid);
        // Because the flag is tested and set under the lock, a call made while it is set returns
        // without starting a request.
        synchronized (loadLock) {
            if (isLoading) {
                PushPopLogger.logWarn(TAG, "getConfigFromWeb -- mIsLoading return!");
                return;
            }
            isLoading = true;
        }
        // ChestAdLoader runs on the io scheduler and ChestAdObserver receives on the main thread;
        // the order of observeOn and subscribeOn does not change that.
        requestDisposable = Observable.create(new ChestAdLoader(this, lastDataIsInvalid)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ChestAdObserver(this));

    }


    /**
     * 解析服务端返回的数据
     * @param info ExitPopupConfig
     */
    public final void parsePushInfo(ExitPopupConfig info) {
        // A null config, or one whose hasPopups() is false, leaves both tracks' lists and
        // intervals untouched.
        if (info == null || !info.hasPopups()) {
            return;
        }

        {//全局推送
            // A new global list clears the candidates, so the next display rebuilds them from the
            // new popups minus today's shown ids.
            globalPushList = null;
            globalPushList = info.popups;
            validGlobalShowList.clear();
            if (globalPushList != null){
                PushPopLogger.logInfo(TAG, "parsePushInfo: globalPushList.size = " + globalPushList.size());
                globalShowInterval.clear();
                for (int i=0;i<globalPushList.size();i++){
                    final ExitPopup popup = globalPushList.get(i);
                    final List<AwardItem> rewardList = popup.awards;
                    // Each popup needs at least one award. get(0) sits outside the try, so an
                    // empty awards list throws out of this method before the program block runs.
                    AwardItem rewards = rewardList.get(0);
                    try {
                        if (i == 0){
                            // showTime counts seconds from the start: "60", "180" and "200" give
                            // the gaps [60000, 120000, 20000].
                            globalShowInterval.add(Long.parseLong(rewards.showTime) * 1000);//这个时间间隔是毫秒单位
                        }else{
                            AwardItem previousRewards = globalPushList.get(i-1).awards.get(0);
                            // A showTime that fails to parse drops its own gap and also the next
                            // one, which subtracts it.
                            globalShowInterval.add(Long.parseLong(rewards.showTime) * 1000 - Long.parseLong(previousRewards.showTime) * 1000);

                        }
                    } catch (Exception e) {
                        //时间格式错误时跳过该间隔
                    }
                }
                saveGlobalConfigToLocal();//保存时间间隔等
            }else{
                releaseGlobalChestConfig();
            }
        }

        {//节目推送
            programPushList = null;
            // Program pushes are saved under mProgramId; nothing is saved while that id is unset
            // or empty.
            programPushList = info.fallbackPopups;
            validProgramShowList.clear();
            if (programPushList != null){
                programShowInterval.clear();
                for (int i=0;i<programPushList.size();i++){
                    final ExitPopup popup = programPushList.get(i);
                    final List<AwardItem> rewardList = popup.awards;
                    final AwardItem rewards = rewardList.get(0);
                    try {
                        if (i == 0){
                            programShowInterval.add(Long.parseLong(rewards.showTime) * 1000);//这个时间间隔是毫秒单位
                        }else{
                            AwardItem previousRewards = programPushList.get(i-1).awards.get(0);
                            programShowInterval.add(Long.parseLong(rewards.showTime) * 1000 - Long.parseLong(previousRewards.showTime) * 1000);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PushPopLogger.logInfo(TAG, "parsePushInfo: programPushList.size = " + programPushList.size()+",mProgramShowInterval="+programShowInterval.size());
                //在保存配置,主要是存储时间间隔
                saveProgramConfigToLocal(mProgramId);
            }else{
                releaseProgramChestConfig();//释放节目配置
            }
        }
    }

    /**
     * 保存节目已展示的推送，并从待展示列表移除
     */
    public void saveProgramParams(String programId, String id) {
        // Stamps the program's entries with mCurrentDate, so deleteExpiredProgramAds keeps them
        // until the day changes.
        if(TextUtils.isEmpty(programId)) {
            return;
        }
        try {
            PushPopLogger.logDebug(TAG, "saveProgramParamtersToLocal programId = " + programId + ", id = " + id + ", mProgramPlayingDuration = " + programPlayingDuration);
            Context context = OneService.getApplication();
            SharedPreferences pref = context.getSharedPreferences(ADVERT_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(ADVERT_DATE_PROGRAMId + programId, mCurrentDate);
            try {
                // An id that is already present is appended again, and every entry moves
                // getProgramNextInterval on by one.
                programShowTimes.add(id);
                String times = JSON.toJSONString(programShowTimes);
                editor.putString(ADVERT_TIME + programId, times);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putLong(ADVERT_PLAY + programId, programPlayingDuration);//以节目id为key
            editor.apply();

            int deleteIndex = -1;
            for (int i=0;i<validProgramShowList.size();i++){
                final ExitPopup popup = validProgramShowList.get(i);
                // Matches by id, removing only the first match; a popup with a null id
                // throws here and is caught below.
                if (popup != null && popup.id.equals(id)){
                    deleteIndex = i;
                    break;
                }
            }
            if (DebugConfig.DEBUG)Log.d(TAG,"deleteIndex=="+deleteIndex);

            if (deleteIndex >= 0 && deleteIndex<validProgramShowList.size() ){
                validProgramShowList.remove(deleteIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A global popup (one without a program) was displayed: its id and the play time are saved
     * on a pool thread.
     */
    public void runProgramTask(String id) {
        try {
            ThreadProviderProxy.getProxy().execute(new ChestGlobalSaveTask(this, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Static accessors used by the loader, observer, handler and save tasks.
    public static boolean isCounting(VideoChestAdNewHelper helper) {
        return helper.isCounting;
    }

    public static void startCountingTime(VideoChestAdNewHelper helper) {
        helper.startCountingTime();
    }

    public static void stopCountingTime(VideoChestAdNewHelper helper) {
        helper.stopCountingTime();
    }

    public static void releaseGlobalChestConfig(VideoChestAdNewHelper helper) {
        helper.releaseGlobalChestConfig();
    }

    public static void releaseProgramChestConfig(VideoChestAdNewHelper helper) {
        helper.releaseProgramChestConfig();
    }

    public static String getProgramId(VideoChestAdNewHelper helper) {
        return helper.mProgramId;
    }

    public static String getCurrentDate(VideoChestAdNewHelper helper) {
        return helper.mCurrentDate;
    }

    public static AdCallback getCallback(VideoChestAdNewHelper helper) {
        return helper.callback;
    }

    public static long getGlobalPlayingDuration(VideoChestAdNewHelper helper) {
        return helper.globalPlayingDuration;
    }

    public static List<String> getGlobalShowTimes(VideoChestAdNewHelper helper) {
        return helper.globalShowTimes;
    }

    public static List<ExitPopup> getValidGlobalShowList(VideoChestAdNewHelper helper) {
        return helper.validGlobalShowList;
    }

    /**
     * Takes a loaded config into the global and program push lists.
     */
    public static void setProgramConfig(VideoChestAdNewHelper helper, ExitPopupConfig config) {
        helper.parsePushInfo(config);
    }

    public static void getProgramConfigFromLocal(VideoChestAdNewHelper helper, String programId) {
        helper.getProgramConfigFromLocal(programId);
    }

    public static void getGlobalConfigFromLocal(VideoChestAdNewHelper helper) {
        helper.getGlobalConfigFromLocal();
    }

    public static void deleteExpiredProgramAds(VideoChestAdNewHelper helper) {
        helper.deleteExpiredProgramAds();
    }

    public static void checkAndShowGlobalMessage(VideoChestAdNewHelper helper) {
        helper.checkAndShowGlobalMessage();
    }

    public static void checkAndShowProgramMessage(VideoChestAdNewHelper helper) {
        helper.checkAndShowProgramMessage();
    }

    public static void getConfigFromWeb(VideoChestAdNewHelper helper, boolean lastDataIsInvalid) {
        helper.getConfigFromWeb(lastDataIsInvalid);
    }

    /**
     * Receives ExitAdInfo events; it is stored by setCallback and read through
     * getCallback(helper).
     */
    public interface AdCallback {
        void onAdEvent(ExitAdInfo info);
    }
}
