// Stand-in for the mtop gateway SDK: the handle of a request in flight, by which it is cancelled.
package mtopsdk.mtop.common;

public class ApiID {
    private volatile boolean cancelled;

    /** After this no listener of the request is called. */
    public boolean cancelApiCall() {
        boolean was = cancelled;
        cancelled = true;
        return !was;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
