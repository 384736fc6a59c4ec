/*
 * Builds per-item data for a click report from what a RecyclerView currently shows. submitClick
 * ends the intent capture on the calling thread and queues a ClickCollectTask, which calls
 * collectVisibleItems. That method walks the visible positions of a TabPageAdapter and also the
 * visible children of rank lists. It turns each into an ItemDataCollector through
 * buildItemCollector, which measures the view with fillScreenLocation and drops it unless
 * isExposed passes. The kept items then get play history from loadProgramViewLogs and
 * loadSeriesViewLogs, plus favorite status from ProgramCacheManager.
 */
package app.clickcollect;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.core.context.ScreenUtil;
import app.history.ProgramCacheManager;
import app.account.DeviceInfo;
import app.childmode.res.ViewIds;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.child.tv.base.entity.ViewLogInfo;
import com.youku.child.tv.base.entity.extra.ExtraStar;
import com.youku.child.tv.base.entity.extra.ExtraUri;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;
import com.youku.child.tv.home.datacollector.ItemDataCollector;
import com.youku.child.tv.home.datacollector.UserIntentCollector;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.model.adapter.BaseLayoutAdapter;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.vLayout.DelegateAdapter;
import com.youku.uikit.form.impl.adapter.TabPageAdapter;
import com.youku.uikit.item.impl.list.ItemRankList;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.widget.HorizontalGridView;

