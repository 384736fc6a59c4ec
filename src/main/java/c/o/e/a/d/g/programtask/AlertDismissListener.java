/*
 * Dismiss listener that clears the shared static ProgramRecordItem.mAlertDialog reference when the
 * dialog closes, so that the field no longer points at a dismissed dialog.
 */
package c.o.e.a.d.g.programtask;

import android.content.DialogInterface;

import com.youku.child.tv.base.entity.program.ProgramRecordItem;

public class AlertDismissListener implements DialogInterface.OnDismissListener {
	public final ProgramRecordItem item;

	public AlertDismissListener(ProgramRecordItem item) {
		this.item = item;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ProgramRecordItem.mAlertDialog = null;
	}
}
