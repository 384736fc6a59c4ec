/*
 * Click handler for an account row. It unselects the previously selected row view, selects the
 * clicked view, and stores that view and its account on the panel. It then refreshes the send
 * button, because account mode is valid once a user is selected.
 */
package app.vip.littlesend;

import android.view.View;

import com.youku.vip.ottsdk.entity.UserInfoInterFace;

public class UserItemClickListener implements View.OnClickListener {
    public final DetailPanel.UserAccountViewHolder holder;
    public final Object obj;
    public UserItemClickListener(DetailPanel.UserAccountViewHolder holder, Object obj) {
        this.holder = holder;
        this.obj = obj;
    }
    @Override
    public void onClick(View v) {
        if (holder.owner.selectedView != null) {
            holder.owner.selectedView.setSelected(false);
        }
        v.setSelected(true);
        holder.owner.selectedView = v;
        holder.owner.selectedUser = (UserInfoInterFace) obj;
        holder.owner.updateSubmitButton(holder.owner.usePhone);
    }
}
