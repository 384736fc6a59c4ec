package app.asr;

/**
 * TtsListener
 *
 */
public interface TtsListener {
    /**
     * 开始播报
     *
     * @param text TTS文本
     */
    void onTtsStart(String text);

    /**
     * 播报结束
     */
    void onTtsStop();

    /**
     * 播报异常
     *
     * @param msg 异常消息
     */
    void onException(String msg);
}
