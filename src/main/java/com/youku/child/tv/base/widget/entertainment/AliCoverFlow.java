/*
 * Lays the children of a horizontal list out as a cover flow: each child's distance from the
 * view's horizontal center, measured in gaps between adjacent child centers, picks a band (center,
 * first layer, second layer). Position and scale are interpolated inside that band. onLayout and
 * onScrollChanged both end in updateItemTransforms, and during layout that call first rebuilds the
 * forward and backward ItemState caches through rebuildCacheStates and fillItemStates. When edge
 * shrinking is enabled and the selection sits at or next to that edge, children are instead moved
 * between cached start and end states using the fling scroller's interpolated progress. Touches
 * resolve to the child whose center is nearest the touch point.
 */
package com.youku.child.tv.base.widget.entertainment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * CoverFlow + Gallery
 */

public class AliCoverFlow extends AliHorizontalListView {
    
    /** CoverFlow显示3个child的CoverFlow形式 */
    public static final int VISUAL_COUNT_3 = 3;
    
    /** CoverFlow显示5个child的CoverFlow形式 */
    public static final int VISUAL_COUNT_5 = 5;
    
    /** CoverFlow中Center位置Item的scale */
    public float centerScale;
    
    /** 第一层Child之间X轴的偏移量 */
    public int firstItemGapOffsetX;
    
    /** 第一层Child之间Y轴的偏移量 */
    public int firstItemGapOffsetY;
    
    /** 第二层Child之间X轴的偏移量 */
    public int secondItemGapOffsetX;
    
    /** 第一层Child面向Center Child的scale的倍率 */
    public float firstItemGapScaleRatio;
    
    /** Child scale的下限 */
    public float secondItemGapScaleRatio;
    
    /** 控件宽度的中间位置 */
    public int centerX;
    
    /** 控件高度的中间位置 */
    public int centerY;
    
    /** 第二层Child之间Y轴的偏移量 */
    public int secondItemGapOffsetY;
    
    /** CoverFlow可见的Child数量(3或5) */
    public int visualCount = 0;
    
    /** 边界收缩时每个Child移动的距离，默认是400 */
    public int shrinkStateGap = 400;
    
    /** 是否启动左侧也做收缩操作，默认关闭 */
    public boolean enableLeftShrink = false;
    
    /** 是否启动右侧也做收缩操作，默认关闭 */
    public boolean enableRightShrink = false;
    
    /** 标记forward缓存是否填充完毕 */
    public boolean forwardCacheFilled = false;
    
    /** 标记backward缓存是否填充完毕 */
    public boolean backwardCacheFilled = false;
    
    /** 是否在layout中，控制重新计算缓存的时机 */
    public boolean inLayout = false;
    
    /** 指向当前起始状态(左->右)/结束状态(右->左)缓存的引用 */
    public SparseArray<ItemState> currentStartStates = null;
    
    /** 指向当前结束状态(左->右)/起始状态(右->左)缓存的引用 */
    public SparseArray<ItemState> currentEndStates = null;
    
    /** 用户自定义Item状态变换监听器 */
    public ChildTransformListener changeChildListener;

    /** 向左移动时，记录每个Child的起始(结束)状态(Scale Position) */
    public final SparseArray<ItemState> forwardStartStates = new SparseArray<>(100);
    /**
     * End states for leftward movement, keyed by adapter position like forwardStartStates; the
     * capacity of 100 only sizes the initial arrays.
     */
    public final SparseArray<ItemState> forwardEndStates = new SparseArray<>(100);
    
    /** 向右移动时，记录每个Child的起始(结束)状态(Scale Position) */
    public final SparseArray<ItemState> backwardStartStates = new SparseArray<>(100);
    /**
     * End states for rightward movement. rebuildCacheStates replaces them with copies of the
     * forward end states when the adapter holds exactly four items, and recenters them when it
     * holds two.
     */
    public final SparseArray<ItemState> backwardEndStates = new SparseArray<>(100);

    /** 新建AliCoverFlow对象的构造方法参数 */
    public AliCoverFlow(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        
        // initDefaults runs after the superclass constructor, so its scale defaults, drawing flags
        // and isCoverFlowMode setting are the ones in effect.
        initDefaults();
    }

