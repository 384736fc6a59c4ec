package app.player.core;

/**
 * 小窗口的抽象接口
 */
public interface FloatWindowControl {


    /**
     * 设置小窗口是否开启
     */
    void setFloatEnabled(boolean enabled);


    /**
     * 当前小窗口是否开启
     */
    boolean isFloatEnabled();
}
