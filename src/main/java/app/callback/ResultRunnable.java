/*
 * Holds one callback outcome so it can run later. The constructor stores the owner and four
 * values, and run passes them unchanged to the owner's onComplete.
 */
package app.callback;

import com.youku.child.tv.base.exception.BaseException;

public class ResultRunnable implements Runnable {

    /**
     * The raw AsyncCallback type lets the Object fields reach onComplete without casts.
     */
    public final AsyncCallback owner ;
    public final boolean success;
    public final Object data;
    public final Object extra;
    public final BaseException error;
    
    public ResultRunnable(AsyncCallback owner , boolean success , Object data , Object extra, BaseException error) {
        this.owner = owner ;
        this.success = success ;
        this.data = data;
        this.extra=extra;
        this.error = error ;
    }
    
    @Override
    public void run() {
        owner.onComplete(this.success, this.data, this.extra, this.error);
    }

}
