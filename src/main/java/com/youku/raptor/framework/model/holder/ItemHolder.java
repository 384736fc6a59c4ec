package com.youku.raptor.framework.model.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;

import java.util.List;

/**
 * RecyclerView Item的ViewHolder，他包裹Item。
 */
public class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * The two-argument super constructor belonged to the framework's own RecyclerView build; the
     * stock RecyclerView.ViewHolder takes the view only, so the width hint is not used.
     */
    public ItemHolder(@NonNull View itemView, int width) {
        super(itemView);
    }

    /**
     * Binding is forwarded only when the root view is an Item; any other view type is silently
     * left unbound.
     */
    public void bindData(ENode node) {
        if (this.itemView instanceof Item) {
            ((Item) this.itemView).bindData(node);
        }
    }

    /**
     * The payload variant lets an Item apply a partial update instead of a full rebind.
     */
    public void bindData(ENode node, List<Object> payloads) {
        if (this.itemView instanceof Item) {
            ((Item) this.itemView).bindData(node, payloads);
        }
    }

    public void unbindData() {
        if (this.itemView instanceof Item) {
            ((Item) this.itemView).unbindData();
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
