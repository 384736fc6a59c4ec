/*
 * Debounces focus changes on the search screen's text views into message 256 on the activity's
 * handler.
 */
package app.child.limit.tasks;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.core.log.LogFacade;
import com.youku.child.tv.app.activity.ChildSearchActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final ChildSearchActivity activity;

    public SearchFocusListener(ChildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogFacade.debug("ChildSearchActivity",
                "mTitleFocusListener onFocusChange:" + v + "  " + hasFocus);
        // Only a TextView gaining focus counts. Any pending 256 message is removed before a new
        // one carrying the view is posted 150 ms later, so rapid focus moves deliver only the last
        // view.
        if (v instanceof TextView && hasFocus) {
            ChildSearchActivity.getHandlerOf(this.activity).removeMessages(256);
            Message msg = ChildSearchActivity.getHandlerOf(this.activity).obtainMessage(256);
            msg.obj = v;
            ChildSearchActivity.getHandlerOf(this.activity).sendMessageDelayed(msg, 150);
        }
    }

}
