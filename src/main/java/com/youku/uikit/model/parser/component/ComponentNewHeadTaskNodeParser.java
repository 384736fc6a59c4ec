/*
 * Differs from ComponentHead4KNodeParser only in the secondary container type; the task entries
 * move unchanged.
 */
package com.youku.uikit.model.parser.component;

/**
 * 新任务引导头部组件: a carousel of task entries.
 * The component's items are moved under one secondary container item of type 1020, which shows
 * the whole component.
 */
public class ComponentNewHeadTaskNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        // Yields the string "1020" as the container item's type.
        return String.valueOf(1020);
    }
}
