/*
 * Serves the card coupon page. requestCloudData loads the coupon types and fills typeCache by id.
 * It then fetches the counts on another thread and writes each count into its cached type.
 * getKQBInfo fetches one page of a type's coupons on its own thread and keeps the latest page per
 * type in cache, falling back to it on failure. Both maps are concurrent because worker threads
 * write them while the main thread reads. Every result goes through post, so listeners run on the
 * main thread; isMovieVip also answers its listener there.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.yingshi.vip.cashier.entity.KQBInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBType;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBTypeCount;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's card coupons, shared by the tabs of the coupon page. RESULT_LOADED carries the list
 * of coupon types (null on failure); RESULT_KQB_INFO a page of coupons of one type, kept first in
 * cache under the type id; RESULT_TYPE_COUNT says that the counts of the types in typeCache came.
 * Results are handed on the main thread.
 */
public class NewKQBRepository extends CloudRepository {
    public static final String TAG = "NewKQBRepository";
    public static final int RESULT_KQB_INFO = 4;
    public static final int RESULT_TYPE_COUNT = 5;

    /**
     * Receives the answer of isMovieVip, always on the main thread.
     */
    public interface MovieVipListener {
        void isVip(boolean isVip);
    }

    /**
     * Latest KQBInfo per type id, kept across failed requests.
     */
    public final ConcurrentHashMap<String, KQBInfo> cache = new ConcurrentHashMap<>();
    /**
     * Types by id; the counts thread writes their count fields in place.
     */
    public final ConcurrentHashMap<String, KQBType> typeCache = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public NewKQBRepository(long type) {
        super(type);
    }

    /**
     * The coupon types; their counts are asked for next and handed on as RESULT_TYPE_COUNT.
     */
    @Override
    public Object requestCloudData() {
        ArrayList<KQBType> types;
        try {
            types = SourceMTopDao.queryKqbTypes();
        } catch (Exception e) {
            Log.w(TAG, "queryKqbTypes failed: " + e.getMessage());
            return null;
        }
        if (types != null) {
            for (KQBType kqbType : types) {
                if (kqbType != null && kqbType.id != null) {
                    // Null types and null ids are left out, because ConcurrentHashMap refuses null
                    // keys.
                    typeCache.put(kqbType.id, kqbType);
                }
            }
            // Started only after typeCache is filled, so the counts find their types; the types
            // are returned without waiting for the counts.
            loadTypeCounts();
        }
        return types;
    }

    public void loadTypeCounts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KQBTypeCount> counts = null;
                try {
                    counts = SourceMTopDao.queryKqbTypeCounts();
                } catch (Exception e) {
                    Log.w(TAG, "queryKqbTypeCounts failed: " + e.getMessage());
                }
                if (counts == null) {
                    return;
                }
                for (KQBTypeCount count : counts) {
                    // A count with a null type, or with a type that is not cached, is skipped; for
                    // example, a count for a type missing from the last list changes nothing.
                    KQBType kqbType = count == null || count.type == null ? null : typeCache.get(count.type);
                    if (kqbType != null) {
                        kqbType.count = count.count;
                    }
                }
                // Posted with the raw list; the updated counts are read from typeCache.
                post(RESULT_TYPE_COUNT, counts);
            }
        }, TAG).start();
    }

    /**
     * Asks for a page of the coupons of the type. A failed request hands on what the cache holds
     * for the type, an empty list when it holds nothing.
     */
    public void getKQBInfo(final KQBType kqbType, final int pageNo, final int pageSize) {
        if (kqbType == null || kqbType.id == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                KQBInfo info = null;
                try {
                    info = SourceMTopDao.getKqbInfo(kqbType, pageNo, pageSize);
                } catch (Exception e) {
                    Log.w(TAG, "getKqbInfo failed: " + e.getMessage());
                }
                if (info == null) {
                    // Falls back to the last page kept for the type, whatever page number that
                    // was.
                    info = cache.get(kqbType.id);
                }
                if (info == null) {
                    info = new KQBInfo();
                }
                // The type id is written into whichever object is posted, so listeners can tell
                // which tab it belongs to.
                info.type = kqbType.id;
                cache.put(kqbType.id, info);
                post(RESULT_KQB_INFO, info);
            }
        }, TAG).start();
    }

    /**
     * Whether the user holds the movie membership, as the member profile says; false when it
     * can't be read.
     */
    public void isMovieVip(final MovieVipListener listener) {
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean vip = false;
                try {
                    JSONObject profile = SourceMTopDao.getMemberProfile();
                    JSONObject movieCard = profile == null ? null : profile.optJSONObject("movieCardData");
                    // A missing level or an absent flag counts as not a member; for example, a
                    // profile without movieCardData gives false.
                    vip = movieCard != null && movieCard.optBoolean("isVip", false);
                } catch (Exception e) {
                    Log.w(TAG, "getMemberProfile failed: " + e.getMessage());
                }
                final boolean isVip = vip;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.isVip(isVip);
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * Queues dispatchResult on the main looper; the order of calls is kept.
     */
    public final void post(final int what, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchResult(what, obj);
            }
        });
    }
}
