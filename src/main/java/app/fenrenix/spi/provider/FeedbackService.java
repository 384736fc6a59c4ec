/*
 * Instances come from ProviderRegistry.getFeedbackService, which makes a new service on each call.
 */
package app.fenrenix.spi.provider;

/**
 * Sends a user's feedback, with extra info as JSON text.
 */
public interface FeedbackService {
    void pushFeedback(String content, String extra);
}
