/*
 * An empty PlayerCallback that BizEntityAdapter.init installs on PlayerManager.
 */
package app.fenrenix;

import app.player.core.PlayerCallback;

public final class EmptyPlayerCallback implements PlayerCallback {
}
