/*
 * Records the focus positions a user passes through on a shared instance and, at click time, hands
 * them off in a fresh object that serializes to JSON. addFocusTrace() appends to the shared list.
 * end() moves that list into a new object stamped with the current time and resets the shared
 * instance, so the next sequence starts empty. isValid() then decides whether a snapshot has both
 * a timestamp and a clicked index.
 */
package com.youku.child.tv.home.datacollector;

import android.graphics.Point;

import app.exception.ExceptionHandler;

import com.youku.child.tv.base.entity.IEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIntentCollector implements IEntity {

    public static UserIntentCollector sInstance;

    public ArrayList<Point> focusTrace;
    public long clickTimestamp;

    /**
     * -1 means no item was clicked; isValid() requires a value of 0 or more.
     */
    public int clickedItemIndexInScreen = -1;

    public static UserIntentCollector instance() {
        if (sInstance == null) {
            synchronized (UserIntentCollector.class) {
                if (sInstance == null) {
                    sInstance = new UserIntentCollector();
                }
            }
        }

        return sInstance;
    }

    private void reset() {
        clickTimestamp = 0;
        clickedItemIndexInScreen = -1;
        // Dropping the reference rather than clearing the list leaves the handed-off list intact
        // in the snapshot; the next addFocusTrace() creates a new one.
        focusTrace = null;
    }

    /**
     * The list is created even when the point is null, so a null-only call still yields an empty
     * array in toJson().
     */
    public void addFocusTrace(Point focusPoint) {
        if (focusTrace == null) {
            focusTrace = new ArrayList<>();
        }
        if (focusPoint != null) {
            focusTrace.add(focusPoint);
        }
    }

    public UserIntentCollector end() {
        // end() works on the shared instance whatever receiver it is called on. The snapshot's
        // clicked index stays -1, so the caller must set it for isValid() to pass.
        UserIntentCollector intent = new UserIntentCollector();
        intent.clickTimestamp = System.currentTimeMillis();
        intent.focusTrace = UserIntentCollector.instance().focusTrace;
        UserIntentCollector.instance().reset();
        return intent;
    }

    public boolean isValid() {
        return clickTimestamp > 0 && clickedItemIndexInScreen >= 0;
    }

    public JSONObject toJson() {
        try {
            JSONObject root = new JSONObject();
            root.put("clickTimestamp", clickTimestamp);
            root.put("clickedItemIndexInScreen", clickedItemIndexInScreen);
            // With no list at all, the focusTrace key is left out of the object.
            if (focusTrace != null) {
                JSONArray focusTracesJsonArray = new JSONArray();
                for (Point focusPoint : focusTrace) {
                    JSONObject pointTrace = new JSONObject();
                    pointTrace.put("x", focusPoint.x);
                    pointTrace.put("y", focusPoint.y);
                    focusTracesJsonArray.put(pointTrace);
                }
                root.put("focusTrace", focusTracesJsonArray);
            }

            return root;
        } catch (JSONException e) {
            ExceptionHandler.handle(e);
        }

        // Returned only when a put throws JSONException, after the handler has run.
        return null;
    }
}
