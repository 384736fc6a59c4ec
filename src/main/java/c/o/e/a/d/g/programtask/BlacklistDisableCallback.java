/*
 * Callback for a program blacklist request. On success it flags the program as blacklisted and
 * disables the card held by the given CardHost. On failure both the flag and the card are left as
 * they were.
 */
package c.o.e.a.d.g.programtask;

import app.callback.ResultCallback;
import app.card.CardHost;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.exception.BaseException;

public class BlacklistDisableCallback implements ResultCallback<String, Integer> {
	public final Program program;
	public final CardHost starController;

	public BlacklistDisableCallback(Program program, CardHost starController) {
		this.program = program;
		this.starController = starController;
	}

	@Override
	public void onResult(boolean result, String p, Integer e, BaseException exception) {
		if (result) {
			this.program.inBlacklist = true;
			this.starController.getCardView().setDisable(true);
		}
	}
}
