package app.core.mtop;

import com.youku.child.tv.base.mtop.MtopException;

import app.exception.ExceptionHandler;

/**
 * 处理请求回调逻辑
 */
public class MtopCallbackTask implements Runnable {
    public final MtopTask owner;
    public final boolean success;
    public final boolean handled;
    public final Object data;
    public final MtopException error;

    public MtopCallbackTask(MtopTask owner, boolean success, boolean handled, Object data, MtopException error) {
        this.owner = owner;
        this.success = success;
        this.handled = handled;
        this.data = data;
        this.error = error;
    }

    @Override
    public void run() {
        // Status is set before the listener runs, so the listener sees the final state.
        if (success) {

            MtopTask.setStatus(owner, 2);
        } else {
            MtopTask.setStatus(owner, 3);
        }
        MtopTaskListener listener = owner.listener;
        if (listener != null) {
            // When onFinish threw on the request's thread (handled), or onResult throws, the
            // listener gets a failure call with a type-conversion error. A null listener means
            // nothing is reported.
            if (!handled) {
                try {
                    listener.onResult(success, data, owner, error);
                    return;
                } catch (Exception ex) {
                    ExceptionHandler.handle(ex);
                }
            }
            listener.onResult(false, null, owner,
                    new MtopException(owner.apiName, "AEC00000", "数据类型转换错误"));
        }
    }

}
