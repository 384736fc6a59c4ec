/*
 * Declares the contract of a lazily inflated player view; implementations decide when inflate
 * runs, and isInflated reports whether it has.
 */
package com.youku.rensaro.player.view;

import android.view.View;

/**
 * A view of the picture-book player whose layout is inflated on demand: shown (inflating it the
 * first time), hidden, and reached through getView.
 */
public interface BaseView extends app.resource.ids2.BaseView {

    View getView();

    void show();

    void hide();

    void inflate();

    boolean isInflated();
}
