/*
 * Maps integer item types to ItemCreator instances and builds Items and ItemHolders from them.
 * Each lookup tries this factory's own SparseArray first and then the shared general factory. Most
 * per-type queries forward to the creator they find and return a fixed default when there is none.
 * Registration keeps the first creator for a type and reports types registered outside the general
 * factory to FactoryStatics. Setting the static TAG_PERFORMANCE to a non-null log tag turns on
 * timing logs for createItem.
 */
package com.youku.raptor.framework.model.factory;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Item管理工厂，这里进行Item组件的管理逻辑
 *
 */
public class ItemFactory {

    /**
     * 通用的Item工厂，在里面主要是保存整个框架已经有的组件支持，保证在业务工厂中获取不到的情况下，通过已有的Item进行创建
     */
    public static ItemFactory sGeneralFactory = null;

    /**
     * Shared fallback factory used by getItemCreator and getGeneralItemTypes, created on the first
     * call.
     */
    public static ItemFactory getGeneralFactory() {
        if (sGeneralFactory == null) {
            synchronized (ItemFactory.class) {
                if (sGeneralFactory == null) {
                    sGeneralFactory = new ItemFactory();
                }
            }
        }
        return sGeneralFactory;
    }

    public SparseArray<ItemCreator> creators = new SparseArray<>();

    public String factoryTag = "";

    public ItemFactory() {

    }

    /**
     * Copies each key/creator pair by index; the creator objects are shared with the source
     * factory.
     */
    public ItemFactory(ItemFactory cloneFactory) {
        if (cloneFactory != null) {
            for (int i = 0; i < cloneFactory.creators.size(); i++) {
                creators.put(cloneFactory.creators.keyAt(i), cloneFactory.creators.valueAt(i));
            }
        }
    }

    private static final String TAG = "ItemFactory";
    /**
     * Null turns timing off; any non-null value is used as the log tag for the createItem cost
     * logs.
     */
    public static String TAG_PERFORMANCE = null;

    /**
     * Logs a warning and returns null when neither map has the type; every per-type query below
     * then falls back to its own default.
     */
    public final ItemCreator getItemCreator(int itemUniqueType) {
        ItemCreator creator = creators.get(itemUniqueType);
        if (creator == null) {
            creator = getGeneralFactory().creators.get(itemUniqueType);
        }

        if (creator != null) {
            return creator;
        }

        Log.w(TAG, "Fail to getItemCreator with type: " + itemUniqueType);
        return null;
    }

    public boolean areDataTheSame(int itemUniqueType, ENode oldData, ENode newData) {
        ItemCreator creator = getItemCreator(itemUniqueType);
        if(creator != null) {
            return creator.areDataTheSame(oldData, newData);
        } else {
            return false;
        }

    }

    /**
     * With no creator found this returns true, the opposite of the default in areDataTheSame, so a
     * node of an unknown type is treated as the same item with changed data.
     */
    public boolean areItemsTheSame(int itemUniqueType, ENode oldData, ENode newData) {
        ItemCreator creator = getItemCreator(itemUniqueType);
        if(creator != null) {
            return creator.areItemsTheSame(oldData, newData);
        } else {
            return true;
        }
    }

    /**
     * 根据itemType创建Item对象
     *
     * @param raptorContext 上下文
     * @param itemUniqueType    item类型
     * @return 返回创建的Item对象，失败时返回null
     */
    public Item createItem(RaptorContext raptorContext, int itemUniqueType) {
        // Negative types are rejected up front, matching registerItem, which never stores them.
        if (raptorContext == null || itemUniqueType < 0) {
            return null;
        }

        ItemCreator creator = getItemCreator(itemUniqueType);
        if(creator == null) {
            return  null;
        }

        long lCreateStartTime = 0;

        if (TAG_PERFORMANCE != null) {
            lCreateStartTime = SystemClock.uptimeMillis();
        }

        Item item = creator.createItem(raptorContext);

        if (Raptor.DEBUG) Log.d(TAG, "createItem: itemType = " + itemUniqueType);


        if (item == null) {
            return null;
        }

        // init is called only when the creator has not already given the item a context, so an
        // item is not initialised twice; every returned item then has its type set.
        if (item.getRaptorContext() == null) {
            item.init(raptorContext);
        }
        item.setItemType(itemUniqueType);

        if (TAG_PERFORMANCE != null) {
            // Cost is the uptime in milliseconds from just before the creator call to after the
            // type is set; for example, start 1000 and end 1012 log cost = 12.
            long lCreateEndTime = SystemClock.uptimeMillis();
            Log.w(TAG_PERFORMANCE, "createItem: itemType = "
                    + itemUniqueType + ", cost = " + (lCreateEndTime - lCreateStartTime));
        }

        return item;
    }

    public ItemHolder createViewHolder(RaptorContext raptorContext, int itemUniqueType) {
        Item item = createItem(raptorContext, itemUniqueType);
        if (item == null) {
            Log.w(TAG, "createViewHolder, Fail to createItem with type: " + itemUniqueType);
            return null;
        }

        return new ItemHolder(item);
    }

