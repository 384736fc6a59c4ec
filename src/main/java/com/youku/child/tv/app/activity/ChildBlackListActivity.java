/*
 * Keeps two blacklists on one page. onCreate sets up three grids with their adapters and, for a
 * logged-in account, loadData starts three loads: program blacklist sync, star list and watch
 * history. Each answer is counted in loadCount, and runCheckLoadComplete binds everything once
 * LOAD_COUNT answers are in. Later edits arrive through onProgramBlackListChanged and removeStar,
 * which change the lists in place and rebind all adapters. The static getters, setters and
 * counters expose this state to the helper objects built with this activity.
 */
package com.youku.child.tv.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import app.account.AccountManager;
import app.blacklist.AliceAlertDialog;
import app.child.card.BlackListProgramHolder;
import app.child.card.CartoonStarCardHolder;
import app.child.limit.tasks.ChildBlackListCartoonCallback;
import app.child.limit.tasks.ChildBlackListDismissListener;
import app.child.limit.tasks.ChildBlackListFocusUpdater;
import app.child.limit.tasks.ChildBlackListHistoryCallback;
import app.child.limit.tasks.ChildBlackListLoginDialogListener;
import app.child.limit.tasks.ChildBlackListProgramCallback;
import app.child.limit.tasks.ChildBlackListTabFocusListener;
import app.core.context.SkinResources;
import app.history.ProgramHelper;
import user.sync.BlacklistManager;
import widget.item.recycler.BaseRecyclerAdapter;
import widget.item.recycler.SingleTypeFactory;

import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.router.ARouter;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.leanback.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单管理页: the program tab lists the blacklisted programs above the recent history, from
 * which programs are added; the cartoon star tab lists the blacklisted stars. A parent must be
 * logged in, otherwise the page asks for a login and closes.
 */
@ARouter(path = "blacklist")
public class ChildBlackListActivity extends ChildBaseActivity implements BlackListProgramHolder.BlackListHost {

    /**
     * Tab ids; setCurrentTab treats every value other than TAB_PROGRAM as the star tab.
     */
    public static final int TAB_PROGRAM = 1;
    public static final int TAB_CARTOON_STAR = 2;

    /** Program blacklist, star blacklist and history are loaded before the page shows. */
    public static final int LOAD_COUNT = 3;

    public int currentTab = TAB_PROGRAM;
    /**
     * Reset to 0 by loadData, so a reload needs all three answers again before anything is bound.
     */
    public int loadCount = 0;

    /**
     * Null until set; newest additions are inserted at index 0, so the list shows the latest
     * blocked program first.
     */
    public List<Program> programBlackList;
    public List<CartoonStarVO> starBlackList;
    /**
     * Raw watch history as loaded; historyList is always derived from it by getFilteredHistory and
     * never edited on its own here.
     */
    public List<ProgramHistory> programHistories;
    public List<Program> historyList;

    public View tabProgram;
    public View tabCartoonStar;
    public View programLayout;
    public View starLayout;
    public HorizontalGridView programBlackListView;
    public HorizontalGridView historyListView;
    public HorizontalGridView starBlackListView;

    public BaseRecyclerAdapter programAdapter;
    public BaseRecyclerAdapter historyAdapter;
    public BaseRecyclerAdapter starAdapter;

    /**
     * Created on the first showLoginDialog and reused on later calls, so its listeners are
     * attached only once.
     */
    public AliceAlertDialog loginDialog;

    public static int getCurrentTab(ChildBlackListActivity activity) {
        return activity.currentTab;
    }

    /** Shows the layout of the tab; focus stays where it is. */
    public static void setCurrentTab(ChildBlackListActivity activity, int tab) {
        activity.currentTab = tab;
        // GONE rather than INVISIBLE, so the hidden tab's layout takes no room; for example, tab 2
        // hides the program layout and shows the star layout.
        activity.programLayout.setVisibility(tab == TAB_PROGRAM ? View.VISIBLE : View.GONE);
        activity.starLayout.setVisibility(tab == TAB_PROGRAM ? View.GONE : View.VISIBLE);
    }

    public static boolean checkListEmpty(ChildBlackListActivity activity, List list) {
        // A null list counts as empty.
        return list == null || list.isEmpty();
    }

    public static void incrementLoadCount(ChildBlackListActivity activity) {
        activity.loadCount++;
    }

    /** Binds all lists once every load has answered, the history filtered against the final blacklist. */
    public static void runCheckLoadComplete(ChildBlackListActivity activity) {
        // Uses >= so every answer after the third also re-filters and rebinds; with loadCount at 2
        // nothing happens and the loading view stays.
        if (activity.loadCount >= LOAD_COUNT) {
            activity.hideLoading();
            // Filtering waits for this point because isBlacklisted returns false while
            // programBlackList is null, so filtering earlier could let a blocked program stay in
            // the history.
            activity.historyList = getFilteredHistory(activity, activity.programHistories);
            activity.bindLists(false, false);
        }
    }

