/*
 * Callback pair for account init, invoked by InitCallback.
 */
package app.passport;

/**
 * @描述 账户系统初始化监听器
 */
public interface InitListener2 {
    void onSuccess();
    void onFailure();
}
