/*
 * Schedules item data binding according to a page state that tracks scrolling. bindData wraps each
 * holder and node in a BindDataTask, tags it on the item view, and cancels any earlier task for
 * that view. dispatchBindDataTask then runs the task now, posts it to the context's handler, or
 * queues it, based on the delay flag and canExecuteTask. Moving to IDLE or ENABLE_BIND flushes the
 * queue. sLevelBindDataSeparated sets how much is deferred: 0 never delays, 2 delays new binds,
 * and any nonzero value sorts and delays tasks when the queue is flushed.
 */
package com.youku.raptor.framework.model.adapter;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.youku.raptor.R;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.model.interfaces.IDataHandleDelegate;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.performance.PerformanceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageDataHandleDelegate implements IDataHandleDelegate {

    /**
     * States run contiguously from 0 to 4; isValidPageState relies on this range.
     */
    public static final int PAGE_STATE_IDLE = 0;
    public static final int PAGE_STATE_ENABLE_BIND = 1;
    public static final int PAGE_STATE_SCROLL_NORMAL = 2;
    public static final int PAGE_STATE_SCROLL_FAST = 3;
    public static final int PAGE_STATE_DISABLE_BIND = 4;

	// 分帧绑定数据的处理策略
	public static int sLevelBindDataSeparated;

	/**
	 * When not null, any bind taking longer than 8 ms is logged under this tag.
	 */
	public static String TAG_PERFORMANCE;

	public final boolean isDataBindAllowed = false;
	public RaptorContext raptorContext;

	/**
	 * Only read in the SCROLL_NORMAL case of canExecuteTask.
	 */
	public boolean isLowDeviceLevel;
	/**
	 * Tasks blocked by the page state wait here. They leave on flush, cancel or release.
	 */
	public List<BindDataTask> pendingBindTasks = new ArrayList<>();

	public int pageState = PAGE_STATE_IDLE;

	public PageDataHandleDelegate (RaptorContext raptorContext) {
		this.raptorContext = raptorContext;
	}

	public void setIsLowDeviceLevel(boolean isLowDeviceLevel) {
		this.isLowDeviceLevel = isLowDeviceLevel;
	}

	public int getPageState() {
		return pageState;
	}

	public void setPageState(int state) {
		// Invalid or unchanged states are ignored, so the queue is flushed only on a real change
		// into IDLE or ENABLE_BIND.
		if (! isValidPageState(state) || pageState == state) {
			return;
		}
		pageState = state;
		if (pageState == PAGE_STATE_IDLE || pageState == PAGE_STATE_ENABLE_BIND) {
			executeBindDataTasks();
		}
	}

	public boolean isTitleOutSide(ENode componentNode) {
		return true;
	}

	public void executeBindDataTasks() {
		if (pendingBindTasks.size() > 0) {
			// Copies and clears the queue before dispatching, because dispatching or running a
			// task can add it back to pendingBindTasks.
			List<BindDataTask> tasks = new ArrayList<>(pendingBindTasks);
			pendingBindTasks.clear();
			if (sLevelBindDataSeparated != 0) {
				// Sorting moves tasks whose views are attached ahead of detached ones.
				Collections.sort(tasks);
			}
			for (int i = 0; i < tasks.size(); i++) {
				dispatchBindDataTask(tasks.get(i), sLevelBindDataSeparated != 0);
			}
		}
	}

	@Override
	public void bindData(ItemHolder holder, Object data) {
		bindData(holder, data, null);
	}

	@Override
	public void bindData(ItemHolder holder, Object data, List<Object> payloads) {
		if(holder == null || !(holder.itemView instanceof Item) || !(data instanceof ENode)) {
			return;
		}
		Item item = (Item)holder.itemView;
		ENode itemData = (ENode)data;
        // If the view still has a task tagged but no payload tag, the payloads are dropped so this
        // bind is full. This stops a pending full bind from being replaced by a partial update.
        if (item.getTag(R.id.item_bind_data_id) != null && item.getTag(R.id.item_bind_data_payload) == null) {
            payloads = null;
        }

		cancelPendingBind(item);

		BindDataTask bindDataTask = new BindDataTask(itemData, holder, payloads);
		if(!bindDataTask.isValid()) {
			return;
		}
		// These tags let a later bind or unbind find and cancel this task.
		holder.itemView.setTag(R.id.item_bind_data_id, bindDataTask);
		holder.itemView.setTag(R.id.item_bind_data_payload, payloads);
		dispatchBindDataTask(bindDataTask, sLevelBindDataSeparated == 2);
	}

	public final void dispatchBindDataTask (BindDataTask task, boolean delay) {
		if (task == null || ! task.isValid()) {
			return;
		}
		// A delayed task that may not run yet is queued. A delayed task that may run is posted to
		// the handler, or run at once if there is no handler. An undelayed task runs at once, and
		// run checks the state again.
		if (delay && ! canExecuteTask(task)) {
			pendingBindTasks.add(task);
		} else {
			if(delay && raptorContext.getWeakHandler() != null) {
				raptorContext.getWeakHandler().post(task);
			} else {
				task.run();
			}
		}
	}

	@Override
	public void unBindData(ItemHolder holder) {
		if (holder == null) {
			return;
		}
		if (holder.itemView instanceof Item) {
			Item item = (Item) holder.itemView;
			cancelPendingBind(item);
			holder.unbindData();
			item.setDataHandleDelegate(null);
		}
	}

	public final boolean canExecuteTask(BindDataTask task) {
		// For example, a strategy-0 task in SCROLL_NORMAL may run on a device that is not low
		// level, because isTitleOutSide here always returns true. On a low-level device it is
		// queued. By operator precedence, strategy 1 always passes this case.
		switch (pageState) {
			case PAGE_STATE_IDLE:
			case PAGE_STATE_ENABLE_BIND:
				return true;
			case PAGE_STATE_SCROLL_NORMAL:
				if(task.itemStrategy == 1
						|| (! isLowDeviceLevel && isTitleOutSide(task.dataNode))
						&& task.itemStrategy != 2) {
					return true;
				}
				return false;
			case PAGE_STATE_SCROLL_FAST:
				if(task.itemStrategy == 1) {
					return true;
				}
				return false;
			case PAGE_STATE_DISABLE_BIND:
				return false;
			default:
                // An unknown state is logged and allows binding.
                Log.w("PageDataHandleDelegate", "pageState wrong, state = " + pageState);
                return true;
		}
	}

	public void release() {
		pageState = PAGE_STATE_IDLE;
		pendingBindTasks.clear();
	}

	public final boolean isValidPageState(int state) {
		if (state < PAGE_STATE_IDLE || state > PAGE_STATE_DISABLE_BIND) {
			return false;
		}
		return true;
	}

	public final void cancelPendingBind (Item item) {
		// Removes the tagged task from the handler and the queue. The payload tag is cleared even
		// when no task was tagged.
		if (item != null) {
			Object task = item.getTag(R.id.item_bind_data_id);
			if (task instanceof Runnable) {
				item.setTag(R.id.item_bind_data_id, null);
				if (raptorContext.getWeakHandler() != null) {
					raptorContext.getWeakHandler().removeCallbacks((Runnable) task);
				}
				pendingBindTasks.remove((Runnable) task);
			}
			item.setTag(R.id.item_bind_data_payload, null);
		}
	}

	/**
	 * One pending bind for one item view. It is ordered only by whether its view is attached.
	 */
	private class BindDataTask implements Runnable, Comparable<BindDataTask> {

		public ENode dataNode;
		public ItemHolder holder;

		public Item itemView;
		public int itemStrategy;
		public List<Object> curPayloads = null;


		public BindDataTask(ENode data, ItemHolder holder, List<Object> payloads) {
			dataNode = data;
			this.holder = holder;
			curPayloads = payloads;
			if(holder != null && holder.itemView instanceof Item) {
				this.itemView = (Item)holder.itemView;
			}
            if(data != null) {
                // The bind strategy comes from the item factory, using the node's type parsed as
                // an integer.
                itemStrategy = raptorContext.getItemFactory().getBindDataStrategy(Integer.parseInt(data.type));
            }
		}

		public boolean isValid() {
			return dataNode != null && holder != null && itemView != null;
		}

		@Override
		public void run() {
			// The state is checked again because a posted task can run after the page state has
			// changed; a blocked task goes back to the queue. The tags are cleared before binding
			// so a later cancel will not remove a task that has already run.
			if (PageDataHandleDelegate.this.canExecuteTask(this)) {
				itemView.setTag(R.id.item_bind_data_id, null);
                itemView.setTag(R.id.item_bind_data_payload, null);
                itemView.setDataHandleDelegate(PageDataHandleDelegate.this);
                PerformanceUtils.begin("bindData");
				long cost = 0;
				if (TAG_PERFORMANCE != null) {
					cost = SystemClock.uptimeMillis();
				}
                // Null or empty payloads mean a full bind.
                if(curPayloads == null || curPayloads.isEmpty()) {
                	holder.bindData(dataNode);
				} else {
                	holder.bindData(dataNode, curPayloads);
				}
				PerformanceUtils.end("bindData");
				if (TAG_PERFORMANCE != null) {
					cost = SystemClock.uptimeMillis() - cost;
					if (cost > 8) {
						Log.w(TAG_PERFORMANCE,
								"bind data cost too long, itemView = " + itemView.getClass().getSimpleName() + ", key = " + itemView.getDebugKey(dataNode) + ", cost = " + cost);
					}
				}
            } else {
				pendingBindTasks.add(this);
			}
		}

		@Override
		public String toString() {
			return "[itemView_" + itemView.getClass().getSimpleName() + "|node_" + dataNode.id + "|isAttached_" + itemView.isAttached() + "]";
		}

		@Override
		public int compareTo(@NonNull BindDataTask task) {

			// An invalid other task compares as equal.
			if (! task.isValid()) {
				return 0;
			}

			int rst;
			if (! itemView.isAttached()) {
				// An attached view sorts before a detached one. For example, this detached and
				// other attached gives 1, so this task sorts after it.
				rst = task.itemView.isAttached() ? 1 : 0;
			} else {
				rst = task.itemView.isAttached() ? 0 : -1;
			}
			return rst;
		}
	}
}
