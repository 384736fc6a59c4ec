/*
 * Module style entity holding only a background image string; it reports itself valid
 * unconditionally.
 */
package com.youku.uikit.model.entity.module;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * Module 风格
 */
public class EModuleStyle extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001014L;

    /**
     * 模块背景图
     */
    public String wallPaper;

    @Override
    public boolean isValid() {
        return true;
    }
}
