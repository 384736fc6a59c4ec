/*
 * Shows a countdown label over the video: a() builds the label once, sets the end time and starts
 * a tick task on the video view, which redraws the seconds and reposts itself until the time is
 * up.
 */
package app.play.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yunos.tv.media.view.TVBoxVideoView;

/**
 * The countdown before an inserted ad, at the top right of the video: the seconds left, counting
 * down each second, then it hides.
 */
public class NotPaidDiscountFragment {
    public final TVBoxVideoView videoView;
    public final Context context;
    public TextView countdownView;
    private long endTime;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                countdownView.setVisibility(View.GONE);
                return;
            }
            // Rounds up, so 2500 ms left shows "3" and 1 ms left shows "1".
            countdownView.setText(String.valueOf((left + 999) / 1000));
            // The shorter delay puts the last tick at the end: from 2500 ms the label shows 3, 2,
            // 1 and hides about 2.5 s later.
            videoView.postDelayed(this, Math.min(1000, left));
        }
    };

    public NotPaidDiscountFragment(TVBoxVideoView videoView, Context context) {
        this.videoView = videoView;
        this.context = context;
    }

    /**
     * Counts down for that many ms.
     */
    public void a(int duration) {
        if (countdownView == null) {
            countdownView = new TextView(context);
            countdownView.setTextColor(Color.WHITE);
            countdownView.setBackgroundColor(0x99000000);
            // 12 dp in pixels, e.g. 24 px at density 2, with margins of four times that.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            countdownView.setPadding(pad, pad / 2, pad, pad / 2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
            lp.rightMargin = pad * 4;
            lp.topMargin = pad * 4;
            videoView.addView(countdownView, lp);
        }
        endTime = System.currentTimeMillis() + duration;
        countdownView.setVisibility(View.VISIBLE);
        // Removing the pending tick keeps one chain running when a() is called again
        // mid-countdown.
        videoView.removeCallbacks(tickTask);
        // Running at once shows the first number without waiting; a duration of 0 or less hides
        // the label straight away.
        tickTask.run();
    }
}
