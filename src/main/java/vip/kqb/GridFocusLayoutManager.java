/*
 * Grid layout manager for KqbListFragment's list that steers D-pad focus at the grid's edges
 * before the normal focus search runs. Returning the focused view keeps focus where it is.
 * Returning null, like the fall-through to GridLayoutManager, leaves the move to RecyclerView's
 * default search. It reads fragment.recyclerView, so the fragment must set that field before focus
 * moves.
 */
package vip.kqb;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridFocusLayoutManager extends GridLayoutManager {

    public final KqbListFragment fragment;

    public GridFocusLayoutManager(KqbListFragment fragment, Context context, int spanCount ) {
        super(context, spanCount);
        this.fragment = fragment;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if (focused.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            int columnCount = getSpanCount(); //列数
            int visibleChildCount = getChildCount(); //不是实际子View,而是屏幕上当前绘制的的View数
            int itemCount = getItemCount(); //实际子View的个数
            if (visibleChildCount > 0) {
                int focusPosition = getPosition(focused); //position从0开始
                //焦点view不在RecyclerView里时保持不动
                if (fragment.recyclerView.indexOfChild(focused) == -1) {
                    return focused;
                }
                if (direction == View.FOCUS_DOWN) {
                    // When moving down from a position beyond the last fully visible item, focus
                    // stays in place.
                    if (focusPosition > findLastCompletelyVisibleItemPosition()) {
                        return focused;
                    } else {
                        //最后一行的第一个
                        int lastRowStartPosition = itemCount >= columnCount ? itemCount - columnCount : 0;
                        if (focusPosition >= lastRowStartPosition && focusPosition < itemCount) {
                            return null; //下到最后一行，根据需求是否允许再下，允许返回null,不允许返回focus
                        }
                    }
                } else if (direction == View.FOCUS_UP) { //类似向下滚动
                    int firstVisiblePosition = findFirstCompletelyVisibleItemPosition();
                    // Focus stays only when the position is above columnCount and before the first
                    // fully visible item. With 4 columns and a first fully visible position of 8,
                    // positions 5 to 7 hold focus, while 0 to 4 and 8 onward get null.
                    if (focusPosition > columnCount && focusPosition < firstVisiblePosition) {
                        return focused;
                    } else {
                        return null;
                    }
                }
            }
        }

        // This is reached for views without RecyclerView layout params, when nothing is laid out,
        // for left and right moves, and for downward moves in the middle of the grid.
        return super.onInterceptFocusSearch(focused, direction);
    }
}
