/*
 * Handler callback that casts each message's payload to JSONArray and passes it to
 * PersonalHistory.saveHistory.
 */
package app.personal;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;

public class HistoryMessageHandler implements Handler.Callback {
    public final PersonalHistory owner;

    public HistoryMessageHandler(PersonalHistory history) {
        owner = history;
    }

    @Override
    public boolean handleMessage(Message msg) {
        JSONArray array = (JSONArray)msg.obj;
        PersonalHistory.saveHistory(owner, array);
        // Returning true marks every message as handled, so the Handler does not run its own
        // handleMessage.
        return true;
    }
}
