/*
 * A lazily made singleton: the JVM runs the holder's initializer once, on the first getInstance
 * call, with no explicit locking.
 */
package app.service.init.request;

import com.youku.android.mws.provider.request.MtopInstance;

/**
 * The mtop instances that requests go through.
 */
public class MtopInstanceProvider implements MtopInstance {

    public static MtopInstanceProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final MtopInstanceProvider INSTANCE = new MtopInstanceProvider();
    }
}
