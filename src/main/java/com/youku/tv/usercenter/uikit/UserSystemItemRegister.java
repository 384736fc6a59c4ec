/*
 * Registers user-center item types with a RaptorContext. For each type it adds an ItemCreator that
 * inflates one layout, and a node parser keyed by the type's decimal string under first argument
 * 3. Most types use ItemClassicNodeParser. The user head, user-center head, user-center U-bean and
 * task (127) types use ItemAccountNodeParser, and the level card uses ItemLevelCardNodeParser.
 * Some creators also override getCachedSize, and the user head also accepts every node and
 * supports pre-creation.
 */
package com.youku.tv.usercenter.uikit;

import app.res.drawable.LayoutIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.raptor.framework.model.factory.ItemFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.tv.usercenter.uikit.parser.ItemLevelCardNodeParser;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.parser.item.ItemAccountNodeParser;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;

public class UserSystemItemRegister {
    /**
     * Item type ids. Parser keys are String.valueOf of these, so type 131 is registered as "131".
     */
    public static final int ITEM_TYPE_USER_CENTER_VIP = 151;

    public static final int ITEM_TYPE_USER_CARD = 125;
    public static final int ITEM_TYPE_U_BEAN = 126;
    public static final int ITEM_TYPE_MY_LEVEL = 129;
    public static final int ITEM_TYPE_LEVEL_LINE = 130;
    public static final int ITEM_TYPE_LEVEL_CARD = 131;
    public static final int ITEM_TYPE_LEVEL_RIGHTS = 132;
    public static final int ITEM_TYPE_USER_CENTER_U_BEAN = 133;
    public static final int ITEM_TYPE_USER_CENTER_HEAD = 2006;
    public static final int ITEM_TYPE_USER_CENTER_LEVEL_LINE = 2007;
    public static final int ITEM_TYPE_LEVEL_CARD_CONTAINER = 2008;
    public static final int ITEM_TYPE_LEVEL_RIGHTS_CONTAINER = 2009;
    public static final int ITEM_TYPE_USER_HEAD = 2200;

    /**
     * Takes the item factory and the node parser manager from the context and delegates to the
     * two-factory overload.
     */
    public static void registerItems(RaptorContext mRaptorContext) {
        ItemFactory itemFactory = mRaptorContext.getItemFactory();
        NodeParserFactory nodeParserFactory = mRaptorContext.getNodeParserManager();
        registerItems(itemFactory, nodeParserFactory);
    }

    /**
     * Each block pairs itemFactory.registerItem(n, ...) with nodeParserFactory.registerParser(3,
     * String.valueOf(n), ...). Keep both numbers in step when adding or changing a type.
     */
    public static void registerItems(ItemFactory itemFactory, NodeParserFactory nodeParserFactory) {
        //Task
        nodeParserFactory.registerParser(3,
                String.valueOf(127),
                new ItemAccountNodeParser());
        // Task type 127 has no named constant, and unlike the later blocks its parser is
        // registered before its creator.
        itemFactory.registerItem(
                127,
                new ItemCreator() {

                    @Override
                    public Item createItem(RaptorContext context) {
                        return ItemBase.createInstance(context, LayoutIds.item_usersys_task);
                    }
                }
        );

        //会员信息区
        itemFactory.registerItem(ITEM_TYPE_USER_HEAD, new ItemCreator() {
            // Reports a cached size of 1, as do the user card, U-bean and my-level creators.
            @Override
            public int getCachedSize() {
                return 1;
            }

            // Returns true for every node without looking at it.
            @Override
            public boolean isValid(ENode node) {
                return true;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_head_new);
            }

            // This is the only creator in the method that reports pre-creation support.
            @Override
            public boolean isSupportPreCreate() {
                return true;
            }
        });
        // The user head shares ItemAccountNodeParser with types 127, 2006 and 133.
        nodeParserFactory.registerParser(
                3, String.valueOf(ITEM_TYPE_USER_HEAD), new ItemAccountNodeParser());

