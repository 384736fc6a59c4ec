/*
 * Turns one stored video MetaData into a cursor row whose values line up with DB_COLUNMS. Three
 * values come from MetaData fields, and the rest are read from the JSON text in txtData with the
 * lenient opt getters. The four reserve columns prefer the newer keys named by NEW_RESVERVE1 to 4
 * and fall back to the reserve1 to reserve4 keys.
 */
package c.p.f.k.a.util;

import android.database.MatrixCursor;

import db.metadata.MetaData;

import org.json.JSONObject;

/**
 * 视频数据辅助器。
 *
 */
public class VideoDataHelper {
    /**
     * These names serve as cursor column names and as the JSON keys read from txtData.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String PIC_URL = "picUrl";
    public static final String SHOW_TYPE = "showType";
    public static final String RATE_TYPE = "rateType";
    public static final String PLAY_TYPE = "playType";
    public static final String VIEW_TYPE = "viewType";
    public static final String VIEW_TAG = "viewTag";
    public static final String FILE_COUNT = "fileCount";
    public static final String IS_DYN_COUNT = "isDynCount";
    public static final String FROM = "from_";
    public static final String LAST_SEQUENCE = "lastSequence";
    public static final String DATE = "date";
    public static final String IS_PREVUE = "isPrevue";
    public static final String PRICE = "price";
    public static final String LAST_PLAY_FILE_NAME = "lastplayFileName";
    public static final String LAST_PLAY_POSITION = "lastplayPosition";
    public static final String HUA_ZHI_INDEX = "pelmevioIndex";
    public static final String LAST_FILE_ID = "lastFileId";
    public static final String RESVERVE1 = "reserve1";
    public static final String RESVERVE2 = "reserve2";
    public static final String RESVERVE3 = "reserve3";
    public static final String RESVERVE4 = "reserve4";
    public static final String DURATION = "duration";
    
    
    /**
     * Newer JSON keys that take over the reserve1 to reserve4 slots when they are present.
     */
    public static final String NEW_RESVERVE1 = "chargeType";
    public static final String NEW_RESVERVE2 = "promoType";
    public static final String NEW_RESVERVE3 = "mark";
    public static final String NEW_RESVERVE4 = "score";
    
    /**
     * 23 entries, with DURATION not among them; addRow adds exactly 23 values in this order, so
     * one call fills one row of a MatrixCursor built with these columns.
     */
    public static final String[] DB_COLUNMS = new String[] {
        ID, NAME, PIC_URL, SHOW_TYPE, RATE_TYPE, PLAY_TYPE, VIEW_TYPE, VIEW_TAG, FILE_COUNT,
        IS_DYN_COUNT, FROM, LAST_SEQUENCE, DATE, IS_PREVUE, PRICE, LAST_PLAY_FILE_NAME,
        LAST_PLAY_POSITION, HUA_ZHI_INDEX, LAST_FILE_ID, RESVERVE1, RESVERVE2, RESVERVE3, RESVERVE4,
    };
    
    public static void addRow(MatrixCursor.RowBuilder builder, MetaData data) {
        try {
            // Parsing happens first, so invalid JSON throws before anything is added and the error
            // is only logged.
            JSONObject json = new JSONObject(data.txtData);
            // naturalId fills the id column. Missing numeric keys read as 0 and missing strings as
            // "". PLAY_TYPE uses opt, so it yields null or the raw JSON value.
            builder.add(data.naturalId)
                    .add(data.name).add(data.picUrl)
                    .add(json.optInt(SHOW_TYPE))
                    .add(json.optInt(RATE_TYPE)).add(json.opt(PLAY_TYPE)).add(json.optString(VIEW_TYPE))
                    .add(json.optString(VIEW_TAG)).add(json.optInt(FILE_COUNT)).add(json.optInt(IS_DYN_COUNT))
                    .add(json.optInt(FROM)).add(json.optInt(LAST_SEQUENCE)).add(json.optLong(DATE))
                    .add(json.optInt(IS_PREVUE)).add(json.optLong(PRICE)).add(json.optString(LAST_PLAY_FILE_NAME))
                    .add(json.optInt(LAST_PLAY_POSITION)).add(json.optInt(HUA_ZHI_INDEX)).add(json.optString(LAST_FILE_ID));
            // Example: with chargeType "x" and reserve1 "y" both present, the reserve1 column gets
            // "x"; with only reserve1 it gets "y"; with neither it gets an empty string.
            if (json.has(NEW_RESVERVE1)) {
                builder.add(json.optString(NEW_RESVERVE1));
            } else {
                builder.add(json.optString(RESVERVE1));
            }
            if (json.has(NEW_RESVERVE2)) {
                builder.add(json.optString(NEW_RESVERVE2));
            } else {
                builder.add(json.optString(RESVERVE2));
            }
            if (json.has(NEW_RESVERVE3)) {
                builder.add(json.optString(NEW_RESVERVE3));
            } else {
                builder.add(json.optString(RESVERVE3));
            }
            if (json.has(NEW_RESVERVE4)) {
                builder.add(json.optString(NEW_RESVERVE4));
            } else {
                builder.add(json.optString(RESVERVE4));
            }
        } catch (Exception e) {
            // The exception is logged together with data's string form and then swallowed, so a
            // bad row does not stop the caller.
            Logger2.errorWithException("VideoDataHelper.addRow error, data: %1$s", e, data);
        }
    }
}
