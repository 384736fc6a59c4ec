/*
 * Overrides the same two hooks as the recommend feed parser: a different container type, and feed
 * data for the container item.
 */
package com.youku.uikit.model.parser.component;

import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.item.EItemFeedData;

/**
 * SCG feed组件: the secondary item keeps which entry was expanded.
 * The component's items are moved under one secondary container item of type 1036, which shows
 * the whole component.
 */
public class ComponentSCGFeedNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        return String.valueOf(1036);
    }

    @Override
    public EItemClassicData createSecondaryData() {
        // Feed data rather than plain classic data, so the container item can record which entry
        // was expanded; it starts at -1.
        return new EItemFeedData();
    }
}
