/*
 * Shows a floating text hint about the next video and about how a play attempt ended, with part of
 * the text colored. Each call formats a string resource, sets it on the cached TextView, then
 * hands over to scheduleHint for showing and timed hiding. The view is inflated once and fades in
 * each time it is shown.
 */
package app.video.tips;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds2;

import com.yunos.tv.utils.ResUtils;

/**
 * Hint view telling the user which video is about to play.
 */
public class UpcomingHintView extends FloatHintViewManager {

    public TextView hintView;

    public UpcomingHintView(ViewGroup layout, Context context) {
        super(layout, context);
    }

    public void showHint(String nextName, int duration) {
        String str = String.format(ResUtils.getString(StringIds2.hint_soon_to_play), nextName);
        SpannableString span = new SpannableString(str);
        // The offsets are fixed: the span colors from the fifth character to three before the end.
        // For a 20-character result, characters 5 to 16 are colored. This fits only a template
        // whose text around the name has exactly those lengths.
        span.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.color_definition)), 5, str.length() - 3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (this.hintView != null) {
            this.hintView.setText(span);
        }

        super.scheduleHint(duration);
    }

    @Override
    public void onViewShown() {
        super.onViewShown();
        // Each show fades the text in from half to full opacity over 500 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(hintView, "alpha", 0.5f, 1.0f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(500);
        anim.start();
    }

    @Override
    public View createView() {
        try {
            // Inflated once, with no parent, and reused. This cache is what lets showView get the
            // same view back after the base constructor discarded it.
            if (hintView == null) {
                hintView = (TextView) com.calbetra.agileplugin.redirect.LayoutInflater
                        .inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                                LayoutIds.item_to_play_pivture_view,
                                null);
            }
            return this.hintView;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null after a failed inflate. showView's addView then fails and the error is caught
        // there.
        return null;
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Null makes showView add the view without explicit params, so the container supplies its
        // defaults.
        return null;
    }
    
    public void showHintForResult(CharSequence message, int duration, boolean isEnd) {
        // An empty or null message cancels any hint instead of showing an empty one.
        if (TextUtils.isEmpty(message)) {
            cancelHint();
            return;
        }
        String str = "";
        if (isEnd) {
            str = String.format(ResUtils.getString(StringIds2.hint_soon_to_play_end), message);
        } else {
            str = String.format(ResUtils.getString(StringIds2.hint_soon_to_play_fail), message);
        }
        SpannableString span = new SpannableString(str);
        // The coloring starts after the template's prefix, 4 characters for the end text and 3 for
        // the failure text, and runs to the end of the string.
        int start = isEnd ? 4 : 3;
        span.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.color_definition)), start, span.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (this.hintView != null) {
            this.hintView.setText(span);
        }

        super.scheduleHint(duration);
    }


}
