/*
 * Restyles a live message button on each focus change, choosing the entity and the text view by
 * whether the view is the OK layout.
 */
package app.core.message.ui.alert.listener;

import android.view.View;
import android.widget.TextView;

import com.youku.message.ui.alert.entity.ButtonEntity;
import com.youku.message.ui.alert.ui.LiveMessageView;

/**
 * Gives the focused button of the live message the focused style (its shape and 26 sp text) and
 * the other one the normal style (24 sp), as the buttons are bound.
 */
public class ButtonFocusChangeListener implements View.OnFocusChangeListener {
    public final LiveMessageView view;

    public ButtonFocusChangeListener(LiveMessageView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean ok = v == view.mOKLayout;
        ButtonEntity entity = ok ? view.mButtonEntity2 : view.mButtonEntity1;
        TextView text = ok ? view.mOKTxtView : view.mCancelTxtView;
        // A missing or invalid entity, or no text view, leaves the button's current style
        // unchanged.
        if (entity == null || !entity.isValid() || text == null) {
            return;
        }
        text.setTextSize(hasFocus ? 26.0f : 24.0f);
        // The view builds both shapes from the entity, one for the focused state and one for the
        // unfocused state.
        v.setBackgroundDrawable(hasFocus ? view.getFocusedShapeDrawable(entity) : view.getUnFocusedShapeDrawable(entity));
    }
}
