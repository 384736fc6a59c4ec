/*
 * Applies one page result to the cache entry that loadCurrentNode created or reused, and tells the
 * listener whether the node was reset or extended. On failure it rolls requestIndex back, so the
 * manager's skip check lets that page be requested again.
 */
package app.channel;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import drarazo.update.DraraZoUpdateHelper;

import com.youku.child.tv.base.entity.channel.NodeContent;
import com.youku.child.tv.base.mtop.MtopException;

/**
 * 频道的内容
 */
public class NodeContentCallback extends MtopRequestCallback<NodeContent> {
    public final ChannelDataManager owner;
    public final NodeContent content;

    public NodeContentCallback(ChannelDataManager owner, NodeContent requestContent) {
        this.owner = owner;
        this.content = requestContent;
    }

    @Override
    public void onResult(boolean success, NodeContent data, MtopTask task, MtopException e) {
        ChannelDataManager.getActivity(owner).hideLoading();
        boolean isNoData = MtopException.isDataEmptyError(e);
        if (success && !isNoData) {
            // Measured before append. A node with no nodeId or no data yet gets onNodeReset, and
            // later pages get onNodeAppended; both receive only the new page, not the merged
            // entry.
            boolean isInitial = content.nodeId <= 0 || content.data == null || content.data.isEmpty();
            content.append(data);
            DraraZoUpdateHelper.updateRecommendsAsync(data.data);
            if (ChannelDataManager.getListener(owner) != null) {
                if (isInitial) {
                    ChannelDataManager.getListener(owner).onNodeReset(data);
                } else {
                    ChannelDataManager.getListener(owner).onNodeAppended(data);
                }
            }
        }
        // 发生了错误
        else {
            if (isNoData) {
                content.dataEmptyErrorCode = e.getCode();
                content.dataEmptyErrorMsg = e.getMessage();
            }
            // Resetting to pageIndex clears the in-flight state, so the next loadCurrentNode asks
            // for the same page again.
            content.requestIndex = content.pageIndex;
            // 初次加载发生了错误
            if (content.data == null || content.data.isEmpty()) {
                // Only a failure before any data has loaded is reported; failures on later pages
                // stay silent.
                ChannelDataManager.getListener(owner).onNodeReset(content);
            }
        }
    }

}
