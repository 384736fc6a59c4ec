/*
 * Runs declarative property animations for a view profile's element trees. init copies the
 * profile's animation definitions and, for each valid one whose element is found, registers an
 * action listener on the element named by listenId or on the animated element itself. An action
 * whose type equals the animation's trigger starts it. Animators are built lazily on first start
 * and cached per element and per definition in mAnimators, where the manual start and stop methods
 * and stop look them up. unInit cancels everything and drops both the definitions and the cache.
 */
package com.youku.cloudview.element.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.core.ViewProfileManager;
import com.youku.cloudview.defination.Constants;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.model.EAnimation;
import com.youku.cloudview.model.EPropAnimator;
import com.youku.cloudview.utils.ExprUtil;
import com.youku.cloudview.view.listener.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnimationEngine {
    public String TAG = "CloudView-AnimationEngine";
    /**
     * Definitions kept in profile order; getEAnimationById returns the first one that matches both
     * ids.
     */
    public List<EAnimation> mAnimationDataList = new ArrayList();
    /**
     * Keyed by element, then by animation definition. init creates an inner map for every element
     * that has a valid animation, but an animator is put into it only once that animation has
     * started and produced at least one property animator.
     */
    public Map<Element, Map<EAnimation, Animator>> mAnimators = new HashMap();

    public AnimationEngine() {
    }

    /**
     * Finds the element among the mAnimators keys, then returns the cached animator of the first
     * definition in its map whose id matches. Returns null when the element has no entry or the
     * animation was never built.
     */
    private Animator getAnimatorById(String elementId, String animationId) {
        Element element = this.getElementById(elementId);
        Animator result;
        if (element != null) {
            Map animatorMap = (Map)this.mAnimators.get(element);
            if (animatorMap != null) {
                Iterator iterator = animatorMap.keySet().iterator();

                while(iterator.hasNext()) {
                    EAnimation animation = (EAnimation)iterator.next();
                    if (TextUtils.equals(animationId, animation.id)) {
                        result = (Animator)animatorMap.get(animation);
                        return result;
                    }
                }
            }
        }

        result = null;
        return result;
    }

    private EAnimation getEAnimationById(String elementId, String animationId) {
        Iterator iterator = this.mAnimationDataList.iterator();

        EAnimation animation;
        do {
            if (!iterator.hasNext()) {
                animation = null;
                break;
            }

            animation = (EAnimation)iterator.next();
        } while(!TextUtils.equals(elementId, animation.elementId) || !TextUtils.equals(animationId, animation.id));

        return animation;
    }

    /**
     * Only elements registered in mAnimators can be found. If several share an id, which one is
     * returned depends on HashMap iteration order.
     */
    private Element getElementById(String elementId) {
        Iterator iterator = this.mAnimators.keySet().iterator();

        Element element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = (Element)iterator.next();
        } while(!TextUtils.equals(elementId, element.getId()));

        return element;
    }

    private void initElementTreeActionListener(Element rootElement) {
        Iterator iterator = this.mAnimationDataList.iterator();

        while(true) {
            EAnimation current;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                current = (EAnimation)iterator.next();
            } while(!current.isValid());

            final Element element = rootElement.findElementById(current.elementId);
            final EAnimation animation = current;
            if (element != null) {
                // The map entry is created before the listen element is checked, so an element
                // whose listenId cannot be resolved is still reachable by the manual start and
                // stop methods.
                if (!this.mAnimators.containsKey(element)) {
                    this.mAnimators.put(element, new HashMap());
                }

                if (CVConfig.DEBUG) {
                    Log.d(this.TAG, "initElementTreeActionListener: register element action listener, animation = " + current);
                }

                // The listened element defaults to the animated element unless listenId points elsewhere
                Element listenElement = element;
                if (!TextUtils.isEmpty(current.listenId)) {
                    listenElement = rootElement.findElementById(current.listenId);
                }

                // Without a listen element this animation gets no automatic trigger.
                if (listenElement == null) {
                    continue;
                }

                // Each listener captures its own element and definition. It starts the animation
                // only for a non-null acting element whose action type exactly equals the trigger.
                listenElement.registerOnActionListener(new ActionListener() {
                    public void onElementAction(Element actionElement, String actionType, Object data) {
                        if (CVConfig.DEBUG) {
                            Log.d(AnimationEngine.this.TAG, "onElementAction: actionType = " + actionType + ", actionElement = " + actionElement);
                        }

                        if (actionElement != null && !TextUtils.isEmpty(actionType) && TextUtils.equals(actionType, animation.trigger)) {
                            AnimationEngine.this.startAnimation(element, animation);
                        }

                    }
                });
            }
        }
    }

    private void startAnimation(Element element, EAnimation animation) {
        if (CVConfig.DEBUG) {
            Log.d(this.TAG, "startAnimation: element = " + element + ", animation = " + animation);
        }

        if (element != null && element.isVisible()) {
            if (animation != null && animation.isValid()) {
                // judgeDevice is an expression, and a low device level cancels the start only when
                // it evaluates to true. A null or false result lets the animation run on any
                // device.
                Boolean judgeDevice = ExprUtil.toBoolean(animation.judgeDevice);
                if (judgeDevice != null && judgeDevice) {
                    boolean isLowDevice = CVConfig.isLowDeviceLevel();
                    if (isLowDevice) {
                        if (CVConfig.DEBUG) {
                            Log.d(this.TAG, "cancel animation, is low device level: " + animation);
                        }
                        return;
                    }
                }

                Map animatorMap = (Map)this.mAnimators.get(element);
                if (animatorMap != null) {
                    Iterator iterator = animatorMap.keySet().iterator();

                    while(iterator.hasNext()) {
                        EAnimation other = (EAnimation)iterator.next();
                        // This element's animators with a different trigger are cancelled, while
                        // those sharing the trigger, including this animation's own, keep running.
                        if (!TextUtils.equals(other.trigger, animation.trigger)) {
                            this.stopAnimation((Animator)animatorMap.get(other));
                        }
                    }
                }

                // Only property animations are started; any other type is logged and skipped.
                if (Constants.TYPE_ANIMATION_PROP.equals(animation.type)) {
                    this.startPropAnimation(element, animation);
                } else {
                    Log.w(this.TAG, "startAnimation failed: not support " + animation.type);
                }
            }
        }
    }

    private void startPropAnimation(Element element, EAnimation animation) {
        Map animatorMap = (Map)this.mAnimators.get(element);
        if (animatorMap == null) {
            return;
        }

        Animator animator = (Animator)animatorMap.get(animation);
        if (animator == null) {
            // On first start, converts each property description against the element, drops any
            // that yields no ObjectAnimator, and plays the rest together. If none remain, nothing
            // is cached or started, so the next start tries again.
            ArrayList animators = new ArrayList();
            Iterator iterator = animation.propAnimators.iterator();

            while(iterator.hasNext()) {
                ObjectAnimator objectAnimator = ((EPropAnimator)iterator.next()).toAnimator(element);
                if (objectAnimator != null) {
                    animators.add(objectAnimator);
                }
            }

            if (animators.size() > 0) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorMap.put(animation, animatorSet);
                animator = animatorSet;
            }
        }

        if (animator != null) {
            animator.start();
        }

    }

    private void stopAnimation(Animator animator) {
        if (CVConfig.DEBUG) {
            Log.d(this.TAG, "stopAnimation: animator = " + animator);
        }

        if (animator != null) {
            // Listeners are removed before cancel so that no cancel or end callback runs.
            animator.removeAllListeners();
            animator.cancel();
        }

    }

    /**
     * A null profile or a null animation list leaves the current state untouched. Otherwise the
     * cache is cleared before the listeners are registered again.
     */
    public void init(ViewProfileManager.ViewProfile profile) {
        if (profile != null && profile.animations != null) {
            this.mAnimationDataList.clear();
            this.mAnimationDataList.addAll(profile.animations);
            this.mAnimators.clear();
            this.initElementTreeActionListener(profile.normalView);
            Element focusView = profile.focusView;
            // A focus tree identical to the normal tree is walked only once, so its elements do
            // not get two listeners per animation.
            if (focusView != profile.normalView) {
                this.initElementTreeActionListener(focusView);
            }

        }
    }

    public void startAnimationManual(String elementId, String animationId) {
        Animator animator = this.getAnimatorById(elementId, animationId);
        if (animator != null) {
            // A cached animator is started directly, without the visibility, device-level and
            // other-trigger checks of startAnimation, and an animator that is already running is
            // not restarted.
            if (!animator.isRunning()) {
                animator.start();
            }

        } else {
            // When nothing is cached yet, this takes the full start path, which does nothing if
            // either lookup returned null.
            this.startAnimation(this.getElementById(elementId), this.getEAnimationById(elementId, animationId));
        }
    }

    public void stop() {
        // Cancels every cached animator but keeps it in the maps, so later starts reuse it.
        Iterator mapIterator = this.mAnimators.values().iterator();

        while(mapIterator.hasNext()) {
            Map animatorMap = (Map)mapIterator.next();
            if (animatorMap != null) {
                Iterator animatorIterator = animatorMap.values().iterator();

                while(animatorIterator.hasNext()) {
                    Animator animator = (Animator)animatorIterator.next();
                    this.stopAnimation(animator);
                }
            }
        }

    }

    public void stopAnimationManual(String elementId, String animationId) {
        Animator animator = this.getAnimatorById(elementId, animationId);
        if (animator != null) {
            this.stopAnimation(animator);
        }

    }

    public void unInit() {
        // Cancels before clearing, because clearing first would drop the only references to
        // running animators.
        this.stop();
        this.mAnimationDataList.clear();
        this.mAnimators.clear();
    }
}