    public static List<Program> getProgramBlackList(ChildBlackListActivity activity) {
        return activity.programBlackList;
    }

    public static void setProgramBlackList(ChildBlackListActivity activity, List<Program> list) {
        activity.programBlackList = list;
    }

    public static List<CartoonStarVO> getStarBlackList(ChildBlackListActivity activity) {
        return activity.starBlackList;
    }

    public static void setStarBlackList(ChildBlackListActivity activity, List<CartoonStarVO> list) {
        activity.starBlackList = list;
    }

    public static List<ProgramHistory> getProgramHistories(ChildBlackListActivity activity) {
        return activity.programHistories;
    }

    public static void setProgramHistories(ChildBlackListActivity activity, List<ProgramHistory> list) {
        activity.programHistories = list;
    }

    public static List<Program> getHistoryList(ChildBlackListActivity activity) {
        return activity.historyList;
    }

    public static void setHistoryList(ChildBlackListActivity activity, List<Program> list) {
        activity.historyList = list;
    }

    /** The histories whose program is not blacklisted yet, in their order. */
    public static List<Program> getFilteredHistory(ChildBlackListActivity activity, List<ProgramHistory> histories) {
        // Always a new list, empty for null input, so the result can be bound directly.
        List<Program> result = new ArrayList<>();
        if (histories == null) {
            return result;
        }
        for (ProgramHistory history : histories) {
            // Null entries are skipped. A ProgramHistory is added as a Program, and the blacklist
            // match is by programId.
            if (history != null && !activity.isBlacklisted(history.programId)) {
                result.add(history);
            }
        }
        return result;
    }

    public static View getTabProgram(ChildBlackListActivity activity) {
        return activity.tabProgram;
    }

    public static View getTabCartoonStar(ChildBlackListActivity activity) {
        return activity.tabCartoonStar;
    }

    public static View getProgramLayout(ChildBlackListActivity activity) {
        return activity.programLayout;
    }

    public static View getStarLayout(ChildBlackListActivity activity) {
        return activity.starLayout;
    }

    public static View getProgramBlackListView(ChildBlackListActivity activity) {
        return activity.programBlackListView;
    }

    public static View getHistoryListView(ChildBlackListActivity activity) {
        return activity.historyListView;
    }

