/*
 * Abstract container element that keeps an ordered list of child elements and passes data binding,
 * unbinding, focus, profile focus type and recycling down to each child after handling itself.
 * Drawing paints the group first and then each child, wrapping every child in a saved canvas state
 * when a clip, scale, animation or offset applies. Measuring turns this group's measure spec,
 * padding, margins and each child's LayoutParams into child specs using the same rules as
 * Android's ViewGroup. Children can be added at an index, removed, or swapped by id anywhere in
 * the subtree. The nested LayoutParams holds size, margins, gravity, relative-layout rules and
 * target edges.
 */
package com.youku.cloudview.element;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.youku.cloudview.CVContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 布局类基类
 */
public abstract class Group extends Element {
    public final String         TAG      = "CloudView-Group";
    /**
     * Children are kept in insertion order, which is the order they are bound, drawn and searched;
     * getChildren returns this same list object, so changes made through it bypass the parent link
     * kept by addElement and removeElement.
     */
    public List<Element> mChildren = new ArrayList<>();


    public Group(CVContext context, DataCache dataCache) {
        super(context, dataCache);
    }


    /**
     * Appends at the end and points the child back at this group; nothing checks for duplicates,
     * so adding the same child twice leaves it in the list twice.
     */
    public void addElement(Element child) {
        mChildren.add(child);
        child.mParent = this;
    }

    @Override
    public void bindData(final Object tupleValue) {
        // The group binds itself first, then every child receives the same tuple value.
        super.bindData(tupleValue);
        int childCount = mChildren.size();
        for (int i = 0; i < childCount; i++) {
            mChildren.get(i).bindData(tupleValue);
        }
    }

