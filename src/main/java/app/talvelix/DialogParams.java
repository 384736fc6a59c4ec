/*
 * Holds the settings for one dialog request. Only the context is set on construction; the other
 * fields stay null or zero until filled in.
 */
package app.talvelix;

import android.content.Context;
import android.content.Intent;

public class DialogParams {
    public String dialogId;
    public Context context;
    public String url;
    public int duration;
    public int theme;
    public Intent intent;
    public DialogWrapper wrapper;

    public DialogParams(Context context) {
        this.context = context;
    }
}
