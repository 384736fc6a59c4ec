/*
 * Turns text into speech. play checks the request, then posts a stop message and a start message
 * to a handler on its own thread, where handleStartTts configures the synthesizer and marks the
 * play as started. Synthesizer callbacks and audio chunks are also posted to that handler, so
 * every handle method runs in order on one thread and feeds the AudioPlayer. The started flag is
 * the shared state: audio is written only while it is set. Whichever of stop, play end or task
 * failure clears it first sends the single stop or error notification to the per-play listener and
 * to the global dispatcher.
 */
package app.tts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.asr.TtsListener;
import app.babyinfo2.ConfigUtils;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 文本转语音
 */
public class TtsManager implements AudioPlayer.PlayerCallback, c.b.d.a.b.a.a.d_2, Handler.Callback{
    /** tts service url */
    public static final String DEFAULT_SERVICE_URL = "wss://nls-gateway-inner.aliyuncs.com:443/ws/v1";

    /** 中文播音员 */
    public static final String DEFAULT_VOICE_CN = "jielidou";
    /** 英文播音员 */
    public static final String DEFAULT_VOICE_EN = "olivia";

    /** handle player event */
    public Handler handler;
    /** tts play callback */
    public WeakReference<TtsListener> listenerRef;
    /**  play track */
    public PlayTrack playTrack;

    public AudioPlayer audioPlayer;
    public c.b.d.a.b.a.a.c_2 synthesizer;
    /** Tts服务 client */
    public c.b.d.a.b.a.a_2 ttsClient;
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * When true, play picks the voice from the text: Chinese text keeps the requested voice, and
     * other text uses the English one.
     */
    public boolean autoSelectVoice;
    /**
     * This flag is static, so once any instance has initialised, initEngine returns early for
     * every instance and checkReady reports ready.
     */
    public static volatile boolean initialized;
    public static volatile TtsManager instance;

