/*
 * Steps a CircleProgressbar's countdown by one unit per run, up or down according to its progress
 * type. It shows a number, reports the progress to the listener, and schedules the next step while
 * progress stays in 0..100.
 */
package app.ui.countdown;

import com.youku.pbplayer.base.widget.CircleProgressbar;

public class ProgressTicker implements Runnable {
	public final CircleProgressbar progressBar;

	public ProgressTicker(CircleProgressbar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void run() {
		switch (progressBar.mProgressType) {
			case COUNT:
				progressBar.mProgress++;
				break;
			case COUNT_BACK:
				progressBar.mProgress--;
				break;
			// Other progress types leave the progress unchanged and still repost while it is in
			// range.
			default:
		}

		if (progressBar.mProgress >= 0 && progressBar.mProgress <= 100) {
			// The label is progress/20+1: 100 shows 6, 80 to 99 show 5, and 0 to 19 show 1.
			progressBar.setText(String.valueOf(progressBar.mProgress / 20 + 1));
			if (progressBar.mCountdownProgressListener != null) {
				progressBar.mCountdownProgressListener.onProgress(progressBar.mProgress);
			}
			progressBar.invalidate();
			// Each step waits mTimeMillis/100, so 100 steps take about mTimeMillis.
			progressBar.postDelayed(progressBar.progressChangeTask, progressBar.mTimeMillis / 100L);
		} else {
			// Out of range ends the run: the label shows 0, progress goes through
			// validateProgress, mIsRunning is cleared, and nothing is reposted.
			progressBar.setText("0");
			progressBar.mProgress = progressBar.validateProgress(progressBar.mProgress);
			progressBar.mIsRunning = false;
		}
	}
}
