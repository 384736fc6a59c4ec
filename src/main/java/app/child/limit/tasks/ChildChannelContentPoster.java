/*
 * Shows saved channel node content on the activity of the callback that created it, so a reset can
 * wait until the list's layout pass ends.
 */
package app.child.limit.tasks;

import com.youku.child.tv.base.entity.channel.NodeContent;

public class ChildChannelContentPoster implements Runnable {
    public final ChildChannelContentCallback owner;
    public final NodeContent content;

    public ChildChannelContentPoster(ChildChannelContentCallback owner, NodeContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        owner.activity.showContent(content);
    }
}
