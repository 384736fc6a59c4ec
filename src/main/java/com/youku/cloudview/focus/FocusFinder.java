package com.youku.cloudview.focus;

import static android.view.View.FOCUS_BACKWARD;
import static android.view.View.FOCUS_DOWN;
import static android.view.View.FOCUS_FORWARD;
import static android.view.View.FOCUS_LEFT;
import static android.view.View.FOCUS_RIGHT;
import static android.view.View.FOCUS_UP;

import android.graphics.Rect;

import com.youku.cloudview.element.Element;
import com.youku.tv.uiutils.log.Log;

import java.util.Map;

/**
 * The algorithm used for finding the next focusable view in a given direction from a view that currently has focus.
 */
public class FocusFinder {
    /**
     * Prefix for all log output from this class.
     */
    public static final String TAG = "CloudView-FocusFinder";

    /**
     * Enables the per-comparison distance logging in isBetterCandidate.
     */
    public static boolean DEBUG;

    /**
     * Reused scratch rects: a single instance must not run two searches at once, because each
     * search overwrites them.
     */
    public final Rect mBestCandidateRect = new Rect();
    public final Rect mOtherRect = new Rect();

    /**
     * Find the next focus, given the current focus and the direction of movement.
     * @param focusables Map<Element, Rect> key是focusable的元素，value是其在目标坐标系内的rect
     * @return the next focused element, or null if none is found
     */
    public final Element findNextFocus(Element focused, int direction, Map<Element, Rect> focusables) {
        // A focused element that has no rect in the map has no origin for a search, so nothing is
        // returned.
        if (focused == null
                || focusables == null
                || focusables.size() == 0
                || !focusables.containsKey(focused)) {
            return null;
        }

        // Only the four arrow directions and forward/backward are accepted; any other value throws
        // instead of returning null.
        switch (direction) {
            case FOCUS_FORWARD:
            case FOCUS_BACKWARD:
                return findNextFocusInRelativeDirection(focused, direction, focusables);
            case FOCUS_UP:
            case FOCUS_DOWN:
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                return findNextFocusInAbsoluteDirection(focused, direction, focusables);
            default:
                throw new IllegalArgumentException("Unknown direction: " + direction);
        }
    }

    private Element findNextFocusInRelativeDirection(Element focused, int direction, Map<Element, Rect> focusables) {
        return null;
    }

    /**
     * Find the next focus for the specified absolute direction.
     */
    private Element findNextFocusInAbsoluteDirection(Element focused, int direction, Map<Element, Rect> focusables) {
        // The search origin is the focused element's rect in the same coordinate space as every
        // candidate rect.
        Rect initialRect = focusables.get(focused);

        // start with a best candidate rect placed just beyond the focused rect, opposite to the direction of travel,
        // so that any real candidate in the direction of travel beats it.
        mBestCandidateRect.set(initialRect);
        // For FOCUS_RIGHT with a 100px-wide source, the seed is shifted 101px left, so it lies
        // wholly behind the source and fails isCandidate. Any real candidate then beats it.
        switch (direction) {
            case FOCUS_LEFT:
                mBestCandidateRect.offset(initialRect.width() + 1, 0);
                break;
            case FOCUS_RIGHT:
                mBestCandidateRect.offset(-(initialRect.width() + 1), 0);
                break;
            case FOCUS_UP:
                mBestCandidateRect.offset(0, initialRect.height() + 1);
                break;
            case FOCUS_DOWN:
                mBestCandidateRect.offset(0, -(initialRect.height() + 1));
        }

        // Stays null when no rect lies in the direction of travel.
        Element closest = null;

        for (Element focusable : focusables.keySet()) {
            // Identity check, so the source is never compared against itself.
            if (focusable == focused) {
                continue;
            }

            Rect focusRect = focusables.get(focusable);

            // The map's rect is copied so a winning candidate can be stored in mBestCandidateRect
            // without aliasing the map's rect.
            mOtherRect.set(focusRect);
            // compare against current candidate to see if the focusRect is better.
            if (isBetterCandidate(direction, initialRect, mOtherRect, mBestCandidateRect)) {
                mBestCandidateRect.set(mOtherRect);
                closest = focusable;
            }
        }

        // Iteration order of the map does not change the result except through the tie-breaker
        // below.
        return closest;
    }

