/*
 * Callback that receives an element, a named event and an optional extra value.
 */
package com.youku.cloudview.view.listener;

import com.youku.cloudview.element.Element;

public interface ActionListener {
    void onElementAction(Element element, String eventName, Object extra);
}
