package vip.component;

/**
 * Callback from a VIP dialog; the result code comes first and any extra strings follow it.
 */
public interface ComponentCallback {
    /**
     * 弹窗回调
     *
     * @param resultCode 结果
     * @param extraData  透传数据
     */
    void onCallback(int resultCode, String... extraData);
}
