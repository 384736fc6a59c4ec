/*
 * Creates a new FeedbackManager around the given callback on each call and returns it as the
 * FeedbackService for PlayerFactorySpi.
 */
package app.fenrenix;

import app.fenrenix.spi.provider.FeedbackCallback;
import app.fenrenix.spi.provider.FeedbackService;
import app.fenrenix.spi.provider.PlayerFactorySpi;
import app.feedback.FeedbackManager;

public final class PlayerFactoryAdapter implements PlayerFactorySpi {
    @Override public FeedbackService createFeedbackService(FeedbackCallback callback) {
        return new FeedbackManager(callback);
    }
}
