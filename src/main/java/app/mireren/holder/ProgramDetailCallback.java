/*
 * Retry handler for play requests made by MireRenWinHolder.playVideo. Failed requests update the
 * holder's shared retryCount and call tryPlay again.
 */
package app.mireren.holder;

import app.callback.AsyncCallback;

import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.exception.BaseException;

public class ProgramDetailCallback extends AsyncCallback<ProgramDetail, Integer> {
    public final MireRenWinHolder holder;
    public ProgramDetailCallback(MireRenWinHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(boolean success, ProgramDetail data, Integer response, BaseException exception) {
        // Success, or failure without a response code, does nothing.
        if (!success && response != null) {
            // Code 2009 prepares and resets immediately. Any other code prepares and resets only
            // once the count exceeds 3; for example, the fourth failure brings it to 4. Every
            // handled failure then calls tryPlay.
            if(2009 == response){
                holder.prepare();
                holder.retryCount.set(0);
            }else if(holder.retryCount.incrementAndGet() > 3){
                holder.prepare();
                holder.retryCount.set(0);
            }
            holder.tryPlay();
        }
    }
}