        //我的会员
        itemFactory.registerItem(ITEM_TYPE_USER_CARD, new ItemCreator() {
            @Override
            public int getCachedSize() {
                return 1;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_card);
            }
        });
        // Uses ItemClassicNodeParser, as do the U-bean, my-level, level line, rights, rights
        // container, task container and VIP types.
        nodeParserFactory.registerParser(
                3, String.valueOf(ITEM_TYPE_USER_CARD), new ItemClassicNodeParser());

        //优酷U币
        itemFactory.registerItem(ITEM_TYPE_U_BEAN, new ItemCreator() {
            @Override
            public int getCachedSize() {
                return 1;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_ubeans);
            }
        });
        nodeParserFactory.registerParser(
                3, String.valueOf(ITEM_TYPE_U_BEAN), new ItemClassicNodeParser());

        //我的LV
        itemFactory.registerItem(ITEM_TYPE_MY_LEVEL, new ItemCreator() {
            @Override
            public int getCachedSize() {
                return 1;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_my_level);
            }
        });
        nodeParserFactory.registerParser(
                3, String.valueOf(ITEM_TYPE_MY_LEVEL), new ItemClassicNodeParser());

        //用户中心头部
        itemFactory.registerItem(ITEM_TYPE_USER_CENTER_HEAD, new ItemCreator() {
            // Unlike ITEM_TYPE_USER_HEAD, this creator inflates item_usersys_head and overrides
            // none of the cache or pre-create hooks.
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_head);
            }
        });
        nodeParserFactory.registerParser(
                3, String.valueOf(ITEM_TYPE_USER_CENTER_HEAD), new ItemAccountNodeParser());

        //LV刻度尺
        itemFactory.registerItem(ITEM_TYPE_LEVEL_LINE, new ItemCreator() {

            // Only createItem is overridden here, so every other creator setting comes from
            // ItemCreator's defaults.
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_level_line);
            }
        });
        nodeParserFactory.registerParser(
                3, String.valueOf(ITEM_TYPE_LEVEL_LINE), new ItemClassicNodeParser());

        //LV卡片
        itemFactory.registerItem(ITEM_TYPE_LEVEL_CARD, new ItemCreator() {
            // Reports 7, the largest cached size in this method; the other overriding creators
            // report 1.
            @Override
            public int getCachedSize() {
                return 7;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_level_card);
            }
        });
        // Only type 131 uses ItemLevelCardNodeParser; for example, a node typed "131" is parsed by
        // it and built from item_usersys_level_card.
        nodeParserFactory.registerParser(3, String.valueOf(ITEM_TYPE_LEVEL_CARD), new ItemLevelCardNodeParser());

        //等级权益
        itemFactory.registerItem(ITEM_TYPE_LEVEL_RIGHTS, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_level_rights);
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(ITEM_TYPE_LEVEL_RIGHTS), new ItemClassicNodeParser());

        //等级权益容器
        itemFactory.registerItem(ITEM_TYPE_LEVEL_RIGHTS_CONTAINER, new ItemCreator() {
            // Rights container type 2009 inflates its own container layout and uses the classic
            // parser, like rights type 132.
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_levelrights_container);
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(ITEM_TYPE_LEVEL_RIGHTS_CONTAINER), new ItemClassicNodeParser());

        //用户中心优酷U币信息
        itemFactory.registerItem(ITEM_TYPE_USER_CENTER_U_BEAN, new ItemCreator() {
            // User-center U-bean type 133 uses the account parser, while the plain U-bean type 126
            // above uses the classic one.
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_ubean);
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(ITEM_TYPE_USER_CENTER_U_BEAN), new ItemAccountNodeParser());

        //任务容器
        itemFactory.registerItem(2010, new ItemCreator() {
            // Task container type 2010 has no named constant; both its creator and its parser use
            // the literal.
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_task_container);
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(2010), new ItemClassicNodeParser());


        //vip详情项
        itemFactory.registerItem(ITEM_TYPE_USER_CENTER_VIP, new ItemCreator() {
            // VIP detail type 151 inflates item_usersys_head_vip and is the last registration in
            // the method.
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, LayoutIds.item_usersys_head_vip);
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(ITEM_TYPE_USER_CENTER_VIP), new ItemClassicNodeParser());
    }

}
