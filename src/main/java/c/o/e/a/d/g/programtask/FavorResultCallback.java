/*
 * Preload listener that forwards a Boolean result to PlayTimeStats.commitPelvaRa.
 */
package c.o.e.a.d.g.programtask;

import preload.listener.PreloadListener;
import app.analytics.ut.PlayTimeStats;

import com.youku.child.tv.base.entity.program.Program;

public class FavorResultCallback implements PreloadListener<Boolean> {
	public final Program program;

	public FavorResultCallback(Program program) {
		this.program = program;
	}

	@Override
	public void onResult(Boolean result) {
		boolean value;
		// A null Boolean is counted as false, so unboxing it cannot throw.
		if (result == null) {
			value = false;
		} else {
			value = result;
		}
		PlayTimeStats.commitPelvaRa(value);
	}
}
