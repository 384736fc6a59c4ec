/*
 * Opens the clicked list entry through the dialog's router and then dismisses the dialog.
 */
package app.autoboot;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.leanback.BaseGridView;

public class ServerItemClickListener implements BaseGridView.OnItemClickListener {

    public final AppExitServerDialog dialog;

    public ServerItemClickListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Log.d("AppExitServerDialog", "exit onItemClick==" + position);
        try {
            // The clicked position selects the ENode from the adapter, and the router starts it
            // with the dialog's TBS info; any exception is printed.
            ENode itemData = AppExitServerDialog.getAdapter(this.dialog).getItemData(position);
            AppExitServerDialog.getDialogRaptorContext(this.dialog).getRouter().start(AppExitServerDialog.getDialogRaptorContext(this.dialog), itemData, this.dialog.getTBSInfo());
        } catch (Exception err) {
            err.printStackTrace();
        }
        // dismiss is called even when routing threw.
        this.dialog.dismiss();
    }
}
