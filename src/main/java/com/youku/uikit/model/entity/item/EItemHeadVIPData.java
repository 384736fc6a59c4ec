/*
 * Extends the classic item data with one string field and adds no behaviour of its own.
 */
package com.youku.uikit.model.entity.item;

/**
 * Data of the VIP account head item: the classic item data and the icon of the VIP level.
 */
public class EItemHeadVIPData extends EItemClassicData {
    public static final long serialVersionUID = 2000000000000001105L;

    public String vipIcon;
}
