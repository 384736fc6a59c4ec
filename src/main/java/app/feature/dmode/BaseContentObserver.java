/*
 * A ContentObserver that carries a Context; since the constructor takes only a Handler, subclasses
 * need setContext called before they read the context.
 */
package app.feature.dmode;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public class BaseContentObserver extends ContentObserver {

    public Context context;

    public BaseContentObserver(Handler handler) {
        super(handler);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
