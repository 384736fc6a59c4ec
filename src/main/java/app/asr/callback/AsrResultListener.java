package app.asr.callback;

/**
 * 回调接口， asr结果回调
 */
@Deprecated
public interface AsrResultListener {
    /**
     * 结果回调
     *
     * @param question asr请求问题
     * @param answer   asr请求结果
     */
    void onResult(String question, String answer);

    /**
     * 做失败回调
     */
    void onFail(int ret);
}
