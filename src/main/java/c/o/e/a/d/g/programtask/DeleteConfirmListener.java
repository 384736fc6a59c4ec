/*
 * Click handler for a delete-confirmation dialog. It closes the dialog, then hands the deletion to
 * a DeleteHistoryTask.
 */
package c.o.e.a.d.g.programtask;

import android.content.DialogInterface;

import app.core.thread.ThreadUtils;

import com.youku.child.tv.base.entity.program.ProgramRecordItem;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
	public final ProgramRecordItem item;

	public DeleteConfirmListener(ProgramRecordItem item) {
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The task is given this listener so that it can reach the item. It runs on the media task
		// pool, not on the click thread.
		ThreadUtils.submitMediaTask(new DeleteHistoryTask(this));
	}
}
