/*
 * Turns a link of type T into a PayScene; checkPaySceneData says whether parsePayScene can read
 * it.
 */
package paysdk.core.product;

import android.util.Pair;

import com.youku.vip.ottsdk.pay.PayScene;

/**
 * Reads a pay scene from a link of type T.
 */
public interface PaySceneFactory<T> {

    /**
     * (true, "") when the link names a scene this factory knows, else (false, why).
     */
    Pair<Boolean, String> checkPaySceneData(T data);

    PayScene parsePayScene(T data);
}
