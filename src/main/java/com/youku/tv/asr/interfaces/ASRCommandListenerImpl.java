package com.youku.tv.asr.interfaces;

import android.os.Bundle;
import android.util.Log;

import app.asr.manager.core.AsrManager;
import app.asr.AsrRequest;
import app.voice.sdk.model.NluResult;

import com.yunos.tv.alitvasrsdk.OnASRCommandListener;

import java.util.ArrayList;

/**
 * Receives callbacks from the ASR SDK and passes them to registered ASRListener objects in
 * registration order. Service status updates set the static AsrManager.connected flag. Status and
 * recognition-text callbacks go to every listener. App-context, scene-info and NLU callbacks stop
 * at the first listener that claims them, so the order of registration decides which listener
 * wins. asrToClient always returns null, and onASRResult always reports success whatever the
 * listeners do.
 */
public class ASRCommandListenerImpl implements OnASRCommandListener {
    public static final String TAG = "ASRCommandListenerImpl";

    /**
     * Kept in registration order, with duplicates allowed, so a listener registered twice is
     * called twice for each broadcast.
     */
    public ArrayList<ASRListener> mASRListenerList = new ArrayList<>();

    //OnASRCommandListener implementation
    @Override
    public void onASRServiceStatusUpdated(ASRServiceStatus asrServiceStatus) {
        Log.d(TAG, "onASRServiceStatusUpdated");

        // Any status other than connected, including null, counts as a disconnection and clears
        // the flag.
        if (asrServiceStatus == ASRServiceStatus.ASR_SERVICE_STATUS_CONNECTED) {
            AsrManager.connected = true;
            Log.d(TAG, "init ASR service success..." + "（" + Thread.currentThread().getId() + "）");
        } else {
            AsrManager.connected = false;
            Log.d(TAG, "cancel register ASR service..." + "（" + Thread.currentThread().getId() + "）");
        }
    }

    @Override
    public void getAppContextData(AsrRequest appContextData) {
        Log.d(TAG, "getAppContextData appContextData=" + appContextData);
        getAppContextDataInner(appContextData);
    }

    @Override
    public void onASRStatusUpdated(ASRStatus asrStatus, Bundle info) {
        Log.d(TAG, "onASRStatusUpdated status=" + (asrStatus == null ? null:asrStatus.name()) + ",info=" + info);
        notifyOnASRStateChanged(asrStatus, info);
    }

    @Override
    public NluResult onASRResult(String res, boolean isFinish) {
        Log.d(TAG, "onASRResult res=" + res + ", isFinish=" + isFinish);
        notifyOnASRResult(res, isFinish);

        // Listener handling of recognised text returns nothing, so the SDK always gets a
        // successful NluResult with empty fields.
        return new NluResult(true, "", "", "", "");
    }

    @Override
    public Bundle getSceneInfo(Bundle data) {
        // Missing keys come back as null from Bundle.getString and are passed on unchanged to the
        // listeners.
        String host = data.getString("host");
        String path = data.getString("path");
        Log.d(TAG, "getSceneInfo host :  " + host + " path : " + path);
        return getSceneInfoInner(host,path);
    }

    @Override
    public NluResult onNLUResult(final String host, final String cmd, final String qid, final Bundle bundle) {
        Log.d(TAG, "onNLUResult cmd=" + cmd + ",host=" + host);
        return notifyOnNLUResult(host, cmd, qid, bundle);
    }

    @Override
    public Bundle asrToClient(Bundle data) {
        return null;
    }

    //////////////////////////////////
    //Registered listeners methods.
    public void registerOnASRConmandListener(ASRListener ASRListener) {
        Log.d(TAG, "registerOnASRConmandListener count=" + mASRListenerList.size());

        if (ASRListener == null) {
            Log.w(TAG, "listener is null.");
        }
        if (!mASRListenerList.add(ASRListener)) {
            Log.w(TAG, "listener add failed.");
        }

        Log.d(TAG, "registerOnASRConmandListener count=" + mASRListenerList.size());
    }

