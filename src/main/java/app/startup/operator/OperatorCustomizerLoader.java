/*
 * Looks up the class com.youku.ott.optApk.OperatorCustomizer by name and invokes its declared
 * init(Application) through reflection. If the class or method is missing, or the call throws, the
 * exception is swallowed without any log, and the caller continues normally.
 */
package app.startup.operator;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

public class OperatorCustomizerLoader {

    private static final String TAG = "OperatorCustomizer";

    public static void initOperatorCustomizer(Application application) {
        try {
            Log.i(TAG, "init begin");
            Class<?> operatorCustomizerClazz = Class.forName("com.youku.ott.optApk.OperatorCustomizer");
            Method method = operatorCustomizerClazz.getDeclaredMethod("init", Application.class);
            // The Class object is passed as the receiver. Reflection ignores the receiver when the
            // method is static.
            method.invoke(operatorCustomizerClazz, application);
            Log.i(TAG, "init end");
        } catch (Exception e) {
        }
    }

}
