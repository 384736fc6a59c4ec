/*
 * Shows one text label in a person tab bar, with the label's selected state following the
 * holder's.
 */
package app.child.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import BaseCore.Layout2;
import widget.item.recycler.BaseViewHolder;

public class PersonTabHolder extends BaseViewHolder<String>{

    public TextView labelView;

    public PersonTabHolder(Context ctx, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(ctx),
                Layout2.person_tab_textview_layout, parent, false));
    }

    @Override
    public void initView() {
        // labelView stays null when the layout root is not a TextView, and onBind then sets no
        // text.
        if (this.itemView instanceof TextView) {
            labelView = (TextView) this.itemView;
        }
    }

    @Override
    public void onBind(String data, @SuppressWarnings("rawtypes") RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);
        if (labelView != null) {
            // The string is read back through getData() after super.onBind stores it; null or
            // empty shows as blank text.
            data = getData();
            if (TextUtils.isEmpty(data)) {
                labelView.setText("");
            } else {
                labelView.setText(data);
            }
        }
    }

    @Override
    public void onSelectedChanged(boolean b) {
        labelView.setSelected(b);
    }
}
