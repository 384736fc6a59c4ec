/*
 * Keeps a JSON list of favorites under one preferences key and rewrites the whole list on every
 * change: each public method loads the list, edits the copy and saves it back. The methods are
 * synchronized on the single instance, so changes made through it in one process do not overwrite
 * each other. The list holds at most one entry per video id and at most MAX entries.
 */
package com.youku.tv.common.dmode.favorite;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youku.android.mws.provider.OneService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Favorites of D-mode (device maker mode), where the system data center is not used. The device
 * maker's favorite service is not part of this app, so the favorites are kept by the app itself
 * (preferences, newest first) for the D-mode pages to read (getFavorites).
 */
public final class DModeFavoriteManager {
    private static final String TAG = "DModeFavoriteManager";
    private static final String PREFS = "dmode_favorite";
    private static final String KEY = "favorites";
    /**
     * Adding beyond 200 entries drops the oldest ones from the end.
     */
    private static final int MAX = 200;

    private static final DModeFavoriteManager INSTANCE = new DModeFavoriteManager();
    private final Gson mGson = new Gson();

    private DModeFavoriteManager() {
    }

    public static DModeFavoriteManager getInstance() {
        return INSTANCE;
    }

    /** Records a favorite change: actiontype 1 adds (moves to front), 0 removes. */
    public synchronized void uploadFavor(DFavoriteInfo info) {
        if (info == null || TextUtils.isEmpty(info.videoId)) {
            return;
        }
        List<DFavoriteInfo> list = load();
        // Removing first keeps one entry per id, so re-adding B to [A, B] gives [B, A]; any
        // actiontype other than 1 only removes.
        removeId(list, info.videoId);
        if (info.actiontype == 1) {
            list.add(0, info);
            while (list.size() > MAX) {
                list.remove(list.size() - 1);
            }
        }
        save(list);
    }

    /** Removes the favorites of the given video ids (comma separated). */
    public synchronized void unfavouriteVideos(String videoIds) {
        if (TextUtils.isEmpty(videoIds)) {
            return;
        }
        List<DFavoriteInfo> list = load();
        // Each id is trimmed, so "a, b" removes both a and b.
        for (String id : videoIds.split(",")) {
            removeId(list, id.trim());
        }
        save(list);
    }

    /** The favorites, newest first. */
    public synchronized List<DFavoriteInfo> getFavorites() {
        return load();
    }

    private static void removeId(List<DFavoriteInfo> list, String id) {
        Iterator<DFavoriteInfo> it = list.iterator();
        while (it.hasNext()) {
            DFavoriteInfo f = it.next();
            // Null entries are dropped on every pass, whatever the id.
            if (f == null || id.equals(f.videoId)) {
                it.remove();
            }
        }
    }

    private SharedPreferences prefs() {
        Context ctx = OneService.getAppCxt();
        // Without an app context, load gives an empty list and save writes nothing.
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<DFavoriteInfo> load() {
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<DFavoriteInfo>();
        }
        try {
            List<DFavoriteInfo> list = mGson.fromJson(json, new TypeToken<List<DFavoriteInfo>>() {
            }.getType());
            // Callers get a fresh list each time, and changing it does not change the stored
            // favorites.
            return list == null ? new ArrayList<DFavoriteInfo>() : new ArrayList<DFavoriteInfo>(list);
        } catch (Exception e) {
            Log.w(TAG, "bad favorites data", e);
            return new ArrayList<DFavoriteInfo>();
        }
    }

    private void save(List<DFavoriteInfo> list) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            sp.edit().putString(KEY, mGson.toJson(list)).apply();
        }
    }
}
