package vip.component;

/**
 * VIP弹窗协议接口
 */
public interface VipComponent {

    /**
     * 设置页面
     *
     * @param tag 页面tag
     */
    void setPageTag(String tag);

    /**
     * 设置来源id
     *
     * @param sourceId 来源id
     */
    void setSourceId(String sourceId);

    /**
     * 设置数据
     *
     * @param data 数据
     */
    void bindData(Object data);

    /**
     * show
     */
    void show();


    /**
     * dismiss
     */
    void dismiss();
}
