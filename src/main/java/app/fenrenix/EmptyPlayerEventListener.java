/*
 * An empty PlayerEventListener that BizEntityAdapter.init installs on PlayerManager.
 */
package app.fenrenix;

import app.player.core.PlayerEventListener;

public final class EmptyPlayerEventListener implements PlayerEventListener {
}
