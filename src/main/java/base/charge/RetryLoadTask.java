/*
 * Runnable that delivers a buy-info load result to a callback later. It hands the two flags fixed
 * at construction to onResult when run.
 */
package base.charge;

/**
 * description: 回调加载结果的任务.
 *
 */
public class RetryLoadTask implements Runnable {

    public final ChildBuyInfoManager manager;
    public final ChildBuyInfoManager.BuyInfoCallback callback;
    public final boolean isFirst;
    public final boolean allowRetry;

    public RetryLoadTask(ChildBuyInfoManager manager, ChildBuyInfoManager.BuyInfoCallback callback, boolean isFirst, boolean allowRetry) {
        this.manager = manager;
        this.callback = callback;
        this.isFirst = isFirst;
        this.allowRetry = allowRetry;
    }

    @Override
    public void run() {
        // The flags are passed on exactly as captured, so running the same task twice reports the
        // same result twice.
        this.callback.onResult(isFirst, allowRetry);
    }

}
