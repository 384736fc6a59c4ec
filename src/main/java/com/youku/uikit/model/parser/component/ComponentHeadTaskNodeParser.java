/*
 * Differs from ComponentHead4KNodeParser only in the container type, so the video and recommend
 * items move as they are.
 */
package com.youku.uikit.model.parser.component;

/**
 * 任务引导头部组件: the first item is the video, the others are recommend entries.
 * The component's items are moved under one secondary container item of type 1019, which shows
 * the whole component.
 */
public class ComponentHeadTaskNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        // Yields the string "1019", the type given to the single container item.
        return String.valueOf(1019);
    }
}
