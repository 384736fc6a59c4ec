/*
 * Adapts two ENode lists to DiffUtil.Callback and delegates each comparison to the context's item
 * factory, chosen by the old node's type parsed as an integer. Positions outside a list give a
 * null node instead of an exception. A null old node makes contents differ and gives no payload,
 * while areItemsTheSame treats two identical references, including two nulls, as the same item. A
 * null list reports size 0.
 */
package com.youku.uikit.data.diff;

import android.support.v7.util.DiffUtil;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;

import java.util.List;

/**
 * DiffUtil 自定义CallBack接口的实现类,实现DiffUtil.Callback接口，
 * 提供给DiffUtil比较oldList和newList之间item的差异信息。
 */

public class DiffCallBack extends DiffUtil.Callback {
    public List<ENode> mOldList;
    public List<ENode> mNewList;
    public RaptorContext mRaptorContext;

    public DiffCallBack(RaptorContext raptorContext, List<ENode> oldList, List<ENode> newList) {
        super();
        mRaptorContext = raptorContext;
        mOldList = oldList;
        mNewList = newList;
    }

    /**
     * 判断两个item的数据是否相同
     *
     * @param oldItemPosition 旧列表中的item index
     * @param newItemPosition 新列表中的item index
     * @return true表示相同
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ENode oldNode = null, newNode = null;
        if (oldItemPosition >= 0 && oldItemPosition < mOldList.size()) {
            oldNode = mOldList.get(oldItemPosition);
        }
        if (newItemPosition >= 0 && newItemPosition < mNewList.size()) {
            newNode = mNewList.get(newItemPosition);
        }

        // Only the old node is required because its type selects the factory rule; the new node
        // may still be null and is passed on as is.
        if (oldNode == null) {
            return false;
        }

        // A non-numeric type makes parseInt throw; calculateDiff in DiffAdapterHelper catches that
        // and returns a null result for the whole diff.
        return mRaptorContext.getItemFactory().areDataTheSame(Integer.parseInt(oldNode.type), oldNode, newNode);
    }

    /**
     * 判断两个item是否表示同样的对象
     *
     * @param oldItemPosition 旧列表中的item index
     * @param newItemPosition 新列表中的item index
     * @return true表示相同
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ENode oldNode = null, newNode = null;
        if (oldItemPosition >= 0 && oldItemPosition < mOldList.size()) {
            oldNode = mOldList.get(oldItemPosition);
        }
        if (newItemPosition >= 0 && newItemPosition < mNewList.size()) {
            newNode = mNewList.get(newItemPosition);
        }

        // The same instance, or both positions out of range, counts as the same item without
        // consulting the factory.
        if (oldNode == newNode) {
            return true;
        }

        if (oldNode == null || newNode == null) {
            return false;
        }

        return mRaptorContext.getItemFactory().areItemsTheSame(Integer.parseInt(oldNode.type), oldNode, newNode);
    }

    /**
     * 当{@link DiffCallBack.areItemsTheSame(int,
     * int)}  返回true和{@link DiffCallBack.areContentsTheSame(int,
     * int)}返回false时触发该回调函数，您可以选择在此返回一个包含指定部分改变的payload。
     *
     * @param oldItemPosition 旧列表中的item index
     * @param newItemPosition 新列表中的item index
     * @return payload
     */
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        ENode oldNode = null, newNode = null;
        if (oldItemPosition >= 0 && oldItemPosition < mOldList.size()) {
            oldNode = mOldList.get(oldItemPosition);
        }
        if (newItemPosition >= 0 && newItemPosition < mNewList.size()) {
            newNode = mNewList.get(newItemPosition);
        }
        if (oldNode == null) {
            return null;
        }
        // The payload rule is also chosen by the old node's type, even if the new node's type
        // differs.
        return mRaptorContext.getItemFactory().getDataChangePayload(Integer.parseInt(oldNode.type), oldNode, newNode);
    }

    @Override
    public int getNewListSize() {
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return mOldList != null ? mOldList.size() : 0;
    }
}
