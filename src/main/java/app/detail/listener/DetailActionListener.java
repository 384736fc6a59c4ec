package app.detail.listener;

/**
 * 详情页隐式事件监听
 */

public interface DetailActionListener {
    //用户回到详情页时候
    void onShow();
    //用户离开详情页去到其他页
    void onHide();
}
