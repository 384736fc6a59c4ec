/*
 * Keeps one process-wide cache of blacklisted program ids and starts the add, remove and fetch
 * requests for programs and stars. Each add or remove request is started with startWithListener
 * and a callback object. For programs, that object edits the cache; for every kind, it posts a
 * ChangeEvent through StatusChangeManager. syncBlacklist runs fetchBlacklist on a submitted task,
 * which rebuilds the whole cache and then posts a synced event through SyncedNotifier on the main
 * thread. A ResetTask registered in the constructor clears the cache and refetches it when its
 * onLogin is called.
 */
package user.sync;

import android.text.TextUtils;

import app.account.AccountManager;
import app.callback.ResultCallback;
import app.callback.StatusChangeManager;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.core.thread.ThreadUtils;

import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.exception.BaseException;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 黑名单管理类，通过此类进行黑名单的管理
 * Manager for blacklist.
 *
 */
public class BlacklistManager {
    /**
     * Each ChangeEvent is tagged with one of these black types: 1 for a star and 2 for a program.
     * The synced event uses the program type.
     */
    public static final int BLACK_TYPE_STAR = 1;
    public static final int BLACK_TYPE_PROGRAM = 2;

    /** 表明黑名单改变的事件 **/
    public static final int BLACK_LIST_CHANGED_PROGRAM_ADD = 1;
    public static final int BLACK_LIST_CHANGED_PROGRAM_REMOVE = 2;
    public static final int BLACK_LIST_CHANGED_STAR_ADD = 3;
    public static final int BLACK_LIST_CHANGED_STAR_REMOVE = 4;
    // 黑名单同步
    public static final int BLACK_LIST_CHANGED_SYNCED = 5;


    /**
     * The JVM creates the instance when InstanceHolder is first initialised, which happens on the
     * first getInstance call, and class initialisation runs only once.
     */
    private static class InstanceHolder {
        public static final BlacklistManager instance = new BlacklistManager();
        public static BlacklistManager getInstance() {
            return instance;
        }
    }


    /**
     * One shared Runnable, reused for each post: fetchBlacklist queues it after a rebuild, and
     * ResetTask queues it when the user is logged out.
     */
    public Runnable syncNotifier = new SyncedNotifier(this);

    public static Runnable getSyncNotifier(BlacklistManager manager) {
        return manager.syncNotifier;
    }

    /**
     * Cache of blacklisted program ids. The synchronized wrapper serialises single calls across
     * threads, and fetchBlacklist also locks the set so that clear and refill act as one step.
     */
    public Set<String> blacklistIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Returns the live set rather than a copy, so the callbacks' add and remove calls change the
     * cache directly.
     */
    public Set getBlacklistIds(){
        return blacklistIds;
    }

    /**
     * Every instance created here registers its own ResetTask with StatusChangeManager, and that
     * includes the singleton.
     */
    public BlacklistManager() {
        StatusChangeManager.getInstance().addListener(new ResetTask(this));
    }

    public static BlacklistManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public int blacklistSize() {
        return blacklistIds != null ? blacklistIds.size() : 0;
    }

    /**
     * Wraps the three values in a ChangeEvent and hands it to
     * StatusChangeManager.dispatchDataChanged for its listeners.
     */
    public final void postChange(int blackType, int changeType, String targetId) {
        StatusChangeManager.getInstance().dispatchDataChanged(new ChangeEvent(blackType, changeType, targetId));
    }

    public void loadStarList(final ResultCallback<List<CartoonStarVO>, Integer> callback){
        // Nothing is cached for stars; StarListCallback only forwards the reply, so each call asks
        // the server again.
        ChildMtopApi.starBlacklist().startWithListener(new StarListCallback(this,callback));
    }

    /**
     * 删除黑名单
     * @param programId
     */
    public void removeProgram(String programId, ResultCallback callback) {
        // Login is checked before any request is sent. When logged out, the callback gets failure
        // with an MtopException carrying "未登录", and no request goes out.
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (callback != null) {
                callback.onResult(false,null,null,
                        new MtopException(null, null, "未登录"));
            }
            return;
        }

