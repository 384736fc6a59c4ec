/*
 * Base of list-item holders for an adapter that is not a RecyclerView. createView inflates
 * getLayoutId and then calls onViewCreated. bind stores the position and data before handing them
 * to onBind. position stays -1 and data stays null until the first bind.
 */
package widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.child.tv.base.adapter.EduListBaseAdapter;

/**
 * Holder of one item of a list adapter: it inflates its layout once in createView, finds its views
 * in onViewCreated, and binds each position's data in onBind.
 */
public abstract class BaseItemView<T> {

    public View rootView;
    public int position = -1;
    public T data;

    public abstract int getLayoutId();

    public void createView(Context context, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters and the view is not
        // added to it.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        onViewCreated();
    }

    public void onViewCreated() {
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int id) {
        // Returns null before createView has run.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * Whether the data of the position can be shown (and the item be enabled)
     */
    public boolean isBindable(int position, Object data) {
        return data != null;
    }

    @SuppressWarnings("unchecked")
    public void bind(int position, Object data, EduListBaseAdapter adapter) {
        this.position = position;
        // The cast is unchecked, so data of the wrong type passes here and fails only where onBind
        // uses it as T.
        this.data = (T) data;
        onBind(this.data, adapter);
    }

    public abstract void onBind(T data, EduListBaseAdapter adapter);
}
