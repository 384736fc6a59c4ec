package com.youku.android.mws.provider.xgou;

import java.util.Map;

/**
 * 营销相关功能：关购
 */
public interface IXGou {

    /**
     * These codes are passed as the code argument of requestXGou and performClick to say which
     * placement is meant.
     */
    String CODE_PLAYER_RIGHT = "playerRight";           // 付费详情右侧位
    String CODE_TRIAL_PLAYING = "trialPlaying";         // 视频总为跳到付费点
    String CODE_TRIAL_END = "trialEnd";                 // 视频到付费点
    String CODE_TRIAL_END_PAY = "trialEndPay";          // 视频试看点到付费点
    String CODE_DEF_TRIAL_PLAYING = "defTrialPlaying";  // 默认试看的跳过提醒
    String CODE_DEF_TRIAL_END = "defTrialEnd";          // 默认试看结束后气泡提醒

    /**
     * 宿主释放关购相关资源
     */
    void release();

    /**
     * 获取关购
     *
     * @param code   请求码
     * @param params 参数
     */
    void requestXGou(String code, Map<String, Object> params);

    /**
     * 是否需要展示已经获得的关购
     *
     * @return 如果有，true
     */
    boolean isValid();

    /**
     * 展示关购
     */
    void showXGou();

    /**
     * Handles a click on the shown placement; code and params take the same form as in
     * requestXGou.
     */
    void performClick(String code, Map<String, Object> params);

    /**
     * 隐藏关购
     */
    void hideXGOu();

    /**
     * 当前是否展示了关购
     *
     * @return 展示 true
     */
    boolean isShowing();

}
