/*
 * Base class for per-type item creators: subclasses build the Item and may override the hooks the
 * item factory consults for diffing, validation, binding strategy, cache sizes and pre-creation.
 * By default, data is never reported as the same, items count as the same when parent id and type
 * match, the cache size is 2, and pre-creation is off.
 */
package com.youku.raptor.framework.model.factory;

import android.text.TextUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;

import java.util.Map;

/**
 * Item对象的构建工厂
 */
public abstract class ItemCreator {

    /**
     * Global switch: while it is true, areItemsTheSame returns false for any two distinct node
     * objects, even when their parent and type match.
     */
    public static boolean sForceRecycleItem = false;

    public static void setForceRecycleItem(boolean force) {
        sForceRecycleItem = force;
    }



    /**
     * 创建item
     *
     * @param raptorContext 上下文
     */
    public abstract Item createItem(RaptorContext raptorContext);

    /**
     * 用于判断新更新的ViewHolder所绑定的数据是否相同，默认返回false
     *
     * @param oldData 这个viewHolder之前所绑定的元素
     * @param newData 新的绑定的元素
     * @return 判断两个数据是否相等 当前面的两个元素相等的时候
     */
    public boolean areDataTheSame(ENode oldData, ENode newData) {
        return false;
    }

    /**
     * 用于判断两个元素实际上是不是相同的，默认是按照父子关系，以及TypeID进行判断
     *
     * @param oldData 这个viewHolder之前所绑定的元素
     * @param newData 新的绑定的元素
     * @return 判断两个元素是不是相同的元素
     */
    public boolean areItemsTheSame(ENode oldData, ENode newData) {
        // The same reference, including both being null, counts as the same item, and this check
        // comes before the force flag, so force recycling never splits one node object from
        // itself.
        if (oldData == newData) {
            return true;
        }

        if (sForceRecycleItem || oldData == null || newData == null) {
            return false;
        }

        // A missing parent gives a null id, and two null ids compare equal. For example, two nodes
        // under parent "p1" with type "1001" match even when their other fields differ.
        String oldDataParentId = oldData.parent == null ? null : oldData.parent.id;
        String newDataParentId = newData.parent == null ? null : newData.parent.id;

        if (!TextUtils.equals(oldDataParentId, newDataParentId)
            || !TextUtils.equals(oldData.type, newData.type)) {
            return false;
        }

        return true;
    }

    /**
     * 验证数据是不是合法数据
     *
     * @param data 要绑定到ViewHolder上的数据
     * @return true 当数据合法，false当数据不合法
     */
    public boolean isValid(ENode data) {
        // The type must be all digits because ItemFactory.isItemDataValid parses it with
        // Integer.parseInt to find the creator.
        return data != null && data.isItemNode() && data.isValid() && TextUtils.isDigitsOnly(data.type);
    }

    // 当数据绑定策略为STRATEGY_BIND_DATA_DEFAULT时，由Item自己决定是否需要bind
    // 当数据绑定策略为STRATEGY_BIND_DATA_FORCE_ENABLE时，表示强制Bind，不关系Item自己如何判断
    // 当数据绑定策略为STRATEGY_BIND_DATA_FORCE_DISABLE时，表示强制不Bind
    public int getBindDataStrategy() {
        return STRATEGY_BIND_DATA_DEFAULT;
    }

    /**
     * 需要提前加载多少个，默认是2个
     */
    public int getCachedSize() {
        return DEFAULT_CACHED_SIZE;
    }

    public Object getDataChangePayload(ENode oldData, ENode newData) {
        return null;
    }

    public Map<String, Integer> getSecondaryCachedSize() {
        return null;
    }

    /**
     * 是否支持预创建
     *
     * @return 是否支持预创建
     */
    public boolean isSupportPreCreate() {
        return false;
    }

    public static final int DEFAULT_CACHED_SIZE = 2;

    public static final int STRATEGY_BIND_DATA_DEFAULT = 0;

    public static final int STRATEGY_BIND_DATA_FORCE_ENABLE = 1;

    public static final int STRATEGY_BIND_DATA_FORCE_DISABLE = 2;

}
