/*
 * Click handler for the add-account tile in the account list; clicking it switches the holder's
 * panel to its phone-entry page.
 */
package app.vip.littlesend;

import android.view.View;

public class AddAccountClickListener implements View.OnClickListener {
    public final DetailPanel.UserAccountViewHolder holder;
    public AddAccountClickListener(DetailPanel.UserAccountViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        holder.owner.showPhonePage();
    }
}
