/*
 * Runnable that, when run, passes the error code and message captured at construction to onError
 * on the object from MastheadReceiver.getModelOf.
 */
package app.rensaro.control;

public class ErrorTask implements Runnable {
    public final MastheadReceiver host;
    public final String message;
    public final int errorCode;

    public ErrorTask(MastheadReceiver host, int errorCode, String message) {
        this.host = host;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        MastheadReceiver.getModelOf(this.host).onError(this.errorCode, this.message);
    }
}
