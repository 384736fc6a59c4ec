/*
 * Serves OpenID lookups and relays login-state changes. getOpenID answers null at once when not
 * logged in. Otherwise it creates an OpenIDClient under a random UUID, stores it in requests and
 * sends the request, and the wrapping listener removes that entry when the answer arrives. The
 * constructor registers an AccountChangeListener, so each login change calls notifyStateListeners
 * on the registered OpenID state listeners.
 */
package app.openid;

import android.support.annotation.NonNull;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.openid.OpenID;
import com.youku.tv.mws.impl.provider.oneid.OpenIDRequestParams;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class OpenIDProvider implements OpenID {
    public Object guard = new Object();
    /**
     * A HashSet, so registering the same listener twice keeps one entry and it is notified once
     * per change.
     */
    public HashSet<OnOpenIDStateChangedListener> listeners = new HashSet<>();
    public final Object lock = new Object();
    /**
     * Holds a strong reference to each pending OpenIDClient until its answer arrives; in this
     * package, entries are removed only by OpenIDListenerWrapper.
     */
    public Map<String, OpenIDClient> requests = new HashMap<String, OpenIDClient>();

    public void getOpenID(String channelCode, @NonNull OnOpenIDRequestListener listen) {
        if(!AccountProxy.getProxy().isLogin()) {
            Log.d("OneIDProviderImpl", "not login, no open info");
            // The listener runs synchronously here, before getOpenID returns.
            listen.onOpenIDRequest((OpenIDInfo)null);
        } else {
            OpenIDRequestParams params = new OpenIDRequestParams();
            params.setChannelCode(channelCode);
            if(DebugConfig.DEBUG) {
                Log.v("OneIDProviderImpl", "getOpenID channelCode=" + channelCode);
            }

            // A random UUID gives each request its own map entry, even when two requests use the
            // same channel code.
            String requestId = UUID.randomUUID().toString();
            // The wrapper, not the caller's listener, goes to the client, so the map entry is
            // removed before the caller is answered.
            OpenIDClient client = new OpenIDClient(new OpenIDListenerWrapper(this, requestId, listen));
            this.requests.put(requestId, client);
            client.requestOpenID(params, null);
        }

    }

    public OpenIDProvider() {
        AccountProxy.getProxy().registerLoginChangedListener(new AccountChangeListener(this));
    }

    public static void notifyAccountChanged(OpenIDProvider provider) {
        provider.notifyStateListeners();
    }

    public void registerOpenIDStateChangedListener(OnOpenIDStateChangedListener listen) {
        this.listeners.add(listen);
        if(Log.isLoggable(Log.INFO)) {
            Log.i("LoginManager", "registerOpenIDStateChangedListener, size:" + this.listeners.size());
        }

    }

    public void unregisterOpenIDStateChangedListener(OnOpenIDStateChangedListener listen) {
        this.listeners.remove(listen);
        if(Log.isLoggable(Log.INFO)) {
            Log.i("LoginManager", "registerOpenIDStateChangedListener, size:" + this.listeners.size());
        }

    }

    public final void notifyStateListeners() {
        synchronized(this.lock) {
            // Null entries are skipped, and the order in which listeners are called follows
            // HashSet iteration and is not defined.
            if(this.listeners != null && this.listeners.size() > 0) {
                Iterator<OnOpenIDStateChangedListener> iterator = this.listeners.iterator();

                while(iterator.hasNext()) {
                    OnOpenIDStateChangedListener listener = iterator.next();
                    if(listener != null) {
                        if(Log.isLoggable(Log.INFO)) {
                            Log.i("LoginManager", "onAccountStateChanged");
                        }

                        listener.onOpenIDStateChanged();
                    }
                }
            }

        }
    }

    public static Map getRequests(OpenIDProvider provider) {
        return provider.requests;
    }

}
