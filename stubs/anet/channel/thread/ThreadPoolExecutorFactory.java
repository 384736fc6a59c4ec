// Stand-in for the ANet networking SDK: the size of its normal thread pool, kept as given.
package anet.channel.thread;

public class ThreadPoolExecutorFactory {
    private static volatile int normalExecutorPoolSize = 4;

    public static void setNormalExecutorPoolSize(int size) {
        normalExecutorPoolSize = size;
    }

}