        ChildMtopApi.blacklistDelete(programId).startWithListener(
                    new RemoveProgramCallback(this,programId, callback));
    }

    public void addStar(final String starId, final ResultCallback<String, Integer> callback) {
        // addStar and removeStar have no login check; their request is always started.
        ChildMtopApi.starBlacklistAdd(starId).startWithListener(
                new AddStarCallback(this,callback, starId));
    }

    /**
     * 从服务器同步黑名单数据
     */
    public void syncBlacklist(ResultCallback<List<Program>, Integer> callback) {
        // The callback runs on whatever thread executes the submitted FetchBlacklistTask, not on
        // the caller's thread.
        ThreadUtils.submitBackgroundTask(new FetchBlacklistTask(this, callback));
    }

    public void addProgram(final String programId, final ResultCallback callback) {
        // Same guard as removeProgram, except that the failure carries a BaseException instead of
        // an MtopException.
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (callback != null) {
                callback.onResult(false, null, null,
                        new BaseException("未登录"));
            }
            return;
        }

        ChildMtopApi.blacklistAdd(programId).startWithListener(
                new AddProgramCallback(this, programId, callback));

    }

    public final void clearBlacklist() {
        if (blacklistIds != null) {
            blacklistIds.clear();
        }
    }

    /**
     * 返回该视频是否已经加入黑名单
     * @param programId
     * @return 是否在黑名单
     */
    public boolean isBlacklisted(String programId) {
        // A null or empty id returns false without touching the set.
        if (TextUtils.isEmpty(programId)) {
            return false;
        }
        // An empty cache short-circuits to false.
        if (blacklistIds == null || blacklistIds.size() <= 0) {
            return false;
        }

        return blacklistIds.contains(programId);
    }


    public void removeStar(final String starId, final ResultCallback<String, Integer> callback) {
        ChildMtopApi.starBlacklistDelete(starId).startWithListener(
                new RemoveStarCallback(this,callback,starId));
    }


    public List<Program> fetchBlacklist() {
        // When logged out, returns null without a request and leaves the cache as it is.
        // FetchBlacklistTask then reports failure.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }

        List<Program> list = null;
        try {
            // executeSync returns the list directly, so this call waits for the reply;
            // syncBlacklist therefore runs it through a submitted task.
            list = ChildMtopApi.blacklist().executeSync();
            LogFacade.debug("UserBlackList", "syncGet:" + list);
            // A null list leaves the cache unchanged and posts no synced event, while an empty
            // list empties the cache. For example, a cache of {a, b} and a reply of [b, c] gives
            // {b, c}.
            if(list!=null){
                LogFacade.debug("UserBlackList", "syncGet clear mCachedBlackListSet");
                // Collections.synchronizedSet uses the set itself as its mutex, so holding this
                // lock makes other threads' add, remove and contains calls wait until the refill
                // is done.
                synchronized (blacklistIds) {
                    blacklistIds.clear();//移除不在黑名单中的
                    for(Program program:list){
                        blacklistIds.add(program.programId);
                    }
                }
                // The synced event is queued only after the set has been fully rebuilt.
                ThreadUtils.runOnMainThread(syncNotifier);
            }
        } catch (MtopException e) {
            // On a failed request the list stays null, so the method returns null and the cache
            // keeps its old ids.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Static entry point the callback classes use to post events through a given manager.
     */
    public static void dispatchChange(BlacklistManager manager, int blackType, int changeType, String targetId) {
        manager.postChange(blackType, changeType, targetId);
    }

    /**
     * Event payload for StatusChangeManager listeners. targetId holds a program or star id, and it
     * is null for the synced event.
     */
    public static class ChangeEvent {
        public int blackType;
        public int changeType;
        public String targetId;

        public ChangeEvent(int blackType, int changeType, String targetId) {
            this.blackType = blackType;
            this.changeType = changeType;
            this.targetId = targetId;
        }
    }
}
