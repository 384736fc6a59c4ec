/*
 * Manages one hint label over the video, made on first use by ensureView(): a() shows a text and
 * may schedule hideTask, the three-argument a() also sets full or half opacity by the result, and
 * e() cancels the schedule and hides the label.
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
 * The hint of a change of picture quality, at the bottom left of the video: the quality being
 * switched to while it switches, then the result for a while (a failed switch is shown dimmed).
 */
public class SwitchPictureHintViewManager {
    public final TVBoxVideoView videoView;
    public final Context context;
    public TextView hintView;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            e();
        }
    };

    public SwitchPictureHintViewManager(TVBoxVideoView videoView, Context context) {
        this.videoView = videoView;
        this.context = context;
    }

    /**
     * Later calls reuse the same view, so it is added to the video view only once.
     */
    private TextView ensureView() {
        if (hintView == null) {
            hintView = new TextView(context);
            hintView.setTextColor(Color.WHITE);
            hintView.setBackgroundColor(0x99000000);
            // Padding is 12 dp across and 6 dp down; margins are 48 dp.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            hintView.setPadding(pad, pad / 2, pad, pad / 2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
            lp.leftMargin = pad * 4;
            lp.bottomMargin = pad * 4;
            videoView.addView(hintView, lp);
        }
        return hintView;
    }

    /**
     * Shows the quality being switched to; a duration of 0 or more hides it after that many ms,
     * a negative one keeps it until the result.
     */
    public void a(String toPicture, int duration) {
        TextView view = ensureView();
        // Opacity goes back to full because a failed result left it at half.
        view.setAlpha(1f);
        view.setText(toPicture);
        view.setVisibility(View.VISIBLE);
        // Removing a pending hide keeps an earlier timer from cutting this hint short.
        videoView.removeCallbacks(hideTask);
        if (duration >= 0) {
            videoView.postDelayed(hideTask, duration);
        }
    }

    /**
     * Shows the result of the switch for that many ms.
     */
    public void a(String toPicture, int duration, boolean success) {
        a(toPicture, duration);
        // hintView is set by the call above, so it is never null here; the dim is applied after
        // it, overriding the full opacity that call set.
        hintView.setAlpha(success ? 1f : 0.5f);
    }

    /**
     * Hides the hint.
     */
    public void e() {
        // Removing the pending hide also stops hideTask from running after an explicit hide;
        // before any show the label is null and only this removal happens.
        videoView.removeCallbacks(hideTask);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }
}
