/*
 * Item style entity with a wallpaper, a default background, a corner radius and a focus selector
 * strategy; radius and selector start at -1.
 */
package com.youku.uikit.model.entity.item;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * item 风格
 */
public class EItemStyle extends BaseEntity {

    public static final long serialVersionUID = 2000000000000001011L;
    public String wallPaper;
    public String itemDefaultBg;
    //圆角
    public float radius = -1;
    // 选中焦点框渲染策略
    public int selector = -1;

    @Override
    public boolean isValid() {
        return true;
    }
}
