/*
 * RecyclerView that scrolls itself down in fixed 38 dp steps every two seconds once start is
 * called. start caches the LinearLayoutManager and posts message 0 to a main-thread Handler. The
 * handler runs AutoRollTask, which scrolls one step, fades the first fully visible item and posts
 * the next message. The loop continues until stop clears running and removes the pending message.
 * The layout manager must already be set, and must be a LinearLayoutManager, when start runs.
 */
package com.youku.uikit.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AutoRollRecyclerView extends RecyclerView {
    public AutoRollTask autoRollTask;
    /**
     * Only message 0 triggers a step, and it is handled on the main looper, where the view may be
     * touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                AutoRollRecyclerView.this.autoRollTask.run();
            }
        }
    };
    public boolean running;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public LinearLayoutManager layoutManager;
    public int scrollDistance = ResUtil.dp2px(38.0f);
    public boolean scrollEnabled;

    public AutoRollRecyclerView(Context context) {
        super(context);
    }

    public AutoRollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * running guards against a second loop, so calling start while already running does nothing.
     * Each start creates a new task, so starting again after stop repeats the reflection lookup.
     */
    public void start() {
        if (!this.running) {
            this.scrollEnabled = true;
            this.running = true;
            this.autoRollTask = new AutoRollTask(this);
            this.layoutManager = (LinearLayoutManager) getLayoutManager();
            this.handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    public void stop() {
        this.running = false;
        this.handler.removeMessages(0);
    }

    /**
     * A zero strength means no top fading edge is drawn, even if vertical fading edges are
     * enabled.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        return 0.0f;
    }

    /**
     * Holds the view weakly and uses reflection to find RecyclerView's private fling helper and
     * its four-argument smoothScrollBy, so a step can take 1000 ms. If the lookup throws, both
     * fields stay null and run falls back to the public smoothScrollBy.
     */
    private class AutoRollTask implements Runnable {
        public Object mFieldViewFlinger = null;
        public Method smoothScrollMethod = null;
        public final WeakReference<AutoRollRecyclerView> viewRef;

        public AutoRollTask(AutoRollRecyclerView recyclerView) {
            this.viewRef = new WeakReference<>(recyclerView);
            if (this.smoothScrollMethod != null || this.mFieldViewFlinger != null) {
                return;
            }
            // Reach the private ViewFlinger to scroll with a custom duration
            try {
                Field mViewFlingerField = Class.forName("android.support.v7.widget.RecyclerView").getDeclaredField("mViewFlinger");
                mViewFlingerField.setAccessible(true);
                this.mFieldViewFlinger = mViewFlingerField.get(this.viewRef.get());
                this.smoothScrollMethod = this.mFieldViewFlinger.getClass().getDeclaredMethod("smoothScrollBy", Integer.TYPE, Integer.TYPE, Integer.TYPE, Interpolator.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            AutoRollRecyclerView recyclerView = this.viewRef.get();
            // A cleared reference, or a stopped or disabled view, ends the loop, because no next
            // message is posted.
            if (recyclerView != null && recyclerView.running && recyclerView.scrollEnabled) {
                if (this.smoothScrollMethod != null && this.mFieldViewFlinger != null) {
                    try {
                        // The arguments are dx 0, dy scrollDistance, a duration of 1000 ms and the
                        // accelerate-decelerate interpolator. A failure here is only printed, and
                        // the next step is still scheduled below.
                        this.smoothScrollMethod.invoke(this.mFieldViewFlinger, 0, AutoRollRecyclerView.this.scrollDistance, 1000, AutoRollRecyclerView.this.interpolator);
                        AutoRollRecyclerView.this.fadeOutFirstVisibleItem(300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The public path gets no explicit duration and uses a shorter 200 ms fade
                    // instead of 300 ms.
                    recyclerView.smoothScrollBy(0, AutoRollRecyclerView.this.scrollDistance, AutoRollRecyclerView.this.interpolator);
                    AutoRollRecyclerView.this.fadeOutFirstVisibleItem(200);
                }
                AutoRollRecyclerView.this.handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    /**
     * Fades the first completely visible item to alpha 0 over duration, then restores alpha 1 1000
     * ms after the fade ends, so the view is visible again when it is reused. Nothing happens when
     * no completely visible holder is found.
     */
    public final void fadeOutFirstVisibleItem(int duration) {
        int firstVisiblePos = this.layoutManager.findFirstCompletelyVisibleItemPosition();
        if (DebugConfig.DEBUG) {
            Log.i("AutoRollRecyclerView", "firstVisiblePos : " + firstVisiblePos);
        }
        final RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(firstVisiblePos);
        if (holder != null && holder.itemView != null) {
            holder.itemView.animate().alpha(0.0f).setDuration((long) duration).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    holder.itemView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            holder.itemView.setAlpha(1.0f);
                        }
                    }, 1000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            }).start();
        }
    }
}
