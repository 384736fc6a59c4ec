package app.preload.view;

import android.view.View;

/**
 * Note that getType returns the number of views to create, not an item type.
 */
public interface ViewCreator<T extends View> {

    /**
     * View创建
     *
     * @return View实例
     */
    T create();

    /**
     * 期望创建的数量
     *
     * @return View数量
     */
    int getType();

    /**
     * Item的类型
     *
     * @return Item类型
     */
    int getLayoutId();
}
