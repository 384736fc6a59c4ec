// Stand-in for the obfuscated cloud speech SDK's text-to-speech synthesizer (its class
// c.b.d.a.b.a.a.c): it keeps the request's settings; with no speech service in this build, a
// started task fails at once and its channel closes, as when the service cannot be reached.
package c.b.d.a.b.a.a;

public class c_2 {
    public static final int ERROR_NO_SERVICE = -1;

    private final String mServiceUrl;
    private final String mToken;
    private final d_2 mListener;
    private String mAppKey;
    private String mFormat;
    private String mVoice;
    private String mText;
    private int mSampleRate;
    private int mVolume;
    private int mSpeechRate;
    private int mPitchRate;

    public c_2(String serviceUrl, String token, d_2 listener) {
        mServiceUrl = serviceUrl;
        mToken = token;
        mListener = listener;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    /** Audio format, such as "pcm". */
    public void a(String format) {
        mFormat = format;
    }

    /** Voice name. */
    public void c(String voice) {
        mVoice = voice;
    }

    /** Text to speak. */
    public void b(String text) {
        mText = text;
    }

    /** Sample rate in Hz. */
    public void b(int sampleRate) {
        mSampleRate = sampleRate;
    }

    /** Volume, 0 to 100. */
    public void d(int volume) {
        mVolume = volume;
    }

    /** Speech rate. */
    public void c(int speechRate) {
        mSpeechRate = speechRate;
    }

    /** Pitch rate. */
    public void a(int pitchRate) {
        mPitchRate = pitchRate;
    }

    /** Starts the task; 0 when it was sent. */
    public int d() {
        if (mListener != null) {
            mListener.c("no speech service in this build (" + mServiceUrl + ")", ERROR_NO_SERVICE);
            mListener.a("channel closed", ERROR_NO_SERVICE);
        }
        return ERROR_NO_SERVICE;
    }

    /** Cancels the running task; no task outlives d() here, so there is none to cancel. */
    public void a() {
    }
}
