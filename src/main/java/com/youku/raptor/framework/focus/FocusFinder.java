/*
 * Chooses the next view to take focus inside a root ViewGroup for an arrow or forward/backward
 * move. A focused view's explicit next-focus id wins when its target can take focus; otherwise all
 * focusables are gathered, and forward/backward walks them in reading order while arrow keys keep
 * the candidate with the smallest weighted distance. Priority bits bias the sideways distance and
 * strict mode demands that candidates overlap the source sideways, and a FocusSearchParam tag on
 * the focused view can override both. Each thread gets its own instance from getInstance, since
 * every search writes into the same scratch rectangles and list.
 */
package com.youku.raptor.framework.focus;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.R;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FocusFinder {

    /**
     * Priority bit flags. LEFT_FIRST and RIGHT_FIRST are read for up/down searches, TOP_FIRST and
     * BOTTOM_FIRST for left/right ones. CENTER_FIRST shares no bit with them, so it always leads
     * to the plain centre distance.
     */
    public static final int BOTTOM_FIRST = 4096;
    public static final int CENTER_FIRST = 65536;
    public static final int LEFT_FIRST = 1;
    public static final int RIGHT_FIRST = 16;
    public static final int TOP_FIRST = 256;

    public static final ThreadLocal<FocusFinder> threadLocalInstance = new ThreadLocal<FocusFinder>() {
        @Override
        public FocusFinder initialValue() {
            return new FocusFinder();
        }
    };

    public static FocusFinder getInstance() {
        return threadLocalInstance.get();
    }

    public int priority = CENTER_FIRST;
    public boolean strictMode = false;
    /**
     * Mask of View.FOCUS_* values; a direction counts as strict only when all of its bits are
     * present here.
     */
    public int strictModeDirections = 0;

    /**
     * Scratch objects reused by every search, which is why one instance must not serve two threads
     * at once.
     */
    public final Rect focusedRect = new Rect();
    public final Rect otherRect = new Rect();
    public final Rect bestCandidateRect = new Rect();
    public final SequentialFocusComparator sequentialComparator = new SequentialFocusComparator();
    public final ArrayList<View> mTempList = new ArrayList<View>();

    public static void setFocusSearchParam(View view, FocusSearchParam param) {
        if (view == null) {
            return;
        }

        // The stored param is read back from the focused view during candidate checks; passing
        // null removes any override.
        view.setTag(R.id.focus_search_param_id, param);
    }

    public static class FocusSearchParam {
        public int leftPriority;
        public int rightPriority;
        public int upPriority;
        public int downPriority;

        /**
         * When a view carries a param, this mask fully replaces the finder's own strict settings,
         * even when strictMode is true.
         */
        public int strictModeDirection;

        /**
         * Returns 0 for other directions, and isBetterCandidate ignores values that are not
         * positive, so 0 means no override.
         */
        public int getPriority(int direction) {
            if (direction == View.FOCUS_LEFT) {
                return leftPriority;
            } else if (direction == View.FOCUS_RIGHT) {
                return rightPriority;
            } else if (direction == View.FOCUS_UP) {
                return upPriority;
            } else if (direction == View.FOCUS_DOWN) {
                return downPriority;
            }
            return 0;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    public void setStrictModeInDirection(int strictModeDirections) {
        this.strictModeDirections = strictModeDirections;
    }

    public final boolean isStrictModeInDirection(int direction) {
        // strictMode makes every direction strict; otherwise the direction's bits must all be in
        // the mask.
        return (this.strictMode || (this.strictModeDirections & direction) == direction);
    }

    public final View findNextFocus(ViewGroup root, View focused, int direction) {
        return findNextFocusInternal(root, focused, null, direction);
    }

    public View findNextFocusFromRect(ViewGroup root, Rect focusedRect, int direction) {
        // Copies the caller's rectangle into the scratch field and searches with no focused view,
        // so next-focus ids are never consulted.
        this.focusedRect.set(focusedRect);
        return findNextFocusInternal(root, (View) null, this.focusedRect, direction);
    }

    public final View findNextFocusInternal(ViewGroup root, View focused, Rect focusedRect, int direction) {
        View next = null;
        if (focused != null) {
            // An explicit next-focus id takes precedence over geometry, but only when the target
            // can take focus; otherwise the geometric search still runs.
            next = findFocusableByNextFocusId(root, focused, direction);
            if (next != null) {
                return next;
            }
        }

        final ArrayList<View> focusables = this.mTempList;
        try {
            // Clearing before and again in finally keeps the shared list empty between calls and
            // stops it holding views after an exception.
            focusables.clear();
            root.addFocusables(focusables, direction);
            // No focusables at all yields null.
            if (!focusables.isEmpty()) {
                next = findNextFocusCandidate(root, focused, focusedRect, direction, focusables);
            }
        } finally {
            focusables.clear();
        }
        return next;
    }

    public final View findFocusableByNextFocusId(ViewGroup root, View focused, int direction) {
        View next = findViewByNextFocusId(root, direction, focused);
        // In touch mode the target must also be focusable in touch mode.
        if (next != null && next.isFocusable() && next.getVisibility() == View.VISIBLE &&
                (!next.isInTouchMode() || next.isFocusableInTouchMode())) {
            return next;
        } else {
            return null;
        }
    }

    public final View findNextFocusCandidate(ViewGroup root, View focused, Rect focusedRect, int direction, ArrayList<View> focusables) {
        // Three start cases: a focused view gives its focused rect in root coordinates, a given
        // rect is used as is, and with neither a zero-size rect is placed at a scroll edge.
        Rect fr = focusedRect;
        if (focused != null) {
            if (focusedRect == null) {
                focusedRect = this.focusedRect;
            }
            // This writes into the caller's rect when one was passed alongside a focused view.
            focused.getFocusedRect(focusedRect);
            root.offsetDescendantRectToMyCoords(focused, focusedRect);
            fr = focusedRect;
        } else if (focusedRect == null) {
            fr = this.focusedRect;
            // Without a focused view, start the search from the edge of the
            // scrolled area opposite to the search direction.
            switch (direction) {
                case View.FOCUS_FORWARD:
                    // Bounds to the screen edge, top left.
                    setRectToScrollOrigin(root, fr);
                    break;
                case View.FOCUS_BACKWARD:
                    // Bounds to the screen edge, bottom right.
                    setRectToScrollEnd(root, fr);
                    break;
                case View.FOCUS_RIGHT:
                    // Bounds to the screen edge, far left.
                    setRectToScrollOrigin(root, fr);
                    break;
                case View.FOCUS_LEFT:
                    // Bounds to the screen edge, far right.
                    setRectToScrollEnd(root, fr);
                    break;
                case View.FOCUS_DOWN:
                    // Bounds to the screen edge, top.
                    setRectToScrollOrigin(root, fr);
                    break;
                case View.FOCUS_UP:
                    // Bounds to the screen edge, bottom.
                    setRectToScrollEnd(root, fr);
                    break;
            }
        }

        switch (direction) {
            case View.FOCUS_FORWARD:
            case View.FOCUS_BACKWARD:
                return findNextFocusInSorted(focusables, root, focused, fr, direction);
            case View.FOCUS_RIGHT:
            case View.FOCUS_DOWN:
            case View.FOCUS_LEFT:
            case View.FOCUS_UP:
                return findNextFocusInDirection(focusables, root, focused, fr, direction);
            default:
                // Only the six focus directions are accepted.
                throw new IllegalArgumentException("Unknown direction: " + direction);
        }
    }

    public View findNextFocusInDirection(ArrayList<View> focusables, ViewGroup root, View focused, Rect focusedRect, int direction) {
        Rect bestCandidateRect = this.bestCandidateRect;
        // Seeds the best candidate with the source shifted one pixel past its own size backwards,
        // so it can never qualify and any real candidate beats it. Example FOCUS_DOWN with source
        // (0,100,50,140): height 40, offset -41 gives (0,59,50,99), which lies wholly above.
        bestCandidateRect.set(focusedRect);
        switch(direction) {
            case View.FOCUS_DOWN:
                bestCandidateRect.offset(0, -(focusedRect.height() + 1));
                break;
            case View.FOCUS_UP:
                bestCandidateRect.offset(0, focusedRect.height() + 1);
                break;
            case View.FOCUS_LEFT:
                bestCandidateRect.offset(focusedRect.width() + 1, 0);
                break;
            case View.FOCUS_RIGHT:
                bestCandidateRect.offset(-(focusedRect.width() + 1), 0);
                break;
        }

        View closest = null;

        int numFocusables = focusables.size();
        for (int i = 0; i < numFocusables; i++) {
            View focusable = focusables.get(i);

            // only interested in other non-root views
            if (focusable == focused || focusable == root) continue;

            // get the bounds of this View relative to root.
            Rect otherRect = this.otherRect;
            focusable.getFocusedRect(otherRect);
            root.offsetDescendantRectToMyCoords(focusable, otherRect);

            // A winner replaces the best rect, so later views are compared against the current
            // best, not against the seed.
            if (isBetterCandidate(focused, direction, focusedRect, otherRect, bestCandidateRect)) {
                bestCandidateRect.set(otherRect);
                closest = focusable;
            }
        }

        return closest;
    }

    public boolean isBetterCandidate(View focused, int direction, Rect source, Rect rect1, Rect rect2) {
        // to be a better candidate, need at least to be a candidate.
        if (!isCandidate(focused, source, rect1, direction)) {
            return false;
        }

        // rect1 is a candidate; if rect2 is not, rect1 is better.
        if (!isCandidate(focused, source, rect2, direction)) {
            return true;
        }

        int priority = this.priority;
        // A positive per-direction priority on the focused view's tag replaces the finder-wide
        // priority for this comparison only.
        Object tag = focused != null ? focused.getTag(R.id.focus_search_param_id) : null;
        if (tag instanceof FocusSearchParam) {
            FocusSearchParam param = (FocusSearchParam) tag;
            if (param.getPriority(direction) > 0) {
                priority = param.getPriority(direction);
            }
        }
        // Major distance counts 13 times in squared form. Example: major 10, minor 20 gives
        // 1300+400 = 1700, while major 0, minor 50 gives 2500, so nearer in the move direction
        // usually wins.
        int distance1 = computeWeightedDistance(getMajorAxisDistance(direction, source, rect1),
                getMinorAxisDistance(direction, source, rect1, priority));

        int distance2 = computeWeightedDistance(getMajorAxisDistance(direction, source, rect2),
                getMinorAxisDistance(direction, source, rect2, priority));

        if (debugEnabled) {
            Log.d("FocusFinder", "source = " + source + ", rect1 = " + rect1 + ", rect2 = " + rect2 + ", mPriority = " + priority
                    + "\nmajorAxisDistance1 = " + getMajorAxisDistance(direction, source, rect1) + ", majorAxisDistance2 = " + getMajorAxisDistance(direction, source, rect2)
                    + ", minorAxisDistance1 = " + getMinorAxisDistance(direction, source, rect1, priority) + ", minorAxisDistance2 = " + getMinorAxisDistance(direction, source, rect2, priority)
                    + "\ndistance1 = " + distance1 + ", distance2 = " + distance2);
        }

        // On equal distance, the candidate with the smaller left (horizontal moves) or smaller top
        // (vertical moves) wins, whatever the direction.
        if (distance1 == distance2) {
            if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
                return rect1.left < rect2.left;
            } else {
                return rect1.top < rect2.top;
            }
        }else {
            return distance1 < distance2;
        }
    }

    public int computeWeightedDistance(int majorAxisDistance, int minorAxisDistance) {
        return (13 * majorAxisDistance * majorAxisDistance + minorAxisDistance * minorAxisDistance);
    }

    public boolean isCandidate(View focused, Rect srcRect, Rect destRect, int direction) {
        boolean strictModeInDirection = isStrictModeInDirection(direction);
        Object tag = focused != null ? focused.getTag(R.id.focus_search_param_id) : null;
        if (tag instanceof FocusSearchParam) {
            FocusSearchParam param = (FocusSearchParam) tag;
            strictModeInDirection = (param.strictModeDirection & direction) == direction;
        }
        switch (direction) {
            case View.FOCUS_LEFT:
                if (strictModeInDirection) {
                    // Strict: the candidate must lie wholly past the source edge and overlap it
                    // sideways.
                    return (srcRect.left >= destRect.right) && isOverlappingInMinorAxis(direction, srcRect, destRect);
                }else {
                    // Loose: partial overlap is allowed as long as the candidate reaches further
                    // in the move direction. Example left move, source x 100..200, candidate x
                    // 50..150: 200 > 150 and 100 > 50, so it qualifies.
                    return (srcRect.right > destRect.right || srcRect.left >= destRect.right)
                            && srcRect.left > destRect.left;
                }

            case View.FOCUS_RIGHT:
                if (strictModeInDirection) {
                    return (srcRect.right <= destRect.left) && isOverlappingInMinorAxis(direction, srcRect, destRect);
                }else {
                    return (srcRect.left < destRect.left || srcRect.right <= destRect.left)
                            && srcRect.right < destRect.right;
                }

            case View.FOCUS_UP:
                if (strictModeInDirection) {
                    return (srcRect.top >= destRect.bottom) && isOverlappingInMinorAxis(direction, srcRect, destRect);
                }else {
                    return (srcRect.bottom > destRect.bottom || srcRect.top >= destRect.bottom)
                            && srcRect.top > destRect.top;
                }

            case View.FOCUS_DOWN:
                if (strictModeInDirection) {
                    return (srcRect.bottom <= destRect.top) && isOverlappingInMinorAxis(direction, srcRect, destRect);
                }else {
                    return (srcRect.top < destRect.top || srcRect.bottom <= destRect.top)
                            && srcRect.bottom < destRect.bottom;
                }
        }

        // Forward, backward and any other value reach this throw.
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    public boolean isOverlappingInMinorAxis(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                // Comparisons are inclusive, so edges that only touch count as overlapping.
                return !(dest.bottom < source.top || dest.top > source.bottom);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return !(dest.right < source.left || dest.left > source.right);
        }

        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    public static int getMajorAxisDistance(int direction, Rect source, Rect dest) {
        // Overlapping candidates get 0 instead of a negative gap, so they cannot beat a candidate
        // lying fully beyond.
        return Math.max(0, getSignedGap(direction, source, dest));
    }

    public static int getMinorAxisDistance(int direction, Rect source, Rect dest, int priority) {
        switch (direction) {
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                // LEFT_FIRST is tested before RIGHT_FIRST, so with both bits set the left bias
                // wins.
                if((priority & LEFT_FIRST) == LEFT_FIRST) {
                    // Only candidate centres right of the source centre add distance. Example
                    // source centre x 100: a candidate centred at 60 scores 0, one at 140 scores
                    // 40, so views on the left are favoured.
                    return Math.max(0, dest.left + dest.width() / 2 - (source.left + source.width() / 2));
                }else if ((priority & RIGHT_FIRST) == RIGHT_FIRST) {
                    return Math.max(0, source.left + source.width() / 2 - (dest.left + dest.width() / 2));
                }else {
                    // Without a side bias, this is the absolute gap between centres, with halves
                    // rounded up; width 5 gives a half of 3.
                    return Math.abs(source.left + (int) Math.ceil(source.width() / 2.0) - (dest.left + (int) Math.ceil(dest.width() / 2.0)));
                }
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                if((priority & TOP_FIRST) == TOP_FIRST) {
                    return Math.max(0, dest.top + dest.height() / 2 - (source.top + source.height() / 2));
                }else if ((priority & BOTTOM_FIRST) == BOTTOM_FIRST) {
                    return Math.max(0, source.top + source.height() / 2 - (dest.top + dest.height() / 2));
                }else {
                    return Math.abs(source.top + (int) Math.ceil(source.height() / 2.0) - (dest.top + (int) Math.ceil(dest.height() / 2.0)));
                }
        }

        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    public final View findNextFocusInSorted(ArrayList<View> focusables, ViewGroup root, View focused, Rect focusedRect, int direction) {
        View next = null;
        final SequentialFocusComparator comparator = sequentialComparator;

        try {
            // The root is held only while sorting, and recycle in finally drops it even if the
            // sort throws.
            comparator.setRoot(root);
            Collections.sort(focusables, comparator);
        } finally {
            comparator.recycle();
        }

        final int count = focusables.size();

        switch (direction) {
            case View.FOCUS_FORWARD:
                next = getNextFocusable(focused, focusables, count);
                break;
            case View.FOCUS_BACKWARD:
                next = getPreviousFocusable(focused, focusables, count);
                break;
            default:
                // Any other direction returns the last view in the sorted order.
                next = focusables.get(count - 1);
                break;
        }
        return next;
    }

    private static final class SequentialFocusComparator implements Comparator<View> {
        public final Rect firstRect = new Rect();
        public final Rect secondRect = new Rect();
        public ViewGroup root;

        public void recycle() {
            root = null;
        }

        public void setRoot(ViewGroup root) {
            this.root = root;
        }

        @Override
        public int compare(View first, View second) {
            if (first == second) {
                return 0;
            }

            getDrawingRectInRoot(first, firstRect);
            getDrawingRectInRoot(second, secondRect);

            if (firstRect.top < secondRect.top) {
                return -1;
            } else if (firstRect.top > secondRect.top) {
                return 1;
            } else if (firstRect.left < secondRect.left) {
                return -1;
            } else if (firstRect.left > secondRect.left) {
                return 1;
            } else if (firstRect.bottom < secondRect.bottom) {
                return -1;
            } else if (firstRect.bottom > secondRect.bottom) {
                return 1;
            } else if (firstRect.right < secondRect.right) {
                return -1;
            } else if (firstRect.right > secondRect.right) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Needs root set beforehand; the drawing rect includes the view's scroll and is then moved
         * into root coordinates.
         */
        public final void getDrawingRectInRoot(View view, Rect drawingRect) {
            view.getDrawingRect(drawingRect);
            root.offsetDescendantRectToMyCoords(view, drawingRect);
        }
    }

    /**
     * Positive when the destination lies beyond the source in the given direction, negative when
     * they overlap. Example FOCUS_DOWN: source bottom 140, destination top 150 gives 10.
     */
    public static int getSignedGap(int wantedDirection, Rect src, Rect dst) {
        switch (wantedDirection) {
            case View.FOCUS_DOWN:
                return dst.top - src.bottom;
            case View.FOCUS_UP:
                return src.top - dst.bottom;
            case View.FOCUS_LEFT:
                return src.left - dst.right;
            case View.FOCUS_RIGHT:
                return dst.left - src.right;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    public View findViewByNextFocusId(View root, int direction, View focused) {
        switch (direction) {
            case View.FOCUS_UP:
                if (focused.getNextFocusUpId() == View.NO_ID) {
                    return null;
                }
                return root.findViewById(focused.getNextFocusUpId());
            case View.FOCUS_DOWN:
                if (focused.getNextFocusDownId() == View.NO_ID) {
                    return null;
                }
                return root.findViewById(focused.getNextFocusDownId());
            case View.FOCUS_FORWARD:
            case View.FOCUS_LEFT:
                if (focused.getNextFocusLeftId() == View.NO_ID) {
                    return null;
                }
                return root.findViewById(focused.getNextFocusLeftId());
            case View.FOCUS_RIGHT:
                if (focused.getNextFocusRightId() == View.NO_ID) {
                    return null;
                }
                return root.findViewById(focused.getNextFocusRightId());
        }
        // Any direction not handled above has no next-focus id and returns null.
        return null;
    }

    public static View getNextFocusable(View focused, ArrayList<View> focusables, int count) {
        if (focused != null) {
            // If the focused view is last or absent, the search wraps to the first view.
            int position = focusables.lastIndexOf(focused);
            if (position >= 0 && position + 1 < count) {
                return focusables.get(position + 1);
            }
        }
        if (!focusables.isEmpty()) {
            return focusables.get(0);
        }

        return null;
    }

    public static View getPreviousFocusable(View focused, ArrayList<View> focusables, int count) {
        if (focused != null) {
            // If the focused view is first or absent, the search wraps to the last view.
            int position = focusables.indexOf(focused);
            if (position > 0) {
                return focusables.get(position - 1);
            }
        }
        if (!focusables.isEmpty()) {
            return focusables.get(count - 1);
        }
        return null;
    }

    public final void setRectToScrollOrigin(ViewGroup root, Rect rect) {
        int scrollTop = root.getScrollY();
        int scrollLeft = root.getScrollX();
        // A zero-size rect at the top-left of the scrolled visible area.
        rect.set(scrollLeft, scrollTop, scrollLeft, scrollTop);
    }

    public final void setRectToScrollEnd(ViewGroup root, Rect rect) {
        int scrollBottom = root.getScrollY() + root.getHeight();
        int scrollRight = root.getScrollX() + root.getWidth();
        // A zero-size rect at the bottom-right of the scrolled visible area.
        rect.set(scrollRight, scrollBottom, scrollRight, scrollBottom);
    }
    private static final int SYSTEM_PROP_NOT_SET = 0;
    private static final String DEBUG_FLAG_PROPERTY = "debug.focus.finder";
    /**
     * Read once when the class loads; logging turns on only when the property equals 1.
     */
    public static boolean debugEnabled = SystemProperties.getInt(DEBUG_FLAG_PROPERTY, SYSTEM_PROP_NOT_SET) == 1 ? true : false;
}