    public void unRegisterOnASRConmandListener(ASRListener ASRListener) {
        Log.d(TAG, "unRegisterOnASRConmandListener count=" + mASRListenerList.size());

        if (ASRListener != null) {
            // ArrayList.remove(Object) drops only the first matching entry, so a listener
            // registered twice needs two unregister calls.
            mASRListenerList.remove(ASRListener);
        }

        Log.d(TAG, "registerOnASRConmandListener count=" + mASRListenerList.size());
    }

    public void clearOnASRCommandListener() {
        if (mASRListenerList != null) {
            mASRListenerList.clear();
        }
    }

    ////////////////////////
    //Notify registered listeners
    private void getAppContextDataInner(AsrRequest appContextData) {
        // Once a listener returns true, the listeners after it never see this request.
        if (mASRListenerList != null && mASRListenerList.size() > 0) {
            for (ASRListener ASRListener : mASRListenerList) {
                boolean intercepted = ASRListener.getAppContextData(appContextData);
                if (intercepted) {
                    break;
                }
            }
        }
    }

    /**
     * Every listener is notified; there is no interception for status changes.
     */
    private void notifyOnASRStateChanged(OnASRCommandListener.ASRStatus asrStatus, Bundle info) {
        if (mASRListenerList != null && mASRListenerList.size() > 0) {
            for (ASRListener ASRListener : mASRListenerList) {
                ASRListener.onASRStatusUpdated(asrStatus, info);
            }
        }
    }

    private void notifyOnASRResult(final String result, final boolean isEndResult) {
        if (mASRListenerList != null && mASRListenerList.size() > 0) {
            for (ASRListener ASRListener : mASRListenerList) {
                ASRListener.onASRResult(result, isEndResult);
            }
        }
    }

    private NluResult notifyOnNLUResult(final String host, final String cmd, final String qid, final Bundle servData) {
        // Default failure result, returned when the list is empty or no listener reports success.
        NluResult nluResult = new NluResult(false, "", "", "", "");

        if (mASRListenerList != null && mASRListenerList.size() > 0) {
            for (ASRListener ASRListener : mASRListenerList) {
                NluResult result = ASRListener.onNLUResult(host, cmd, qid, servData);
                // A null result or one with success false counts as not handled, and the next
                // listener is asked.
                if (result != null && result.success) {
                    return result;
                }
            }
        }

        return nluResult;
    }

    private Bundle getSceneInfoInner(final String host,final String path) {
        if (mASRListenerList != null && mASRListenerList.size() > 0) {
            for (ASRListener ASRListener : mASRListenerList) {
                // The first non-null Bundle is returned; null means no listener has scene
                // information for this host and path.
                Bundle bundle = ASRListener.getSceneInfo(host,path);
                if (bundle != null) {
                    return  bundle;
                }
            }
        }
        return  null;
    }

    public interface ASRListener {
        /**
         * 上屏数据回调方法
         * @param appContextData
         * @return true，不传递其他监听者，false传递其他监听者
         */
        boolean getAppContextData(AsrRequest appContextData);

        /******
         * 场景信息回调方法，返回null时交给下一个监听者
         * @param host
         * @param path
         */
        Bundle getSceneInfo(String host, String path);

        /**
         * ASR状态改变
         * @param asrStatus
         * @param info
         */
        void onASRStatusUpdated(ASRStatus asrStatus, Bundle info);
        /**
         * Receives the text passed to onASRResult, with isLast carrying that call's isFinish flag.
         */
        void onASRResult(String text, boolean isLast);

        /**
         * 服务端NLU结果回调
         * @param host，需要处理的host
         * @param action
         * @param qid
         * @param servData
         * @return 处理成功的结果会停止传递给其他监听者
         */
        NluResult onNLUResult(String host, final String action, final String qid,
                                        final Bundle servData);
    }
}
