/*
 * Abstract creator for one component type: subclasses build the Component, and isValid accepts
 * only a non-null component node whose own isValid and hasNodes checks both pass.
 */
package com.youku.raptor.framework.model.factory;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.entity.ENode;

/**
 * 组件对象的构建工厂
 */
public abstract class ComponentCreator {

    public abstract Component createComponent(RaptorContext raptorContext);

    public boolean isValid(ENode node) {
        return node != null && node.isComponentNode() && node.isValid() && node.hasNodes();
    }
}
