/*
 * Adds nothing to StageDispatcher; image stages go through the inherited dispatch.
 */
package app.perf.monitor.stage.dispatcher;

/**
 * Image loads' stages.
 */
public class ImageStageDispatcher extends StageDispatcher {

    public ImageStageDispatcher(String name) {
        super(name);
    }
}
