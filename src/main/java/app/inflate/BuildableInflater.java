/*
 * Adds nothing to ViewInflater; ViewBuilder implements it.
 */
package app.inflate;

public interface BuildableInflater extends ViewInflater {
}