    /**
     * Union of general and custom types; a type registered in both appears once because the result
     * is a set.
     */
    public Set<Integer> getAllItemTypes() {
        Set<Integer> allItemTypes = new HashSet<>();
        allItemTypes.addAll(getGeneralItemTypes());
        allItemTypes.addAll(getCustomItemTypes());
        return allItemTypes;
    }

    public int getBindDataStrategy(int itemUniqueType) {
        ItemCreator creator = getItemCreator(itemUniqueType);
        if(creator != null) {
            return creator.getBindDataStrategy();
        } else {
            return 0;
        }
    }

    /**
     * An unknown type gets a cache size of 0, not the creator default of 2.
     */
    public int getCachedSize(int itemType) {
        ItemCreator creator = getItemCreator(itemType);
        if (creator != null) {
            return creator.getCachedSize();
        } else {
            return  0;
        }
    }

    public Set<Integer> getCustomItemTypes() {
        Set<Integer> customItemTypes = new HashSet<>();
        for (int i = 0; i < creators.size(); i++) {
            customItemTypes.add(creators.keyAt(i));
        }
        return customItemTypes;
    }

    public  Object getDataChangePayload(int itemType, ENode node1, ENode node2) {
        ItemCreator creator = getItemCreator(itemType);
        if (creator != null) {
            return creator.getDataChangePayload(node1, node2);
        } else {
            return  null;
        }
    }

    public Set<Integer> getGeneralItemTypes() {
        Set<Integer> generalItemTypes = new HashSet<>();
        for (int i = 0; i < getGeneralFactory().creators.size(); i++) {
            generalItemTypes.add(getGeneralFactory().creators.keyAt(i));
        }
        return generalItemTypes;
    }

    public Map<String, Integer> getSecondaryCachedSize(int itemType) {
        ItemCreator creator = getItemCreator(itemType);
        if (creator != null) {
            return creator.getSecondaryCachedSize();
        } else {
            return null;
        }
    }

    /**
     * Builds a fresh set of this factory's keys on every call; on the general factory itself,
     * isCustomItem and isGeneralItem give the same answer.
     */
    public boolean isCustomItem(int viewType) {

        if (viewType < 0) {
            return false;
        }

        Set<Integer> customItemTypes = getCustomItemTypes();
        return customItemTypes != null && customItemTypes.contains(viewType);
    }

    public boolean isGeneralItem(int viewType) {
        if (viewType < 0) {
            return false;
        }

        Set<Integer> generalItemTypes = getGeneralItemTypes();
        return generalItemTypes != null && generalItemTypes.contains(viewType);
    }

    public boolean isItemDataValid(ENode data) {

        // data.type is parsed as a decimal int, so "1001" looks up creator 1001. A type that fails
        // to parse, including null, finds no creator and the data is invalid.
        if (data != null && data.isItemNode()) {
            ItemCreator creator;
            try {
                creator = getItemCreator(Integer.parseInt(data.type));
            } catch (NumberFormatException e) {
                creator = null;
            }

            if (creator != null) {
                return creator.isValid(data);
            }
        }
        return false;
    }

    public boolean isSupportPreCreate(int itemType) {
        ItemCreator creator = getItemCreator(itemType);
        if (creator != null) {
            return creator.isSupportPreCreate();
        } else {
            return false;
        }
    }

    /**
     * 注册Item
     *
     * @param itemType    item类型
     * @param itemCreator 类型构造器
     */
    public void registerItem(int itemType, ItemCreator itemCreator) {
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(factoryTag)) {
            Log.v(TAG, factoryTag + " registerItem itemType = " + itemType);
        }
        if (itemType < 0 || itemCreator == null) {
            return;
        }

        // An existing creator for the type is kept and the new one is ignored, but the type is
        // still reported to FactoryStatics.
        ItemCreator curItemCreator = creators.get(itemType);
        if (curItemCreator == null) {
            creators.put(itemType, itemCreator);
        }

        if (ItemFactory.getGeneralFactory() != this) {
            FactoryStatics.getInstance().collectItems(String.valueOf(itemType));
        }
    }

    /**
     * Clears only this factory's own creators; the general factory is untouched unless this is the
     * general factory.
     */
    public void release() {
        creators.clear();
    }

    public void start(String moudleTag) {
        this.factoryTag = moudleTag;
        if (DebugConfig.isDebug()) {
            Log.v(TAG, factoryTag + " registerItem start");
        }
    }

    public void stop() {
        if (DebugConfig.isDebug()) {
            Log.v(TAG, factoryTag + " registerItem stop");
        }
        factoryTag = "";
    }

    /**
     * 取消注册Item
     *
     * @param itemType item类型
     */
    public void unregisterItemView(int itemType) {
        if (itemType < 0) {
            return;
        }

        ItemCreator itemCreator = creators.get(itemType);
        if (itemCreator != null) {
            creators.remove(itemType);
        }
    }



}
