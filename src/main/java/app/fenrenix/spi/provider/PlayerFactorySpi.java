/*
 * ProviderRegistry.getFeedbackService calls createFeedbackService once per request, passing on the
 * caller's callback.
 */
package app.fenrenix.spi.provider;

/**
 * Makes the services that the player uses and the app implements.
 */
public interface PlayerFactorySpi {
    FeedbackService createFeedbackService(FeedbackCallback callback);
}
