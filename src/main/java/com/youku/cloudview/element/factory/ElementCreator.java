package com.youku.cloudview.element.factory;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;

/**
 * Element 创建类 : 创建Element
 */
public abstract class ElementCreator {

    /**
     * 创建 Element
     * @param cvContext CVContext
     * @return Element
     */
    public abstract Element createElement(CVContext cvContext, DataCache dataCache);
}
