/*
 * Classic item parser that reports special refresh type 4.
 */
package com.youku.uikit.model.parser.item;

/**
 * 子账号item
 */
public class ItemAccountNodeParser extends ItemClassicNodeParser {
    @Override
    public int getSpecialRefreshType() {
        return 4;
    }
}
