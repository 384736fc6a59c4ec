/*
 * Runnable that applies a video definition to the view, converting the stored int id through
 * VideoDefinition.fromId when run.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.constants.VideoDefinition;
import com.youku.child.tv.video.view.KVideoView;

public class SetDefinitionTask implements Runnable {

    public final DetailAsrPlayDirective owner;
    public final KVideoView view;
    public final int definitionId;

    public SetDefinitionTask(final DetailAsrPlayDirective directive, final KVideoView video, final int id) {
        owner = directive;
        view = video;
        definitionId = id;
    }

    @Override
    public void run() {
        // The id is converted only at run time, so an id that fromId cannot map is handled by that
        // method.
        view.setDefinition(VideoDefinition.fromId(definitionId));
    }
}
