/*
 * An empty PlayerPlugin that BizEntityAdapter.init installs on PlayerManager.
 */
package app.fenrenix;

import app.player.core.PlayerPlugin;

public final class EmptyPlayerPlugin implements PlayerPlugin {
}
