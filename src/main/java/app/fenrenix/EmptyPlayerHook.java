/*
 * An empty PlayerHook that BizEntityAdapter.init installs on PlayerManager.
 */
package app.fenrenix;

import app.player.core.PlayerHook;

public final class EmptyPlayerHook implements PlayerHook {
}
