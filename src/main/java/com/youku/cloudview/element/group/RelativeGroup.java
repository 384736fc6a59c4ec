/*
 * onMeasure runs the whole placement. sortChildren orders the visible children by their sibling
 * rules; then each child in turn gets its rule edges (applyHorizontalRules, applyVerticalRules), a
 * measure spec from getChildSpec, and its missing edges from its measured size
 * (positionHorizontal, positionVertical). The group then sizes itself around the placed boxes and
 * moves parent-right, parent-bottom and centred children once its size is settled. onLayout only
 * reads the boxes left in the layout params and mSortedChildren, so it depends on a measure having
 * run first.
 */
package com.youku.cloudview.element.group;

import android.view.View.MeasureSpec;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.Group;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A group that places its children by relative rules, as the framework's RelativeLayout: the rule
 * verbs are RelativeLayout's (0 left of, 1 right of, 2 above, 3 below, 5-8 align left/top/right/
 * bottom with a sibling, 9-12 align with the parent's edges, 13 centre in parent, 14/15 centre
 * horizontally/vertically), the subject of a sibling rule is the sibling's id.
 *
 * Children are placed in the order of their rules (a child after the siblings it names); the
 * computed box of each child is kept in its layout params (mLeft, mTop, mRight, mBottom, relative
 * to the group). A rule that names a missing or gone sibling is ignored, or, when the child's
 * alignWithParent is set, taken as the same edge of the parent.
 */
public class RelativeGroup extends Group {
    public final String TAG = "CloudView-RelativeGroup";

    public static final int LEFT_OF = 0;
    public static final int RIGHT_OF = 1;
    public static final int ABOVE = 2;
    public static final int BELOW = 3;
    public static final int ALIGN_LEFT = 5;
    public static final int ALIGN_TOP = 6;
    public static final int ALIGN_RIGHT = 7;
    public static final int ALIGN_BOTTOM = 8;
    public static final int ALIGN_PARENT_LEFT = 9;
    public static final int ALIGN_PARENT_TOP = 10;
    public static final int ALIGN_PARENT_RIGHT = 11;
    public static final int ALIGN_PARENT_BOTTOM = 12;
    public static final int CENTER_IN_PARENT = 13;
    public static final int CENTER_HORIZONTAL = 14;
    public static final int CENTER_VERTICAL = 15;

    /**
     * These are the rules whose subject is a sibling id; only these create ordering dependencies
     * in sortChildren.
     */
    public static final int[] RULES_HORIZONTAL = {LEFT_OF, RIGHT_OF, ALIGN_LEFT, ALIGN_RIGHT};
    public static final int[] RULES_VERTICAL = {ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM};

    /** A box edge that no rule has set yet. */
    public static final int VALUE_NOT_SET = Integer.MIN_VALUE;

    /**
     * Rebuilt on every measure and read by onLayout. Gone children are never in it, so neither
     * pass touches them.
     */
    public final List<Element> mSortedChildren = new ArrayList<Element>();

