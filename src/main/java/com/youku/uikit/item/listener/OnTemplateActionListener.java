/*
 * Callback interface receiving a template element, an action name and event arguments.
 */
package com.youku.uikit.item.listener;

import com.youku.cloudview.element.Element;

public interface OnTemplateActionListener {
    boolean onElementAction(Element element, String action, Object eventArgs);
}
