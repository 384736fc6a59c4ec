/*
 * Handed to ProviderRegistry.getFeedbackService, which passes it on to the registered factory.
 */
package app.fenrenix.spi.provider;

/**
 * Told the id of a feedback once it is sent.
 */
public interface FeedbackCallback {
    void onResult(String id);
}
