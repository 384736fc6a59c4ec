/*
 * Key listener for a recommend item: on a D-pad down press, it turns off the focus scale set in
 * the item's FocusParams tag and resets the item to full size. It returns false in every case, so
 * the key event still reaches the other handlers and normal focus movement.
 */
package app.detail.mediacontroller.extend.task;

import android.view.KeyEvent;
import android.view.View;

import BaseCore.ResourceIds;

import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;
import com.youku.raptor.framework.focus.params.FocusParams;

public class RecommendItemKeyListener implements View.OnKeyListener {
    public final RecommendExtendView.GuessLikeViewHolder holder;

    public RecommendItemKeyListener(RecommendExtendView.GuessLikeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                Object obj = holder.itemView.getTag(ResourceIds.focus_params_id);
                if (obj instanceof FocusParams) {
                    FocusParams fp = (FocusParams) obj;
                    fp.getScaleParam().enableScale(false);
                }
                // The size reset happens even when the item carries no FocusParams tag.
                holder.itemView.setScaleX(1.0f);
                holder.itemView.setScaleY(1.0f);
            }
        }
        return false;
    }
}
