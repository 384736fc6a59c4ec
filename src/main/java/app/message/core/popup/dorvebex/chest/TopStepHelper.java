package app.message.core.popup.dorvebex.chest;

/**
 * The top-step controller of a full-screen play page, made beside the chest and checkout
 * controllers when the page starts; it holds no state of its own.
 */
public class TopStepHelper {
}
