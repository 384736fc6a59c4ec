/*
 * Queues currently-playing programs for HomeshellBroadcastHandler to broadcast on a handler thread
 * started on first use. Sending is enabled for the boutique package, for TV or dongle devices, or
 * by a config flag. A newer program with the same id cancels the still-pending message of the
 * previous program object, so only the latest state for that id goes out. The ProgramRBO overload
 * copies its id and show name onto the wrapped Program before queuing.
 */
package app.history.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramRBO;

import java.lang.ref.WeakReference;

public class HomeshellBroadcastSender {

    /**
     * Computed once at class load from the application context's package name.
     */
    public static final boolean isBoutiqueApp = "com.yunos.tv.yingshi.boutique".equals(Raptor.getAppCxt().getPackageName());
    public static Gson getGson() {
        return gson;
    }

    public static String getStartFrom() {
        return startFrom;
    }

    public static Gson gson = new Gson();
    public static String startFrom = null;
    public static Handler handler = null;
    public static WeakReference<Program> lastProgramRef;

    /**
     * Re-evaluated on every send, reading device type and the "open_homeshell_broadcast" config
     * flag (default false) each time.
     */
    public static boolean isNeedSendPlay() {
        boolean need = false;
        if (MagicBoxDeviceUtils.isTV(Raptor.getAppCxt()) || MagicBoxDeviceUtils.isDONGLE(Raptor.getAppCxt()) || ConfigProxy.getProxy().getBoolValue("open_homeshell_broadcast", false)) {
            need = true;
            if (DebugConfig.DEBUG) {
                Log.d("HomeshellBroadcast", "isNeedSendPlay true");
            }
        }
        return need;
    }

    public static void sendPlayBroadcast(final Program program) {
        if (isBoutiqueApp || isNeedSendPlay()) {
            if (program == null) {
                return;
            }

            // The first enabled send creates the thread and handler; later sends reuse them.
            if (handler == null) {
                HandlerThread thread = ThreadProviderProxy.getProxy().newHandlerThread(true);
                handler = new HomeshellBroadcastHandler(thread.getLooper());
            }

            // Say A with id "x" is queued and B with id "x" arrives before A is handled: A's
            // message is removed and only B is broadcast. With different ids both stay queued.
            if (lastProgramRef != null) {
                Program last = lastProgramRef.get();
                // An earlier program without an id is never matched.
                if (last != null && last.id != null && last.id.equals(program.id)) {
                    handler.removeMessages(101, last);
                }
            }

            // A weak reference, so tracking the last program does not keep it reachable; once
            // collected, no earlier message can be removed.
            lastProgramRef = new WeakReference(program);
            Message msg = Message.obtain();
            msg.what = 101;
            msg.obj = program;
            handler.sendMessage(msg);
        }
    }

    /**
     * Writes the id and show name onto the object getProgram returns; a null program from it
     * throws and is swallowed by the catch.
     */
    public static void sendPlayBroadcast(ProgramRBO program) {
        if (isBoutiqueApp || isNeedSendPlay()) {
            if (null == program) {
                return;
            }
            try {
                Program pro = program.getProgram();
                pro.id = program.getProgramId();
                pro.name = program.getShow_showName();
                sendPlayBroadcast(pro);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