    /**
     * Is rect1 a better candidate than rect2 for a focus search in the given direction from source.
     */
    private boolean isBetterCandidate(int direction,
                                      Rect source,
                                      Rect rect1,
                                      Rect rect2) {
        // to be a better candidate, need to at least be a candidate in the first place
        if (!isCandidate(source, rect1, direction)) {
            // rect2 is compared only if rect1 is a candidate, so the seed rect can never win.
            return false;
        }
        // we know that rect1 is a candidate.. if rect2 is not a candidate,
        // rect1 is better
        if (!isCandidate(source, rect2, direction)) {
            // This branch is taken for the first real candidate, because the seed rect never
            // qualifies.
            return true;
        }

        // Lower score is better. An edge gap on the major axis costs 13 times as much as the same
        // centre offset on the minor axis.
        int distance1 = getWeightedDistanceFor(
                majorAxisDistance(direction, source, rect1),
                minorAxisDistance(direction, source, rect1));
        int distance2 = getWeightedDistanceFor(
                majorAxisDistance(direction, source, rect2),
                minorAxisDistance(direction, source, rect2));

        // The distances are computed a second time here only for the log line.
        if (DEBUG) {
            Log.d(TAG, "source = " + source + ", rect1 = " + rect1 + ", rect2 = " + rect2
                    + "\nmajorAxisDistance1 = " + majorAxisDistance(direction, source, rect1)
                    + ", majorAxisDistance2 = " + majorAxisDistance(direction, source, rect2)
                    + ", minorAxisDistance1 = " + minorAxisDistance(direction, source, rect1)
                    + ", minorAxisDistance2 = " + minorAxisDistance(direction, source, rect2)
                    + "\ndistance1 = " + distance1 + ", distance2 = " + distance2);
        }

        // the closer candidate wins
        if (distance1 == distance2) {
            // score tie breaker
            if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                // for horizontal directions, the one further to the left wins

                return rect1.left < rect2.left;
            } else {
                // for vertical directions, the one further to the top wins

                return rect1.top < rect2.top;
            }
        }

        // On equal scores the tie-breaker above prefers the leftmost or topmost rect, whatever the
        // direction of travel.
        return distance1 < distance2;
    }

    /**
     * A rectangle is a candidate if it lies in the direction of motion from the source.
     *
     * @return whether dest is a candidate, relative to the direction.
     */
    private boolean isCandidate(Rect source, Rect dest, int direction) {
        // dest must reach past the source on the leading side and must not extend beyond the
        // source's trailing edge. Overlapping rects can still qualify.
        switch (direction) {
            case FOCUS_LEFT:
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
            case FOCUS_RIGHT:
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            case FOCUS_UP:
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
            case FOCUS_DOWN:
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
        }
        // Only absolute directions are valid here; relative directions never reach this method.
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Example: major 10, minor 20 gives 13*100 + 400 = 1700. Squaring makes both terms
     * non-negative.
     */
    private int getWeightedDistanceFor(int majorAxisDistance, int minorAxisDistance) {

        // majorAxisDistance为dest相对src在主轴方向上的边缘距离
        // minorAxisDistance为dest相对src在副轴方向上的中心点距离
        // 距离原点越近，得分越低（即优先级越高）
        return 13 * majorAxisDistance * majorAxisDistance // 主轴方向的距离占比较大
                + minorAxisDistance * minorAxisDistance;
    }

    /**
     * Find the distance on the major axis w.r.t the direction since the top left of the screen is 0, 0 moving left and
     * up will mean negative values when the source rect is further than the dest rect. In this case, 0 will be returned
     * instead, which is also true when a source rect is towards the bottom right of the dest rect in the down or right
     * direction.
     *
     * @param direction should be up, down, left or right.
     * @return the distance, or 0 if the distance is negative. 返回在主轴上的距离（最小为0）
     */
    public static int majorAxisDistance(int direction, Rect source, Rect dest) {
        // Overlapping candidates produce a negative raw gap, which is clamped to 0. Such
        // candidates are then ranked by minor-axis distance alone.
        return Math.max(0, majorAxisDistanceRaw(direction, source, dest));
    }

    /**
     * Positive when dest lies past the source edge in the direction of travel; negative when they
     * overlap.
     */
    public static int majorAxisDistanceRaw(int direction, Rect source, Rect dest) {
        switch (direction) {
            case FOCUS_LEFT:
                return source.left - dest.right;
            case FOCUS_RIGHT:
                return dest.left - source.right;
            case FOCUS_UP:
                return source.top - dest.bottom;
            case FOCUS_DOWN:
                return dest.top - source.bottom;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Find the distance on the minor axis w.r.t the direction to the minor axis center of the dest rect.
     *
     * @param direction should be up, down, left or right.
     * @return the distance 返回在副轴上的距离（种种情况下的中心点距离）
     */
    public static int minorAxisDistance(int direction, Rect source, Rect dest) {
        // Centres are rounded up. For example, top 0 and height 5 gives a centre of 3, so odd
        // sizes compare consistently.
        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                // the distance between the center verticals
                return Math.abs(
                        (source.top + (int) Math.ceil(source.height() / 2.0)) - (dest.top + (int) Math.ceil(dest.height() / 2.0)));
            case FOCUS_UP:
            case FOCUS_DOWN:
                // the distance between the center horizontals
                return Math.abs(
                        (source.left + (int) Math.ceil(source.width() / 2.0)) - (dest.left + (int) Math.ceil(dest.width() / 2.0)));
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
}
