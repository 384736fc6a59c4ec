/*
 * Specializes ComponentHead4KNodeParser only by the container type it reports.
 */
package com.youku.uikit.model.parser.component;

/**
 * 电影列表头部组件.
 * The component's items are moved under one secondary container item of type 1033, which shows
 * the whole component.
 */
public class ComponentHeadMovieListNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        // String.valueOf keeps the type a string, the form in which node types are compared.
        return String.valueOf(1033);
    }
}
