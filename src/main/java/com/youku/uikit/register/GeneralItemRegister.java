/*
 * Registers the general set of item types with the ItemFactory and NodeParserFactory returned by
 * getGeneralFactory. Each integer type gets an anonymous ItemCreator and, for most types, a node
 * parser keyed by the same number as a decimal string. Each creator builds its item either as a
 * concrete Item class or through ItemBase.createInstance with a layout. It may also override diff
 * checks, a validity test, the pre-creation flag and cache sizes. App items are registered only in
 * home-shell mode or under a debug property, and the reserve, live-match, smart-home and shopping
 * groups are handed to helper registrars when UIKitParam enables them. init() calls
 * registerItems() only while the static initialized flag is still false.
 */
package com.youku.uikit.register;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.raptor.framework.model.factory.ItemFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.data.diff.DiffStrategyGetter;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemActor;
import com.youku.uikit.item.impl.ItemPlayList;
import com.youku.uikit.item.impl.ItemSCG;
import com.youku.uikit.item.impl.ItemShortVideo;
import com.youku.uikit.item.impl.ItemSoftVideoView;
import com.youku.uikit.item.impl.ItemTag;
import com.youku.uikit.item.impl.ItemTimeNode;
import com.youku.uikit.item.impl.ItemTitle;
import com.youku.uikit.item.impl.ItemYKEmpty;
import com.youku.uikit.item.impl.app.ItemApp;
import com.youku.uikit.item.impl.app.ItemAppRec;
import com.youku.uikit.item.impl.app.ItemAppSec;
import com.youku.uikit.item.impl.classic.ItemClassic;
import com.youku.uikit.item.impl.classic.ItemClassicFocus;
import com.youku.uikit.item.impl.head.ItemHeadVIPRecommend;
import com.youku.uikit.item.impl.helpers.LiveMatchRegister;
import com.youku.uikit.item.impl.helpers.ReserveRegister;
import com.youku.uikit.item.impl.helpers.SmartHomeRegister;
import com.youku.uikit.item.impl.list.ItemCategoryListTab;
import com.youku.uikit.item.impl.shopping.ShoppingRegister;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.impl.userInfo.ItemCredit;
import com.youku.uikit.item.impl.userInfo.ItemUserInfo;
import com.youku.uikit.model.parser.item.ItemAccountNodeParser;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;
import com.youku.uikit.model.parser.item.ItemHeadVIPAccountNodeParser;
import com.youku.uikit.model.parser.item.ItemSCGNodeParser;
import com.youku.uikit.model.parser.item.ItemTimeLineNodeParser;
import com.youku.uikit.model.parser.item.ItemVideoDynamicNodeParser;
import com.youku.uikit.model.parser.item.ItemVideoNodeParser;
import com.youku.uikit.model.parser.item.ItemVideoPreviewNodeParser;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用的Item注册
 */

public class GeneralItemRegister {

    /**
     * Starts false and is set to true by init() just before registration. Because it is public and
     * static, any code that sets it to true before init() runs makes init() skip registration, and
     * setting it back to false lets init() register everything again.
     */
    public static boolean initialized;