    /**
     * 初始化引擎
     */
    public final synchronized void initEngine() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "syncInit:mInited=" + initialized);
        }
        // Because the method is synchronized, a second call on the same instance waits, then
        // returns here.
        if (initialized) {
            return;
        }
        // All messages are handled on this new thread, with this object as the Handler.Callback.
        handler = new Handler(ThreadProviderProxy.getProxy().newHandlerThread(true).getLooper(), this);
        audioPlayer = new AudioPlayer(this);
        ttsClient = new c.b.d.a.b.a.a_2(
                ConfigUtils.getOrangeConfig("idst_service_url", DEFAULT_SERVICE_URL),
                "YOUR_NLS_TOKEN");
        synthesizer = ttsClient.a(this);
        // It is set last, so checkReady only reports ready once the handler, the player and the
        // client all exist.
        initialized = true;
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "syncInit finish");
        }
    }

    public static void runInit(TtsManager manager) {
        manager.initEngine();
    }

    /**
     * Uses double-checked locking on the volatile instance. The first caller triggers engine
     * initialisation through the constructor.
     */
    public static TtsManager getInstance() {
        if (null == instance) {
            synchronized (TtsManager.class) {
                if (null == instance) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    public static boolean isInited() {
        return initialized;
    }

    public TtsManager() {
        // init off the main thread
        if (ConfigUtils.isTtsSupported()) {
            // On the main thread, initialisation is handed to the MEDIA-priority executor, so play
            // fails with isInit=false until it finishes. On any other thread it runs inline.
            // Unsupported devices never initialise.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ThreadProviderProxy.getProxy().getExecutorService(ThreadProvider.Priority.MEDIA)
                        .submit(new TtsInitTask(this));
            } else {
                initEngine();
            }
        }
    }

    public void setAutoSelectVoice(boolean autoSelect) {
        this.autoSelectVoice = autoSelect;
    }

    public boolean playWithListener(String textToTts, TtsListener callback) {
        return play(textToTts, null, callback);
    }

    public boolean playText(String textToTts) {
        return play(textToTts, null, null);
    }

    public boolean play(String textToTts, String voiceStyle, TtsListener callback) {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "playTTS:text="+textToTts+" voice="+voiceStyle+" listener="+callback);
        }
        boolean isInit = checkReady();
        if (!isInit) {
            String msg = " isInit=" + isInit;
            Log.w("Tts_Manager", "playTTS fail:msg=" + msg);
            // A failed request is reported as a play event only on devices that support TTS.
            if (ConfigUtils.isTtsSupported()) {
                PlayTrack track = new PlayTrack();
                track.setPlayStart(textToTts, voiceStyle);
                track.setPlayEnd(false, msg);
            }
            notifyError(callback, msg);
            return false;
        }
        PlayTrack track = new PlayTrack();
        track.setPlayStart(textToTts, voiceStyle);
        if (TextUtils.isEmpty(textToTts)) {
            track.setPlayEnd(false, "text empty");
            notifyError(callback, "text empty");
            return false;
        }
        // The stop message is posted before the start message on the same handler, so the previous
        // play is stopped before the new one begins.
        stopTts();
        if (autoSelectVoice) {
            // Text this check rejects always uses DEFAULT_VOICE_EN, whatever voiceStyle was
            // passed. Accepted text keeps voiceStyle, and a null voiceStyle falls back to
            // DEFAULT_VOICE_CN in handleStartTts.
            if (ConfigUtils.containsChinese(textToTts)) {
                sendStartMessage(textToTts, voiceStyle, callback, track);
            } else {
                sendStartMessage(textToTts, DEFAULT_VOICE_EN, callback, track);
            }
        } else {
            sendStartMessage(textToTts, voiceStyle, callback, track);
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (null == msg) {
            return false;
        }
        // Message codes are 1 start, 2 stop, 3 synthesis started, 4 synthesis finished, 5 audio
        // chunk and 6 task failed. Unknown codes are ignored but still reported as handled.
        switch (msg.what) {
            case 1: {
                // sendStartMessage packs these as text, voice, listener and track, in that order.
                Object[] param = (Object[]) msg.obj;
                handleStartTts((String)param[0], (String)param[1], (TtsListener)param[2], (PlayTrack)param[3]);
                break;
            }
            case 5:
                handleInputData(msg.obj);
                break;
            case 2:
                handleStop();
                break;
            case 3:
                handleSynthesisStart();
                break;
            case 4:
                handleSynthesisEnd();
                break;
            case 6:
                handleTaskFail((String)msg.obj);

                break;
            default:

                break;
        }
        return true;
    }

    public final void handleTaskFail(String msg){
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "handleTaskFail,mIsStart=" + started.get()
                    + " msg=" + msg);
        }
        // Only a running play reports a failure. The stopTts that follows then finds started
        // cleared and sends no second notification.
        if (started.get()) {
            started.set(false);
            notifyFailed(msg);
            stopTts();
        }
    }

    public final void handleInputData(Object audioObj) {
        if(!(audioObj instanceof byte[])){
            Log.e("Tts_Manager","handleInputData audioData==null!");
            return;
        }
        byte[] audioData = (byte[])audioObj;
        // Chunks that arrive after a stop or a failure are dropped here.
        if (started.get()) {
            audioPlayer.writeAudio(audioData);
        }
    }

    public final void handleStop() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "handleStopTTS");
        }
        // This runs even when nothing is playing. The notification below is guarded, so stopping
        // an idle manager sends nothing.
        synthesizer.a();
        audioPlayer.stopPlay();
        if (started.get()) {
            notifyTtsStop();
            started.set(false);
        }
        // The reference is cleared after notifyTtsStop, so the listener still gets onTtsStop
        // first, and later notifications find no listener.
        if(listenerRef !=null) {
            listenerRef.clear();
        }
    }

    /**
     * call when synthesis start
     */
    public final void handleSynthesisStart() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "handleSynthesisStart,mIsStart=" + started.get());
        }
        // Playback starts only for an active play. The AudioPlayer then accepts the chunks handled
        // under code 5.
        if (started.get()) {
            audioPlayer.startPlay();
        }
    }

    /**
     * call when synthesis end
     */
    public final void handleSynthesisEnd() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "handleSynthesisEnd,mIsStart=" + started.get());
        }
        // setInputEnd can call back into onPlayEnd on this same thread, and that sends the stop
        // notification.
        if (started.get()) {
            audioPlayer.setInputEnd();
        }
    }

    // 合成器回调
    /**
     * start synthesis
     */
    @Override
    public void c() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "onSynthesisStarted,mIsStart=" + started);
        }
        // These callbacks only post messages. The work moves to the handler thread, where it stays
        // in order with start and stop.
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * synthesis audio data called by core object
     */
    @Override
    public void a(byte[] audioData, int arg1) {
        Message msg = handler.obtainMessage();
        msg.what = 5;
        msg.obj = audioData;
        handler.sendMessage(msg);
    }

    /**
     * channel closed
     */
    @Override
    public void a(String msg, int state) {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "onChannelClosed:" + msg);
        }
    }

    /**
     * synthesis complete
     */
    @Override
    public void b(String readyToken, int arg1) {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "onSynthesisCompleted,mIsStart=" + started);
        }
        Message msg = handler.obtainMessage();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    /**
     * 任务失败
     */
    @Override
    public void c(String msg, int state) {
        Log.e("Tts_Manager", "onTaskFailed() called with: msg = [" + msg + "], ttsResult = [" + state
                + "]");
        Message message = handler.obtainMessage();
        message.what = 6;
        // Only the state code reaches listeners, so state 40 gives "tts task fail:40". The msg
        // text is only logged.
        message.obj = "tts task fail:" + state;
        handler.sendMessage(message);
    }

    // AudioPlayer 音频播放回调
    @Override
    public void onPlayStart() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "audio playStart");
        }
    }
    @Override
    public void onPlayEnd() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "audio playEnd");
        }

        // This is called by AudioPlayer.setInputEnd. A normal finish reports success to the track
        // and onTtsStop to the listeners.
        if (started.get()) {
            notifyTtsStop();
            started.set(false);
        }
    }

    public void stopTts() {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "stopTTS");
        }
        // Before initialisation there is no handler, so the stop request is ignored.
        if (!checkReady()) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * send message to start tts
     */
    public final void sendStartMessage(String text, String voice, TtsListener callback, PlayTrack track){
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "startTTS:text="+text+" voiceStyle="+voice+" listener="+callback);
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        // The listener travels as a strong reference inside the message and is held only weakly
        // once the play starts.
        msg.obj = new Object[] { text, voice, callback, track };
        handler.sendMessage(msg);
    }

    /**
     * handle start tts
     */
    public final void handleStartTts(String textToTts, String voice, TtsListener callback, PlayTrack track) {
        if (ConfigUtils.DEBUG_LOG) {
            Log.d("Tts_Manager", "handleStartTTS:text="+textToTts+" voiceStyle="+voice+" listener="+callback);
        }
        // An empty or null voice falls back to DEFAULT_VOICE_CN, and the chosen voice replaces the
        // one the track recorded.
        if (TextUtils.isEmpty(voice)) {
            voice = DEFAULT_VOICE_CN;
        }
        playTrack = track;
        if (null != playTrack) {
            playTrack.setVoiceName(voice);
        }
        // Each numeric setting below comes from configuration, with 16000, 50, 50 and 10 as the
        // defaults when a key is unset.
        synthesizer.setAppKey("YOUR_APP_KEY");
        synthesizer.a("pcm");
        synthesizer.c(voice); //设置发音人
        synthesizer.b(ConfigUtils.getIntConfig("child_tts_sample_rate",16000));//设置采样率
        synthesizer.d(ConfigUtils.getIntConfig("child_tts_voice_volume", 50));
        synthesizer.c(ConfigUtils.getIntConfig("child_tts_speech_rate", 50));
        synthesizer.a(ConfigUtils.getIntConfig("child_tts_pitch_rate", 10));
        synthesizer.b(textToTts);
        synthesizer.d();

        // The play is marked started only after the synthesizer calls. The listener is kept
        // weakly, so a caller that is discarded can be collected.
        started.set(true);
        listenerRef = new WeakReference<>(callback);
        notifyTtsStart(textToTts);
    }

    public final boolean checkReady() {
        if (!initialized) {
            Log.w("Tts_Manager", "tts not ready, support tts = " + ConfigUtils.isTtsSupported());
        }
        return initialized;
    }

    /**
     * notify error
     */
    public final void notifyError(TtsListener listener, String msg) {
        // This uses the listener passed in rather than listenerRef, because a rejected request
        // never reaches handleStartTts.
        if (listener != null) {
            listener.onException(msg);
        }
        TtsListenerDispatcher.getInstance().onException(msg);
    }

    /**
     * notify start
     */
    public final void notifyTtsStart(String text) {
        TtsListener listener  = (listenerRef != null ? listenerRef.get() : null);
        if (listener != null) {
            listener.onTtsStart(text);
        }
        TtsListenerDispatcher.getInstance().onTtsStart(text);
    }

    /**
     * notify stop
     */
    public final void notifyTtsStop() {
        // A normal stop is recorded as a success on the current play's track.
        if(null != playTrack) {
            playTrack.setPlayEnd(true,null);
        }
        TtsListener listener  = (listenerRef != null ? listenerRef.get() : null);
        if (listener != null) {
            listener.onTtsStop();
        }
        TtsListenerDispatcher.getInstance().onTtsStop();
    }

    /**
     * notify failed
     */
    public final void notifyFailed(String msg) {
        // The failure message also goes into the track's report as errorMsg.
        if(null != playTrack) {
            playTrack.setPlayEnd(false,msg);
        }
        TtsListener listener  = (listenerRef != null ? listenerRef.get() : null);
        if (listener != null) {
            listener.onException(msg);
        }
        TtsListenerDispatcher.getInstance().onException(msg);
    }
}
