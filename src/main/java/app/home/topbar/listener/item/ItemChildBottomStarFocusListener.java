/*
 * Passes every focus change of the watched view to the bottom item, so the item can restyle its
 * star list text view. Which view changed focus is ignored.
 */
package app.home.topbar.listener.item;

import android.view.View;

import com.youku.child.tv.home.widget.item.ItemChildBottom;

public class ItemChildBottomStarFocusListener implements View.OnFocusChangeListener {

    public final ItemChildBottom bottom;

    public ItemChildBottomStarFocusListener(ItemChildBottom bottom) {
        this.bottom = bottom;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        bottom.updateTextOnFocusChange(bottom.mStarListTextView, hasFocus);
    }
}
