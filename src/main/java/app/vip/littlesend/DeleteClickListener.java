/*
 * Click listener built for a received row's delete button, holding the row and its fragment.
 * ReceivedViewHolder.bind replaces it once the row holds a received entry.
 */
package app.vip.littlesend;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final ReceivedFragment.ReceivedViewHolder holder;
    public final ReceivedFragment fragment;

    public DeleteClickListener(ReceivedFragment.ReceivedViewHolder holder, ReceivedFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.manage != null && fragment.manage.receivedTabVO == null) {

        }
    }

}
