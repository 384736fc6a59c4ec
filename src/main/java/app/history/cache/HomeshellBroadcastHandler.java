/*
 * Runs on a background looper and turns what==101 messages that carry a Program into a system
 * broadcast. The program is serialized with HomeshellBroadcastSender's shared Gson and extended
 * with extra keys. An optional startFrom extra is added, and sending is gated on duration, name
 * and id.
 */
package app.history.cache;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.raptor.framework.Raptor;
import com.yunos.tv.entity.Program;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeshellBroadcastHandler extends Handler {

    public HomeshellBroadcastHandler(Looper loop) {
        super(loop);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes and non-Program payloads are ignored; 101 must match the code
        // HomeshellBroadcastSender posts and removes.
        if (msg.what == 101) {
            Object obj = msg.obj;
            if (!(obj instanceof Program)) {
                return;
            }
            Program program = (Program) obj;
            try {
                Intent intent = new Intent();
                intent.setAction("com.yunos.tv.yingshi.boutique.current.program");

                String programJson = HomeshellBroadcastSender.getGson().toJson(program);
                // The Gson output is reparsed into a JSONObject so keys can be added or
                // overwritten; "fileIndex" takes lastplayFileName, and "sequence" is set to an
                // empty string.
                JSONObject jsonObj = new JSONObject(programJson);

                jsonObj.put("sequence", "");
                jsonObj.put("duration", program.duration);
                jsonObj.put("lastplayPosition", program.lastplayPosition);
                jsonObj.put("fileIndex", program.lastplayFileName);

                intent.putExtra("data", jsonObj.toString());

                // The startFrom extra is added only when the sender holds a non-null, non-empty
                // value.
                if (HomeshellBroadcastSender.getStartFrom() != null && HomeshellBroadcastSender.getStartFrom().length() > 0) {
                    intent.putExtra("startFrom", HomeshellBroadcastSender.getStartFrom());
                }

                // A duration of 0, or an empty name or id, only logs a warning and sends nothing.
                if (program.duration > 0 && (!TextUtils.isEmpty(program.name)) && (!TextUtils.isEmpty(program.id))) {
                    if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                        LogProviderProxy.d("HomeshellBroadcastM", "sendLastPlayPosToHomeshell fileIndex=" + program.lastplayFileName + ",startVideoFrom=" + HomeshellBroadcastSender.getStartFrom()
                                + " lastplayPosition=" + program.lastplayPosition + " duration=" + program.duration);
                    }
                    Raptor.getAppCxt().sendBroadcast(intent);
                } else {
                    if (LogProviderProxy.isLoggable(Log.WARN)) {
                        LogProviderProxy.w("HomeshellBroadcastM", "sendLastPlayPosToHomeshell duration < 0 ; not send");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