    /**
     * Fills the two general factories in one pass: registerItem binds each integer type to a
     * creator, and registerParser binds the matching string key to a parser. Nothing here checks
     * whether a type is already present, so calling this method directly, rather than through
     * init(), runs every registration again. What that does depends on how the factories handle a
     * repeated key.
     */
    public static void registerItems() {
        // Both factories are fetched once into locals. The same two references are later passed to
        // the reserve, live-match, smart-home and shopping registrars, so their items land in
        // these factories too.
        ItemFactory itemFactory = ItemFactory.getGeneralFactory();
        NodeParserFactory nodeParserFactory = NodeParserFactory.getGeneralFactory();

        //ItemClassic
        itemFactory.registerItem(0, new ItemCreator() {
            // The classic item creator. Beyond createItem, it overrides the identity check, the
            // change payload, pre-creation and both cache sizes, which makes it one of the most
            // fully configured entries in this method.
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                // Identity is decided by DiffStrategyGetter.areItemsTheSameClassic. Type 0 shares
                // this check with 1, 1000, 1001, 1002, 1003, 1004 and 1005, so a change to that
                // helper affects all of these types at once.
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemClassic(context);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                // The payload for a changed node comes from the shared
                // DiffStrategyGetter.getDataChangePayload. Every creator in this method that
                // overrides getDataChangePayload delegates to this same helper.
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                // A primary cache size of 10. The per-key sizes from getSecondaryCachedSize are
                // returned separately, and this is the only creator in this method that overrides
                // that method.
                return 10;
            }

            @Override
            public Map<String, Integer> getSecondaryCachedSize() {
                // A new HashMap is built on every call, so callers never share or mutate one map
                // between calls. The five keys hold 20 + 20 + 6 + 6 + 6 = 58 slots in total, which
                // is well above the primary size of 10.
                Map<String, Integer> secondaryCachedSize = new HashMap<>();
                secondaryCachedSize.put("no_title", 20);
                secondaryCachedSize.put("title_not_show", 20);
                secondaryCachedSize.put("title_inside", 6);
                secondaryCachedSize.put("title_outside_one", 6);
                secondaryCachedSize.put("title_outside_recommend", 6);
                return secondaryCachedSize;
            }

        });
        // The parser key is String.valueOf of the same int given to registerItem, so type 0 maps
        // to the key "0". Every registerParser call in this method passes 3 as its first argument,
        // and only the string key and the parser differ between calls.
        nodeParserFactory.registerParser(3, String.valueOf(0), new ItemClassicNodeParser());

        //聚焦模块
        itemFactory.registerItem(1, new ItemCreator() {
            // The focus module reuses the classic identity check and payload, but it caches 4
            // items instead of 10 and defines no secondary cache sizes.
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemClassicFocus(context);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 4;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1), new ItemClassicNodeParser());


        itemFactory.registerItem(1000, new ItemCreator() {
            // Type 1000 builds an ItemTemplate and is the only creator in this method whose
            // isValid also looks at the node's template. Type 141 builds the same class with no
            // such check.
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            @Override
            public Item createItem(RaptorContext context) {

                return new ItemTemplate(context);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public int getCachedSize() {
                return 10;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public boolean isValid(ENode node) {
                // A node is accepted only if the default check passes, the template is non-null,
                // template.isValid() holds, and the engine version is at most 2.2. For example, a
                // valid template at version 2.0 or 2.2 passes, while version 2.3 or a null
                // template falls through and returns false.
                if (super.isValid(node)) {
                    if (node.template != null && node.template.isValid()) {
                        return node.template.getEngineVersion() <= 2.2F;
                    }
                }

                return false;
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1000), new ItemClassicNodeParser());

        //合并Title
        itemFactory.registerItem(1001, new ItemCreator() {
            // Type 1001 is the only creator here that overrides areDataTheSame with a content
            // comparison, DiffStrategyGetter.areContentsTheSameTitle. It keeps the classic
            // identity check.
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            @Override
            public boolean areDataTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areContentsTheSameTitle(oldNode, newNode);
            }

            // Returns 1 for this type. The same value is also returned by 1003, 1012, 1013, 1023,
            // 1029, 1030, 1031, 1035 and 1038. Every other creator here leaves getBindDataStrategy
            // at the ItemCreator default.
            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemTitle(context);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 12;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1001), new ItemClassicNodeParser());

        //空的item
        itemFactory.registerItem(1002, new ItemCreator() {
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            // Returns true for any pair of nodes, whatever their content, so for this type only
            // areItemsTheSame can tell an old node from a new one. Types 1003, 1004 and 1005 use
            // the same rule.
            @Override
            public boolean areDataTheSame(ENode oldNode, ENode newNode) {
                return true;
            }

            @Override
            public Item createItem(RaptorContext context) {
                // No dedicated Item subclass is used; ItemBase.createInstance inflates
                // R.layout.item_empty. The loading (1003) and bottom (1004) entries follow the
                // same pattern with their own layouts.
                return ItemBase.createInstance(context, R.layout.item_empty);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 6;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1002), new ItemClassicNodeParser());

        //加载item
        itemFactory.registerItem(1003, new ItemCreator() {
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            @Override
            public boolean areDataTheSame(ENode oldNode, ENode newNode) {
                return true;
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_loading);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            // Caches a single instance, the smallest non-zero cache size in this method. It is
            // shared with most header, video and account entries.
            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1003), new ItemClassicNodeParser());

        //底部item
        itemFactory.registerItem(1004, new ItemCreator() {
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            @Override
            public boolean areDataTheSame(ENode oldNode, ENode newNode) {
                return true;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_bottom);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1004), new ItemClassicNodeParser());

        //用户中心头部
        itemFactory.registerItem(48, new ItemCreator() {

            // Overrides only createItem, so identity, payload, validity, pre-creation and cache
            // size all come from ItemCreator's defaults. Types 49, 51, 1015, 141, 1034 and 145 are
            // configured just as minimally.
            @Override
            public Item createItem(RaptorContext context) {
                return new ItemUserInfo(context);
            }

        });
        // User-center entries 48, 49, 51 and 1018 are parsed with ItemAccountNodeParser rather
        // than the classic parser used by most other types.
        nodeParserFactory.registerParser(3, String.valueOf(48), new ItemAccountNodeParser());

        //V币余额
        itemFactory.registerItem(49, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemCredit(context);
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(49), new ItemAccountNodeParser());

        //Banner短视频
        itemFactory.registerItem(1006, new ItemCreator() {

            // Caches 6 items but does not override isSupportPreCreate, so pre-creation for type
            // 1006 follows the ItemCreator default.
            @Override
            public Item createItem(RaptorContext context) {
                return new ItemShortVideo(context);
            }

            @Override
            public int getCachedSize() {
                return 6;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1006), new ItemClassicNodeParser());

        //SCG
        itemFactory.registerItem(41, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemSCG(context);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 6;
            }
        });
        // SCG (41) and the play list (55) both use ItemSCGNodeParser. Each builds its own Item
        // class: ItemSCG and ItemPlayList.
        nodeParserFactory.registerParser(3, String.valueOf(41), new ItemSCGNodeParser());

        //播单list
        itemFactory.registerItem(55, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemPlayList(context);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 6;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(55), new ItemSCGNodeParser());

        //小窗视频
        itemFactory.registerItem(27, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // Types 27 and 1017 inflate the same item_video_classic layout. They differ in
                // their parser (a video parser here, the classic parser for 1017) and in
                // pre-creation, which only 27 enables.
                return ItemBase.createInstance(context, R.layout.item_video_classic);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 1;

            }
        });
        // The small-window video type is parsed by ItemVideoNodeParser. It is the only
        // registration in this method that uses this parser.
        nodeParserFactory.registerParser(3, String.valueOf(27), new ItemVideoNodeParser());

