/*
 * Empty interface with no members, extended by LimitExtension.
 */
package base.network;

public interface LimitBase {
}
