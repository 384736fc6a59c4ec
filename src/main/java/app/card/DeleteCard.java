/*
 * Card that inflates the child_mark_detele layout, centers it in the root FrameLayout, and shows
 * or hides it through visibility. Binding ignores its data and only shows the view.
 */
package app.card;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.Layout;

public class DeleteCard extends CardBase {

    public DeleteCard(Context context, int type) {
        super(context, type);
    }

    public View view;

    /**
     * Must run before show, hide or bindData, because those use view without a null check.
     */
    @Override
    public void inflate(FrameLayout root) {
        view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(root.getContext()),  Layout.child_mark_detele, root, false);
        FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayoutParams.gravity = Gravity.CENTER;
        root.addView(view, fLayoutParams);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Object... data) {
        super.bindData(data);
    }
}
