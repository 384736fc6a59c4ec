/*
 * Differs from ComponentHead4KNodeParser only in its container type; the account, count, VIP and
 * U-bean cards move as they are.
 */
package com.youku.uikit.model.parser.component;

/**
 * 新版用户头部组件.
 * The component's items (the account, count, VIP and U-bean cards of the user centre head) are
 * moved under one secondary container item of type 2200, the user head, which shows the whole
 * component.
 */
public class ComponentUserHeadNewNodeParser extends ComponentHead4KNodeParser {

    @Override
    public String getSecondaryType() {
        // Yields the string "2200", the type of the single user-head item.
        return String.valueOf(2200);
    }
}
