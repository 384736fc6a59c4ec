/*
 * Reads and writes catalog page cache rows in LocalDataDB's catalog table, using each row's id as
 * the key. Both methods return early on an empty id, before any database access.
 */
package com.yunos.tv.dao.sql;

import android.text.TextUtils;

import com.yunos.tv.entity.CatalogListItemdb;

/**
 * Catalog page cache rows (CatalogListItemdb), keyed by their id.
 */
public class SqlCatalogDao {

    private static final String T = LocalDataDB.TABLE_CATALOG;

    /** The row stored under id, or null. */
    public static CatalogListItemdb getCatalogListItem(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return LocalDataDB.get().getOne(T, id, CatalogListItemdb.class);
    }

    /** Inserts or replaces the row; rows without an id are ignored. */
    public static boolean updateCatalogListItem(CatalogListItemdb item) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return false;
        }
        // The item's date and type are stored in their own columns beside the object; the flag is
        // always 0 here.
        return LocalDataDB.get().put(T, item.id, item.date, 0, item.type, item);
    }

}
