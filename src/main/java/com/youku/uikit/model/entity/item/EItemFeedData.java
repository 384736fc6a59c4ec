/*
 * Classic item data with one extra int field. The feed component parsers create it as the data of
 * their container item.
 */
package com.youku.uikit.model.entity.item;

/**
 * Data of a feed item, which expands one of its recommended entries: selectRecPos is the entry
 * that was expanded last, -1 before any.
 */
public class EItemFeedData extends EItemClassicData {
    public static final long serialVersionUID = 2000000000000001104L;

    public int selectRecPos = -1;
}
