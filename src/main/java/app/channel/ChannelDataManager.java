/*
 * Keeps a channel's navigation nodes and, for each node position, the pages of content fetched so
 * far, and reports results to a single ChannelDataListener. loadChannelNodes fetches the node
 * list, which ChannelListCallback appends to nodes and caches as position 0. selectNode moves
 * currentPosition and then either replays cached content or calls loadCurrentNode. loadCurrentNode
 * requests the next page of PAGE_SIZE items, which NodeContentCallback appends to the cached
 * entry.
 */
package app.channel;

import android.text.TextUtils;
import android.util.SparseArray;

import app.account.LanguageManager;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.core.mtop.MtopTask;
import app.preload.PreloadManager;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.base.entity.channel.ChannelNode;
import com.youku.child.tv.base.entity.channel.NodeContent;

import java.util.ArrayList;

/**
 * 数据管理:分页数据的缓存，导航的列表的缓存, 和数据回调
 */
public class ChannelDataManager {
    public static final int PAGE_SIZE = 40;
    /**
     * Keyed by position in nodes, not by node id; each entry accumulates every page loaded for
     * that node.
     */
    public SparseArray<NodeContent> contentCache = new SparseArray<>();
    // 导航的列表
    public ArrayList<ChannelNode> nodes = new ArrayList<>();
    /**
     * Stays -1 until selectNode succeeds, so position-based lookups find nothing before then.
     */
    public int currentPosition = -1;
    // 频道ID
    public int channelId;
    public ChildBaseActivity activity;

    public ChannelDataManager(int channelId, ChildBaseActivity activity) {
        this.channelId = channelId;
        this.activity = activity;
    }

    public static ChildBaseActivity getActivity(ChannelDataManager owner) {
        return owner.activity;
    }

    public static ChannelDataListener getListener(ChannelDataManager owner) {
        return owner.listener;
    }

    public static ArrayList getNodes(ChannelDataManager owner) {
        return owner.nodes;
    }

    public static SparseArray getContentCache(ChannelDataManager owner) {
        return owner.contentCache;
    }

    public ChannelDataListener listener;

    public void setListener(ChannelDataListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    // 当前导航
    public ChannelNode getCurrentNode() {
        if (currentPosition < 0 || currentPosition >= nodes.size()) {
            return null;
        }
        return nodes.get(currentPosition);
    }

    /**
     * 是否有下一页分页数据
     */
    public boolean hasMorePages() {
        // With no cached entry, including at position -1, this reports no more pages.
        NodeContent content = contentCache.get(currentPosition);
        return content != null && !content.endPage;
    }

    // 重新加载某个node
    public void reload() {
        // Goes through the same skip check as any load, so a fully loaded node, or one with a
        // request in flight, is not fetched again.
        loadCurrentNode(false);
    }

    /**
     * 选择一个导航
     */
    public boolean selectNode(int index) {
        // Reselecting the current index, or an index at or past the end, changes nothing and
        // returns false.
        if (index == currentPosition || index >= nodes.size()) {
            return false;
        }
        currentPosition = index;
        NodeContent content = contentCache.get(index);
        // 没有缓存或者提示数据为空，就重新加载
        if (content == null || !TextUtils.isEmpty(content.dataEmptyErrorCode) || content.data == null) {
            loadCurrentNode(true);
        } else {
            // 有缓存就直接回调
            if (listener != null) {
                listener.onNodeReset(content);
            }
        }
        return true;
    }

    /**
     * 加载当前导航的下一页数据
     */
    public final void loadCurrentNode(boolean showLoading) {
        // In English mode no channel pages are requested at all.
        if (LanguageManager.getInstance().isEnglish()) {
            LogFacade.warn("ChannelDataManager", "english mode! no pager or nodeList!");
            return;
        }
        if (currentPosition < 0 || currentPosition >= nodes.size()) {
            LogFacade.warn("ChannelDataManager", "The current position is wrong:" + currentPosition);
            return;
        }
        ChannelNode node = nodes.get(currentPosition);
        if (node == null) {
            LogFacade.warn("ChannelDataManager", "node is null!");
            return;
        }

        NodeContent content = contentCache.get(currentPosition);
        // 如果以加载过了
        if (needsLoad(content)) {
            LogFacade.info("ChannelDataManager", "No need to load:" + currentPosition);
            return;
        }
        // requestIndex is raised before the request is sent, so repeated calls skip until
        // NodeContentCallback either appends the page or rolls requestIndex back on failure.
        if (content == null) {
            content = new NodeContent();
            contentCache.put(currentPosition, content);
            content.requestIndex = 1;
        } else {
            content.requestIndex = content.pageIndex + 1;
        }

        LogFacade.debug("ChannelDataManager", "Begin to load " + content.requestIndex + " of node " + node.id);
        if (showLoading) {
            activity.showLoading();
        }
        MtopTask<NodeContent> task = ChildMtopApi.channelContent(String.valueOf(channelId), false, String.valueOf(node.id),
                content.requestIndex, PAGE_SIZE, LanguageManager.getInstance().getLanguage());
        // The callback receives this same cache entry, so the result is merged in place.
        PreloadManager.getInstance().schedulePreload(task, true, new NodeContentCallback(this, content));
    }

    /**
     * True means no request is needed. That holds when content exists and either has data, no
     * empty-data error and no further page, or already has requestIndex past pageIndex.
     */
    public final boolean needsLoad(NodeContent content) {
        return content != null && (TextUtils.isEmpty(content.dataEmptyErrorCode) && content.data != null
                && (content.endPage || content.totalPage <= content.pageIndex)
                || content.requestIndex >= content.pageIndex + 1);
    }

    /**
     * 加载某个channel的node
     */
    public void loadChannelNodes(int channelId) {
        // Always requests page 1 with an empty node id; ChannelListCallback handles the response.
        MtopTask<NodeContent> task = ChildMtopApi.channelContent(String.valueOf(channelId), true, "",
                1, PAGE_SIZE, LanguageManager.getInstance().getLanguage());
        PreloadManager.getInstance().schedulePreload(task, true, new ChannelListCallback(this));
    }

    public interface ChannelDataListener {
        void onNodeListLoaded(NodeContent content);

        void onNodeReset(NodeContent content);

        void onNodeAppended(NodeContent content);
    }
}
