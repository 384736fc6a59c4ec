/*
 * Pages through one package's programs. requestCloudData refetches page 1 and resets the
 * accumulated list, and loadMore appends the next page on its own thread. programs, pageNo,
 * hasMore and loadingMore are shared with the worker threads and guarded by the monitor of
 * programs. Listeners always receive copies, so later pages never change a list already handed
 * out.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.util.Log;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.yingshi.vip.cashier.entity.FavourBoughtInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.ProgramList;

import java.util.ArrayList;
import java.util.List;

/**
 * The programs of one bought package (its id is the repository's parameter), page by page: the
 * programs so far, a list of FavourBoughtInfo, come as RESULT_LOADED and, after loadMore, as
 * RESULT_MORE.
 */
public class PkgContentRepository extends PageRepository {
    public static final String TAG = "PkgContentRepository";
    public static final int RESULT_MORE = 3;
    public static final int PAGE_SIZE = 30;

    public final String pkgId;
    public final ArrayList<FavourBoughtInfo> programs = new ArrayList<>();
    public int pageNo;
    public boolean hasMore;
    public boolean loadingMore;

    public PkgContentRepository(long type, Object pkgId) {
        super(type);
        // Any object is stored as its string form; a null id becomes "null".
        this.pkgId = String.valueOf(pkgId);
    }

    @Override
    public Object requestCloudData() {
        List<FavourBoughtInfo> first = request(1);
        synchronized (programs) {
            programs.clear();
            if (first != null) {
                programs.addAll(first);
            }
            pageNo = 1;
            // A full page means more may follow: 30 programs keep paging, 29 end it.
            hasMore = first != null && first.size() >= PAGE_SIZE;
            // Copied inside the lock, so the task's result cannot change as pages are added.
            return new ArrayList<>(programs);
        }
    }

    public final List<FavourBoughtInfo> request(int page) {
        try {
            ProgramList list = SourceMTopDao.queryProgramList(pkgId, page, PAGE_SIZE);
            return list == null ? null : list.programs;
        } catch (Exception e) {
            Log.w(TAG, "queryProgramList failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Asks for the next page when the last one was full and no other is on its way.
     */
    public void loadMore() {
        final int next;
        synchronized (programs) {
            // Also waits while a first-page load runs, since that load clears programs and resets
            // pageNo.
            if (!hasMore || loadingMore || isLoading()) {
                return;
            }
            loadingMore = true;
            // Read under the lock together with the flag, so the next page number matches the
            // current state.
            next = pageNo + 1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FavourBoughtInfo> page = request(next);
                ArrayList<FavourBoughtInfo> all = null;
                synchronized (programs) {
                    loadingMore = false;
                    // A failed request ends paging until the next full load.
                    hasMore = page != null && page.size() >= PAGE_SIZE;
                    // An empty page adds nothing and keeps pageNo, so no RESULT_MORE is posted.
                    if (page != null && !page.isEmpty()) {
                        programs.addAll(page);
                        pageNo = next;
                        all = new ArrayList<>(programs);
                    }
                }
                if (all != null) {
                    post(RESULT_MORE, all);
                }
            }
        }, TAG).start();
    }
}
