/*
 * Handles the channel's first response. On success it appends the returned nodeList to the
 * manager's nodes, caches the page at position 0 and hands its data to DraraZoUpdateHelper. It
 * then passes the result to the listener.
 */
package app.channel;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import drarazo.update.DraraZoUpdateHelper;

import com.youku.child.tv.base.entity.channel.NodeContent;
import com.youku.child.tv.base.mtop.MtopException;

/**
 * 频道的导航的请求回调
 */
public class ChannelListCallback extends MtopRequestCallback<NodeContent> {
    public final ChannelDataManager owner;

    public ChannelListCallback(ChannelDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, NodeContent data, MtopTask task, MtopException e) {
        // The loading indicator is hidden on every outcome.
        ChannelDataManager.getActivity(owner).hideLoading();

        boolean isNoData = MtopException.isDataEmptyError(e);
        if (success && !isNoData) {
            if (data.nodeList != null) {
                // Nodes are appended to whatever the list already holds.
                ChannelDataManager.getNodes(owner).addAll(data.nodeList);
            }
            ChannelDataManager.getContentCache(owner).put(0, data);
            DraraZoUpdateHelper.updateRecommendsAsync(data.data);
        }
        // An empty-data error replaces data with a new NodeContent carrying only the error code
        // and message; for other failures the listener receives data as it arrived.
        if (isNoData) {
            data = new NodeContent();
            data.dataEmptyErrorCode = e.getCode();
            data.dataEmptyErrorMsg = e.getMessage();
        }
        if (ChannelDataManager.getListener(owner) != null) {
            ChannelDataManager.getListener(owner).onNodeListLoaded(data);
        }
    }
}
