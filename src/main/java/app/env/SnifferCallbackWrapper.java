/*
 * Pairs the caller's sniffer callback with its NetworkManager2 as a NetworkProcess.Callback, which
 * NetworkManager2.startSniffer passes to NetworkProcess.start. Both references are final and set
 * once in the constructor.
 */
package app.env;

import com.calbetra.networksniffer.entity.NetworkProcess;
import com.youku.android.mws.provider.env.Network;

public class SnifferCallbackWrapper implements NetworkProcess.Callback {

    public final Network.SnifferCallback callback;
    public final NetworkManager2 outer;

    public SnifferCallbackWrapper(NetworkManager2 outer, Network.SnifferCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }
}