        //大窗视频
        itemFactory.registerItem(1017, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_video_classic);
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1017), new ItemClassicNodeParser());

        //头部任务
        itemFactory.registerItem(1019, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_head_task);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 2;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1019), new ItemClassicNodeParser());

        //新版头部任务
        itemFactory.registerItem(1020, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // Overrides only createItem and pre-creation. With no getCachedSize override, its
                // cache size is whatever ItemCreator returns by default.
                return ItemBase.createInstance(context, R.layout.item_new_head_task);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1020), new ItemClassicNodeParser());

        //头部4k
        itemFactory.registerItem(1010, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_head_4k);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1010), new ItemClassicNodeParser());


        //头部电影
        itemFactory.registerItem(1009, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // The head-movie creator adds a change payload, but it enables neither
                // pre-creation nor a cache size, unlike the neighbouring head entries 1010 and
                // 1033.
                return ItemBase.createInstance(context, R.layout.item_head_movie);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1009), new ItemClassicNodeParser());

        //头部媒资列表
        itemFactory.registerItem(1033, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_head_movie_list);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1033), new ItemClassicNodeParser());
        // Passes the type key "1033" to BusinessReporter.addInvalidUTItem. The same call is made
        // for 1012, 1013, 1018, 1023, 1029, 1030 and 1035.
        BusinessReporter.addInvalidUTItem(String.valueOf(1033));
        
        //用户中心的头部店铺
        itemFactory.registerItem(51, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // Type 51 builds the same ItemClassic as type 0 but keeps only the defaults. It is
                // parsed with ItemAccountNodeParser instead of ItemClassicNodeParser.
                return new ItemClassic(context);
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(51), new ItemAccountNodeParser());

        //VIP主推荐
        itemFactory.registerItem(50, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return new ItemHeadVIPRecommend(context);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 4;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(50), new ItemClassicNodeParser());

        //歌曲榜单、专辑榜单等
        itemFactory.registerItem(1012, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_scroll_list);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public boolean isValid(ENode node) {
                // A node must pass the default check and also have child nodes. A list node with
                // zero children is rejected even when the default check would accept it. Types
                // 1013, 1029, 1030 and 1035 apply the same rule.
                return super.isValid(node) && node.hasNodes();
            }

            @Override
            public int getCachedSize() {
                return 12;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1012), new ItemClassicNodeParser());
        BusinessReporter.addInvalidUTItem(String.valueOf(1012));

        //分类榜单
        itemFactory.registerItem(1013, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_rank_list);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public boolean isValid(ENode node) {
                return super.isValid(node) && node.hasNodes();
            }

            @Override
            public int getCachedSize() {
                return 3;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1013), new ItemClassicNodeParser());
        BusinessReporter.addInvalidUTItem(String.valueOf(1013));

        //明星组件
        itemFactory.registerItem(1014, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // The actor entry caches 8 items with pre-creation on, and leaves the diff checks
                // to the defaults.
                return new ItemActor(context);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 8;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1014), new ItemClassicNodeParser());

        //时间节点
        itemFactory.registerItem(1005, new ItemCreator() {
            @Override
            public boolean areItemsTheSame(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.areItemsTheSameClassic(oldNode, newNode);
            }

            // Data is always reported as unchanged for the time-node type, so updates rely on the
            // classic identity check alone.
            @Override
            public boolean areDataTheSame(ENode oldNode, ENode newNode) {
                return true;
            }

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemTimeNode(context);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 6;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1005), new ItemClassicNodeParser());
        // Registers ItemTimeLineNodeParser under key "8" next to the time-node parser. This method
        // makes no registerItem call for type 8.
        nodeParserFactory.registerParser(3, String.valueOf(8), new ItemTimeLineNodeParser());

        //TAG组件
        itemFactory.registerItem(1015, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_tag_list);
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1015), new ItemClassicNodeParser());

        //标签
        itemFactory.registerItem(16, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return new ItemTag(context);
            }

            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(16), new ItemClassicNodeParser());

        //VIP渠道头部
        itemFactory.registerItem(1018, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_head_vip_multi_account);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1018), new ItemAccountNodeParser());
        BusinessReporter.addInvalidUTItem(String.valueOf(1018));

        //VIP渠道头像筛角
        itemFactory.registerItem(67, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_head_vip_account);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        // Types 67, 108 and 109 inflate the same item_head_vip_account layout and share
        // ItemHeadVIPAccountNodeParser. Only 67 enables pre-creation.
        nodeParserFactory.registerParser(3, String.valueOf(67), new ItemHeadVIPAccountNodeParser());

        //渠道版VIP主推
        itemFactory.registerItem(108, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_head_vip_account);
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(108), new ItemHeadVIPAccountNodeParser());

        //渠道版VIP主推 二期
        itemFactory.registerItem(109, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_head_vip_account);
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(109), new ItemHeadVIPAccountNodeParser());

        //用户中心VIP组件
        itemFactory.registerItem(96, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_user_info);
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(96), new ItemClassicNodeParser());

        //分类
        itemFactory.registerItem(1023, new ItemCreator() {

            // Type 1023 gets a creator and an addInvalidUTItem call but no registerParser call in
            // this method, so its node parsing is not set up here.
            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_category_list);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        BusinessReporter.addInvalidUTItem(String.valueOf(1023));

        // Type 1024 builds an ItemCategoryListTab with a cache of 7. Like 1023, it gets no parser
        // registration in this method.
        itemFactory.registerItem(1024, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemCategoryListTab(context);
            }

            @Override
            public int getCachedSize() {
                return 7;
            }
        });

        //内容dynamic
        itemFactory.registerItem(124, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_video_dynamic);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 4;
            }
        });
        // Type 124 is the only entry parsed with ItemVideoDynamicNodeParser.
        nodeParserFactory.registerParser(3, String.valueOf(124), new ItemVideoDynamicNodeParser());

        // 调试时可通过系统属性模拟应用商店
        boolean isDebug = DebugConfig.isDebug() && SystemProperties.getInt("debug.mock.appstore", 0) == 1;
        // App entries 1007, 1008 and 14 are registered only when UIKitConfig.isHomeShell() is
        // true, or when this is a debug build and the system property debug.mock.appstore reads 1
        // (it defaults to 0). For example, a release build with the property set to 1 still skips
        // these types unless it is a home shell.
        if (UIKitConfig.isHomeShell() || isDebug) {
            //ItemApp
            itemFactory.registerItem(1007, new ItemCreator() {
                // Each of the three app creators overrides the change payload, pre-creation and
                // cache size, but not the identity check.
                @Override
                public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                    return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
                }

                @Override
                public Item createItem(RaptorContext context) {
                    return new ItemApp(context);
                }

                @Override
                public boolean isSupportPreCreate() {
                    return true;
                }

                @Override
                public int getCachedSize() {
                    return 6;
                }
            });
            nodeParserFactory.registerParser(3, String.valueOf(1007), new ItemClassicNodeParser());

            // 次要app位
            itemFactory.registerItem(1008, new ItemCreator() {
                @Override
                public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                    return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
                }

                @Override
                public Item createItem(RaptorContext context) {
                    return new ItemAppSec(context);
                }

                @Override
                public boolean isSupportPreCreate() {
                    return true;
                }

                @Override
                public int getCachedSize() {
                    return 1;
                }
            });
            nodeParserFactory.registerParser(3, String.valueOf(1008), new ItemClassicNodeParser());

            // 推荐app位
            itemFactory.registerItem(14, new ItemCreator() {
                @Override
                public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                    return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
                }

                @Override
                public Item createItem(RaptorContext context) {
                    return new ItemAppRec(context);
                }

                @Override
                public boolean isSupportPreCreate() {
                    return true;
                }

                @Override
                public int getCachedSize() {
                    return 6;
                }
            });
            nodeParserFactory.registerParser(3, String.valueOf(14), new ItemClassicNodeParser());
        }

        //视频预览
        itemFactory.registerItem(69, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                // Type 69 uses ItemVideoPreviewNodeParser, and its cache size of 4 matches the
                // dynamic video entry 124.
                return ItemBase.createInstance(context, R.layout.item_video_preview);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 4;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(69), new ItemVideoPreviewNodeParser());

        //新闻
        itemFactory.registerItem(103, new ItemCreator() {
            @Override
            public Object getDataChangePayload(ENode oldNode, ENode newNode) {
                return DiffStrategyGetter.getDataChangePayload(oldNode, newNode);
            }

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_news);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(103), new ItemClassicNodeParser());

        //预约相关
        if (UIKitParam.get().isEnableReserveItem()) {
            // UIKitParam.get() is read separately for each of the four flags. Each enabled helper
            // receives the same factory instances used above, so its registrations are added to
            // the same factories.
            ReserveRegister.register(itemFactory, nodeParserFactory);
        }

        //直播间相关
        if (UIKitParam.get().isEnableLiveMatchItem()) {
            LiveMatchRegister.register(itemFactory, nodeParserFactory);
        }

        // 智能控制相关
        if (UIKitParam.get().isEnableSmartHomeItem()) {
            SmartHomeRegister.register(itemFactory, nodeParserFactory);
        }

        // 购物车相关
        if (UIKitParam.get().isEnableShoppingItem()) {
            ShoppingRegister.registerShoppingItems(itemFactory, nodeParserFactory);
        }

        // Type 1028 builds an ItemYKEmpty with a cache of 1 and no diff overrides. This differs
        // from type 1002, which inflates R.layout.item_empty and treats data as always equal.
        itemFactory.registerItem(1028, new ItemCreator() {
            @Override
            public Item createItem(RaptorContext context) {
                return new ItemYKEmpty(context);
            }

            @Override
            public int getCachedSize() {
                return 1;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1028), new ItemClassicNodeParser());

        //多行滚动列表
        itemFactory.registerItem(1029, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_scroll_mutil_rows_list);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public int getCachedSize() {
                return 1;
            }

            @Override
            public boolean isValid(ENode node) {
                return super.isValid(node) && node.hasNodes();
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

        });
        // Like the other list types that require child nodes, 1029 is paired with an
        // addInvalidUTItem call right after its parser registration.
        nodeParserFactory.registerParser(3, String.valueOf(1029), new ItemClassicNodeParser());
        BusinessReporter.addInvalidUTItem(String.valueOf(1029));


        itemFactory.registerItem(1030, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_cycle_scroll_list);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public boolean isValid(ENode node) {
                return super.isValid(node) && node.hasNodes();
            }

            @Override
            public int getCachedSize() {
                return 2;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1030), new ItemClassicNodeParser());
        BusinessReporter.addInvalidUTItem(String.valueOf(1030));

        itemFactory.registerItem(1031, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // The special-topic entry caches 12 items but, unlike the other list types with
                // bind strategy 1, does not require child nodes.
                return ItemBase.createInstance(context, R.layout.item_type_special_topic);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public int getCachedSize() {
                return 12;
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1031), new ItemClassicNodeParser());

        itemFactory.registerItem(1032, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_video_rec_feed);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 6;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1032), new ItemClassicNodeParser());

        itemFactory.registerItem(1037, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return new ItemSoftVideoView(context);
            }

            @Override
            public int getCachedSize() {
                // Returns 0, so no instances are cached for this type. Types 142 and 143 also
                // return 0.
                return 0;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1037), new ItemClassicNodeParser());

        itemFactory.registerItem(1036, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_video_scg_feed);
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

            @Override
            public int getCachedSize() {
                return 6;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1036), new ItemClassicNodeParser());

        itemFactory.registerItem(142, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // Type 142 inflates the same item_video_rec_feed layout as 1032. Unlike 1032, it
                // caches nothing and does not enable pre-creation.
                return ItemBase.createInstance(context, R.layout.item_video_rec_feed);
            }

            @Override
            public int getCachedSize() {
                return 0;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(142), new ItemClassicNodeParser());

        itemFactory.registerItem(143, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // Type 143 uses the item_video_scg layout with a zero cache. The feed variant 1036
                // uses item_video_scg_feed with a cache of 6.
                return ItemBase.createInstance(context, R.layout.item_video_scg);
            }

            @Override
            public int getCachedSize() {
                return 0;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(143), new ItemClassicNodeParser());

        itemFactory.registerItem(1038, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                // The flexible list sets bind strategy 1 but has no isValid override, so a node
                // without children is still accepted as long as the default check passes.
                return ItemBase.createInstance(context, R.layout.item_flexible_list);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1038), new ItemClassicNodeParser());

        itemFactory.registerItem(1039, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_video_scg_flex);
            }

            @Override
            public int getCachedSize() {
                return 8;
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(1039), new ItemClassicNodeParser());

        itemFactory.registerItem(141, new ItemCreator() {
            // Type 141 builds ItemTemplate like 1000, but without the template engine-version
            // check and with default caching and diffing.
            @Override
            public Item createItem(RaptorContext context) {
                return new ItemTemplate(context);
            }
        });
        nodeParserFactory.registerParser(3, String.valueOf(141), new ItemClassicNodeParser());

        itemFactory.registerItem(1034, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_rec_tab_head);
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1034), new ItemClassicNodeParser());

        itemFactory.registerItem(1035, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_cycle_scroll_head_list);
            }

            @Override
            public int getBindDataStrategy() {
                return 1;
            }

            @Override
            public boolean isValid(ENode node) {
                // Header variant of the cycle scroll list: the same child-node requirement, cache
                // of 2 and pre-creation as 1030, with its own layout.
                return super.isValid(node) && node.hasNodes();
            }

            @Override
            public int getCachedSize() {
                return 2;
            }

            @Override
            public boolean isSupportPreCreate() {
                return true;
            }

        });
        nodeParserFactory.registerParser(3, String.valueOf(1035), new ItemClassicNodeParser());
        BusinessReporter.addInvalidUTItem(String.valueOf(1035));
        // The parser for 145 is registered before its item, the reverse of the order used for
        // every other type in this method.
        nodeParserFactory.registerParser(3, String.valueOf(145), new ItemClassicNodeParser());
        // 勋章列表ITEM
        itemFactory.registerItem(145, new ItemCreator() {

            @Override
            public Item createItem(RaptorContext context) {
                return ItemBase.createInstance(context, R.layout.item_medal_charts_scroll);
            }

        });

    }

    /**
     * Runs registerItems() at most once while initialized stays true. Later calls return at once
     * without touching the factories.
     */
    public static void init() {
        if (initialized) {
            return;
        }

        // The flag is set before registration starts. If registerItems() throws partway, later
        // init() calls still return early and do not retry the remaining types.
        initialized = true;
        registerItems();
    }
}
