/*
 * Describes one row of a settings page: its type (normal or switch), the integer action code it is
 * tied to, and the texts and icon to show. KEY_ITEM_ACTION and KEY_ITEM_FROM are string keys named
 * for that action and its source. The three-argument constructor builds a normal-type row with no
 * bottom text by delegating to the full one.
 */
package com.youku.child.tv.base.entity.manager;

import com.youku.child.tv.base.entity.IEntity;

/**
 * 设置页 Item 的实体类.
 *
 */
public class KidsSettingViewItem implements IEntity {

    public static final String KEY_ITEM_ACTION = "item_action";
    public static final String KEY_ITEM_FROM = "item_from";

    //from
    public static final int ITEM_FROM_KIDS_MANAGER = 100;

    //type
    public static final int ITEM_TYPE_NOMAL = 11;
    public static final int ITEM_TYPE_SWITCH = 12;

    //action
    public static final int ITEM_ACTION_NAME = 21;
    public static final int ITEM_ACTION_BIRTH = 22;
    public static final int ITEM_ACTION_EYE = 23;
    public static final int ITEM_ACTION_LIMIT_ONE_TIME = 24;
    public static final int ITEM_ACTION_LIMIT_TOTAL_TIME = 25;
    public static final int ITEM_ACTION_VIDEO = 26;
    public static final int ITEM_ACTION_LOCK = 27;
    public static final int ITEM_ACTION_ACCOUNT = 31;
    public static final int ITEM_ACTION_BLACKLIST = 30;
    public static final int ITEM_ACTION_COMMENT_SUGGEST = 34;
    public static final int ITEM_ACTION_UPDATE = 32;
    public static final int ITEM_ACTION_USER_PROTOCOL = 36;
    public static final int ITEM_ACTION_KIDS_INFO_PROTECT = 37;
    public static final int ITEM_ACTION_PRIVACY_POLICY = 38;
    public static final int ITEM_ACTION_GROWTH_REPORT = 39;
    public static final int ITEM_ACTION_FORBID_USE_SWITCH = 41;
    public static final int ITEM_ACTION_FORBID_USE_WEEKDAY = 42;
    public static final int ITEM_ACTION_FORBID_USE_WEEKEND = 43;
    public static final int ITEM_ACTION_SET_PLAYER_TYPE = 44;
    //language
    public static final int ITEM_ACTION_LANGUAGE_EN = 40;

    public int itemType;
    public int itemAction;
    public String topText;
    public String bottomText;
    //rightText 的显示内容与Type 有关.
    public String rightText;
    /**
     * True by default, so rows show the arrow unless a caller turns it off.
     */
    public boolean needShowRightArrow = true;
    public int leftIconResId;


    public KidsSettingViewItem() {
        super();
    }

    /**
     * Example: ("Name", ITEM_ACTION_NAME, null) gives itemType 11, itemAction 21 and a null
     * bottomText.
     */
    public KidsSettingViewItem(String topText, int itemAction, String rightText) {
        this(topText, null, itemAction, ITEM_TYPE_NOMAL, rightText);
    }

    /**
     * All five values are stored as given, with no checks; the ItemAction parameter goes into
     * itemAction.
     */
    public KidsSettingViewItem(String topText, String bottomText, int ItemAction, int itemType, String rightText) {
        this.topText = topText;
        this.bottomText = bottomText;
        this.itemAction = ItemAction;
        this.itemType = itemType;
        this.rightText = rightText;
    }

}
