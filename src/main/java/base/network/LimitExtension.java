/*
 * Extends LimitBase and adds no members of its own.
 */
package base.network;

public interface LimitExtension extends LimitBase {
}
