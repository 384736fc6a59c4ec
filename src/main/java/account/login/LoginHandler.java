/*
 * Runs a quick-login retry on the main thread. A retry message carries the login parameters, and
 * handleMessage passes them back to the account service if the service is still alive.
 */
package account.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yunos.tv.yingshi.server.AccountYktkService;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The account service's retry handler: a retry message (AccountYktkService.getMessageWhat(), the
 * login parameters as its object) runs the vendor's quick login again. Holds the service weakly.
 */
public class LoginHandler extends Handler {
    public final WeakReference<AccountYktkService> serviceRef;

    public LoginHandler(AccountYktkService service) {
        // Bound to the main looper, so the retry login starts on the main thread whichever thread
        // posted the message.
        super(Looper.getMainLooper());
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        AccountYktkService service = serviceRef.get();
        // Nothing happens if the weak reference was cleared or the message has another what. An
        // obj that is not a JSONObject is also ignored below.
        if (service == null || msg.what != AccountYktkService.getMessageWhat()) {
            return;
        }
        if (msg.obj instanceof JSONObject) {
            AccountYktkService.quickLoginOf(service, (JSONObject) msg.obj);
        }
    }
}
