/*
 * Runnable that gathers the visible items around a click on a worker thread and reports them. When
 * collectVisibleItems finds the clicked node among the kept items, it stores that index on the
 * intent collector and passes the list to ClickReporter.reportClick. Exceptions go to
 * ExceptionHandler.handle instead of leaving run.
 */
package app.clickcollect;

import app.exception.ExceptionHandler;

import com.youku.child.tv.home.datacollector.ItemDataCollector;
import com.youku.child.tv.home.datacollector.UserIntentCollector;
import com.youku.raptor.framework.model.entity.ENode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 点击行为数据收集任务
 */
public final class ClickCollectTask implements Runnable {
    /**
     * 相应点击行为的view的弱引用
     */
    public final WeakReference viewRef;
    /**
     * 被点击的节点
     */
    public final ENode node;
    /**
     * 用户意图收集
     */
    public final UserIntentCollector intentCollector;
    /**
     * 点击发生的页面
     */
    public final String pageName;

    public ClickCollectTask(WeakReference viewRef, ENode node, UserIntentCollector intentCollector, String pageName) {
        this.viewRef = viewRef;
        this.node = node;
        this.intentCollector = intentCollector;
        this.pageName = pageName;
    }


    @Override
    public void run() {
        try {
            ArrayList<ItemDataCollector> list = new ArrayList<>();
            final int clickedIndex = ItemCollectHelper.collectVisibleItems(viewRef, node, list);
            // A negative index means one of three things: the view was gone, the adapter was not a
            // TabPageAdapter, or the clicked node was not among the exposed items. In each case
            // nothing is reported.
            if (clickedIndex >= 0) {
                this.intentCollector.clickedItemIndexInScreen = clickedIndex;
                ClickReporter.reportClick(pageName, list, intentCollector);
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }
}
