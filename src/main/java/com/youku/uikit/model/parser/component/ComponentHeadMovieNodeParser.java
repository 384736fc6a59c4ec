/*
 * Differs from ComponentHead4KNodeParser only in the secondary container type.
 */
package com.youku.uikit.model.parser.component;

/**
 * 电影头部组件.
 * The component's items are moved under one secondary container item of type 1009, which shows
 * the whole component.
 */
public class ComponentHeadMovieNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        // Yields the string "1009" for the container item that replaces the component's items.
        return String.valueOf(1009);
    }
}
