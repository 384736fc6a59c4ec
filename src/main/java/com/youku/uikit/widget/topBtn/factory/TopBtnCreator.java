/*
 * Abstract creator the button factory uses to build one button type. Subclasses supply
 * construction and the type key. Layout defaults to wrap-content in both directions, and the
 * pre-create pool target defaults to one button.
 */
package com.youku.uikit.widget.topBtn.factory;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.youku.uikit.widget.topBtn.TopBtnBase;

/**
 * TopBtn具体会用到的几个类均为抽象类，
 * 将具体的创建逻辑放在创建者内部，对外提供一个不用具体类的统一接口
 * 属于工厂模式
 */
public abstract class TopBtnCreator {

    /**
     * 创建TopBtn
     * @param context
     * @return
     */
    public abstract TopBtnBase createButton(Context context);

    /**
     * TopBtn类型
     * @return
     */
    public abstract int getButtonType();

    /**
     * 创建按钮后的布局参数
     * @return
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取按钮预创建缓存数量
     * @return
     */
    public int getCachedSize() {
        // preCreateButton reads this as the number of spare buttons to keep pooled for this
        // creator's type.
        return 1;
    }

}
