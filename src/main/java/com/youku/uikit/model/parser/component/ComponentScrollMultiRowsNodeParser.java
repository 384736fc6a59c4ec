/*
 * Specializes ComponentHead4KNodeParser only by the container type it reports.
 */
package com.youku.uikit.model.parser.component;

/**
 * 多行横滑组件.
 * The component's items are moved under one secondary container item of type 1029, which shows
 * the whole component.
 */
public class ComponentScrollMultiRowsNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        // Yields the string "1029" for the container item.
        return String.valueOf(1029);
    }
}
