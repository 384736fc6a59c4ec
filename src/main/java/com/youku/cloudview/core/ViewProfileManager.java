/*
 * Builds, caches and hands out per-template view profiles, each a normal and a focus element tree
 * plus merge and animation lists. fetchViewProfile first registers the caller's listener under a
 * ticket for the template key. It then either answers from mViewProfileCaches with a copy, or
 * loads the template from the TemplateProvider off the main thread, builds and caches the trees
 * and notifies every listener held under the ticket. Tickets live in a plain HashMap guarded by
 * mHoldFetchLockObj, while the profile cache is a ConcurrentHashMap read without that lock.
 * Listeners only ever receive copies; getViewProfileSync returns the cached instance itself.
 */
package com.youku.cloudview.core;

import android.os.Looper;
import android.text.TextUtils;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.Group;
import com.youku.cloudview.model.EAnimation;
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.model.EMerge;
import com.youku.cloudview.model.ETemplate;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.monitor.PerformanceMonitor;
import com.youku.cloudview.template.TemplateProvider;
import com.youku.cloudview.utils.AsyncUtil;
import com.youku.cloudview.utils.CostUtil;
import com.youku.cloudview.utils.KeyUtil;
import com.youku.cloudview.utils.TimeUtil;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewProfileManager {

    public static final String TAG = "CloudView-ViewProfileManager";

    /**
     * 回调
     * @see #fetchViewProfile(com.youku.cloudview.model.ETemplateInfo, ViewProfileFetchListener)
     */
    public interface ViewProfileFetchListener {
        /**
         * Receives a copy of the profile, either from the cache or after a fresh build; it runs on
         * an executor thread when the fetch was moved off the main thread.
         */
        void viewProfileFetchSucceed(ViewProfile profile);

        /**
         * Called at once when the template info is missing or invalid, and for every held listener
         * when the built profile fails isValid.
         */
        void viewProfileFetchFailed();
    }

    /**
     * 回调句柄(标识)
     */
    public static class ViewProfileFetchTicket {
        /**
         * The ticket class defines no equals or hashCode, so as a HashMap key it is matched by
         * identity; that is why lookups scan keySet comparing templateKey.
         */
        public String templateKey;
        /**
         * Highest version requested so far for this key; fetchViewProfileFromProvider only builds
         * and notifies while the ticket still holds the version it loaded.
         */
        public int templateVersion;

        public ViewProfileFetchTicket(String key, int ver) {
            templateKey = key;
            templateVersion = ver;
        }
    }

    public static class ViewProfile {

        /**
         * Comes from KeyUtil.getTemplateKey and is also this profile's key in mViewProfileCaches.
         */
        public String key; // key
        public int version; // 版本号
        public Element normalView; // 正常态视图
        public Element focusView; // 焦点态视图
        public List<EMerge> merges; // 合并多个动画
        public List<EAnimation> animations; // 动画

        /**
         * Needs a non-empty key, a version of at least 1 and at least one tree; key "a" with
         * version 0 is invalid even with both views set.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(key) && version > 0 && (normalView != null || focusView != null);
        }

        /**
         * Deep-copies the trees with Element.copy(null) but shares the merges and animations lists
         * with the original. It dereferences normalView directly; cached profiles come from
         * getViewProfileFromTemplate, which fills both tree fields. When both fields point to one
         * tree, the copy keeps them pointing to a single copied tree.
         */
        public ViewProfile copy() {
            ViewProfile vp = new ViewProfile();
            vp.key = key;
            vp.version = version;
            vp.normalView = normalView.copy(null);
            vp.focusView = focusView == normalView ? vp.normalView : focusView.copy(null);
            vp.merges = merges;
            vp.animations = animations;
            return vp;
        }

        /**
         * -1 means there is no normal tree; otherwise the normal tree's own figure is returned.
         */
        public int getIncreaseHeight() {
            int result = -1;
            if (normalView != null) {
                result = normalView.getIncreaseHeight();
            }
            return result;
        }
    }

    public final CVContext mContext; // 上下文
    public final TemplateProvider mTemplateProvider; // 模板提供者

    /**
     * Written only by getViewProfileFromTemplate; entries leave through removeViewProfile or
     * release.
     */
    public final Map<String, ViewProfile> mViewProfileCaches = new ConcurrentHashMap<String, ViewProfile>(); // 已解析的视图信息缓存,外部使用时返回副本
    /**
     * registerViewProfileFetchListener removes any matching ticket before putting a new one, so
     * the map holds at most one ticket per template key.
     */
    public final Map<ViewProfileFetchTicket, List<ViewProfileFetchListener>> mHoldFetchListeners = new HashMap<ViewProfileFetchTicket, List<ViewProfileFetchListener>>(); // <ticket, listeners>
    /**
     * Lock for mHoldFetchListeners; every read or change of that map, apart from the clear in
     * release, happens under it.
     */
    public final Object mHoldFetchLockObj = new Object();

    public ViewProfileManager(CVContext context) {
        mContext = context;
        // Uses the provider's global instance rather than one created here, and release() calls
        // release on that same instance.
        mTemplateProvider = TemplateProvider.getGlobalInstance();
    }

    /**
     * 释放
     */
    public void release() {
        if (mTemplateProvider != null) {
            mTemplateProvider.release();
        }
        // Pending listeners are dropped here without any callback.
        mViewProfileCaches.clear();
        mHoldFetchListeners.clear();
    }

    /**
     * 下载
     * @param info    模板信息
     * @param listener 回调
     */
    public void fetchViewProfile(final ETemplateInfo info, final ViewProfileFetchListener listener) {
        // key stays null for null or invalid info, which leads to the failure callback below.
        String key = null;
        if (info != null && info.isValid()) {
            key = KeyUtil.getTemplateKey(mContext.getBizType(), info.templateName);  // key是bizType和name的组合
        }
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.viewProfileFetchFailed();
            }
            return;
        }

        // Registering before any lookup means the listener is already held when the cache path
        // checks hasViewProfileFetchListener and when the build path reads the ticket.
        registerViewProfileFetchListener(key, info.templateVersion, listener);

        // With async copy enabled, a main-thread call moves the whole lookup, including the
        // profile copy, onto the executor, so callbacks arrive on that thread.
        if (CVConfig.isEnableAsyncCopy() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            final String finalKey = key;
            AsyncUtil.executeServer(new Runnable() {
                @Override
                public void run() {
                    fetchViewProfileInternal(finalKey, info, listener);
                }
            });
            return;
        }

        fetchViewProfileInternal(key, info, listener);
    }

    /**
     * 获取视图信息
     * key业务和模板名
     * @param key         key
     * @param version 版本号
     * @return view信息
     */
    public ViewProfile getViewProfileSync(String key, int version) {
        // Returns the cached instance, not a copy, and later copies are taken from it. A cached
        // version 3 serves requests for versions 1 to 3, while a request for 4 returns null.
        if (TextUtils.isEmpty(key) || version <= 0) {
            return null;
        }

        ViewProfile vp = mViewProfileCaches.get(key); // mViewProfileCaches缓存了key:ViewProfile
        if (vp == null || !vp.isValid() || version > vp.version) { // 有可能刚delete了,或version变化了
            return null;
        }

        return vp;
    }

    /**
     * 获取视图信息的版本号,key:ViewProfile{String key; int version;}
     * @param key key
     * @return int
     */
    public int getViewProfileVersion(String key) {
        // 0 means no usable cached profile, since a valid profile has a version of at least 1.
        int version = 0;

        if (!TextUtils.isEmpty(key)) {
            ViewProfile vp = mViewProfileCaches.get(key);
            if (vp != null && vp.isValid()) {
                version = vp.version;
            }
        }

        return version;
    }

    /**
     * fetchViewProfileInternal treats a false answer as the listener having been cancelled or
     * already served.
     */
    public boolean hasViewProfileFetchListener(String key, ViewProfileFetchListener listener) {

        if (listener == null) { // 回调为空,就不存在
            return false;
        }

        synchronized (mHoldFetchLockObj) {

            ViewProfileFetchTicket holdTicket = null; // 匹配的key
            if (!TextUtils.isEmpty(key) && mHoldFetchListeners.size() > 0) {
                // Keeps the last match; with one ticket per key, at most one ticket can match.
                for (ViewProfileFetchTicket ticket : mHoldFetchListeners.keySet()) {
                    if (TextUtils.equals(ticket.templateKey, key)) {
                        holdTicket = ticket;
                    }
                }
            }

            if (holdTicket == null) { // 没有,就不存在
                return false;
            }

            if (mHoldFetchListeners.get(holdTicket) == null) { // listeners为空,就不存在
                return false;
            }

            return mHoldFetchListeners.get(holdTicket).contains(listener); // 集合是否包含
        }
    }

    /**
     * 注册fetch监听
     * @param key         key
     * @param version 版本号
     * @param listener 后台fetch完成回调
     * @see #cancelViewProfileFetchListener(String)
     * @see #cancelViewProfileFetchListener(String, ViewProfileFetchListener)
     */
    public void registerViewProfileFetchListener(String key, int version, ViewProfileFetchListener listener) {
        synchronized (mHoldFetchLockObj) {
            // 查找是否有相同的key
            ViewProfileFetchTicket holdTicket = null;
            if (!TextUtils.isEmpty(key) && mHoldFetchListeners.size() > 0) {
                for (ViewProfileFetchTicket ticket : mHoldFetchListeners.keySet()) {
                    if (TextUtils.equals(ticket.templateKey, key)) {
                        holdTicket = ticket;
                    }
                }
            }

            // A request no newer than the held ticket just joins it: with held version 5, a
            // request for 3 adds the listener and starts no new ticket. A null listener changes
            // nothing here.
            if (holdTicket != null && version <= holdTicket.templateVersion) { // 版本合适,加到holdTicket的listeners
                if (listener != null && mHoldFetchListeners.get(holdTicket) != null) {
                    mHoldFetchListeners.get(holdTicket).add(listener);
                }
                return;
            }

            // 没有相同的key或版本更新,新建ticket并保留原有的listeners
            List<ViewProfileFetchListener> listeners = new ArrayList<ViewProfileFetchListener>();
            if (holdTicket != null && mHoldFetchListeners.get(holdTicket) != null) {
                listeners.addAll(mHoldFetchListeners.get(holdTicket));
            }

            if (listener != null) {
                listeners.add(listener);
            }
            // When no ticket matched, holdTicket is null and removing it leaves the map unchanged.
            mHoldFetchListeners.remove(holdTicket);
            mHoldFetchListeners.put(new ViewProfileFetchTicket(key, version), listeners); // <ticket, listener>
        }
    }

    /**
     * 取消注册fetch监听
     * 即删除ViewProfileFetchTicket
     * @param key key
     * @see #registerViewProfileFetchListener(String, int, ViewProfileFetchListener)
     * @see #cancelViewProfileFetchListener(String, ViewProfileFetchListener)
     */
    public void cancelViewProfileFetchListener(String key) {
        // A null listener makes the two-argument form drop the whole ticket with all its
        // listeners.
        cancelViewProfileFetchListener(key, null);
    }

    /**
     * 取消注册fetch监听
     * 即删除ViewProfileFetchTicket
     * @param key      key
     * @param listener 回调
     * @see #registerViewProfileFetchListener(String, int, ViewProfileFetchListener)
     * @see #cancelViewProfileFetchListener(String)
     */
    public void cancelViewProfileFetchListener(String key, ViewProfileFetchListener listener) {
        synchronized (mHoldFetchLockObj) {
            // 查找是否有相同的key
            ViewProfileFetchTicket holdTicket = null;
            if (!TextUtils.isEmpty(key) && mHoldFetchListeners.size() > 0) {
                for (ViewProfileFetchTicket ticket : mHoldFetchListeners.keySet()) {
                    if (TextUtils.equals(ticket.templateKey, key)) {
                        holdTicket = ticket;
                    }
                }
            }

            // With a listener, only that listener is removed and the ticket stays even if its list
            // becomes empty; without one, the ticket itself is removed.
            if (holdTicket != null) {
                if (listener != null && mHoldFetchListeners.get(holdTicket) != null) { // 有的话,则要删除对应key里面的listener
                    mHoldFetchListeners.get(holdTicket).remove(listener);
                } else {
                    mHoldFetchListeners.remove(holdTicket);
                }
            }
        }
    }

    /**
     * 删除key模板
     * @param key key
     */
    public void removeViewProfile(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removal through the entry-set iterator of a ConcurrentHashMap is supported during
        // iteration; afterwards getViewProfileSync returns null and the next fetch rebuilds.
        for (Iterator<Map.Entry<String, ViewProfile>> iterator = mViewProfileCaches.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, ViewProfile> entry = iterator.next();
            if (TextUtils.equals(key, entry.getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * 创建ElementTree
     * @param rootEe     根eElement
     * @param parentData 父构造的数据
     * @return Element
     */
    private Element createElementTree(EElement rootEe, DataCache parentData) {
        // Builds the element tree depth-first from the parsed EElement description.
        if (rootEe == null) {
            return null;
        }

        // 创建eElement
        if (parentData == null) {
            // One DataCache is made at the root and passed unchanged to every descendant, so the
            // whole tree shares it.
            parentData = new DataCache();
        }
        Element element = mContext.getViewEngine().getElementFactory().createElement(mContext, rootEe.type, parentData, rootEe);
        // If the factory yields nothing for a type, the whole subtree is skipped, and the caller
        // just leaves that child out of its group.
        if (element == null) {
            return null;
        }

        // 递归追加
        if (rootEe.elements != null && rootEe.elements.size() > 0 && element instanceof Group) {
            Group group = (Group) element;
            int size = rootEe.elements.size();
            for (int i = 0; i < size; ++i) {
                Element elementItem = createElementTree(rootEe.elements.get(i), parentData);
                if (elementItem != null) {
                    group.addElement(elementItem);
                }
            }
        }

        // Runs after all children are attached, so a group finishes with its full child list.
        element.onParseValueFinished();

        return element;
    }

    /**
     * 从后台下载
     * @param key      key
     * @param info     模板信息
     * @param timeUtil 计时工具类
     */
    private void fetchViewProfileFromProvider(String key, ETemplateInfo info, TimeUtil timeUtil) {
        // This id combines template name and version and is used both for monitor records and for
        // the provider lookup.
        String trackViewId = KeyUtil.getTemplateCacheKey(info.templateName, info.templateVersion);

        // 下载模板
        mContext.getPerformanceMonitor().beginRecord(PerformanceMonitor.PerformanceType.DOWNLOAD, trackViewId); // 下载开始
        // A blocking load, so callers run this only off the main thread.
        ETemplate eTemplate = mTemplateProvider.getTemplate(trackViewId, info);
        if (eTemplate != null && eTemplate.isValid()) { // 下载成功
            // Only disk and server sources close the download record, with the flag set for a
            // server load.
            if ("disk".equals(eTemplate.srcType) || "server".equals(eTemplate.srcType)) { // 磁盘中的json文件或后台下载的
                mContext.getPerformanceMonitor().endRecord(PerformanceMonitor.PerformanceType.DOWNLOAD, trackViewId,
                        "server".equals(eTemplate.srcType));
            }
        } else {
            mContext.getPerformanceMonitor().cancelRecord(PerformanceMonitor.PerformanceType.DOWNLOAD, trackViewId); // 下载取消
            // A returned but invalid template carries an error code and message for the abnormal
            // monitor; a null result is cancelled without a report.
            if (eTemplate != null) { // 下载失败,异常上报
                mContext.getAbnormalMonitor().reportAbnormalEvent(trackViewId, eTemplate.errorCode, eTemplate.errorMsg, info);
            }
        }
        timeUtil.addSplit("get template struct");

        // The ticket is read again after the blocking load because a newer register may have
        // replaced or cancelled it meanwhile.
        ViewProfileFetchTicket ticket = getViewProfileFetchTicket(key);

        // If a version-3 load finishes after a request for 5 replaced the ticket, this build
        // returns without caching or notifying, and the version-5 load serves all listeners.
        if (ticket == null || ticket.templateVersion != info.templateVersion) { // 存在多个相同的模板,需要把其他相同模板过滤
            return;
        }

        // 转换viewProfile,预置模板不记录解析耗时
        boolean needRecord = eTemplate != null && eTemplate.isValid() && !"preset".equals(eTemplate.srcType);

        if (needRecord) {
            mContext.getPerformanceMonitor().beginRecord(PerformanceMonitor.PerformanceType.PARSE, trackViewId);
        }

        // Also called with a null template; it then returns null, so the listeners below get the
        // failure callback.
        ViewProfile vp = getViewProfileFromTemplate(key, info.templateVersion, eTemplate);
        if (needRecord) {
            if (vp != null && vp.isValid()) {
                mContext.getPerformanceMonitor().endRecord(PerformanceMonitor.PerformanceType.PARSE, trackViewId);
            } else {
                mContext.getPerformanceMonitor().cancelRecord(PerformanceMonitor.PerformanceType.PARSE, trackViewId);
                // The fixed code is reported, with no message, whenever the build yields no valid
                // profile.
                mContext.getAbnormalMonitor().reportAbnormalEvent(trackViewId, 1003, null, info);
            }
        }

        timeUtil.addSplit("convert template to view profile");

        // 通知fetch回调
        notifyViewProfileFetchResult(ticket);
        timeUtil.addSplit("listener's time");

        timeUtil.dumpToLog();
    }

    /**
     * 下载
     * @param key      key
     * @param info     模板信息
     * @param listener 回调
     */
    private void fetchViewProfileInternal(String key, ETemplateInfo info, ViewProfileFetchListener listener) {
        // The splits gathered on either path are dumped when that path finishes.
        TimeUtil timeUtil = new TimeUtil("CloudView-TimeUtil", "fetch profile " + key);
        // 查找是否有备份的viewProfile
        if (CVConfig.isDEBUG()) {
            CostUtil.begin("profile-copy");
        }
        ViewProfile cachedVP = mViewProfileCaches.get(key); // 从缓存获取
        // A cache hit needs the requested version to be no newer than the cached one; the copy is
        // made before the listener check.
        if (cachedVP != null && cachedVP.isValid() && info.templateVersion <= cachedVP.version) {
            cachedVP = cachedVP.copy();

            // A concurrent build's notify cancels the whole ticket and may already have served
            // this listener; then no callback is made here.
            if (hasViewProfileFetchListener(key, listener)) { // 判断回调是否过期
                listener.viewProfileFetchSucceed(cachedVP); // 返回缓存的模板
                // Removes only this listener, leaving any other waiters on the ticket.
                cancelViewProfileFetchListener(key, listener);
                if (CVConfig.isDEBUG()) {
                    CostUtil.end("profile-copy");
                }
                timeUtil.addSplit("copy cached template struct");
                timeUtil.dumpToLog();
                return;
            }

            if (CVConfig.DEBUG) {
                Log.w(TAG, "listener has expired! templateKey = " + key);
            }

            return;
        }

        // Because the provider load blocks, it is moved off the main thread even when async copy
        // is disabled.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) { // 如果在主线程,下载异步执行
            final String finalKey = key;
            AsyncUtil.executeServer(new Runnable() {
                @Override
                public void run() {
                    fetchViewProfileFromProvider(finalKey, info, timeUtil);
                }
            });
            return;
        }

        fetchViewProfileFromProvider(key, info, timeUtil); // 从后台下载
    }

    /**
     * 获取下载回调句柄(标识)
     * 通过key值匹配
     * @param key key
     * @see ViewProfileFetchTicket
     * @return ViewProfileFetchTicket
     */
    private ViewProfileFetchTicket getViewProfileFetchTicket(String key) {
        // Returns the first ticket whose templateKey equals key, or null when none is held.
        synchronized (mHoldFetchLockObj) {
            if (TextUtils.isEmpty(key) || mHoldFetchListeners.size() <= 0) {
                return null;
            }

            for (ViewProfileFetchTicket ticket : mHoldFetchListeners.keySet()) {
                if (TextUtils.equals(ticket.templateKey, key)) {
                    return ticket;
                }
            }
        }
        return null;
    }

    /**
     * 获取视图信息
     * 有些横屏和竖屏的新增element,就用merge-view的diffview进行补充
     * @param key      key
     * @param version 版本号
     * @param template etemplate
     * @see ViewProfile
     * @return 视图信息
     */
    private ViewProfile getViewProfileFromTemplate(String key, int version, ETemplate template) {
        // Returns null without touching the cache when the template or key is missing.
        if (template == null || TextUtils.isEmpty(key)) {
            return null;
        }

        // viewProfile转换集合
        ViewProfile vp = new ViewProfile();
        vp.key = key;
        vp.version = version;

        // normalView转换
        vp.normalView = createElementTree(template.normalView, null);

        // focusView转换
        vp.focusView = createElementTree(template.focusView, null);

        vp.merges = template.mergeView;
        vp.animations = template.animations;

        // Root groups have no parent and so are never replaced; only inner groups can be
        // collapsed.
        if (CVConfig.isEnableTemplateOptimize()) {
            optimizeElementTree(vp.normalView); // 优化
            optimizeElementTree(vp.focusView); // 优化
        }

        // Checked before diff merging, so a template with neither tree is dropped and never
        // cached.
        if (!vp.isValid()) {
            return null;
        }

        // The diff only applies when one tree is missing: that tree becomes a copy of the other,
        // and each diff element, built with the copy's DataCache, goes to replaceElement. When
        // both trees exist, element stays null and diffView is ignored.
        if (template.diffView != null && template.diffView.elements != null && template.diffView.elements.size() > 0) { // 用diffView的元素替换复制出的视图中的元素
            EElement eeDiffTree = template.diffView;
            Element element = null;
            if (vp.normalView == null) {
                vp.normalView = vp.focusView.copy(null);
                element = vp.normalView;
            } else if (vp.focusView == null) {
                vp.focusView = vp.normalView.copy(null);
                element = vp.focusView;
            }
            if (element != null) {
                for (int i = 0; i < eeDiffTree.elements.size(); i++) {
                    Element diffElement = createElementTree(eeDiffTree.elements.get(i), element.getDataCache());
                    ((Group)element).replaceElement(diffElement);
                }
            }
        }

        // 焦点或之前配置了共用,不想多进行一份复制
        if (vp.normalView == null) {
            // The missing side shares the other's tree object, which copy() later detects and
            // preserves.
            vp.normalView = vp.focusView;
        }

        if (vp.focusView == null) {
            vp.focusView = vp.normalView;
        }

        // 模板缓存(ViewProfile)
        mViewProfileCaches.put(key, vp);

        return vp;
    }

    /**
     * 通知下载结果
     * @param ticket ViewProfileFetchTicket
     */
    private void notifyViewProfileFetchResult(ViewProfileFetchTicket ticket) {
        // Read by key, so this is the profile most recently stored for the template.
        ViewProfile vp = mViewProfileCaches.get(ticket.templateKey);
        // The list is copied so listeners can cancel or register during the callbacks without
        // concurrent modification; this read is under mHoldFetchLockObj.
        List<ViewProfileFetchListener> listeners;
        synchronized (mHoldFetchLockObj) {
            List<ViewProfileFetchListener> held = mHoldFetchListeners.get(ticket);
            listeners = held == null ? new ArrayList<ViewProfileFetchListener>() : new ArrayList<ViewProfileFetchListener>(held);
        }
        // Only the cached profile decides success; each listener below gets the same outcome.
        boolean successed = vp != null && vp.isValid(); // 只要判断vp就行了

        for (ViewProfileFetchListener listener : listeners) {

            if (successed) {
                // Each listener gets its own copy, so one can change its trees without affecting
                // another.
                listener.viewProfileFetchSucceed(vp.copy()); // 下载成功,返回当前模板的副本
                continue;
            }

            listener.viewProfileFetchFailed();
        }

        // Drops the whole ticket, including any listener that registered during the callbacks
        // above.
        cancelViewProfileFetchListener(ticket.templateKey);
        if (successed) { // 只有下载成功才通知
            // The engine hears the key and the ticket's version only after a successful build.
            mContext.getViewEngine().notifyTemplateUpdated(ticket.templateKey, ticket.templateVersion);
        }
    }

    /**
     * 优化ElementTree
     * 如果是组元素并且他的大小和唯一的子元素一样，且不需要绘制自身，则用子元素替换这个组元素
     * @param element
     */
    private void optimizeElementTree(Element element) {
        // Non-group elements have nothing to collapse or descend into.
        if (!(element instanceof Group)) { // 为group才行
            return;
        }

        Group group = (Group)element;
        // A group whose single child has the same size, that draws nothing itself and has a parent
        // is swapped out: a 100x50 group with one 100x50 child is replaced in its parent, by id,
        // with that child.
        if (group.getChildCount() == 1 && (group.getLayoutWidth() == group.getChildAt(0).getLayoutWidth())
                && (group.getLayoutHeight() == group.getChildAt(0).getLayoutHeight()) && group.ignoreDrawSelf()
                && group.getParent() != null) {
            if (CVConfig.DEBUG) {
                Log.d(TAG, "group element is invalid, remove it, id = " + group.getId());
            }
            group.getParent().replaceElement(group.getId(), group.getChildAt(0));
        }

        // The recursion then walks this group's child list, covering the whole tree depth-first.
        for (int i = 0; i < group.getChildCount(); i++) { // 递归调用
            optimizeElementTree(group.getChildAt(i));
        }
    }

}
