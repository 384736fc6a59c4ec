/*
 * Maps each template node kind to a view Class, one getter per kind, from recycler views to layout
 * views.
 */
package app.alvenia.adapter;

/**
 * Names the view classes that the engine creates for each kind of template node; a null class has
 * no view of its own.
 */
public interface ViewTypeProvider {

    Class<?> getRecyclerView();

    Class<?> getIconFontView();

    Class<?> getFrameLayout();

    Class<?> getImageView();

    Class<?> getTextView();

    Class<?> getPlaceholderView();

    Class<?> getLayoutView();
}