    @Override
    public Element copy(DataCache object) {
        // A null cache is replaced by one fresh DataCache, which the copy and all copied
        // descendants then share.
        if (object == null) {
            object = new DataCache();
        }
        // The copy is built by the element factory from this group's type and given this group's
        // attributes; children are then copied recursively with the same cache and appended in
        // order, so the new tree mirrors this one.
        Element copyElement = mContext.getViewEngine().getElementFactory().createElement(mContext, mType, object, null);
        copyAttribute(copyElement, object);
        // If the factory returns something other than a Group, the children are not copied.
        if (copyElement instanceof Group) {
            if (getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    Element child = getChildAt(i);
                    ((Group) copyElement).addElement(child.copy(object));
                }
            }
        }
        return copyElement;
    }

    @Override
    public void drawWithLocation(Canvas canvas, int dx, int dy) {
        // The group's own content is drawn first, so children paint over it.
        super.drawWithLocation(canvas, dx, dy);
        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            Element child = mChildren.get(i);
            // Offset of the child from this group's draw origin; for example a child left of 30
            // with mDrawLeft of 10 gives diffX 20, and the canvas shifts 20 right before the child
            // draws.
            int diffX = child.getLayoutRect().left - mDrawLeft;
            int diffY = child.getLayoutRect().top - mDrawTop;
            int canvasCount = 0;
            boolean needTranslate = (diffX != 0 || diffY != 0) ? true : false;
            // Scale, animation and clip come from the group, not the child, so every child gets
            // the same treatment; only the translation differs per child.
            boolean needScale = (mScaleX != 1.0f || mScaleY != 1.0f) ? true : false;
            boolean needAnim = (mAnimCoefficient != null) && mAnimCoefficient.needDoAnimation();
            boolean needClip = isClipChildren();
            // The canvas is saved only when something changes it, and it is restored after each
            // child, so one child's transform never carries over to the next.
            boolean needSpecialDraw = needTranslate || needScale || needAnim || needClip;
            if (needSpecialDraw) {
                canvas.save();
                canvasCount++;
                // Order matters: clip and scale are set in the group's own space, scaling about
                // its centre, and the translation comes last, so the child's offset is scaled
                // along with it.
                if (needClip) {
                    canvas.clipRect(0, 0, mMeasuredWidth, mMeasuredHeight);
                }
                if (needScale) {
                    canvas.scale(mScaleX, mScaleY, mMeasuredWidth / 2f, mMeasuredHeight / 2f);
                }
                if (needAnim) {
                    mAnimCoefficient.updateCanvas(canvas, mMeasuredWidth, mMeasuredHeight);
                }
                if (needTranslate) {
                    canvas.translate(diffX, diffY);
                }

            }
            child.draw(canvas);

            // canvasCount is at most 1, matching the single save above.
            if (canvasCount > 0) {
                canvas.restore();
            }
        }
    }

    @Override
    public Element findElementById(String id) {
        // The super result is checked first, then children depth-first in list order; the first
        // match wins and null means no element in the subtree has the id.
        Element element = super.findElementById(id);
        if (element == null) {
            int count = mChildren.size();
            for (int i = 0; i < count; i++) {
                element = mChildren.get(i).findElementById(id);
                if (element != null) {
                    break;
                }
            }
        }

        return element;
    }

    /**
     * Out-of-range positions, negative ones included, return null instead of throwing.
     */
    public Element getChildAt(int position) {
        Element element = null;
        if (position >= 0 && position < mChildren.size()) {
            element = mChildren.get(position);
        }
        return element;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    /**
     * Follows Android's child-spec rules: with EXACTLY 300 and padding 20, a fixed 100 gives
     * EXACTLY 100, MATCH_PARENT gives EXACTLY 280 and WRAP_CONTENT gives AT_MOST 280; under
     * UNSPECIFIED, both special values stay UNSPECIFIED.
     */
    public int getChildMeasureSpec(int spec, int padding, int childDimension) {
        int specMode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);

        // Padding larger than the spec clamps the space to 0 instead of going negative.
        int size = Math.max(0, specSize - padding);

        // If no branch matches, such as a negative dimension other than the two special values,
        // the result is size 0 with mode 0, which is UNSPECIFIED.
        int resultSize = 0;
        int resultMode = 0;

        switch (specMode) {
            // Parent has imposed an exact size on us
            case View.MeasureSpec.EXACTLY:
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size. So be it.
                    resultSize = size;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;

            // Parent has imposed a maximum size on us
            case View.MeasureSpec.AT_MOST:
                if (childDimension >= 0) {
                    // Child wants a specific size... so be it
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size, but our size is not fixed.
                    // Constrain child to not be bigger than us.
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                } else if (childDimension == LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;

            // Parent asked to see how big we want to be
            case View.MeasureSpec.UNSPECIFIED:
                if (childDimension >= 0) {
                    // Child wants a specific size... let him have it
                    resultSize = childDimension;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (childDimension == LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size... find out how big it should
                    // be
                    resultSize = size;
                    resultMode = View.MeasureSpec.UNSPECIFIED;
                } else if (childDimension == LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size.... find out how
                    // big it should be
                    resultSize = size;
                    resultMode = View.MeasureSpec.UNSPECIFIED;
                }
                break;
        }
        return View.MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }

    public List<Element> getChildren() {
        return mChildren;
    }

    /**
     * True only when there is no background URL, no background object, a zero border width, and
     * neither dynamic attribute key "7" nor "13" is present.
     */
    public boolean ignoreDrawSelf() {
        return TextUtils.isEmpty(mBackgroundUrl) && mBackground == null && !hasDynamicAttribute(String.valueOf(7))
               && mBorderWidth == 0 && !hasDynamicAttribute(String.valueOf(13));
    }

    /**
     * Compares by reference, not equals, and returns -1 when the element is not a direct child.
     */
    public int indexOf(Element element) {
        int index = -1;
        for (int i = 0; i < mChildren.size(); i++) {
            if (mChildren.get(i) == element) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Only this group's padding is taken off; the child's margins are ignored here. The child must
     * have LayoutParams, since lp is read without a null check.
     */
    public void measureChild(Element child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                mPaddingLeft + mPaddingRight,
                lp.mLayoutWidth);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                mPaddingTop + mPaddingBottom,
                lp.mLayoutHeight);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * widthUsed and heightUsed reserve space already taken, for example by siblings: EXACTLY 400
     * with padding 10+10, margins 5+5 and widthUsed 100 leaves 270, so a MATCH_PARENT child gets
     * EXACTLY 270.
     */
    public void measureChildWithMargins(Element child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                mPaddingLeft + mPaddingRight + lp.mLayoutMarginLeft + lp.mLayoutMarginRight + widthUsed,
                lp.mLayoutWidth);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                mPaddingTop + mPaddingBottom + lp.mLayoutMarginTop + lp.mLayoutMarginBottom + heightUsed,
                lp.mLayoutHeight);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void onContainerFocusChanged(boolean focused) {
        super.onContainerFocusChanged(focused);
        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            mChildren.get(i).onContainerFocusChanged(focused);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Adds nothing over Element; subclasses draw children through drawWithLocation.
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            mChildren.get(i).onFocusChanged(focused);
        }
    }

    /**
     * Each concrete group positions its children here.
     */
    @Override
    public abstract void onLayout(boolean changed, int l, int t, int r, int b);

    @Override
    public void recycle() {
        // Recycles itself, then each child; the child list itself is kept.
        super.recycle();
        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            mChildren.get(i).recycle();
        }
    }

    /**
     * Only direct children are removed. Removal clears the parent link and drops the element from
     * this group's data cache; the result is false when the element is not in the list.
     */
    public boolean removeElement(Element element) {
        boolean ret = false;
        if (mChildren.contains(element)) {
            mChildren.remove(element);
            element.mParent = null;
            if (mDataCache != null) {
                mDataCache.removeCacheElement(element);
            }
            ret = true;
        }
        return ret;
    }


    /**
     * The new element's own id chooses which existing element it replaces.
     */
    public boolean replaceElement(Element element) {
        if(element == null){
            return false;
        }
        return replaceElement(element.mId,element);
    }

    /**
     * 用elementNew替换elementIdOld
     */
    public boolean replaceElement(String elementIdOld, Element elementNew) {
        if (TextUtils.isEmpty(elementIdOld) || elementNew == null) {
            return false;
        }
        // The search covers this whole subtree, so the replaced element may sit under a nested
        // group; that parent, not this group, is the one changed, and the root is never replaced.
        Element elementOld = findElementById(elementIdOld);
        if (elementOld == null || elementOld.isRoot()) {
            return false;
        }
        Group parent = elementOld.getParent();
        // Removing and then inserting at the same index keeps the new element in the old one's
        // position among its siblings.
        int index = parent.mChildren.indexOf(elementOld);
        if (index < 0) {
            return false;
        }
        parent.removeElement(elementOld);
        parent.addElement(elementNew, index);


        return true;
    }

    @Override
    public void setProfileFocusType(int profileFocusType) {
        super.setProfileFocusType(profileFocusType);
        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            mChildren.get(i).setProfileFocusType(profileFocusType);
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        int size = mChildren.size();
        for (int i = 0; i < size; i++) {
            mChildren.get(i).unbindData();
        }
    }


    /**
     * The index is clamped into [0, size]: -3 becomes 0, and 9 with four children becomes 4, an
     * append.
     */
    public void addElement(Element child, int index){
        if(index<0){
            index = 0;
        }
        index = index>mChildren.size() ? mChildren.size():index;
        mChildren.add(index,child);
        child.mParent = this;
    }

    /**
     * Per-child layout settings, read by measureChild and measureChildWithMargins through
     * mLayoutWidth, mLayoutHeight and the four margins.
     */
    public static class LayoutParams {

        /**
         * Special value for the height or width requested by a View.
         * MATCH_PARENT means that the view wants to be as big as its parent,
         * minus the parent's padding, if any.
         */
        public static final int MATCH_PARENT = -1;

        /**
         * Special value for the height or width requested by a View.
         * WRAP_CONTENT means that the view wants to be just large enough to fit
         * its own internal content, taking its own padding and margins into
         * account.
         */
        public static final int WRAP_CONTENT = -2;

        /**
         * Marker stored by the one-argument addRule for rules that are simply switched on;
         * removeRule stores null instead.
         */
        public static final String TRUE="-1";

        /**
         * The height of the child.
         */
        public int mLayoutHeight;

        /**
         * The width of the child.
         */
        public int mLayoutWidth;

        /**
         * The extra space to left the child.
         */
        public int mLayoutMarginLeft;
        /**
         * Each margin has a set flag beside it, and copy() carries both.
         */
        public boolean mIsMarginLeftSet;

        /**
         * The extra space to right the child.
         */
        public int mLayoutMarginRight;

        public boolean mIsMarginRightSet;

        /**
         * The extra space to top the child.
         */
        public int mLayoutMarginTop;
        public boolean mIsMarginTopSet;

        /**
         * The extra space to bottom the child.
         */
        public int mLayoutMarginBottom;
        public boolean mIsMarginBottomSet;


        /**
         * The gravity of the child view.
         */
        public int            mLayoutGravity;


        /**
         * 相对布局的规则
         */
        public String[] mRules = new String[16];

        /**
         * 是否相对父容器对齐
         */
        public boolean alignWithParent;

        /**
         * 该Item所需左边的位置
         */
        public int mLeft;

        /**
         * 该Item所需顶部的位置
         */
        public int mTop;

        /**
         * 该Item所需右边的位置
         */
        public int mRight;

        /**
         * 该Item所需底部的位置
         */
        public int mBottom;

        /**
         * Everything besides width and height starts at zero or false, and all 16 rule slots start
         * as null.
         */
        public LayoutParams(int width, int height) {
            mLayoutWidth = width;
            mLayoutHeight = height;
        }

        /**
         * Sets the rule at the given index to {@link #TRUE}.
         */
        public void addRule(int verb) {
            addRule(verb, TRUE);
        }

        /**
         * The rules array is copied, so later addRule or removeRule calls on the copy leave the
         * original's rules untouched.
         */
        public LayoutParams copy() {
            LayoutParams copy = new LayoutParams(mLayoutWidth, mLayoutHeight);
            copy.mLayoutMarginLeft = mLayoutMarginLeft;
            copy.mIsMarginLeftSet=mIsMarginLeftSet;
            copy.mLayoutMarginTop = mLayoutMarginTop;
            copy.mIsMarginTopSet=mIsMarginTopSet;
            copy.mLayoutMarginRight = mLayoutMarginRight;
            copy.mIsMarginRightSet=mIsMarginRightSet;
            copy.mLayoutMarginBottom = mLayoutMarginBottom;
            copy.mIsMarginBottomSet=mIsMarginBottomSet;

            copy.mLayoutGravity = mLayoutGravity;
            copy.mRules = Arrays.copyOf(mRules, 16);
            copy.alignWithParent = alignWithParent;
            copy.mLeft = mLeft;
            copy.mTop = mTop;
            copy.mRight = mRight;
            copy.mBottom = mBottom;
            return copy;
        }

        /**
         * Removes a layout rule.
         */
        public void removeRule(int verb) {
            addRule(verb, null);
        }

        /**
         * Sets the rule at the given index to the given value.
         *
         * @param verb
         * @param subject
         */
        public void addRule(int verb, String subject) {
            // verb must be in 0..15, the array's fixed size; any other value throws
            // ArrayIndexOutOfBoundsException.
            mRules[verb] = subject;
        }

    }
}