    public RelativeGroup(CVContext context, DataCache cache) {
        super(context, cache);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // -1: the size is not known until the children are placed.
        int myWidth = widthMode == MeasureSpec.UNSPECIFIED ? -1 : widthSize;
        int myHeight = heightMode == MeasureSpec.UNSPECIFIED ? -1 : heightSize;

        // Sorted anew on each measure, so rule or visibility changes since the last pass are
        // picked up.
        sortChildren();

        // A child's anchors come earlier in this list, so their boxes from this same pass are
        // already set when the child's rules read them.
        for (Element child : mSortedChildren) {
            LayoutParams params = child.getLayoutParams();
            applyHorizontalRules(params, myWidth);
            applyVerticalRules(params, myHeight);
            // Padding and border together form the group's inner edge on each side, so a child's
            // box never starts inside the border.
            child.measure(getChildSpec(params.mLeft, params.mRight, params.mLayoutWidth,
                            params.mLayoutMarginLeft, params.mLayoutMarginRight,
                            mPaddingLeft + mBorderWidth, mPaddingRight + mBorderWidth, myWidth),
                    getChildSpec(params.mTop, params.mBottom, params.mLayoutHeight,
                            params.mLayoutMarginTop, params.mLayoutMarginBottom,
                            mPaddingTop + mBorderWidth, mPaddingBottom + mBorderWidth, myHeight));
            positionHorizontal(child, params, myWidth);
            positionVertical(child, params, myHeight);
        }

        int width = widthSize;
        int height = heightSize;
        // Unless the width is exact, it wraps the farthest right edge plus that child's margin.
        // Example: padding 8, border 2, one child ending at 110 with right margin 5 gives
        // contentRight 115 and width 115 + 8 + 2 = 125, capped by the spec size under AT_MOST.
        // With no children the width is just padding and border on both sides.
        if (widthMode != MeasureSpec.EXACTLY) {
            int contentRight = mPaddingLeft + mBorderWidth;
            for (Element child : mSortedChildren) {
                LayoutParams params = child.getLayoutParams();
                contentRight = Math.max(contentRight, params.mRight + params.mLayoutMarginRight);
            }
            width = contentRight + mPaddingRight + mBorderWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int contentBottom = mPaddingTop + mBorderWidth;
            for (Element child : mSortedChildren) {
                LayoutParams params = child.getLayoutParams();
                contentBottom = Math.max(contentBottom, params.mBottom + params.mLayoutMarginBottom);
            }
            height = contentBottom + mPaddingBottom + mBorderWidth;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        // Children held to the parent's right/bottom edge or centre move once the size is known.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            for (Element child : mSortedChildren) {
                LayoutParams params = child.getLayoutParams();
                if (widthMode != MeasureSpec.EXACTLY) {
                    int w = child.getMeasuredWidth();
                    // In the first pass these children were aligned against the spec size, or not
                    // at all when it was unspecified; here they are re-aligned against the final
                    // width. A child with both parent-left and parent-right keeps the stretched
                    // box it was measured for.
                    if (hasRule(params, ALIGN_PARENT_RIGHT) && !hasRule(params, ALIGN_PARENT_LEFT)) {
                        params.mRight = width - mPaddingRight - mBorderWidth - params.mLayoutMarginRight;
                        params.mLeft = params.mRight - w;
                    } else if (hasRule(params, CENTER_IN_PARENT) || hasRule(params, CENTER_HORIZONTAL)) {
                        // Centring uses the full width, padding included, the same way
                        // positionHorizontal does.
                        params.mLeft = (width - w) / 2;
                        params.mRight = params.mLeft + w;
                    }
                }
                if (heightMode != MeasureSpec.EXACTLY) {
                    int h = child.getMeasuredHeight();
                    if (hasRule(params, ALIGN_PARENT_BOTTOM) && !hasRule(params, ALIGN_PARENT_TOP)) {
                        params.mBottom = height - mPaddingBottom - mBorderWidth - params.mLayoutMarginBottom;
                        params.mTop = params.mBottom - h;
                    } else if (hasRule(params, CENTER_IN_PARENT) || hasRule(params, CENTER_VERTICAL)) {
                        params.mTop = (height - h) / 2;
                        params.mBottom = params.mTop + h;
                    }
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Boxes are relative to the group, so each one is shifted by the group's own l and t.
        for (Element child : mSortedChildren) {
            if (child.isGone()) {
                continue;
            }
            LayoutParams params = child.getLayoutParams();
            child.layout(l + params.mLeft, t + params.mTop, l + params.mRight, t + params.mBottom);
        }
    }

    /**
     * The visible children, each after the siblings its rules name; a cycle keeps the order of
     * the children.
     */
    public void sortChildren() {
        // Worked example: for children [A below B, B], the first pass holds A back because B is
        // still pending and places B; the second pass places A, giving B, A. With A below B and B
        // above A, no pass makes progress, so both are appended in child order.
        mSortedChildren.clear();
        List<Element> pending = new ArrayList<Element>();
        for (Element child : mChildren) {
            if (!child.isGone()) {
                pending.add(child);
            }
        }
        Set<Element> placed = new HashSet<Element>();
        while (!pending.isEmpty()) {
            boolean progress = false;
            for (int i = 0; i < pending.size(); i++) {
                Element child = pending.get(i);
                if (dependenciesPlaced(child, pending, placed)) {
                    mSortedChildren.add(child);
                    placed.add(child);
                    // Removing an entry shifts the later entries down, so i is stepped back to
                    // visit the one now at this index.
                    pending.remove(i);
                    i--;
                    progress = true;
                }
            }
            // A pass that places nothing means a dependency cycle; the remaining children go in
            // unchanged, which also ends the loop.
            if (!progress) {
                mSortedChildren.addAll(pending);
                pending.clear();
            }
        }
    }

    public boolean dependenciesPlaced(Element child, List<Element> pending, Set<Element> placed) {
        LayoutParams params = child.getLayoutParams();
        // A rule that names the child itself, or a sibling that is gone or absent, never holds the
        // child back.
        for (int verb : RULES_HORIZONTAL) {
            Element anchor = findAnchor(params.mRules[verb]);
            if (anchor != null && anchor != child && pending.contains(anchor) && !placed.contains(anchor)) {
                return false;
            }
        }
        for (int verb : RULES_VERTICAL) {
            Element anchor = findAnchor(params.mRules[verb]);
            if (anchor != null && anchor != child && pending.contains(anchor) && !placed.contains(anchor)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The visible child of this id, or null.
     */
    public Element findAnchor(String id) {
        // TRUE marks a parent rule, which has no sibling subject.
        if (id == null || LayoutParams.TRUE.equals(id)) {
            return null;
        }
        for (Element child : mChildren) {
            // Only the first child with a matching id is considered; when it is gone the result is
            // null even if a later child has the same id.
            if (id.equals(child.getId())) {
                return child.isGone() ? null : child;
            }
        }
        return null;
    }

    public static boolean hasRule(LayoutParams params, int verb) {
        // Any value counts, whether a sibling id or TRUE, even when the named sibling cannot be
        // found.
        return params.mRules[verb] != null;
    }

    public void applyHorizontalRules(LayoutParams params, int myWidth) {
        // Both edges are reset first so a box from an earlier measure never leaks into this one;
        // an edge that stays VALUE_NOT_SET is filled in later by positionHorizontal.
        params.mLeft = VALUE_NOT_SET;
        params.mRight = VALUE_NOT_SET;

        Element anchor = findAnchor(params.mRules[LEFT_OF]);
        if (anchor != null) {
            LayoutParams anchorParams = anchor.getLayoutParams();
            // The gap is the sum of both margins. Example: an anchor left of 100 with left margin
            // 4, and this child's right margin 6, gives right 90.
            params.mRight = anchorParams.mLeft - (anchorParams.mLayoutMarginLeft + params.mLayoutMarginRight);
        } else if (params.alignWithParent && hasRule(params, LEFT_OF) && myWidth >= 0) {
            params.mRight = myWidth - mPaddingRight - mBorderWidth - params.mLayoutMarginRight;
        }

        anchor = findAnchor(params.mRules[RIGHT_OF]);
        if (anchor != null) {
            LayoutParams anchorParams = anchor.getLayoutParams();
            params.mLeft = anchorParams.mRight + (anchorParams.mLayoutMarginRight + params.mLayoutMarginLeft);
        } else if (params.alignWithParent && hasRule(params, RIGHT_OF)) {
            params.mLeft = mPaddingLeft + mBorderWidth + params.mLayoutMarginLeft;
        }

        // Rules are applied in this order, and a later one overwrites an edge set by an earlier
        // one: align-left wins over right-of, align-right over left-of, and the parent-edge rules
        // over all of them.
        anchor = findAnchor(params.mRules[ALIGN_LEFT]);
        if (anchor != null) {
            params.mLeft = anchor.getLayoutParams().mLeft + params.mLayoutMarginLeft;
        } else if (params.alignWithParent && hasRule(params, ALIGN_LEFT)) {
            params.mLeft = mPaddingLeft + mBorderWidth + params.mLayoutMarginLeft;
        }

        anchor = findAnchor(params.mRules[ALIGN_RIGHT]);
        if (anchor != null) {
            params.mRight = anchor.getLayoutParams().mRight - params.mLayoutMarginRight;
        } else if (params.alignWithParent && hasRule(params, ALIGN_RIGHT) && myWidth >= 0) {
            params.mRight = myWidth - mPaddingRight - mBorderWidth - params.mLayoutMarginRight;
        }

        if (hasRule(params, ALIGN_PARENT_LEFT)) {
            params.mLeft = mPaddingLeft + mBorderWidth + params.mLayoutMarginLeft;
        }
        // When the width is unknown (-1), the right edge stays unset here and is fixed in
        // onMeasure's second pass once the width is settled.
        if (hasRule(params, ALIGN_PARENT_RIGHT) && myWidth >= 0) {
            params.mRight = myWidth - mPaddingRight - mBorderWidth - params.mLayoutMarginRight;
        }
    }

    public void applyVerticalRules(LayoutParams params, int myHeight) {
        // Same steps as applyHorizontalRules on the vertical axis: above and below keep both
        // margins between the boxes, later rules overwrite earlier ones, and a parent-bottom edge
        // waits for a known height.
        params.mTop = VALUE_NOT_SET;
        params.mBottom = VALUE_NOT_SET;

        Element anchor = findAnchor(params.mRules[ABOVE]);
        if (anchor != null) {
            LayoutParams anchorParams = anchor.getLayoutParams();
            params.mBottom = anchorParams.mTop - (anchorParams.mLayoutMarginTop + params.mLayoutMarginBottom);
        } else if (params.alignWithParent && hasRule(params, ABOVE) && myHeight >= 0) {
            params.mBottom = myHeight - mPaddingBottom - mBorderWidth - params.mLayoutMarginBottom;
        }

        anchor = findAnchor(params.mRules[BELOW]);
        if (anchor != null) {
            LayoutParams anchorParams = anchor.getLayoutParams();
            params.mTop = anchorParams.mBottom + (anchorParams.mLayoutMarginBottom + params.mLayoutMarginTop);
        } else if (params.alignWithParent && hasRule(params, BELOW)) {
            params.mTop = mPaddingTop + mBorderWidth + params.mLayoutMarginTop;
        }

        anchor = findAnchor(params.mRules[ALIGN_TOP]);
        if (anchor != null) {
            params.mTop = anchor.getLayoutParams().mTop + params.mLayoutMarginTop;
        } else if (params.alignWithParent && hasRule(params, ALIGN_TOP)) {
            params.mTop = mPaddingTop + mBorderWidth + params.mLayoutMarginTop;
        }

        anchor = findAnchor(params.mRules[ALIGN_BOTTOM]);
        if (anchor != null) {
            params.mBottom = anchor.getLayoutParams().mBottom - params.mLayoutMarginBottom;
        } else if (params.alignWithParent && hasRule(params, ALIGN_BOTTOM) && myHeight >= 0) {
            params.mBottom = myHeight - mPaddingBottom - mBorderWidth - params.mLayoutMarginBottom;
        }

        if (hasRule(params, ALIGN_PARENT_TOP)) {
            params.mTop = mPaddingTop + mBorderWidth + params.mLayoutMarginTop;
        }
        if (hasRule(params, ALIGN_PARENT_BOTTOM) && myHeight >= 0) {
            params.mBottom = myHeight - mPaddingBottom - mBorderWidth - params.mLayoutMarginBottom;
        }
    }

    /**
     * The measure spec of a child along one axis: its own size when it has one, the room between
     * its two set edges, or the room left in the group; unbounded when the group size is unknown.
     */
    public static int getChildSpec(int childStart, int childEnd, int childSize, int startMargin,
                                   int endMargin, int startPadding, int endPadding, int mySize) {
        // A fixed size wins whatever the box. Otherwise an unset start falls back to the inner
        // start edge, and an unset end falls back to the inner end edge, or to an unbounded spec
        // when the group size is unknown. Example: size 300, padding with border 10 on each side,
        // and margins 5 give room 285 - 15 = 270: EXACTLY for match parent or for a box set on
        // both edges, else AT_MOST.
        if (childSize >= 0) {
            return MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        }
        int tempStart = childStart;
        int tempEnd = childEnd;
        if (tempStart == VALUE_NOT_SET) {
            tempStart = startPadding + startMargin;
        }
        if (tempEnd == VALUE_NOT_SET) {
            if (mySize < 0) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            tempEnd = mySize - endPadding - endMargin;
        }
        // Edges that cross give 0 room rather than a negative size.
        int maxAvailable = Math.max(0, tempEnd - tempStart);
        if (childSize == LayoutParams.MATCH_PARENT
                || (childStart != VALUE_NOT_SET && childEnd != VALUE_NOT_SET)) {
            return MeasureSpec.makeMeasureSpec(maxAvailable, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(maxAvailable, MeasureSpec.AT_MOST);
    }

    public void positionHorizontal(Element child, LayoutParams params, int myWidth) {
        int width = child.getMeasuredWidth();
        // Only the missing edge is derived from the measured width. When both edges are set by
        // rules they are kept, since the child was measured EXACTLY to that room.
        if (params.mLeft == VALUE_NOT_SET && params.mRight != VALUE_NOT_SET) {
            params.mLeft = params.mRight - width;
        } else if (params.mLeft != VALUE_NOT_SET && params.mRight == VALUE_NOT_SET) {
            params.mRight = params.mLeft + width;
        } else if (params.mLeft == VALUE_NOT_SET && params.mRight == VALUE_NOT_SET) {
            // Centring waits for a known width; until then such a child starts at the inner left
            // edge and onMeasure moves it later. Example: width 300 and a child of 100 give left
            // 100.
            if ((hasRule(params, CENTER_IN_PARENT) || hasRule(params, CENTER_HORIZONTAL)) && myWidth >= 0) {
                params.mLeft = (myWidth - width) / 2;
            } else {
                params.mLeft = mPaddingLeft + mBorderWidth + params.mLayoutMarginLeft;
            }
            params.mRight = params.mLeft + width;
        }
    }

    public void positionVertical(Element child, LayoutParams params, int myHeight) {
        // Mirrors positionHorizontal on the vertical axis.
        int height = child.getMeasuredHeight();
        if (params.mTop == VALUE_NOT_SET && params.mBottom != VALUE_NOT_SET) {
            params.mTop = params.mBottom - height;
        } else if (params.mTop != VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET) {
            params.mBottom = params.mTop + height;
        } else if (params.mTop == VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET) {
            if ((hasRule(params, CENTER_IN_PARENT) || hasRule(params, CENTER_VERTICAL)) && myHeight >= 0) {
                params.mTop = (myHeight - height) / 2;
            } else {
                params.mTop = mPaddingTop + mBorderWidth + params.mLayoutMarginTop;
            }
            params.mBottom = params.mTop + height;
        }
    }
}
