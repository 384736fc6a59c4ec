/*
 * Only a container for the abstract step type; each step's work goes in its execute().
 */
package app.plugin.feature.animation.step;

/**
 * Steps that run one after another.
 */
public class AnimationBase {
    /**
     * One step of a sequence.
     */
    public abstract static class AnimationStep {
        public abstract void execute();
    }
}
