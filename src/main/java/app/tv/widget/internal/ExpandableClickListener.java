/*
 * Click listener tied to an ExpandableItemLayout. It keeps that layout in a final field so that
 * click handling can reach the layout it belongs to.
 */
package app.tv.widget.internal;

import android.view.View;

import com.youku.child.tv.base.widget.ExpandableItemLayout;

public class ExpandableClickListener implements View.OnClickListener {

    /**
     * reference of the parent {@link com.youku.child.tv.base.widget.ExpandableItemLayout}
     */
    public final ExpandableItemLayout layout;

    public ExpandableClickListener(ExpandableItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
    }
}
