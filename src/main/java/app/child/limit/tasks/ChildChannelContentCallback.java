/*
 * Applies channel data events to the channel activity. A node list sets the background when no
 * name has been loaded yet, then fills the tabs, and shows the content directly when there are no
 * nodes. A null list shows an empty view or a no-network view. Appended pages go to the adapter. A
 * reset shows the new content, deferring it when the list is in a layout pass.
 */
package app.child.limit.tasks;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.youku.child.tv.app.activity.ChildChannelActivity;
import com.youku.child.tv.base.entity.channel.NodeContent;

import BaseCore.StringIds;
import app.account.NetworkMonitor;
import app.channel.ChannelDataManager;

public class ChildChannelContentCallback implements ChannelDataManager.ChannelDataListener {
    public final ChildChannelActivity activity;

    public ChildChannelContentCallback(ChildChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNodeListLoaded(NodeContent content) {
        if (content != null) {
            // A non-empty loaded name skips the background request.
            if (TextUtils.isEmpty(ChildChannelActivity.getLoadedName(activity))) {
                activity.requestContent(content.backgroundPic, null);
            }
            activity.updateTabList(content.nodeList);
            // With no nodes to fill tabs, the content object itself is shown at once.
            if (content.nodeList == null || content.nodeList.isEmpty()) {
                activity.showContent(content);
            }
        } else {
            // Null content shows an empty list when a connection exists and a network error
            // otherwise.
            if (NetworkMonitor.hasConnection()) {
                activity.showNoDataView((ViewGroup) null, activity.getString(StringIds.child_empty_list));
            } else {
                activity.showNoNetwork();
            }
        }
    }

    @Override
    public void onNodeAppended(NodeContent content) {
        // content must be non-null here; only null or empty data is skipped.
        if (content.data != null && !content.data.isEmpty()) {
            activity.contentAdapter.appendItems(content.data);
        }
    }

    @Override
    public void onNodeReset(NodeContent channels) {
        // Adapter changes are not allowed while the list computes its layout
        if (activity.contentList.isComputingLayout()) {
            // The poster calls showContent with the same content once the posted runnable runs.
            activity.contentList.post(new ChildChannelContentPoster(this, channels));
        } else {
            activity.showContent(channels);
        }
    }
}