    public AliCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initDefaults();
    }

    public AliCoverFlow(Context context) {
        super(context);
        
        initDefaults();
    }

    /**
     * Resolves the new selected view from selectedPosition, falling back to nextSelectedPosition,
     * both converted to child indexes by subtracting firstPosition. If neither view is attached,
     * it returns with nothing changed, so the old view stays selected.
     */
    @Override
    public void updateSelectedChild(boolean setFocus) {
        View oldSelectedView = this.selectedChild;
        View newSelectedView;
        newSelectedView = getChildAt(selectedPosition - firstPosition); // 重新获取新的选中View
        if (newSelectedView == null) {
            newSelectedView = getChildAt(nextSelectedPosition - firstPosition); // 根据nextSelectedPosition获取一次
            if (newSelectedView == null) {
                return;
            }
        }
        
        this.selectedChild = newSelectedView;
        
        newSelectedView.setSelected(true);
        // Only the selected item is made focusable; the previous one loses focusability further
        // down.
        newSelectedView.setFocusable(true);
        
        if (setFocus) {
            // A view that already holds focus has it cleared first, so the following requestFocus
            // is issued again rather than skipped.
            if(newSelectedView.hasFocus())
                newSelectedView.clearFocus();
            
            newSelectedView.requestFocus();
            // When focus is requested, selectedChild stays the item itself, not its focused
            // descendant.
            this.selectedChild = newSelectedView;
        } else if (this.hasFocus()) {
            // Without setFocus, focus is moved only when the list itself has focus and the new
            // item lacks it; needFocus is cleared on that path.
            if (!newSelectedView.hasFocus()) {
                needFocus = false;
                newSelectedView.requestFocus();
                this.selectedChild = newSelectedView;
            }
        }
        
        // The old view is deselected only when it differs from the new one, so reselecting the
        // same view leaves it selected and focusable.
        if (oldSelectedView != null && oldSelectedView != newSelectedView) {
            oldSelectedView.setSelected(false);
            oldSelectedView.setFocusable(false);
        }
    }

    /** 滚动所有Child，并刷新两端的Child */
    @Override
    public void trackMotionScroll(int deltaX) {
        // An empty list has nothing to move, which also keeps the fill and transform steps below
        // away from missing children.
        if (getChildCount() == 0) {
            return;
        }

        // A negative delta moves content left, so new children are filled on the right; a positive
        // delta fills on the left. The amount is clamped by getLimitedMotionScrollAmount before
        // offsetting, and children pushed off screen are detached before filling.
        boolean toLeft = deltaX < 0;
        offsetChildrenLeftAndRight(getLimitedMotionScrollAmount(toLeft, deltaX), toLeft);
        detachOffScreenChildren(toLeft);

        boolean focus = needFocus;
        if (toLeft) {
            fillToRight(focus, 0);
        } else {
            fillToLeft(focus, 0);
        }

        // Calling onScrollChanged directly reruns updateItemTransforms after the children moved;
        // the zero arguments are passed only because the override ignores them.
        onScrollChanged(0, 0, 0, 0);

        AbsListView.OnScrollListener onScrollListener = this.onScrollListener;
        if (onScrollListener != null) {
            // The scroll listener receives a null view together with the first visible position,
            // the attached child count and the adapter count.
            onScrollListener.onScroll(null, firstPosition, getChildCount(), getCount());
        }

        invalidate();
    }
    
    /** 
     * 按下时停止滚动，并记录按下位置所在的Child
     * */
    @Override
    public boolean onDown(MotionEvent ev) {
        // A touch stops any running fling before the touched child is resolved.
        flingRunnable.stop(false);

        // Holds an adapter position or -1; subtracting firstPosition below turns it back into a
        // child index.
        downTouchPosition = findChildIndexAt(ev);

        if (downTouchPosition >= 0) {
            downTouchView = getChildAt(downTouchPosition - firstPosition);
            downTouchView.setPressed(true);
        }

        isFirstScroll = true;
        // Layout transitions are switched off while the finger is down.
        setLayoutTransition(null); // 先禁掉Transition
        return true;
    }
    
    /**
     * 根据motionEvent获取点击是在哪一个Child上面
     * @param motionEvent 父亲View接受到的motionEvent
     * @return 点中的Child在Adapter中的位置，没有点中则返回-1
     * */
    public final int findChildIndexAt(MotionEvent motionEvent) {
        // Scans children from last to first and keeps the one whose center is nearest the touch x;
        // because the comparison is strict, on a tie the later child wins. For example, with
        // centers at 100 and 300 and a touch at 200, both differ by 100, and child 1 is kept
        // because it is scanned first.
        int touchX = (int) motionEvent.getX();
        // This is the last child index; with no children the loop does not run and -1 is returned.
        int totalCount = getChildCount() - 1;
        int childCenterX;
        int differential = Integer.MAX_VALUE;
        int previousIndex = -1;
        final Rect bound = new Rect();
        View targetView = null;

        for (int i = totalCount; i >= 0; i--) {
            View view = getChildAt(i);
            childCenterX = (int) (view.getX() + view.getWidth() / 2);
            int diff = Math.abs(childCenterX - touchX);

            if (diff < differential) {
                differential = diff;
                targetView = view;
                previousIndex = i + firstPosition;
            }
        }

        // The nearest child counts only if the touch also lies inside its box, built from
        // getX/getY (layout position plus translation) and the unscaled width and height.
        if (targetView != null) {
            bound.left = (int) targetView.getX();
            bound.top = (int) targetView.getY();
            bound.right = bound.left + targetView.getWidth();
            bound.bottom = bound.top + targetView.getHeight();

            if (bound.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                return previousIndex;
            }
        }

        return -1;
    }

    /**
     * While a fling is still running, layout is skipped entirely, so positions set by the
     * fling-driven transforms are not reset mid-animation.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (flingRunnable != null && !flingRunnable.isFinished()) {
            return;
        }
        
        // inLayout makes updateItemTransforms rebuild both state caches; it is cleared again once
        // the transforms are done.
        inLayout = true;
        super.onLayout(changed, l, t, r, b); // 进行必要的view布局
        
        // The center is refreshed only when a selected view exists; halving by shift gives 960 for
        // a width of 1920. Until then centerX stays 0 and the default transform branch does
        // nothing.
        if (getSelectedView() != null) {
            centerX = (getWidth() >> 1);
            centerY = (getHeight() >> 1);
        }

        updateItemTransforms(); // 计算选中Item 放大  非选中item  缩小 位置变更的逻辑
        
        inLayout = false;
    }
    
    /**
     * Transforms are recomputed before the superclass is notified of the scroll.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        updateItemTransforms();
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
    public void onDetachedFromWindow() {
        // Detaching drops every cached state and the current-state references. The filled flags
        // are left as they are; rebuildCacheStates resets them on the next layout.
        super.onDetachedFromWindow();
        
        currentStartStates = null;
        currentEndStates = null;
        forwardStartStates.clear();
        forwardEndStates.clear();
        backwardStartStates.clear();
        backwardEndStates.clear();
    }

    /** 设置CoverFlow显示3个Child的模式还是5个模式 */
    public void setVisualCount(int visualCount) {
        // Values below 3 match no band in applyChildTransform, so children keep their layout
        // positions and are only scaled.
        this.visualCount = visualCount;
    }

    /** 获取CoverFlow显示Child的模式 */
    public int getVisualCount() {
        return visualCount;
    }

    /** 设置左侧是否做收缩操作 */
    public void setEnableLeftShrink(boolean enableLeftShrink) {
        this.enableLeftShrink = enableLeftShrink;
    }

    /** 设置右侧是否做收缩操作 */
    public void setEnableRightShrink(boolean enableRightShrink) {
        this.enableRightShrink = enableRightShrink;
    }
    
    /** 设置滑动时边界缩小开始-结束的范围 */
    public void setShrinkStateGap(int shrinkStateGap) {
        // In fillItemStates this is the distance between consecutive end-state x values, added in
        // the forward direction and subtracted in the backward one.
        this.shrinkStateGap = shrinkStateGap;
    }
    
    /** 获取用户自定义的状态变换监听器 */
    public ChildTransformListener getChangeChildListener() {
        return changeChildListener;
    }
    
    /** 设置变换手动监听器，使用者可以动态来处理Item变换 */
    public void setChangeChildListener(ChildTransformListener changeChildListener) {
        this.changeChildListener = changeChildListener;
    }
    
    /** 
     * 控制靠近Center的两层Child的Gap的X,Y,gap在变化的过程中，当前的值与最后的目标值的一个伸缩范围
     * @param x 第一层Child相对于Center位置的Child的横向距离中Gap
     * @param y 第一层Child相对于Center位置的Child的纵向距离中Gap
     * */
    public void setFirstItemGapOffset(int x, int y) {
        // Horizontal and vertical displacement of the first-layer position from the center; the
        // center child moves toward it as its ratio reaches plus or minus 1.
        this.firstItemGapOffsetX = x;
        this.firstItemGapOffsetY = y;
    }

    /**
     * 
     * 设置靠近Center位置Item的Scale缩放的Gap大小
     * */
    public void setFirstItemGapScaleRatio(float ratio) {
        // Sets the scale one gap away from center: scale = centerScale - |ratio| * (1 - this).
        // With the defaults 1.0 and 0.6, a child at ratio 1 is scaled to 0.6.
        this.firstItemGapScaleRatio = ratio;
    }
    
    /** 
     * 设置第二层Child之间的Gap，第二层Child的Y相同
     * @param x 第二层Child相对于第一层Child的横向距离中Gap(默认是Y不变的情况)
     * @param y 第二层Child相对于第一层Child的纵向距离中Gap
     * */
    public void setSecondItemGapOffset(int x, int y) {
        this.secondItemGapOffsetX = x;
        this.secondItemGapOffsetY = y;
    }
    
    /**
     * 设置Child缩放的最小值
     * */
    public void setSecondItemGapScaleRatio(float secondItemGapScaleRatio) {
        // Scale floor applied after the linear falloff. With the defaults it is reached once
        // |ratio| is at least 1.25, and every cached end state uses it.
        this.secondItemGapScaleRatio = secondItemGapScaleRatio;
    }

    /** 强制设置绘制Child时的绘制顺序 */
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Children before the selected one are drawn in order, and the rest in reverse, so the
        // selected child is drawn last. With 5 children and selected index 2, the order is 0, 1,
        // 4, 3, 2. A selection that is not attached (negative index or past the end) gives the
        // natural order.
        int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selectedIndex < 0 || i < selectedIndex) {
            return i;
        }
        return childCount - 1 - i + selectedIndex;
    }
    
    /**
     * 处理左右两边边界向左向右Scroll时Child的状态变化
     * @param directionToLeft 是否向左移动
     * */
    public final void fillItemStates(boolean directionToLeft) {
        // Returns early only after both directions are cached; rebuildCacheStates clears the flags
        // so each layout recomputes both.
        if (forwardCacheFilled && backwardCacheFilled) {
            return; // 已经Cache好了
        }
        
        int centerX = this.centerX;
        int childCount = getChildCount();
        int ammo = -1;
        int i, childCenterX, gap, differential, calGap, startPos, decline;
        float startX, startY;
        i = 0;
        startX = startY = 0;
        // The forward pass walks the attached adapter positions from first to last; the backward
        // pass walks from last to first. decline is the first position past the end, so it is
        // never processed.
        startPos = directionToLeft ? firstPosition : firstPosition + childCount - 1; // 起始Index
        decline = directionToLeft ? firstPosition + childCount : firstPosition - 1; // 结束Index
        ammo = directionToLeft ? 1 : -1; // 每次的循环增长量
        gap = directionToLeft ? shrinkStateGap : -shrinkStateGap; // 每个Child应该要移动的量
        // Also redirects the shared current-state references, so after this call they point at
        // whichever direction was filled last.
        currentStartStates = directionToLeft ? forwardStartStates : backwardStartStates;
        currentEndStates = directionToLeft ? forwardEndStates : backwardEndStates;
        int itemWidth;
        
        if (childCount > 1) {
            // Gap移动每次增加的实际的值
            differential = directionToLeft ? getChildCenterX(getChildAt(1)) - getChildCenterX(getChildAt(0)) : getChildCenterX(getChildAt(childCount - 1)) - getChildCenterX(getChildAt(childCount - 2));
            calGap = Math.abs(differential); // 取绝对保证结果>0
            itemWidth = getChildAt(0).getWidth();
        } else { // 此时Adapter中只有一个Child，Child只能在控件的中间
            // With a single child, a gap of 1 keeps the ratio division defined, and an item width
            // of 0 collapses the slot maths to the bounds.
            calGap = 1;
            itemWidth = 0;
        }

        for (i = startPos; !(i - decline == 0); i += ammo) {
            // The start x is computed from the list bounds and the item's adapter position, not
            // from the attached child's current place.
            childCenterX = directionToLeft ? getForwardItemX(i, itemWidth) : getBackwardItemX(i, itemWidth);
            
            // Positive ratios lie left of center. For example, centerX 960, child center 660 and
            // gap 300 give ratio 1, and a scale of 1 - 1 * 0.4 = 0.6 with the defaults.
            float ratio = (centerX - childCenterX) * 1f / calGap;
            
            float scale = centerScale - Math.abs(ratio) * (1.0f - firstItemGapScaleRatio);
            if (scale <= secondItemGapScaleRatio) scale = secondItemGapScaleRatio;
            
            // 填充当前直线状态
            ItemState itemState = currentStartStates.get(i);
            // ItemState objects are reused per position and zeroed by reset before refilling, so
            // stale values never leak into a recomputed entry.
            if (itemState == null) { // 如果缓存中没有
                itemState = new ItemState();
            } else {
                itemState.reset();
            }
            itemState.x = childCenterX;
            // x and y are replaced by computeItemState only when the ratio falls in a band;
            // otherwise the state keeps the computed center x and y 0.
            itemState.y = 0;
            itemState.position = i;
            computeItemState(itemState, scale, ratio, directionToLeft);
            currentStartStates.put(itemState.position, itemState);
            
            // 填充当前结束状态
            itemState = currentEndStates.get(itemState.position);
            // 如果缓存中没有
            if (itemState == null) {
                itemState = new ItemState();
            } else { // 否则能复用就复用
                itemState.reset();
            }
            itemState.position = currentStartStates.get(i).position; // 保持一致
            
            // The first position in iteration order ends where it starts. Each later one ends gap
            // past the previous end, on the first one's y. For example, a start x of 480 with gap
            // 400 gives 880 and then 1280 forward, or 80 and -320 backward.
            if (i == startPos) {
                itemState.x = currentStartStates.get(i).x;
                itemState.y = currentStartStates.get(i).y;
                startX = currentStartStates.get(i).x;
                startY = currentStartStates.get(i).y;
            } else {
                if (directionToLeft) {
                    itemState.x = startX + gap; // 向左递增量
                    itemState.y = startY;
                } else {
                    itemState.x = startX + gap; // 向右递减量
                    itemState.y = startY;
                }
                
                startX = itemState.x;
            }
            itemState.scaleX = itemState.scaleY = secondItemGapScaleRatio;
            
            currentEndStates.put(itemState.position, itemState);
        }
        
        // Flags accumulate, so a forward pass never clears an earlier backward result, and the
        // reverse.
        forwardCacheFilled = forwardCacheFilled || directionToLeft;
        backwardCacheFilled = backwardCacheFilled || !directionToLeft;
    }
    
    /** 
     * 向左移动时，根据index和itemWidth获取Child中心的X
     * @param index 对应当前Child在Adapter中所在的index
     * @param itemWidth 当前Child的Width
     * */
    public final int getForwardItemX(int index, int itemWidth) {
        // 最后一个child 尽量靠前，与上一个child距离有间隔
        if (anchorLeft - (spacing + itemWidth) < leftBound && getCount() != 2) {
            // When one slot to the left of anchorLeft would cross leftBound (and the count is not
            // 2), centers are laid from anchorLeft with the index shifted by one. With anchorLeft
            // 100, width 200 and spacing 20, index 1 gives 200 and index 3 gives 640.
            return anchorLeft + itemWidth / 2 + (spacing + itemWidth) * (index - 1);
        } else {
            // Otherwise centers run from leftBound: with leftBound 0, width 200 and spacing 20,
            // index 2 gives 100 + 440 = 540.
            return leftBound + itemWidth / 2 + (spacing + itemWidth) * index;
        }
    }

    /** 向右移动时，根据index和itemWidth获取Child中心的X */
    public final int getBackwardItemX(int index, int itemWidth) {
        // If two slots starting at anchorLeft fit inside rightBound, items are right-aligned,
        // counting back from the last position. With rightBound 1920, width 200, spacing 20 and 10
        // items, index 9 gives 1820 and index 8 gives 1600.
        if (anchorLeft + itemWidth * 2 + spacing <= rightBound) {
            return rightBound - itemWidth / 2 - (spacing + itemWidth) * (getCount() - 1 - index);
        } else {
            // Otherwise the last position sits one slot to the right of the first slot at
            // anchorLeft, and earlier positions step left one slot each.
            return anchorLeft + itemWidth / 2 + (spacing + itemWidth) * (index - (getCount() - 1) + 1);
        }
    }

    public final int getChildCenterX(View child) {
        // Uses getLeft, which setX does not change because setX writes translationX. This yields
        // the untransformed layout center, so ratios are not computed from their own earlier
        // output.
        return child.getLeft() + child.getWidth() / 2;
    }
    
    /** 
     * 计算Child的位置
     * @param itemState 当前Child的状态
     * @param percentage 当前Child以Center为基准更新Scale
     * @param ratio 当前Child偏离Center的百分比
     * @param directionToLeft 处理Forward或者Backward的表现
     * */
    public final void computeItemState(ItemState itemState, float percentage, float ratio, boolean directionToLeft) {
        // Writes center coordinates into the state (no half-size subtraction) and calls no
        // listener; otherwise it follows the same bands as applyChildTransform. Both direction
        // branches work out to the same coordinates at equal ratios and differ only in how the
        // offset is measured. For example, ratio 1 maps to centerX - firstItemGapOffsetX at
        // centerY + firstItemGapOffsetY, and ratio 2 maps one secondItemGapOffset further out.
        if (itemState == null) return;
        
        if (directionToLeft) {
            if (visualCount >= VISUAL_COUNT_5) {
                // Outer band for five visible items: ratio 3 sits two second-layer gaps beyond the
                // first layer, and ratio 2 sits one gap beyond it, on a fixed y.
                if (2 < ratio && ratio <= 3) { // 第二层往第一层移动的Position
                    float leftX = centerX - firstItemGapOffsetX - secondItemGapOffsetX * 2;
                    float leftY = centerY + firstItemGapOffsetY + secondItemGapOffsetY ;
                    leftX = leftX + Math.abs(ratio - 3) * secondItemGapOffsetX;
                    itemState.setX(leftX);
                    itemState.setY(leftY);
                } else if (-2 > ratio && ratio >= -3) { // 最后一层移动的位置
                    float rightX = centerX + firstItemGapOffsetX + secondItemGapOffsetX;
                    float rightY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    rightX = rightX + Math.abs(ratio + 2) * secondItemGapOffsetX;
                    itemState.setX(rightX);
                    itemState.setY(rightY);
                }
            }

            if (visualCount >= VISUAL_COUNT_3) {
                if (1 < ratio && ratio <= 2) { // 第二层
                    float leftX = centerX - firstItemGapOffsetX - secondItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    float offset = Math.abs(ratio - 2);

                    leftX = leftX + secondItemGapOffsetX * offset;

                    leftY = leftY - secondItemGapOffsetY * offset;

                    itemState.setX(leftX);
                    itemState.setY(leftY);
                } else if (-1 > ratio && ratio >= -2) { // 最后一层
                    float rightX = centerX + firstItemGapOffsetX;
                    float rightY = centerY + firstItemGapOffsetY;
                    float offset = Math.abs(ratio + 1);
                    rightX = rightX + secondItemGapOffsetX * offset;

                    rightY = rightY + offset * secondItemGapOffsetY;

                    itemState.setX(rightX);
                    itemState.setY(rightY);
                } else if (0 <= ratio && ratio <= 1) { // 第一层
                    float leftX = centerX - firstItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY;
                    float offset = Math.abs(ratio - 1);

                    leftX = leftX + firstItemGapOffsetX * offset;

                    leftY = leftY - firstItemGapOffsetY * offset;

                    itemState.setX(leftX);
                    itemState.setY(leftY);
                } else if (0 >= ratio && ratio >= -1) { // 中心Center
                    float rightX = centerX;
                    float rightY = centerY;
                    float offset = Math.abs(ratio);

                    rightX = rightX + firstItemGapOffsetX * offset;

                    rightY = rightY + firstItemGapOffsetY * offset;

                    itemState.setX(rightX);
                    itemState.setY(rightY);
                }
            }
        } else {
            if (visualCount >= VISUAL_COUNT_5) {
                if (2 < ratio && ratio <= 3) { // 第二层
                    float leftX = centerX - firstItemGapOffsetX - secondItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    float offset = Math.abs(ratio - 2);
                    leftX = leftX - offset * secondItemGapOffsetX;
                    itemState.setX(leftX);
                    itemState.setY(leftY);
                } else if (-2 > ratio && ratio >= -3) { // 最后一层
                    float rightX = centerX + firstItemGapOffsetX + secondItemGapOffsetX * 2;
                    float rightY = centerY + firstItemGapOffsetY + secondItemGapOffsetY ;
                    float offset = Math.abs(3 + ratio);
                    rightX = rightX - offset * secondItemGapOffsetX;
                    itemState.setX(rightX);
                    itemState.setY(rightY);
                }
            }

            if (visualCount >= VISUAL_COUNT_3) {
                if (1 < ratio && ratio <= 2) { // 第二层
                    float leftX = centerX - firstItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY;
                    float offset = Math.abs(ratio - 1);
                    leftX = leftX - secondItemGapOffsetX * offset;
                    leftY = leftY + secondItemGapOffsetY * offset;
                    itemState.setX(leftX);
                    itemState.setY(leftY);
                } else if (-1 > ratio && ratio >= -2) { // 最后一层
                    float rightX = centerX + firstItemGapOffsetX + secondItemGapOffsetX;
                    float rightY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    float offset = Math.abs(ratio + 2);

                    rightX = rightX - secondItemGapOffsetX * offset;

                    rightY = rightY - offset * secondItemGapOffsetY;

                    itemState.setX(rightX);
                    itemState.setY(rightY);
                } else if (0 <= ratio && ratio <= 1) { // Center
                    float leftX = centerX;
                    float leftY = centerY;
                    float offset = Math.abs(ratio);

                    leftX = leftX - firstItemGapOffsetX * offset;

                    leftY = leftY + firstItemGapOffsetY * offset;

                    itemState.setX(leftX);
                    itemState.setY(leftY);
                } else if (0 >= ratio && ratio >= -1) { // 第一层
                    float rightX = centerX + firstItemGapOffsetX;
                    float rightY = centerY + firstItemGapOffsetY;
                    float offset = Math.abs(ratio + 1);

                    rightX = rightX - firstItemGapOffsetX * offset;

                    rightY = rightY - offset * firstItemGapOffsetY;

                    itemState.setX(rightX);
                    itemState.setY(rightY);
                }
            }
        }

        // Scale is stored even when no band matched, so far items still get the clamped scale.
        itemState.setScaleX(percentage);
        itemState.setScaleY(percentage);
    }

    /**
     * 根据与中心位置的偏移量设置Child的位置和scale
     * @param view 需要进行操作的View
     * @param percentage 根据ratio算出来的百分比
     * @param ratio 与中心位置的偏移量百分比
     */
    public final void applyChildTransform(View view, float percentage, float ratio) {
        // The direction comes from the moveToLeft field, not a parameter. Centers are turned into
        // top-left positions by subtracting half the view's unscaled size before setX/setY. Ratios
        // beyond the last band leave the view where layout put it.
        if (view == null) return;
        if (moveToLeft) {
            if (visualCount >= VISUAL_COUNT_5) {
                if (2 < ratio && ratio <= 3) { // 第二层往第一层移动的Position
                    float leftX = centerX - firstItemGapOffsetX - secondItemGapOffsetX * 2;
                    float leftY = centerY + firstItemGapOffsetY + secondItemGapOffsetY ;
                    leftX = leftX + secondItemGapOffsetX * Math.abs(ratio - 3);
                    view.setX(leftX - view.getWidth() / 2f);
                    view.setY(leftY - view.getHeight() / 2f);
                } else if (-2 > ratio && ratio >= -3) { // 最后一层移动的位置
                    float rightX = centerX + firstItemGapOffsetX + secondItemGapOffsetX;
                    float rightY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    rightX = rightX + secondItemGapOffsetX * Math.abs(ratio + 2);
                    view.setX(rightX - view.getWidth() / 2f);
                    view.setY(rightY - view.getHeight() / 2f);
                }
            }
            
            if (visualCount >= VISUAL_COUNT_3) {
                if (1 < ratio && ratio <= 2) { // 第二层
                    float leftX = centerX - firstItemGapOffsetX - secondItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    float offset = Math.abs(ratio - 2);

                    leftX = leftX + secondItemGapOffsetX * offset;

                    leftY = leftY - secondItemGapOffsetY * offset;

                    view.setX(leftX - view.getWidth() / 2f);
                    view.setY(leftY - view.getHeight() / 2f);
                    
                    if (changeChildListener != null) {
                        // Listener arguments name the layer moved from and toward (positive for
                        // the left side), and the offset runs from 0 at the first of them to 1 at
                        // the second. Here ratio 2 gives 0 and ratio 1 gives 1.
                        changeChildListener.onChildTransformChanged(view, 2,1, offset);
                    }
                } else if (-1 > ratio && ratio >= -2) { // 最后一层
                    float rightX = centerX + firstItemGapOffsetX;
                    float rightY = centerY +  firstItemGapOffsetY;
                    
                    float offset = Math.abs(ratio + 1);
                    rightX = rightX + secondItemGapOffsetX * offset;

                    rightY = rightY + offset * secondItemGapOffsetY;

                    view.setX(rightX - view.getWidth() / 2f);
                    view.setY(rightY - view.getHeight() / 2f);

                    if (changeChildListener != null) {
                        changeChildListener.onChildTransformChanged(view, -1, -2, offset);
                    }
                } else if (0 <= ratio && ratio <= 1) { // 第一层
                    float leftX = centerX - firstItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY;
                    float offset = Math.abs(ratio - 1);

                    leftX = leftX + firstItemGapOffsetX * offset;

                    leftY = leftY -  firstItemGapOffsetY * offset;

                    view.setX(leftX - view.getWidth() / 2f);
                    view.setY(leftY - view.getHeight() / 2f);
                    
                    if (changeChildListener != null) {
                        // Moving from layer 1 toward center: offset is 0 at ratio 1 and 1 at ratio
                        // 0.
                        changeChildListener.onChildTransformChanged(view, 1, 0, offset);
                    }
                } else if (0 >= ratio && ratio >= -1) { // 中心Center
                    float rightX = centerX;
                    float rightY = centerY;
                    float offset = Math.abs(ratio);
                    rightX = rightX + firstItemGapOffsetX * offset;

                    rightY = rightY + firstItemGapOffsetY * offset;

                    view.setX(rightX - view.getWidth() / 2f);
                    view.setY(rightY - view.getHeight() / 2f);

                    if (changeChildListener != null) {
                        changeChildListener.onChildTransformChanged(view, 0, -1, offset);
                    }
                }
            }
        } else {
            if (visualCount >= VISUAL_COUNT_5) {
                if (2 < ratio && ratio <= 3) { // 第二层
                    float leftX = centerX - firstItemGapOffsetX - secondItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    float offset = Math.abs(ratio - 2);
                    leftX = leftX - offset * secondItemGapOffsetX;
                    view.setX(leftX - view.getWidth() / 2f);
                    view.setY(leftY - view.getHeight() / 2f);
                } else if (-2 > ratio && ratio >= -3) { // 最后一层
                    float rightX = centerX + firstItemGapOffsetX + secondItemGapOffsetX * 2;
                    float rightY = centerY + firstItemGapOffsetY + secondItemGapOffsetY ;
                    float offset = Math.abs(3 + ratio);
                    rightX = rightX - offset * secondItemGapOffsetX;
                    view.setX(rightX - view.getWidth() / 2f);
                    view.setY(rightY - view.getHeight() / 2f);
                }
            }
            
            if (visualCount >= VISUAL_COUNT_3) {
                if (1 < ratio && ratio <= 2) { // 第二层
                    float leftX = centerX - firstItemGapOffsetX;
                    float leftY = centerY + firstItemGapOffsetY;
                    float offset = Math.abs(ratio - 1);
                    leftX = leftX - secondItemGapOffsetX * offset;
                    leftY = leftY + secondItemGapOffsetY * offset;
                    view.setX(leftX - view.getWidth() / 2f);
                    view.setY(leftY - view.getHeight() / 2f);

                    if (changeChildListener != null) {
                        // In the rightward branch the same layer pair is reported in the opposite
                        // order, with the offset measured from layer 1 toward layer 2.
                        changeChildListener.onChildTransformChanged(view, 1, 2, offset);
                    }
                } else if (-1 > ratio && ratio >= -2) { // 最后一层
                    float rightX = centerX + firstItemGapOffsetX + secondItemGapOffsetX;
                    float rightY = centerY + firstItemGapOffsetY + secondItemGapOffsetY;
                    float offset = Math.abs(ratio + 2);
                    rightX = rightX - secondItemGapOffsetX * offset;
                    rightY = rightY - offset * secondItemGapOffsetY;

                    view.setX(rightX - view.getWidth() / 2f);
                    view.setY(rightY - view.getHeight() / 2f);

                    if (changeChildListener != null) {
                        changeChildListener.onChildTransformChanged(view, -2, -1, offset);
                    }
                } else if (0 <= ratio && ratio <= 1) { // Center
                    float leftX = centerX;
                    float leftY = centerY;
                    float offset = Math.abs(ratio);

                    leftX = leftX - firstItemGapOffsetX * offset;

                    leftY = leftY + firstItemGapOffsetY * offset;

                    view.setX(leftX - view.getWidth() / 2f);
                    view.setY(leftY - view.getHeight() / 2f);

                    if (changeChildListener != null) {
                        changeChildListener.onChildTransformChanged(view, 0, 1, offset);
                    }
                } else if (0 >= ratio && ratio >= -1) { // 第一层
                    float rightX = centerX + firstItemGapOffsetX;
                    float rightY = centerY + firstItemGapOffsetY;
                    float offset = Math.abs(ratio + 1);

                    rightX = rightX - firstItemGapOffsetX * offset;

                    rightY = rightY - offset * firstItemGapOffsetY;

                    view.setX(rightX - view.getWidth() / 2f);
                    view.setY(rightY - view.getHeight() / 2f);

                    if (changeChildListener != null) {
                        changeChildListener.onChildTransformChanged(view, -1, 0, offset);
                    }
                }
            }
        }

        // Scale is applied after any move, including when no band matched.
        view.setScaleX(percentage);
        view.setScaleY(percentage);
    }
    
    /** 更新所有Item的形式(针对缩放，伸展两种方式的Item的缩放的操作) */
    public final void updateItemTransforms() {
        int childCount = getChildCount();
        
        // Without children there is nothing to transform, and the gap calculation below would read
        // missing children.
        if (childCount <= 0) return;
        
        int centerX = this.centerX;
        int i, differential, calGap;
        float ratio;
        float scale;

        // The gap always comes from the first two attached children here, unlike fillItemStates,
        // which uses the last two for the backward pass.
        if (childCount > 1) { // 正常的，重用计算结果,child中间的相差个数
            differential = getChildCenterX(getChildAt(1)) - getChildCenterX(getChildAt(0));
            calGap = Math.abs(differential); // 取绝对保证结果>0
        } else { // 此时Adapter中只有一个Child，Child只能在控件的中间
            calGap = 1;
        }
        
        ///////////////////////////////////////////////////
        // 选中位置是否处于左侧边界
        boolean isFirstEdge = this.selectedPosition == 0 || !moveToLeft && this.selectedPosition == 1;
        // 选中位置是否处于右侧边界
        boolean isLastEdge = this.selectedPosition == getCount() - 1 || moveToLeft && this.selectedPosition == getCount() - 2;
        // true = 第一个Child发生伸缩  false = child放大  恢复原始布局
        boolean isFirstItemShrink = enableLeftShrink && this.selectedPosition == 0 || enableRightShrink && this.selectedPosition == getCount() - 1;

        // 边界的两个child进行伸缩
        boolean isEdgeActive = enableLeftShrink && !moveToLeft && this.selectedPosition == 1 || enableRightShrink && moveToLeft && this.selectedPosition == getCount()
            - 2;
        // During layout both caches are recomputed from the fresh child positions before any edge
        // interpolation reads them.
        if (inLayout) {
            // 重新缓存更新依赖的思路
            rebuildCacheStates();
        }

        // Edge animation runs only for an enabled side whose cache is filled while the selection
        // is at that edge or one step in from it in the current direction. For example, with left
        // shrink enabled, selection 1 and rightward movement, both isFirstEdge and isEdgeActive
        // hold.
        boolean needUpdateAnimation = enableLeftShrink && forwardCacheFilled && isFirstEdge || enableRightShrink
            && backwardCacheFilled && isLastEdge;
        ///////////////////////////////////////////////////
        
        int startPos = this.selectedPosition == 0 ? 0 : childCount - 1;// 0  or 最后一个child
        int decline = this.selectedPosition == 0 ? childCount : -1;
        int ammo = this.selectedPosition == 0 ? 1 : -1;
        
        // The forward caches are used only for the left-shrink cases; every other case, including
        // right shrink, reads the backward caches.
        if (enableLeftShrink && (this.selectedPosition == 0 || !moveToLeft && this.selectedPosition == 1)) {
            currentStartStates = forwardStartStates;
        } else {
            currentStartStates = backwardStartStates;
        }
        
        if (enableLeftShrink && (this.selectedPosition == 0 || !moveToLeft && this.selectedPosition == 1)) {
            currentEndStates = forwardEndStates;
        } else {
            currentEndStates = backwardEndStates;
        }
        
        // With the selection exactly on an enabled edge, each child moves from its start state
        // toward its end state.
        if (needUpdateAnimation && isFirstItemShrink) { // 当前选中位置位于两端(L&&R)
            // 根据滚动动画的进度计算每个child的位置
            float percentageValue = flingRunnable.scroller.getInterpolator().getInterpolation(flingRunnable.scroller.getElapsedMillis() * 1f / flingRunnable.scroller.getDuration());

            if (flingRunnable.scroller.isFinished()) percentageValue = 1.0f;
            
            for (i = startPos; !(i - decline == 0); i += ammo) {
                View view = getChildAt(i);
                // 边界情况两端Child缩放
                ItemState end = currentEndStates.get(i + firstPosition);
                ItemState start = currentStartStates.get(i + firstPosition);
                if (start == null || end == null) continue;
                
                // For example, a start scale of 0.6, an end scale of 0.5 and progress 0.5 give
                // 0.55.
                float deltaScaleX = start.scaleX + (end.scaleX - start.scaleX) * percentageValue;
                view.setScaleX(deltaScaleX);
                
                float deltaScaleY = start.scaleY + (end.scaleY - start.scaleY) * percentageValue;
                view.setScaleY(deltaScaleY);
                
                // The interpolated x is a center, so half the width is subtracted to get the value
                // setX expects.
                float x = view.getWidth() / 2f;
                x = start.x + (end.x - start.x) * percentageValue - x;
                
                float halfHeight = view.getHeight() / 2f;
                
                view.setX(x);
                view.setY(start.y + (end.y - start.y) * percentageValue - halfHeight);
                
                if (changeChildListener != null) {
                    changeChildListener.onItemStateChanged(i + firstPosition, start.scaleX, end.scaleX, percentageValue, selectedPosition);
                }
            }
        } else if (needUpdateAnimation && isEdgeActive) {
            float percentage = flingRunnable.scroller.getInterpolator().getInterpolation(flingRunnable.scroller.getElapsedMillis() * 1f / flingRunnable.scroller.getDuration());

            if (flingRunnable.scroller.isFinished()) percentage = 1.0f;
            
            for (i = startPos; !(i - decline == 0); i += ammo) {
                View view = getChildAt(i);
                // 边界情况两端Child缩放
                ItemState end = currentEndStates.get(i + firstPosition);
                ItemState start = currentStartStates.get(i + firstPosition);
                
                if (end == null || start == null) continue;
                
                float deltaScaleX = end.scaleX + (start.scaleX - end.scaleX) * percentage;
                view.setScaleX(deltaScaleX);
                
                float deltaScaleY = end.scaleY + (start.scaleY - end.scaleY) * percentage;
                view.setScaleY(deltaScaleY);
                
                float x = view.getWidth() / 2f;
                x = end.x + (start.x - end.x) * percentage - x;
                
                float halfHeight = view.getHeight() / 2f;
                view.setX(x);
                view.setY(end.y + (start.y - end.y) * percentage - halfHeight);
                
                if (changeChildListener != null) {
                    changeChildListener.onItemStateChanged(i + firstPosition, end.scaleX, start.scaleX, percentage, selectedPosition);
                }
            }

        } else if (centerX > 0 && calGap > 0) {
            // Default path, taken only once onLayout has set a positive centerX. Each child's
            // ratio is its layout-center distance from centerX in gaps, and the scale falls
            // linearly from centerScale down to the floor. For example, ratio -0.5 gives 1 - 0.5 *
            // 0.4 = 0.8.
            for (i = 0; i < childCount; i++) { // 根据与中心的距离计算每个item的Scale和位置
                View view = getChildAt(i);

                ratio = centerX - getChildCenterX(view);
                ratio /= calGap;
                
                scale = centerScale - Math.abs(ratio) * (1.0f - firstItemGapScaleRatio);
                if (scale <= secondItemGapScaleRatio) scale = secondItemGapScaleRatio;
                
                applyChildTransform(view,scale, ratio);
            }
        }
    }

    /** 初始化一些默认值 */
    public final void initDefaults() {
        // centerScale 1 leaves the center item unscaled; 0.6 is the scale one gap away, and 0.5 is
        // the floor.
        centerScale = 1.00f;
        firstItemGapScaleRatio = 0.6f;
        secondItemGapScaleRatio = 0.5f;
        // Enabling the child drawing order makes the framework consult getChildDrawingOrder, which
        // puts the selected child on top.
        setChildrenDrawingOrderEnabled(true);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingCacheEnabled(true);

        isCoverFlowMode = true;
    }
    
    /**
     * Clears both filled flags so both passes really recompute. The backward pass runs second, so
     * the current-state references end up on the backward caches until updateItemTransforms picks
     * them again.
     */
    public final void rebuildCacheStates() {
        // 每次layout后重新计算forward和backward的缓存
        forwardCacheFilled = false;
        backwardCacheFilled = false;
        fillItemStates(true);
        fillItemStates(false);

        // With exactly four items, the backward end states are replaced by copies of the forward
        // end states. Each cache keeps its own ItemState objects for those positions.
        if (getCount() == 4) { // 重新计算之后，重新将位置放置于正确的位置
            // With exactly four items, backward end states are rebuilt as copies of the forward
            // end states for positions 0 to 3; a missing source is stored as null.
            backwardEndStates.clear();
            for (int q = 0; q < getCount(); q ++) {
                ItemState source = forwardEndStates.get(q);
                ItemState copy = null;
                if (source != null) {
                    copy = new ItemState();
                    copy.scaleX = source.scaleX;
                    copy.scaleY = source.scaleY;
                    copy.x = source.x;
                    copy.y = source.y;
                    copy.position = source.position;
                }
                backwardEndStates.put(q, copy);
            }
        }
        
        // With two items, both backward end states are moved to the lower of their two y values
        // and placed symmetrically around centerX. For example, x values 400 and 800 give a gap of
        // |800 - 400| = 400, and so centers of 760 and 1160 when centerX is 960.
        if (getCount() == 2) { // 兼容两个Item的situation
            int currentCenterX = centerX;
            float currentTop = 0;
            float gap = 0;
            
            for (int i = 0; i < 2; i ++) {
                ItemState itemState = backwardEndStates.get(i);
                currentTop = itemState.y > currentTop ? itemState.y : currentTop;
                gap = Math.abs(itemState.x - gap);
            }
            
            for (int i = 0; i < 2; i ++) {
                ItemState itemState = backwardEndStates.get(i);
                itemState.y = currentTop;
                itemState.x = i == 0 ? currentCenterX - gap / 2 : currentCenterX + gap / 2;
            }
        }
    }
    
    /**
     * Holds a center-based target for one adapter position: x and y are centers, not top-left
     * corners, and scale is applied to both axes.
     */
    private static class ItemState {
        public float scaleX;
        public float scaleY;
        public float x;
        public float y;
        public int position;
        
        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }
        
        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }
        
        public void setX(float x) {
            this.x = x;
        }
        
        public void setY(float y) {
            this.y = y;
        }
        
        /**
         * Zeroing everything, including position, lets cached objects be reused without carrying
         * values from an earlier layout.
         */
        public void reset() {
            this.scaleX = 0;
            this.scaleY = 0;
            this.x = 0;
            this.y = 0;
            this.position = 0;
        }
    }
    
    /**
     * Lets callers mirror the cover-flow motion, for example by fading content, through one
     * callback per band move and one per edge-animation step.
     */
    public interface ChildTransformListener {
        /**
         * index is an adapter position, startScale and endScale are the interpolation ends in the
         * order used, percentage is the scroller progress from 0 to 1, and center is the selected
         * position.
         */
        void onItemStateChanged(int index, float startScale, float endScale, float percentage, int center);
        
        /**
         * baseRatio and targetRadio are the layer numbers the child is moving from and toward (0
         * is center, positive is left of center); valueOffset is 0 at the base and 1 at the
         * target.
         */
        void onChildTransformChanged(View child, float baseRatio, float targetRadio, float valueOffset);
    }
}
