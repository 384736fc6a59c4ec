/*
 * Animates views that have just lost focus from their focused scale and translation back to their
 * resting values, one step per frame of the focus root's drawing. Each node holds a weak reference
 * to its view and a SimpleAnimator. preDrawOut starts any animators not yet started and drops
 * finished nodes. drawOut applies the current progress and invalidates the root while any node
 * returns true, and postDrawOut removes finished nodes. Adding a node sets a break flag that stops
 * a drawOut pass already under way, and it invalidates the root so that a frame is drawn.
 */
package com.youku.raptor.framework.focus.managers;

import android.graphics.Canvas;
import android.view.View;

import com.youku.raptor.framework.animation.SimpleAnimator;
import com.youku.raptor.framework.focus.interfaces.IFocusRoot;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.framework.focus.params.impl.TranslateParam;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class FocusOutManager {

	public NodeList nodes = null;
	/**
	 * Weak, so the manager does not keep the root alive. Every use checks get() for null.
	 */
	public WeakReference<IFocusRoot> root;

	public FocusOutManager(IFocusRoot root) {
		nodes = new NodeList();
		this.root = new WeakReference<IFocusRoot>(root);
	}

	public void add(Node node) {
        nodes.add(node);
        if (root != null && root.get() != null) {
            root.get().invalidate();
        }
    }

	public void drawOut(Canvas canvas) {
        nodes.drawOut(root, canvas);
    }

	public void postDrawOut(Canvas canvas) {
        nodes.postDrawOut(canvas);
    }

	public void preDrawOut(Canvas canvas) {
        nodes.preDrawOut(canvas);
    }

	/**
	 * Resets before clearing, so each view is snapped to its resting scale and translation rather
	 * than left mid-animation. With root null, add and drawOut no longer invalidate.
	 */
	public void release() {
        nodes.reset();

        nodes.clear();

        root = null;
    }

	/**
	 * Removes only the first node whose view is the same object as item.
	 */
	public boolean remove(View item) {
		return nodes.remove(item) >= 0;
	}

	public int size() {
		return nodes.size();
	}

	public static class Node {

        public WeakReference<View> mView;
		public SimpleAnimator mAnimator;

		public int mDuration;

        public Node(View view) {
            mView = new WeakReference<View>(view);
            mAnimator = new SimpleAnimator();
		}

        /**
         * The base node snaps its view to scale 1 and returns true, so the root is invalidated on
         * every frame until the node's animator finishes.
         */
        public boolean drawOut(Canvas canvas) {
			setScale(1.0F, 1.0F);
			return true;
		}

        public SimpleAnimator getAnimator() {
			return mAnimator;
		}

        public int getDuration() {
			return mDuration;
		}

        public View getItem() {
            return mView != null ? mView.get() : null;
        }

		public void reset() {
			setScale(1.0F, 1.0F);
		}

		public void setScale(float scaleX, float scaleY) {
			if (getItem() != null) {
				getItem().setScaleX(scaleX);
				getItem().setScaleY(scaleY);
			}
		}

		public void setTranslate(float tx, float ty) {
			if (getItem() != null) {
				getItem().setTranslationX(tx);
				getItem().setTranslationY(ty);
			}
		}
	}

	/**
	 * Start values are read from the view at construction. Scale animates toward normalScale,
	 * which defaults to 1, and translation toward the translate param's origin values.
	 */
	public static class FocusOutNode extends Node {

		public float initScaleX;
		public float initScaleY;

		public float initTranslationX;
		public float initTranslationY;
		
		public float targetTranslationX;
        public float targetTranslationY;
        
        public float normalScaleX = 1.0f;
        public float normalScaleY = 1.0f;
        
        public boolean enabled;

		public ScaleParam scaleParam;

		public TranslateParam translateParam;

		/**
		 * params and both of its sub-params are dereferenced here, so none of them may be null.
		 */
		public FocusOutNode(View view, FocusParams params) {
			super(view);

			enabled = params.isEnable();

			scaleParam = params.getScaleParam();
			initScaleX = view.getScaleX();
			initScaleY = view.getScaleY();

			translateParam = params.getTranslateParam();
			// When translation is disabled, the start and target translations all stay 0 and so
			// count as equal in the check below.
			if (translateParam.isTranslateEnabled()) {
				initTranslationX = view.getTranslationX();
				initTranslationY = view.getTranslationY();


				targetTranslationX = translateParam.getOrinTranslateX();
				targetTranslationY = translateParam.getOrinTranslateY();
			}

			// The animation runs for the longer of the two durations, and each part finishes
			// within its own share of it.
			mDuration = Math.max(scaleParam.getScaleOutAnimDuration(), translateParam.getTranslateOutAnimDuration());

            // When there is nothing to animate, the animator is forced finished, so preDrawOut
            // drops the node without starting it.
            if (initScaleX == normalScaleX && initScaleY == normalScaleY && initTranslationX == targetTranslationX && initTranslationY == targetTranslationY) {
				getAnimator().forceFinished(true);
			}
		}

		public boolean drawOut(Canvas canvas) {
		    // Returning false here keeps this node from requesting further frames.
		    if (!enabled) {
                return false;
            }

			if (getAnimator().isFinished()) {
				return false;
			}

			float passingRAT = getAnimator().getProgress();

			// Scale动画
			if (scaleParam != null && scaleParam.isScaleEnabled()) {
                if (initScaleX != normalScaleX || initScaleY != normalScaleY) {
                    // a is the scale part's fraction of the animator's duration. For example,
                    // scale-out 200 and duration 300 give a = 0.667. Progress 0.5 then gives rat =
                    // 0.75, and any progress at or above 0.667 clamps rat to 1.
                    float a = 1.0f * scaleParam.getScaleOutAnimDuration() / getAnimator().getDuration();

					float rat = (passingRAT >= a) ? (1.0F)
							: (passingRAT * 1.0f / a);


						float t = 1.0f * scaleParam.getScaleOutInterpolator().getInterpolation(rat);
                    // t is the interpolated fraction, blending linearly from the start scale
                    // toward normalScale.
                    setScale(initScaleX + t * (normalScaleX - initScaleX),
                            initScaleY + t * (normalScaleY - initScaleY));
				}
			}

			// Translation动画
            if (translateParam != null && translateParam.isTranslateEnabled()) {
                if (initTranslationX != targetTranslationX
                        || initTranslationY != targetTranslationY) {
                    float a = 1.0f * translateParam.getTranslateOutAnimDuration()
                            / getAnimator().getDuration();

					float rat = (passingRAT >= a) ? (1.0F)
							: (passingRAT * 1.0f / a);

						float t = 1.0f * translateParam.getTranslateOutInterpolator().getInterpolation(rat);
                        setTranslate(initTranslationX + t
                                        * (targetTranslationX - initTranslationX),
                                initTranslationY + t
                                        * (targetTranslationY - initTranslationY));
				}
			}

			return true;
		}

		@Override
		public void reset() {
		    if (!enabled) {
		        return;
            }
			setScale(normalScaleX, normalScaleY);

            if (translateParam != null && translateParam.isTranslateEnabled()) {
                setTranslate(targetTranslationX, targetTranslationY);
			}
		}
		
		/**
		 * Changing the resting scale after construction finishes the animator when it now equals
		 * the start scale, judged on scale alone.
		 */
		public void setNormalScale(float scaleX, float scaleY) {
		    normalScaleX = scaleX;
		    normalScaleY = scaleY;

            if (initScaleX == normalScaleX && initScaleY == normalScaleY) {
                getAnimator().forceFinished(true);
            }
		}
	}

	public static class NodeList {

		public List<Node> mList = null;
		/**
		 * Cleared at the start of each drawOut and set by add, so adding a node during a pass
		 * stops that pass.
		 */
		public boolean breaking = false;

		public NodeList() {
			mList = new LinkedList<>();
		}

        public void add(Node node) {
			setBreak(true);
            mList.add(node);
        }

		public void clear() {
			mList.clear();
		}

        public void drawOut(WeakReference<IFocusRoot> root, Canvas canvas) {
            boolean ret = false;
            setBreak(false);
			// The size is read once before the loop, so nodes appended during the pass are not
			// visited in it.
			int size = mList.size();
			for (int i = 0; i < size; ++i) {
				if (isBreak()) {
					break;
				}

				if (mList.get(i).drawOut(canvas)) {
                    ret = true;
                }
            }
            // request another frame while any node is still animating
            if (ret && root != null && root.get() != null) {
                root.get().invalidate();
            }
        }

		public boolean isBreak() {
			return breaking;
		}

		public void postDrawOut(Canvas canvas) {
			for (int i = 0; i < mList.size(); i ++) {
				if (mList.get(i).getAnimator().isFinished()) {
					mList.remove(i);
					// Steps back after a removal so the element shifted into slot i is not
					// skipped.
					i--;
				}
			}
		}

		public void preDrawOut(Canvas canvas) {
			for (int i = 0; i < mList.size(); i ++) {
				Node node = mList.get(i);
				if (node.getAnimator().isFinished()) {
					mList.remove(i);
					i--;
				} else if (!node.getAnimator().isStarted()) {
					// Each animator is started once, with its node's duration.
					node.getAnimator().start(node.getDuration());
				}
			}
		}

		public int remove(View item) {
			for (int i = 0; i < mList.size(); i ++) {
				if (mList.get(i).getItem() == item) {
					mList.remove(i);
					return i;
				}
			}
			return -1;
		}

		public void reset() {
			Node node;
			for (int i = 0; i < mList.size(); i++) {
				node = mList.get(i);
				if (node != null) {
					mList.get(i).reset();
				}
			}
		}

		public void setBreak(boolean mBreak) {
			this.breaking = mBreak;
		}

		public int size() {
			return mList.size();
		}

	}
}
