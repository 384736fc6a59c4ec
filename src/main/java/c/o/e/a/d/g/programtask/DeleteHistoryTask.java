/*
 * Background deletion started by DeleteConfirmListener. It first clears the item's favorite if one
 * is set, then deletes the matching play-history record.
 */
package c.o.e.a.d.g.programtask;

import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;

public class DeleteHistoryTask implements Runnable {
	public final DeleteConfirmListener owner;

	public DeleteHistoryTask(DeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.item.isFavorSync()) {
			this.owner.item.favorSync(false);
		}
		// The deletion goes through a fresh ProgramHistory that carries only the program id and
		// last-played video id taken from the item.
		ProgramHistory item = new ProgramHistory();
		ProgramRecordItem source = this.owner.item;
		item.programId = source.programId;
		item.lastTimeVideoId = source.lastTimeVideoId;
		item.delete(true);
	}
}