import app.child.config.ChildConfig;
import app.extra.utils.ExtraDataUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemCollectHelper {

    /**
     * 提交点击行为数据收集任务
     */
    public static void submitClick(String pageName, WeakReference<RecyclerView> view, ENode clickedNode) {
        // Collection runs only when the config switch is on and the device does not report itself
        // as low-level; otherwise the intent capture is not ended and nothing is queued.
        if (ChildConfig.isCollectClickData() && !DeviceInfo.isLowLevelDevice()) {
            //1.收集用户行为意图
            UserIntentCollector intentCollector = UserIntentCollector.instance().end();

            //2.收集数据任务放入子线程执行
            ClickCollectTask clickCollectTask = new ClickCollectTask(view, clickedNode, intentCollector, pageName);
            // Only the intent snapshot is taken on the caller's thread. View walking and history
            // lookups run inside the task, which gets -1 and reports nothing if the weakly held
            // RecyclerView is gone by then.
            ThreadProviderProxy.getProxy().execute(clickCollectTask);
        }
    }

    /**
     * 加载视图日志数据 ViewLogInfo
     *
     * @param seriesIds 剧集Id
     * @return ViewLogInfo
     */
    @Nullable
    public static HashMap<Integer, ViewLogInfo> loadSeriesViewLogs(List<Integer> seriesIds) {
        // Returns null rather than an empty map for null or empty input; collectVisibleItems
        // checks for null before lookups.
        if (seriesIds == null || seriesIds.isEmpty()) {
            return null;
        }
        List<ProgramHistory> mHistoryList = ProgramCacheManager.getInstance().getHistoryList2();
        HashMap<Integer, ViewLogInfo> seriesViewLogs = new HashMap<>();

        // Each history record whose seriesId is in the list adds to one ViewLogInfo for that
        // series: one more viewed episode, plus its lastTimePosition in whole seconds. Example:
        // two records of series 7 at 90 500 ms and 30 000 ms give episodeViewed 2 and
        // totalTimeViewed 90 + 30 = 120. Duplicate ids in seriesIds do not double-count, because
        // only membership is tested.
        for (ProgramRecordItem rp : mHistoryList) {
            if (seriesIds.indexOf(rp.seriesId) < 0) {
                continue;
            }

            ViewLogInfo viewLogInfo = seriesViewLogs.get(rp.seriesId);
            if (viewLogInfo == null) {
                viewLogInfo = new ViewLogInfo();
                seriesViewLogs.put(rp.seriesId, viewLogInfo);
            }
            //影片已播放集数
            viewLogInfo.episodeViewed += 1;
            //视频已经播放的时长 (秒)
            viewLogInfo.totalTimeViewed += rp.lastTimePosition / 1000;

            // Keeps the smallest elapsed time, i.e. the most recently modified record, and
            // overwrites a value of 0 or less. Example: records modified 5 000 ms and 60 000 ms
            // ago leave 5 000.
            if (viewLogInfo.lastViewToNow <= 0 || viewLogInfo.lastViewToNow > System.currentTimeMillis() - rp.modify) {
                //影片最后一次观看最后一集的时间距离现在的时间 (毫秒)
                viewLogInfo.lastViewToNow = System.currentTimeMillis() - rp.modify;
            }
        }
        return seriesViewLogs;
    }

    /**
     * 搜集屏幕可见的Item数据。
     * 1.收集可见区域的Item基础数据。
     * 2.扩展非通用结构的Item，如榜单列表。
     *
     * @param clickedNode       被点击的Node
     * @param resultItemList    item数据的存放
     * @return 点击的Item在可见区域的索引
     */
    public static int collectVisibleItems(WeakReference<RecyclerView> view,
                                          ENode clickedNode,
                                          ArrayList<ItemDataCollector> resultItemList) {
        if (view.get() == null) {
            return -1;
        }

        // The referent is read into a local and checked again, because the weak reference can be
        // cleared between the two get calls.
        RecyclerView rv = view.get();
        if (rv == null) {
            return -1;
        }

        int clickedItemIndexInScreen = -1; //被点击的Item在所有可见Item的索引
        // Read once and added to each item's screen y in fillScreenLocation to give its position
        // within the whole scrolled list.
        int verticalScrollOffset = rv.computeVerticalScrollOffset();
        int startPos = rv.getFirstVisibleAndFocusablePosition();
        int endPos = rv.getLastVisibleAndFocusablePosition();
        // Position-to-node lookup needs the DelegateAdapter methods of a TabPageAdapter; any other
        // adapter yields -1 with an empty list.
        if (rv.getAdapter() == null || !(rv.getAdapter() instanceof TabPageAdapter)) {
            return clickedItemIndexInScreen;
        }

        Pair adapterPair = null;
        DelegateAdapter mergeAdapter = (TabPageAdapter) rv.getAdapter();
        ENode node = null;
        View itemView = null;
        // node is reset per position, so if lookup fails for i this itemView is skipped.
        for (int i = startPos; i <= endPos; i++) {
            itemView = rv.getLayoutManager().findViewByPosition(i);
            node = null;

            // The pair's second element is the sub-adapter owning global position i.
            // findOffsetPosition gives the index into that adapter's data list; an out-of-range
            // index leaves node null.
            adapterPair = mergeAdapter.findAdapterByPosition(i);
            if (adapterPair != null
                    && adapterPair.second != null && adapterPair.second instanceof BaseLayoutAdapter) {
                List<ENode> nodes = ((BaseLayoutAdapter) adapterPair.second).getDataList();
                int pos = mergeAdapter.findOffsetPosition(i);
                if (pos >= 0 && nodes != null && pos < nodes.size()) {
                    node = nodes.get(pos);
                }
            }

            // Only item nodes whose s_data is EItemBaseData are built, since buildItemCollector
            // casts to that type; a position with no attached view is skipped.
            if (node != null && node.isItemNode() && node.data.s_data instanceof EItemBaseData && itemView != null) {
                //榜单列表
                if (node.hasNodes() && itemView instanceof ItemRankList) {
                    ItemRankList irt = ((ItemRankList) itemView);
                    ENode tabNode = irt.getTabNode();
                    if (tabNode != null && (tabNode.isItemNode() && tabNode.hasNodes())) {
                        HorizontalGridView contentList = (HorizontalGridView) irt.findViewById(ViewIds.content_list);
                        if (contentList.getLayoutManager() instanceof GridLayoutManager) {
                            GridLayoutManager manager = (GridLayoutManager) contentList.getLayoutManager();
                            int childPos = manager.getFirstVisiblePos();
                            for (; childPos <= manager.getLastVisiblePos(); childPos++) {
                                View childView = manager.findViewByPosition(childPos);
                                ENode subNode = tabNode.getChildByPos(childPos);
                                ItemDataCollector itemDataCollector = buildItemCollector(verticalScrollOffset, childView, subNode);
                                if (itemDataCollector != null) {
                                    resultItemList.add(itemDataCollector);
                                    // Identity comparison: the clicked node must be the same ENode
                                    // object as the tab node's child. If several entries match,
                                    // the last one added wins; e.g. the third entry added yields
                                    // index 2.
                                    if (clickedNode == subNode) {
                                        clickedItemIndexInScreen = resultItemList.size() - 1;
                                    }
                                }
                            }
                        }
                    }
                }

                ItemDataCollector itemDataCollector = buildItemCollector(verticalScrollOffset, itemView, node);
                if (itemDataCollector != null) {
                    resultItemList.add(itemDataCollector);
                    if (clickedNode == node) {
                        clickedItemIndexInScreen = resultItemList.size() - 1;
                    }
                }
            }
        }

        HashMap<String, ViewLogInfo> programViewLogs;
        HashMap<Integer, ViewLogInfo> seriesViewLogs;
        // Ids are gathered first so each history loader runs once for the whole list. Items with
        // an empty programId or a seriesId of 0 or less are left out.
        ArrayList<String> programIds = new ArrayList<>();
        ArrayList<Integer> seriesIds = new ArrayList<>();
        for (ItemDataCollector item : resultItemList
        ) {
            if (!TextUtils.isEmpty(item.programId)) {
                programIds.add(item.programId);
            }
            if (item.seriesId > 0) {
                seriesIds.add(item.seriesId);
            }
        }
        programViewLogs = loadProgramViewLogs(programIds);
        seriesViewLogs = loadSeriesViewLogs(seriesIds);

        // An item gets a log only if its id had history, since get returns null otherwise.
        // Favorite status is read for each item with a program id, with or without history.
        for (ItemDataCollector item : resultItemList) {
            if (!TextUtils.isEmpty(item.programId)) {
                if (programViewLogs != null) {
                    item.programViewLog = programViewLogs.get(item.programId);
                }
                item.isFav = ProgramCacheManager.getInstance().containsFavorite(item.programId);
            }
            if (item.seriesId > 0) {
                if (seriesViewLogs != null) {
                    item.seriesViewLog = seriesViewLogs.get(item.seriesId);
                }
            }
        }
        return clickedItemIndexInScreen;
    }


    /**
     * 屏幕可见的Item是否满足一定的条件以判断有效。
     * 条件:可见面积不能小于整个屏幕的一定百分比、可见面积不能小于自身的一定百分比
     */
    public static boolean isExposed(ItemDataCollector item) {
        // Both thresholds must pass. Example: an item whose visible part is 2% of the screen but
        // only 25% of itself fails the second test. One that is 50% visible but whose visible part
        // is 0.5% of the screen fails the first.
        if (item == null) {
            return false;
        }
        //1.可见面积不能小于整个屏幕的一定百分比
        if(item.exposureAreaRatioInSccreen < 0.01f){
            return  false;
        }

        //2.可见面积不能小于自身的一定百分比
        if (item.exposureAreaRatioInSelf < 0.3f) {
            return false;
        }

        return true;
    }

    @Nullable
    public static ItemDataCollector buildItemCollector(int verticalScrollOffset, View itemView, ENode subNode) {
        // subNode must hold EItemBaseData in data.s_data, or the cast throws.
        EItemBaseData itemData = (EItemBaseData) subNode.data.s_data;
        String bizType = itemData.bizType;
        ItemDataCollector itemDataCollector = null;
        // bizType picks the builder. PROGRAM and PLAYLOG build program entries, STAR a star entry
        // and URI a uri entry; any other type returns null and is not collected.
        if ("PROGRAM".equals(bizType)) {
            itemDataCollector = buildProgramCollector(bizType,
                    ExtraDataUtils.parseExtra(itemData, Program.class),
                    itemView, verticalScrollOffset);
        } else if ("PLAYLOG".equals(bizType)) {
            // 观看历史
            ProgramHistory history = ExtraDataUtils.parseExtra(itemData, ProgramHistory.class);
            // The history entry serves as the Program itself unless it carries a nested program,
            // which then takes precedence.
            Program program = history;

            if (history != null && history.program != null) {
                program = history.program;
            }
            itemDataCollector = buildProgramCollector(bizType,
                    program,
                    itemView, verticalScrollOffset);
        } else if ("STAR".equals(bizType)) {
            // 明星
            itemDataCollector = buildStarCollector(bizType, ExtraDataUtils.parseExtra(itemData, ExtraStar.class),
                    itemView, verticalScrollOffset);
        } else if ("URI".equals(bizType)) {
            // A URI item is built even when the parsed extra is null; its uri is then left unset.
            itemDataCollector = new ItemDataCollector();
            fillScreenLocation(itemDataCollector, itemView, verticalScrollOffset);

            if (isExposed(itemDataCollector)) {
                itemDataCollector.itemType = bizType;
                ExtraUri extraUri = ExtraDataUtils.parseExtra(itemData, ExtraUri.class);
                if (extraUri != null) {
                    itemDataCollector.uri = extraUri.uri;
                }
            } else {
                return null;
            }
        }
        return itemDataCollector;
    }

    /**
     * Measures first and returns null when not exposed. Title and starId are set only when the
     * star and its starBasic were parsed; otherwise only location and type are filled.
     */
    public static ItemDataCollector buildStarCollector(String bizType, ExtraStar star, View view, int verticalScrollOffset) {
        ItemDataCollector itemDataCollector = new ItemDataCollector();
        fillScreenLocation(itemDataCollector, view, verticalScrollOffset);
        if (isExposed(itemDataCollector)) {
            itemDataCollector.itemType = bizType;
            if (star != null && star.starBasic != null) {
                itemDataCollector.title = star.starBasic.name;
                itemDataCollector.starId = star.starBasic.id;
            }
        } else {
            return null;
        }

        return itemDataCollector;
    }

    /**
     * Screen x and y are stored as-is, and the list y adds the scroll offset. Example: a view at
     * screen y 200 with offset 1 500 gets yLocationInList 1 700.
     */
    public static void fillScreenLocation(ItemDataCollector itemDataCollector, View v, int verticalScrollOffset) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        itemDataCollector.xLocationInScreen = location[0];
        itemDataCollector.yLocationInScreen = location[1];
        itemDataCollector.xLocationInList = location[0];
        itemDataCollector.yLocationInList = location[1] + verticalScrollOffset;

        int x = location[0];
        int y = location[1];
        int itemViewWidth = v.getWidth();
        int itemViewHeight = v.getHeight();

        // A zero or negative size leaves all ratio fields unset, which also avoids dividing by
        // zero in exposureAreaRatioInSelf.
        if (itemViewWidth > 0 && itemViewHeight > 0) {
            int visibleWidth = 0;
            int visibleHeight = 0;

            int xLeft = x;
            int xRight = x + itemViewWidth;
            int yTop = y;
            int yBottom = y + itemViewHeight;

            // The visible width is the width minus the part left of 0 and the part past the
            // screen's right edge; height works the same way. Example on a 1920×1080 screen: a
            // 400×300 view at (1700, -100) is 220 visible wide and 200 high. That gives
            // exposureAreaRatioInSelf 44 000 / 120 000 ≈ 0.367 and exposureAreaRatioInSccreen 44
            // 000 / 2 073 600 ≈ 0.021, so it passes isExposed.
            if (xLeft < 0) {
                visibleWidth += xLeft;
            }
            visibleWidth += itemViewWidth;
            if (xRight > ScreenUtil.getScreenWidth()) {
                visibleWidth -= (xRight - ScreenUtil.getScreenWidth());
            }
            if (yTop < 0) {
                visibleHeight += yTop;
            }
            visibleHeight += itemViewHeight;
            if (yBottom > ScreenUtil.getScreenHeight()) {
                visibleHeight -= (yBottom - ScreenUtil.getScreenHeight());
            }

            int areaScreen = ScreenUtil.getScreenWidth() * ScreenUtil.getScreenHeight();

            // areaRatioInScreen uses the full view size, while the two exposure ratios use only
            // the visible part.
            itemDataCollector.areaRatioInScreen =
                    itemViewWidth * itemViewHeight / (float) areaScreen;

            itemDataCollector.exposureAreaRatioInSccreen =
                    visibleWidth * visibleHeight / (float) areaScreen;

            itemDataCollector.exposureAreaRatioInSelf =
                    visibleWidth * visibleHeight / (float) (itemViewWidth * itemViewHeight);

        }
    }

    /**
     * 构建节目的数据收集信息
     *
     * @return ItemDataCollector
     */
    public static ItemDataCollector buildProgramCollector(String bizType, Program program, View itemView,
                                                          int verticalScrollOffset) {
        // Programs that are missing or have an empty programId return null before any measuring,
        // so they are never collected.
        if (program != null && !TextUtils.isEmpty(program.programId)) {
            ItemDataCollector itemDataCollector = new ItemDataCollector();
            fillScreenLocation(itemDataCollector, itemView, verticalScrollOffset);
            if (isExposed(itemDataCollector)) {
                itemDataCollector.program = program;
                itemDataCollector.programId = program.programId;
                itemDataCollector.seriesId = program.seriesId;
                itemDataCollector.itemType = bizType;

                itemDataCollector.title = program.getTitle();
                itemDataCollector.showLang = program.showLang;
                itemDataCollector.area = program.area;
                itemDataCollector.genre = program.genre;

                //适合年龄：月龄(起)
                itemDataCollector.ageMonthMin = program.ageMonthMin;//月龄(起)
                itemDataCollector.ageMonthMax = program.ageMonthMax;//月龄(止)
                itemDataCollector.chargeType = program.chargeType;
                itemDataCollector.isPaied = (program.paid > 0);

                itemDataCollector.showType = program.showType;
                // Both ratings are boxed and may be absent; when null the collector's fields are
                // left unset.
                if (program.doubanRating != null) {
                    itemDataCollector.doubanRating = program.doubanRating.floatValue();
                }
                if (program.reputation != null) {
                    itemDataCollector.reputation = program.reputation.floatValue();
                }

                //独播
                if (program.exclusive){
                    itemDataCollector.addMark(32);
                }
            } else {
                return null;
            }

            return itemDataCollector;
        }
        return null;
    }

    /**
     * 加载节目ViewLogInfo列表
     *
     * @param programIds 视频Id
     * @return ViewLogInfo
     */
    @Nullable
    public static HashMap<String, ViewLogInfo> loadProgramViewLogs(List<String> programIds) {
        // Returns null rather than an empty map for null or empty input.
        if (programIds == null || programIds.isEmpty()) {
            return null;
        }

        HashMap<String, ViewLogInfo> programViewLogs = new HashMap<>();
        // Each id gets exactly one history record, so a fresh ViewLogInfo has episodeViewed
        // incremented once, and lastViewToNow is that record's age. Example: lastTimePosition 125
        // 400 ms, modified 3 000 ms ago, gives totalTimeViewed 125 and lastViewToNow about 3 000.
        // Ids without history get no entry.
        for (String pid : programIds) {
            ProgramRecordItem rp = ProgramCacheManager.getInstance().getHistory(pid);
            if (rp == null) {
                continue;
            }

            ViewLogInfo viewLogInfo = new ViewLogInfo();
            //影片已播放集数
            viewLogInfo.episodeViewed += 1;
            //视频已经播放的时长 (秒)
            viewLogInfo.totalTimeViewed += rp.lastTimePosition / 1000;
            //影片最后一次观看最后一集的时间距离现在的时间 (毫秒)
            viewLogInfo.lastViewToNow = System.currentTimeMillis() - rp.modify;

            programViewLogs.put(pid, viewLogInfo);
        }

        return programViewLogs;
    }

}
