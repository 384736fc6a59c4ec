/*
 * Plays a short shake on a view when focus cannot move further in a direction, unless a listener
 * stored in the view's tag handles that edge. checkReachEdge asks the tagged OnReachEdgeListener
 * first and falls back to startEdgeAnimation, which moves translationX or translationY through
 * five keyframes over 400 ms. The animator, animView and direction fields track the single current
 * shake, and starting a new one ends the old one. The animator callbacks set the animating flag,
 * notify the OnAnimListener and clear those fields, and checkReachEdge ignores every request while
 * animating is true.
 */
package com.youku.raptor.framework.focus.managers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.youku.raptor.R;
import com.youku.raptor.framework.focus.listeners.OnAnimListener;

public class EdgeAnimManager {
    public OnAnimListener animListener;

    public ObjectAnimator animator;
    public View animView;
    public int direction;

    /**
     * Set only from the animator callbacks, so it is true from the shake's start callback until
     * its end or cancel callback.
     */
    public boolean animating = false;
    
    /**
     * Uses end() rather than cancel(), so the view jumps to its last keyframe. Nothing happens
     * when no view is tracked, even if an animator is set.
     */
    public void cancelEdgeAnimation() {
        if (animView != null) {
            if (animator != null) {
                animator.end();
                animator = null;
            }
            
            animView = null;
            direction = 0;
        }
    }
    
    /**
     * A null view does nothing. A listener that returns true takes over the edge, and no shake is
     * played.
     */
    public void checkReachEdge(int direction, int cmd, View view) {
        if (isAnimating()) {
            return;
        }
        
        boolean handled = false;
        if (view != null) {
            final Object listenerObject = view.getTag(R.id.reach_edge_listener_id);
            if (listenerObject instanceof OnReachEdgeListener) {
                handled = ((OnReachEdgeListener)listenerObject).onReachEdge(direction, cmd, view);
            }
        }
        
        if (!handled) {
            if (view != null) {
                startEdgeAnimation(direction, view);
            }
        }
    }
    
    public void checkEdgeAnimation(int cmd) {
        
    }
    
    public boolean isAnimating() {
        return animating;
    }
    
    public void setOnAnimListener(OnAnimListener animlistener) {
        this.animListener = animlistener;
    }
    
    /**
     * Return true to consume the edge event and suppress the default shake.
     */
    public interface OnReachEdgeListener {
        public boolean onReachEdge(int direction, int cmd, View view);
    }
    
    public static OnReachEdgeListener getOnReachEdgeListener(View view) {
        if (view != null) {
            final Object listenerObject = view.getTag(R.id.reach_edge_listener_id);
            if (listenerObject instanceof OnReachEdgeListener) {
                return (OnReachEdgeListener)listenerObject;
            }
        }
        return null;
    }
    
    /**
     * The listener lives in the view's tag under reach_edge_listener_id, so passing null removes
     * it.
     */
    public static void setOnReachEdgeListener(View view, OnReachEdgeListener listener) {
        if (view != null) {
            view.setTag(R.id.reach_edge_listener_id, listener);
        }
    }
    
    /**
     * Directions other than the four FOCUS_ constants return before any state changes. For
     * example, FOCUS_RIGHT with translationX 0 gives the keyframes 5, -5, 5, -5, 0 over 400 ms.
     */
    public final void startEdgeAnimation(int nextId, View view) {
        String propertyName = "translationX";
        float originValue = 0;
        float offset = 0;
        if (nextId == View.FOCUS_UP) {
            propertyName = "translationY";
            originValue = view.getTranslationY();
            offset = -5.0f;
        } else if (nextId == View.FOCUS_DOWN) {
            propertyName = "translationY";
            originValue = view.getTranslationY();
            offset = 5.0f;
        } else if (nextId == View.FOCUS_LEFT) {
            propertyName = "translationX";
            originValue = view.getTranslationX();
            offset = -5.0f;
        } else if (nextId == View.FOCUS_RIGHT) {
            propertyName = "translationX";
            originValue = view.getTranslationX();
            offset = 5.0f;
        } else {
            return;
        }
        
        // A second request for the same view and direction while its shake exists is ignored, so
        // the shake is not restarted. Any other request ends the old shake first, and that end
        // callback clears the fields.
        if (animator != null) {
            if (view == animView && nextId == direction) {
                return;
            } else {
                animator.end();
            }
        }

        // Set only after the old animator has ended, because its end callback would otherwise wipe
        // these new values.
        direction = nextId;
        animView = view;

        // shake back and forth around the origin, then settle on it
        float pathValues[] = {
                originValue + offset,
                originValue - offset,
                originValue + offset,
                originValue - offset,
                originValue,
        };

        animator = ObjectAnimator.ofFloat(view, propertyName, pathValues);
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;

                if (animListener != null) {
                    animListener.onAnimStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                if (animListener != null) {
                    animListener.onAnimFinish();
                }

                // Clearing these lets the next request for the same view and direction start a new
                // shake instead of being ignored.
                animator = null;
                animView = null;
                direction = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;

                if (animListener != null) {
                    animListener.onAnimFinish();
                }

                animator = null;
                animView = null;
                direction = 0;
            }
        });
        animator.start();
    }
}
