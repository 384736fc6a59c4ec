/*
 * Specializes ComponentHead4KNodeParser only by the container type it reports.
 */
package com.youku.uikit.model.parser.component;

/**
 * 会员多账号头部组件.
 * The component's items are moved under one secondary container item of type 1018, which shows
 * the whole component.
 */
public class ComponentHeadVIPMultiAcNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        // Yields the string "1018", which the container item is created with.
        return String.valueOf(1018);
    }
}