    public static View getStarBlackListView(ChildBlackListActivity activity) {
        return activity.starBlackListView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and adapters are set up before the login check, so the page has its views
        // even when only the login dialog is shown and no load is started.
        setContentView(Layout2.activity_child_blacklist);
        initView();

        if (!AccountManager.getInstance().isLoggedIn()) {
            showLoginDialog();
            return;
        }
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // the layout's root draws the focused card's frame and scale once its focus render runs
        ((FocusRootLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((FocusRootLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).onStop();
    }

    public void initView() {
        tabProgram = findViewById(ResourceIds.blacklist_tab_program);
        tabCartoonStar = findViewById(ResourceIds.blacklist_tab_cartoon_star);
        programLayout = findViewById(ResourceIds.child_program_blacklist_layout);
        starLayout = findViewById(ResourceIds.child_star_blacklist_layout);
        programBlackListView = (HorizontalGridView) findViewById(ResourceIds.blacklist_view);
        historyListView = (HorizontalGridView) findViewById(ResourceIds.history_list_view);
        starBlackListView = (HorizontalGridView) findViewById(ResourceIds.blacklist_star_view);

        // One listener serves both tabs; it gets this activity to change the shown tab.
        View.OnFocusChangeListener tabListener = new ChildBlackListTabFocusListener(this);
        tabProgram.setOnFocusChangeListener(tabListener);
        tabCartoonStar.setOnFocusChangeListener(tabListener);

        // The program and history grids share the BlackListProgramHolder type. This activity is
        // passed as the third argument and implements BlackListProgramHolder.BlackListHost.
        programAdapter = new BaseRecyclerAdapter<>(this, new SingleTypeFactory(BlackListProgramHolder.class), this);
        programAdapter.attachTo(programBlackListView);
        historyAdapter = new BaseRecyclerAdapter<>(this, new SingleTypeFactory(BlackListProgramHolder.class), this);
        historyAdapter.attachTo(historyListView);
        starAdapter = new BaseRecyclerAdapter<>(this, new SingleTypeFactory(CartoonStarCardHolder.class), this);
        starAdapter.attachTo(starBlackListView);

        // The program tab is shown first, matching the initial value of currentTab.
        setCurrentTab(this, TAB_PROGRAM);
    }

    public void loadData() {
        // The counter is cleared before any load starts, so answers from an earlier round cannot
        // add to this one.
        loadCount = 0;
        showLoading();
        // Three loads start here, matching LOAD_COUNT; changing their number without changing
        // LOAD_COUNT would bind too early or leave the page loading.
        BlacklistManager.getInstance().syncBlacklist(new ChildBlackListProgramCallback(this));
        BlacklistManager.getInstance().loadStarList(new ChildBlackListCartoonCallback(this));
        ProgramHelper.loadHistory(new ChildBlackListHistoryCallback(this), false, false);
    }

    /** Asks for a login; closing the dialog in any way closes the page. */
    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new AliceAlertDialog(this);
            loginDialog.setTitle(SkinResources.getString(StringIds.child_blacklist_need_login));
            loginDialog.setButtonAction(DialogInterface.BUTTON_POSITIVE, SkinResources.getString(StringIds.login),
                    null, new ChildBlackListLoginDialogListener(this));
            // The dismiss listener is set once on the shared dialog, so every way the dialog
            // closes reaches it.
            loginDialog.setOnDismissListener(new ChildBlackListDismissListener(this));
        }
        loginDialog.show();
    }

    public final boolean isBlacklisted(String programId) {
        // A null blacklist or id means not blacklisted. Otherwise the list is scanned linearly for
        // an equal programId, and null entries are skipped.
        if (programBlackList == null || programId == null) {
            return false;
        }
        for (Program program : programBlackList) {
            if (program != null && programId.equals(program.programId)) {
                return true;
            }
        }
        return false;
    }

    public final void bindLists(boolean focusFirst, boolean focusLast) {
        // Null lists are bound as new empty lists, so the adapters never get null.
        programAdapter.setDataList(programBlackList == null ? new ArrayList<Program>() : programBlackList);
        historyAdapter.setDataList(historyList == null ? new ArrayList<Program>() : historyList);
        starAdapter.setDataList(starBlackList == null ? new ArrayList<CartoonStarVO>() : starBlackList);
        // The focus update is posted, so it runs on a later pass of the main thread after this
        // binding has returned.
        programBlackListView.post(new ChildBlackListFocusUpdater(this, focusFirst, focusLast));
    }

    /**
     * A program added from the history moves into the blacklist; a removed one leaves it and
     * shows in the history again when it was watched.
     */
    public void onProgramBlackListChanged(boolean added, Program program) {
        if (program == null) {
            return;
        }
        if (programBlackList == null) {
            programBlackList = new ArrayList<>();
        }
        if (added) {
            // Adding an id that is already blacklisted leaves the list as it is, but the history
            // is still re-filtered and rebound below.
            if (!isBlacklisted(program.programId)) {
                // the blacklist holds plain programs, so the watched record is copied into one
                Program blocked = new Program();
                blocked.copy(program);
                programBlackList.add(0, blocked);
            }
        } else {
            // Walks from the end so that removing index i does not shift an unvisited element;
            // every entry with the id goes. A program with a null id removes nothing.
            for (int i = programBlackList.size() - 1; i >= 0; i--) {
                Program item = programBlackList.get(i);
                if (item != null && program.programId != null && program.programId.equals(item.programId)) {
                    programBlackList.remove(i);
                }
            }
        }
        // Re-filtering moves the program between the lists: an added one drops out of the history,
        // and a removed one comes back if programHistories holds it.
        historyList = getFilteredHistory(this, programHistories);
        // After an add focusFirst is true and focusLast false; after a remove it is the other way
        // round.
        bindLists(added, !added);
    }

    public void removeStar(CartoonStarVO star) {
        if (star == null || starBlackList == null) {
            return;
        }
        // Same backward walk as the program removal: all stars with the id are dropped, and a null
        // starId removes nothing.
        for (int i = starBlackList.size() - 1; i >= 0; i--) {
            CartoonStarVO item = starBlackList.get(i);
            if (item != null && star.starId != null && star.starId.equals(item.starId)) {
                starBlackList.remove(i);
            }
        }
        bindLists(false, false);
    }

    /** Every program that is not a history item on this page is a blacklisted one. */
    @Override
    public boolean isInBlackList() {
        return true;
    }

    /** Programs are added from the recent history, so the add menu moves focus there. */
    @Override
    public void showAddMenu() {
        // With no history to add from, the call does nothing and focus stays where it is.
        if (!checkListEmpty(this, historyList)) {
            historyListView.requestFocus();
        }
    }

    @Override
    public String getPageName() {
        return "child_blacklist";
    }
}
