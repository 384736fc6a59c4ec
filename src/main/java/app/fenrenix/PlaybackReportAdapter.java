/*
 * Forwards program dispatch callbacks to AvStateReporter. Each program update may start or end a
 * play record, and reset clears the open flag.
 */
package app.fenrenix;

import com.yunos.tv.entity.ProgramRBO;

import app.player.events.ProgramDispatcher;

public final class PlaybackReportAdapter implements ProgramDispatcher.ProgramListener {
    @Override public void onProgram(ProgramRBO program, int currentIndex, int playStatus) {
        AvStateReporter.reportAvState(program, currentIndex, playStatus);
    }

    @Override public void reset() {
        AvStateReporter.resetAvState();
    }
}
