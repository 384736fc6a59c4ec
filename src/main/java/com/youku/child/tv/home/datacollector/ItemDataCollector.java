/*
 * Holds the descriptive, placement and exposure attributes of one content item and flattens them
 * into a JSON object. Callers fill the public fields directly, combine the MARK_ bit constants
 * into marks through addMark(), and then call toJson(). toJson() copies every scalar field and
 * nests the two view logs, each through its own toJson(), only when they are present. The program
 * field is held but never written by toJson().
 */
package com.youku.child.tv.home.datacollector;

import android.support.annotation.IntDef;

import app.exception.ExceptionHandler;

import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.entity.ViewLogInfo;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDataCollector implements IEntity {

    public ViewLogInfo seriesViewLog;

    public ViewLogInfo programViewLog;

    public Program program;

    /**
     * Each mark is a distinct power of two, so marks can be OR-ed together, e.g. MARK_NEW |
     * MARK_SUPPORT_4K = 1 | 8 = 9.
     */
    public static final int MARK_NEW = 1;
    public static final int MARK_HOT = 2;
    public static final int MARK_SUPPORT_4K = 8;
    public static final int MARK_EXCLUDE = 32;
    public static final int MARK_RECOMMEND = 64;
    public static final int MARK_PREVUE = 128;

    /**
     * Source-only annotation with no value list; it documents intent and is gone after
     * compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marks {}

    public String uri;
    public String itemType;

    public int xLocationInScreen;
    public int yLocationInScreen;

    public int xLocationInList;
    public int yLocationInList;

    public float areaRatioInScreen;
    public float exposureAreaRatioInSelf;
    public float exposureAreaRatioInSccreen;

    public @PosterStyle
    int posterStyle;

    public @ProgramType
    int showType;

    public int marks; // bitset of Marks

    public String title;
    public String exposureTitleInComp;

    public String programId;
    public int seriesId;
    public long starId;

    public String genre;
    public int showLang;

    public String area;
    public int chargeType;

    public float doubanRating;
    public float reputation;

    public int ageMonthMin;
    public int ageMonthMax;

    public boolean isPaied;
    public boolean isFav;

    /**
     * OR only sets bits, so adding the same mark twice changes nothing and no mark can be removed
     * here; e.g. marks 1, then addMark(MARK_HOT) gives 3.
     */
    public void addMark(int mark) {
        marks = marks | mark;
    }

    public JSONObject toJson() {
        try {
            JSONObject root = new JSONObject();
            root.put("itemType", itemType);
            root.put("posterStyle", posterStyle);
            root.put("title", title);
            root.put("exposureTitleInComp", exposureTitleInComp);
            root.put("areaRatioInScreen", areaRatioInScreen);
            root.put("exposureAreaRatioInSccreen", exposureAreaRatioInSccreen);
            root.put("exposureAreaRatioInSelf", exposureAreaRatioInSelf);
            root.put("xLocationInScreen", xLocationInScreen);
            root.put("yLocationInScreen", yLocationInScreen);
            root.put("xLocationInList", xLocationInList);
            root.put("yLocationInList", yLocationInList);
            root.put("programId", programId);
            root.put("seriesId", seriesId);
            root.put("showLang", showLang);
            root.put("area", area);
            root.put("ageMonthMin", ageMonthMin);
            root.put("ageMonthMax", ageMonthMax);
            root.put("chargeType", chargeType);
            root.put("isPaied", isPaied);
            root.put("isFav", isFav);
            root.put("marks", marks);
            root.put("showType", showType);
            root.put("genre", genre);
            root.put("doubanRating", doubanRating);
            root.put("reputation", reputation);

            // A null view log leaves its key out of the object entirely instead of writing a null
            // entry.
            if (programViewLog != null)
                root.put("programViewLog", programViewLog.toJson());

            if (seriesViewLog != null)
                root.put("seriesViewLog", seriesViewLog.toJson());

            // Key order does not matter in a JSON object, so uri and starId may follow the nested
            // logs.
            root.put("uri", uri);

            root.put("starId", starId);

            return root;
        } catch (JSONException e) {
            ExceptionHandler.handle(e);
        }

        // Returned only when a put throws JSONException, after the handler has run.
        return null;
    }

    /**
     * Restricts posterStyle to 1 or 2 for lint checks; the field's default of 0 matches neither
     * until it is assigned.
     */
    @IntDef({
            PosterStyle.STATIC,
            PosterStyle.DYNAMIC
    })
    public @interface PosterStyle {
        int STATIC = 1;
        int DYNAMIC = 2;
    }
}
