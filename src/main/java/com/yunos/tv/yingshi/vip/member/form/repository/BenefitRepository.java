/*
 * Loads the content the user bought in pages of PAGE_SIZE. requestCloudData fetches page 1 on the
 * CloudAsyTask worker and resets the paging state. loadMore fetches the following page on its own
 * thread and merges it into a fresh result that holds all pages so far. pageNo, hasMore,
 * loadingMore and result are shared by those threads and guarded by the repository's own monitor.
 * loadMore does nothing until a first load has stored a non-null result.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.util.Log;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.yingshi.vip.cashier.entity.BenefitResult;

import java.util.ArrayList;

/**
 * The videos and libraries the user bought, page by page. RESULT_LOADED carries the first page
 * (null on failure); RESULT_MORE all pages so far, once loadMore added one.
 */
public class BenefitRepository extends CloudRepository {
    public static final String TAG = "BenefitRepository";
    public static final int RESULT_MORE = 3;
    public static final int PAGE_SIZE = 30;

    /**
     * Number of the last page merged into result; pages start at 1.
     */
    public int pageNo = 1;
    public boolean hasMore;
    public boolean loadingMore;
    public BenefitResult result;

    public BenefitRepository(long type) {
        super(type);
    }

    @Override
    public Object requestCloudData() {
        BenefitResult first = request(1);
        synchronized (this) {
            pageNo = 1;
            result = first;
            // A page shorter than PAGE_SIZE is taken as the last one: 30 items leave hasMore true,
            // 29 set it false.
            hasMore = first != null && first.contents != null && first.contents.size() >= PAGE_SIZE;
        }
        return first;
    }

    public final BenefitResult request(int page) {
        try {
            return SourceMTopDao.getBenefit(PAGE_SIZE, page, null, null);
        } catch (Exception e) {
            Log.w(TAG, "getBenefit failed: " + e.getMessage());
            // Every failure becomes null, so callers check a single shape.
            return null;
        }
    }

    /**
     * Asks for the next page when the last one was full and no other is on its way.
     */
    public void loadMore() {
        synchronized (this) {
            if (!hasMore || loadingMore || result == null) {
                return;
            }
            // Set inside the lock so that two quick calls start only one request; the worker
            // clears it when the request ends.
            loadingMore = true;
        }
        final int next = pageNo + 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BenefitResult page = request(next);
                BenefitResult all = null;
                synchronized (BenefitRepository.this) {
                    loadingMore = false;
                    if (page != null && page.contents != null && result != null) {
                        // Builds a new object rather than adding to result.contents, so a list
                        // that was already dispatched is not changed under whoever holds it.
                        BenefitResult merged = new BenefitResult();
                        merged.contents = new ArrayList<>();
                        if (result.contents != null) {
                            merged.contents.addAll(result.contents);
                        }
                        merged.contents.addAll(page.contents);
                        result = merged;
                        pageNo = next;
                        hasMore = page.contents.size() >= PAGE_SIZE;
                        all = merged;
                    } else {
                        // A failed request or a page without contents ends paging; later loadMore
                        // calls return at once until requestCloudData runs again.
                        hasMore = false;
                    }
                }
                if (all != null) {
                    // Dispatched from the worker thread, outside the lock.
                    dispatchResult(RESULT_MORE, all);
                }
            }
        }, TAG).start();
    }
}
