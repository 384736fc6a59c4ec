/*
 * Posted by the holder when a view loses focus in add mode; hides the action button only if focus
 * has left the whole item.
 */
package app.child.card;

import android.view.View;

public class BlackListHideTask implements Runnable {

    public final BlackListProgramHolder holder;

    public BlackListHideTask(BlackListProgramHolder _holder) {
        holder = _holder;
    }

    @Override
    public void run() {
        if (!this.holder.itemView.hasFocus()) {
            BlackListProgramHolder.getButton(this.holder).setVisibility(View.GONE);
        }
    }
}
