/*
 * Holds a component's style strings and numbers. selector, radius and height start at -1, and the
 * entity always reports itself valid.
 */
package com.youku.uikit.model.entity.component;

import com.youku.raptor.framework.model.entity.BaseEntity;

public class EComponentStyle extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001008L;
    public String top;
    public String bg;
    public String wallPaper;
    public int selector = -1;
    public float radius = -1;
    public int height = -1;

    @Override
    public boolean isValid() {
        return true;
    }
}
