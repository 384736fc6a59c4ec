/*
 * An empty PlayerDelegate that BizEntityAdapter.init installs on PlayerManager.
 */
package app.fenrenix;

import app.player.core.PlayerDelegate;

public final class EmptyPlayerDelegate implements PlayerDelegate {
}
