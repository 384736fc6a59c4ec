/*
 * Draws a page-curl turn animation for a PageView and drives it from touch input or from the play
 * calls. A turn begins in detectNextTurn or detectPreviousTurn. These check the player model's
 * page cache and pick the front, under and fold bitmaps from the three-slot bitmaps array that
 * setAnimationBitmaps fills under that array's lock. A Scroller then moves the drag point; each
 * reset() call feeds its position into moveTouchPoint, which recomputes the fold geometry in
 * calcBezierPoints and invalidates the view. onDraw reads those shared points to clip paths and
 * draw the three bitmaps with gradient shadows, so geometry must be computed before drawing, and a
 * drag point at Float.MIN_VALUE means nothing is drawn.
 */
package com.youku.rensaro.core.helper;

import c.o.l.c.callback.PlayerController;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import app.book.player.core.listener.PageTurnListener;
import app.reader.highlight.DisableAnimTask;
import app.reader.highlight.DisableFlipTask;
import app.reader.highlight.DisableScrollTask;
import app.reader.highlight.EnableAnimTask;
import app.reader.highlight.EnableFlipTask;
import app.reader.highlight.EnableScrollTask;
import app.reader.highlight.ResetViewTask;
import app.rensaro.control.PlayerModel;
import app.util3.Logger2;
import pageview.PageView;
import pageview.turn.TurnAnimation;

import com.youku.kubus.Event;

/**
 *  帮助 PageView 完成翻页动画效果的处理类，界面处理此类对象接口需要保持和 {@link TurnAnimation}
 */
public class BookPageViewHelper implements TurnAnimation {

	/**
	 * Shared 1x1 placeholder that bitmap slots are compared against by identity; a slot holding it
	 * is treated as not yet rendered, so the turn detectors wait briefly and then give up.
	 */
	public static final Bitmap sHolderBitmap = Bitmap.createBitmap(1, 1,
			Bitmap.Config.RGB_565);

	/**
	 * Outcomes of the turn detectors; only NORMAL_TURN_ACTION leads to an animation, and the two
	 * NO_ values mean the listener was told there is no page in that direction.
	 */
	private @interface TurnPageDetectedResult {
		int IGNORE_WAITING_BITMAP = 0;

		int NO_NEXT_PAGE = 1;

		int NO_PREVIOUS_PAGE = 2;

		int NORMAL_TURN_ACTION = 3;
	}

	/**
	 * Chooses which corner is curled: UP_DOWN folds the top-right corner, while DOWN_UP and
	 * HORIZONTAL fold the bottom-right one, HORIZONTAL also pinning the drag point to the bottom
	 * edge.
	 */
	private @interface SlideOrientation {
		int HORIZONTAL = 0;

		int UP_DOWN = 1;

		int DOWN_UP = 2;
	}

	@SlideOrientation
	public int slideOrientation = SlideOrientation.HORIZONTAL;

	public Context context;

	/**
	 * True once a finger drag has started a turn; it makes later moves update the fold and makes
	 * ACTION_UP start the automatic finish.
	 */
	public boolean isTurning;

	/**
	 * Direction of the current finger-driven turn, read by startAutoSlide to decide where the page
	 * settles.
	 */
	public boolean isTurnNext;

	public PageView pageView;

	public PageTurnListener turnPageListener;

	public int viewWidth;

	public int viewHeight;

	public Scroller scroller;

	public Matrix flipMatrix;

	public GradientDrawable backShadowDrawableLR;

	public GradientDrawable backShadowDrawableRL;

	public GradientDrawable folderShadowDrawableBT;

	public GradientDrawable folderShadowDrawableTB;

	public GradientDrawable edgeShadowDrawable;

	public GradientDrawable frontShadowDrawableLR;

	public GradientDrawable frontShadowDrawableRL;

	public GradientDrawable cornerShadowDrawableLR;

	public GradientDrawable cornerShadowDrawableRL;

	public Path pagePath;

	public Path fullScreenPath;

	public Path backPath;

	public View targetView;

	/**
	 * Slot 1 is used by both directions; slot 0 pairs with it for a previous turn and slot 2 for a
	 * next turn. The array object is also the monitor shared by setAnimationBitmaps and
	 * waitForBitmaps.
	 */
	public volatile Bitmap[] bitmaps = new Bitmap[3];

	/**
	 * Task attached to the running scroll; it is stored here so callers can read it through
	 * getAnimationEndAction, and startAutoSlide clears it when a turn is abandoned.
	 */
	public Runnable turnEndRunnable;

	public VelocityTracker velocityTracker;

	public MotionEvent downEvent;

	/**
	 * Copy of an ACTION_DOWN that arrived while the scroller was still running; while it is set,
	 * later events of that gesture are swallowed until its ACTION_UP.
	 */
	public MotionEvent pendingDownEvent;

	public Handler handler;

	public Paint debugPaint;

	public PointF dragPoint;

	public PointF pageCorner;

	public PointF middlePoint;

	public PointF bezierControl1;

	public PointF bezierControl2;

	public PointF bezierStart1;

	public PointF bezierStart2;

	public PointF bezierEnd1;

	public PointF bezierEnd2;

	public PointF bezierVertex1;

	public PointF bezierVertex2;

	/**
	 * Distances from bezierVertex1 and bezierVertex2 to the lines from the drag point to the two
	 * control points; they size the shadow strips.
	 */
	public float vertex1Distance = 0;

	public float vertex2Distance = 0;

	/**
	 * Bitmaps chosen by the detectors for the flat page, the revealed page and the mirrored fold;
	 * all three are nulled together when no turn can happen, which makes moveTouchPoint and
	 * startAutoSlide do nothing.
	 */
	public Bitmap frontBitmap;

	public Bitmap underBitmap;

	public Bitmap foldBitmap;

	/**
	 * Affine 3x3 values for the fold mirror; only indices 0, 1, 3 and 4 are rewritten, so
	 * translation stays 0 and the last entry stays 1.
	 */
	public float[] matrixValues = {0, 0, 0, 0, 0, 0, 0, 0, 1};

	@Override
	public void setSize(int width, int height, int oldw, int oldh) {
		this.viewWidth = width;
		this.viewHeight = height;

		// Resetting the drag point to the Float.MIN_VALUE sentinel makes onDraw skip the curl
		// until a new point is computed for the new size.
		this.dragPoint.x = Float.MIN_VALUE;
		this.dragPoint.y = Float.MIN_VALUE;

		Logger2.debug("BookPageViewHelper", "onSizeChanged, new size is :"
				+ width + " : " + height);
	}

	public BookPageViewHelper(Context context, View targetView, PageView page) {
		this.targetView = targetView;
		this.context = context;

		// The velocity tracker and the main-looper handler live as long as the helper; posted
		// tasks are dropped in onDetachedFromWindow.
		this.velocityTracker = VelocityTracker.obtain();
		this.handler = new Handler(Looper.getMainLooper());
		this.pageView = page;

		initState(context);
	}

	/**
	 * Static accessors give code holding a helper reference access to its fields;
	 * setAnimationEndAction returns the runnable it stores.
	 */
	public static PageTurnListener getPageListener(BookPageViewHelper helper) {
		return helper.turnPageListener;
	}

	public static PointF getTouchPoint(BookPageViewHelper helper) {
		return helper.dragPoint;
	}

	public static Runnable getAnimationEndAction(BookPageViewHelper helper) {
		return helper.turnEndRunnable;
	}

	public static View getView(BookPageViewHelper helper) {
		return helper.targetView;
	}

	public static Runnable setAnimationEndAction(BookPageViewHelper helper, Runnable runnable) {
		helper.turnEndRunnable = runnable;
		return runnable;
	}

	@Override
	public void setTurnPageListener(PageTurnListener receiver) {
		this.turnPageListener = receiver;
	}

	@Override
	public void setNoPreviousPage(boolean noPrevious) {

	}

	@Override
	public void setNoNextPage(boolean noNext) {

	}

	/**
	 * Checks whether a turn to currentPage - 1 can animate now and, if so, sets frontBitmap and
	 * foldBitmap to slot 0 and underBitmap to slot 1. A preparing player, an uncached page, a
	 * placeholder or a missing bitmap all give IGNORE_WAITING_BITMAP; page index below 0 gives
	 * NO_PREVIOUS_PAGE after notifying the listener.
	 */
	@TurnPageDetectedResult
	public final int detectPreviousTurn(boolean click) {
		// read cache and notice;
		boolean turnInSoftCacheFlag = false;
		boolean turnNoPreviousFlag = false;
		if (pageView != null && pageView.getPlayer() != null) {
			PlayerModel context =  pageView.getPlayer().getLayerManager();
			int previous = context.currentPage - 1;

			if (context != null && context.isValidPage(previous)) {
				turnInSoftCacheFlag = context.isPageCached(previous);
			}
			// Index 0 is the first page, so previous becomes -1 only when the current page is the
			// first.
			if (previous < 0) {
				turnNoPreviousFlag = true;
			}

			// While preparing, every turn is dropped until the state changes.
			boolean isPreparing = pageView.getPlayer().getState() == PlayerController.STATE_PREPARING;
			if (isPreparing) {
				Logger2.warn("BookPageViewHelper","turnPreviousDetected isPreparing=true,ignore");
				return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
			}
			// The loading or no-loading notice is posted on the event bus before the bitmap
			// checks, so it is sent even if the turn is later refused.
			if (!turnNoPreviousFlag) {// 有效 page
				if (turnInSoftCacheFlag) {
					pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_no_loading"));
				} else {
					pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_loading"));
				}
			}
		}
		if (turnNoPreviousFlag) {// 无前翻页
			if (turnPageListener != null) {
				turnPageListener.onNoPreviousPage(click);
			}
			// Clearing the three bitmaps stops any later move or auto slide from drawing a turn
			// that cannot happen.
			foldBitmap = underBitmap = frontBitmap = null;
			return TurnPageDetectedResult.NO_PREVIOUS_PAGE;
		}
		if (turnInSoftCacheFlag) {// 前翻页
			// Holding the bitmaps monitor keeps setAnimationBitmaps from swapping slots between
			// the checks and the assignment below, and it is required by the wait inside
			// waitForBitmaps.
			synchronized (bitmaps) {
				if (sHolderBitmap == bitmaps[0] || sHolderBitmap == bitmaps[1]) {
					// 仍是占位图时，短暂等待 bitmap 就绪
					waitForBitmaps();
				}
				// After at most one 5 ms wait a slot may still hold the placeholder; the turn is
				// dropped rather than blocking the UI thread longer.
				if (sHolderBitmap == bitmaps[0] || sHolderBitmap == bitmaps[1]) {// 仍是占位图，忽略本次翻页
					return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
				}
				// A null or recycled slot has no page to draw, so the turn is refused and the
				// listener is told of the turn so that it loads the missing pages.
				if ((bitmaps[0] == null) || (bitmaps[1] == null) || bitmaps[0].isRecycled()
						|| bitmaps[1].isRecycled()) {
					foldBitmap = underBitmap = frontBitmap = null;
					if (turnPageListener != null) {
						turnPageListener.onTurnPageActionDetected(false);
					}
					return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
				}

				frontBitmap = foldBitmap = bitmaps[0];
				underBitmap = bitmaps[1];

				// The task is posted rather than run, so it executes on the main looper after this
				// detection returns.
				handler.post(new DisableFlipTask(this));

				return TurnPageDetectedResult.NORMAL_TURN_ACTION;
			}
		} else {
			if (pageView != null && pageView.getPlayer() != null) {
				// When the target page is not cached, hasFeature is called with its index and the
				// turn is ignored this time.
				pageView.getPlayer().hasFeature(pageView.getPlayer().getLayerManager().currentPage - 1);
			}
			return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
		}
	}

	/**
	 * Mirror of detectPreviousTurn for currentPage + 1: it uses slots 1 and 2 and reports
	 * NO_NEXT_PAGE when the next index reaches getPageCount(). For example, with 10 pages and
	 * current page 9, next is 10, so the listener gets onNoNextPage.
	 */
	@TurnPageDetectedResult
	public final int detectNextTurn(boolean click) {
		// read cache and notice;
		boolean turnInSoftCacheFlag = false;
		boolean turnNoNextFlag = false;

		if (pageView != null && pageView.getPlayer() != null) {
			PlayerModel context = pageView.getPlayer().getLayerManager();
			int next = context.currentPage + 1;
			if (context != null && context.isValidPage(next)) {
				turnInSoftCacheFlag = context.isPageCached(next);
			}
			if (next >= context.getPageCount()) {
				turnNoNextFlag = true;
			}
			boolean isPreparing = pageView.getPlayer().getState() == PlayerController.STATE_PREPARING;
			if (isPreparing) {
				Logger2.warn("BookPageViewHelper","turnNextDetected isPreparing=true,ignore");
				return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
			}
			if (!turnNoNextFlag) {// 有效 page
				if (turnInSoftCacheFlag) {
					pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_no_loading"));
				} else {
					pageView.getPlayer().getContext().getEventBus().post(new Event("kubus://pb_player/notification/turn_page_loading"));
				}
			}
		}
		if (turnNoNextFlag) {// 无后翻页
			if (turnPageListener != null) {
				turnPageListener.onNoNextPage(click);
			}
			foldBitmap = underBitmap = frontBitmap = null;
			return TurnPageDetectedResult.NO_NEXT_PAGE;
		}

		if (turnInSoftCacheFlag) {
			synchronized (bitmaps) {
				if (sHolderBitmap == bitmaps[2] || sHolderBitmap == bitmaps[1]) {
					// 仍是占位图时，短暂等待 bitmap 就绪
					waitForBitmaps();
				}
				if (sHolderBitmap == bitmaps[2] || sHolderBitmap == bitmaps[1]) {
					// 仍是占位图，忽略本次翻页
					return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
				}
				if ((bitmaps[2] == null) || (bitmaps[1] == null) || bitmaps[2].isRecycled()
						|| bitmaps[1].isRecycled()) {
					foldBitmap = underBitmap = frontBitmap = null;
					if (turnPageListener != null) {
						turnPageListener.onTurnPageActionDetected(true);
					}
					return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
				}

				// For a next turn the current page (slot 1) is the one curled away and the next
				// page (slot 2) is revealed beneath it.
				frontBitmap = foldBitmap = bitmaps[1];
				underBitmap = bitmaps[2];

				handler.post(new EnableAnimTask(this));

				return TurnPageDetectedResult.NORMAL_TURN_ACTION;
			}

		} else {
			if (pageView != null && pageView.getPlayer() != null) {
				pageView.getPlayer().hasFeature(pageView.getPlayer().getLayerManager().currentPage + 1);
			}
			return TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an automatic slide runs, a new ACTION_DOWN is stored as pendingDownEvent and that
        // gesture's events are swallowed until its ACTION_UP clears it, so a tap during the
        // animation cannot start a second turn.
        if(!this.scroller.isFinished() && (pendingDownEvent != null || event.getAction() == MotionEvent.ACTION_DOWN)) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                pendingDownEvent = MotionEvent.obtain(event);
            }else if(event.getAction() == MotionEvent.ACTION_UP) {
                pendingDownEvent = null;
            }
            Logger2.debug("BookPageViewHelper", "dismiss motion event when auto scrolling:" + event.getAction());
            return true;
        }else if(downEvent == null && event.getAction() != MotionEvent.ACTION_DOWN) {
            Logger2.debug("BookPageViewHelper", "dismiss partial motion event:" + event.getAction());
            return true;
        }

        Logger2.debug("BookPageViewHelper", "handle motion event:" + event.getAction());

        pendingDownEvent = null;
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // 记录了第一个点的坐标
                downEvent = MotionEvent.obtain(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();

                // The turn starts only after the horizontal movement exceeds the system paging
                // slop; after that isTurning keeps every move going here even if the finger comes
                // back within the slop.
                if(Math.abs(x - downEvent.getX()) > ViewConfiguration.get(context).getScaledPagingTouchSlop()
                        || isTurning) {
                    if(!isTurning) {
                        isTurning = startTurnIfNeeded(x, y);
                    }else {
                        // 自动滑动中，让滑动终点跟随手指
                        if(!scroller.isFinished()) {
                            int currX = scroller.getCurrX();
                            scroller.setFinalX((int)x);
                            scroller.setFinalY((int)y);
                            // The scroller runs with a linear interpolator at about 7 px per ms,
                            // so retargeting 350 px away from the current x adds 50 ms.
                            int duration = (Math.abs(((int)x) - currX)) / 7;
                            scroller.extendDuration(duration);
                        }else {
                            moveTouchPoint(x, y);
                        }
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP:{

                try {
                    // Returning false when no turn started leaves the tap to the caller, for
                    // example to be handled as a click.
                    if(!isTurning) {// 管扰动点击
                        return false;
                    }

                    Logger2.debug("BookPageViewHelper", "Turn page event, action up!");

                    int pointerId = event.getPointerId(0);
                    int maxVelocity =  ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
                    int minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
                    // Velocity is computed in pixels per second and capped at the system maximum;
                    // any horizontal speed at or above the system minimum fling speed counts as a
                    // fling and completes the turn regardless of position.
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    boolean fling = Math.abs(velocityTracker.getXVelocity(pointerId)) >= minVelocity;
                    startAutoSlide(fling);
                    isTurning = false;
                } finally {
                    // Clearing downEvent here runs even when the early return fires, so each
                    // gesture starts from a fresh ACTION_DOWN and an empty velocity history.
                    downEvent = null;
                    velocityTracker.clear();
                }
                return true;
            }
        }
        return false;
    }

	@Override
	public boolean onDraw(Canvas canvas) {
        // Float.MIN_VALUE in both coordinates is the sentinel set by setSize meaning no fold has
        // been computed yet.
        if(dragPoint.x == Float.MIN_VALUE && dragPoint.y == Float.MIN_VALUE) {
            Logger2.debug("BookPageViewHelper", "don't draw turn page animation");
            return false;
        }

        // Exact float comparison works because moveTouchPoint assigns pageCorner from viewWidth
        // and viewHeight directly; a corner matching neither case draws nothing but still returns
        // true.
        if(pageCorner.x == viewWidth && pageCorner.y == 0) {
            Path foldPath = buildFoldPath();
            drawCurrentPage(canvas, foldPath);
            drawFoldBitmap(canvas, foldPath);
            drawBackBitmap(canvas, foldPath);
        }else if(pageCorner.x == viewWidth && pageCorner.y == viewHeight) {
            Path foldPath = buildCornerPath();
            drawCurrentPage(canvas, foldPath);
            drawFoldBitmap(canvas, foldPath);
            drawBackBitmap(canvas, foldPath);
        }
        return true;
	}

	@Override
	public void onDetachedFromWindow() {
		// Removes every queued task posted through the handler, so none of them runs after the
		// view has left the window.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Draws the still-flat part of the front page inside the path built for the current corner,
	 * then its shadows: only the thin edge strip for horizontal turns, the side and fold shadows
	 * otherwise.
	 */
	public final void drawCurrentPage(Canvas canvas, Path currentPagePath) {
        Bitmap bitmap;
        if((bitmap = frontBitmap) != null && !bitmap.isRecycled()) {
            canvas.save();
            canvas.clipPath(currentPagePath, Region.Op.INTERSECT);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
        }

		if(slideOrientation == SlideOrientation.HORIZONTAL) {
			// 水平翻页时只绘制边缘阴影
			drawEdgeShadow(canvas, currentPagePath);
		}else {
			drawFoldSideShadow(canvas, currentPagePath);
			drawFoldShadow(canvas, currentPagePath);
		}
	}

	/**
	 * Draws the turned-over part: the clip is the fold quadrilateral from buildBackPath minus the
	 * flat page, and the front bitmap is mirrored into it.
	 */
	public final void drawFoldBitmap(Canvas canvas, Path currentPagePath) {
		Bitmap bitmap;
		if ((bitmap = foldBitmap) != null && !bitmap.isRecycled()) {
					canvas.save();

					canvas.clipPath(buildBackPath());
					canvas.clipPath(currentPagePath, Region.Op.DIFFERENCE);

					// effectRadios and effectRadios2 are the cosine and sine of the fold angle,
					// taken from the corner's offsets to the two control points.
					float dis = (float) Math.hypot(pageCorner.x - bezierControl1.x, bezierControl2.y - pageCorner.y);
					float effectRadios = (pageCorner.x - bezierControl1.x)
							/ dis;
					float effectRadios2 = (bezierControl2.y - pageCorner.y) / dis;

					// 折起页面背面的变换矩阵
					matrixValues[0] = -(1 - 2 * effectRadios * effectRadios);
					matrixValues[1] = matrixValues[3] = 2 * effectRadios * effectRadios2;
					matrixValues[4] = 1 - 2 * effectRadios * effectRadios;

					flipMatrix.reset();
					flipMatrix.setValues(matrixValues);
					flipMatrix.preTranslate(-bezierControl1.x, -bezierControl1.y);
					flipMatrix.postTranslate(bezierControl1.x, bezierControl1.y);

					canvas.drawBitmap(bitmap, flipMatrix, null);

					// 绘制后翻页背影
					canvas.drawARGB(200, 255, 255, 255);
					// drawFoldCornerShadow rotates the canvas without saving it; the restore that
					// follows undoes that rotation together with the clip.
					drawFoldCornerShadow(canvas);

					canvas.restore();
				}
	}

	/**
	 * Reveals the next or previous page in what is left of the screen after removing both the flat
	 * page and the folded-back part, then adds the shadow along the fold line.
	 */
	public final void drawBackBitmap(Canvas canvas, Path currentPagePath) {
		Bitmap bitmap;
		if ((bitmap = underBitmap) != null && !bitmap.isRecycled()) {
					canvas.save();

					canvas.clipPath(buildFullScreenPath());
					canvas.clipPath(currentPagePath, Region.Op.DIFFERENCE);// 相减
					canvas.clipPath(buildBackPath(), Region.Op.DIFFERENCE);

					canvas.drawBitmap(bitmap, 0, 0, null);

					drawBackFoldShadow(canvas);

					canvas.restore();
				}
	}

	public final void drawEdgeShadow(Canvas canvas, Path currentPagePath) {
		canvas.save();
		canvas.clipPath(currentPagePath, Region.Op.INTERSECT);

		// The strip ends at the drag point and is at most 10 px wide, narrower when
		// vertex2Distance is under 20, so it hugs the page edge.
		int left = (int) (dragPoint.x - Math.min(10, vertex2Distance / 2));
		int right = (int) (dragPoint.x);
		int top = 0;
		int bottom = (viewHeight);
		GradientDrawable drawable = edgeShadowDrawable;
		drawable.setBounds(left, top, right, bottom);

		// Rotating about the drag point by this angle tilts the full-height strip to follow the
		// fold edge; the clip keeps it on the flat page.
		float degree = (float) Math.toDegrees(Math.atan2(pageCorner.x
				- dragPoint.x, pageCorner.y - bezierControl2.y));
		canvas.rotate(degree, dragPoint.x, dragPoint.y);

		drawable.draw(canvas);
		canvas.restore();
	}


	/**
	 * 绘制页面折叠部分背面阴影
	 */
	public final void drawFoldCornerShadow(Canvas canvas) {
		GradientDrawable drawable;
		float diagonal = (float) Math.hypot(viewWidth, viewHeight);
		// The cast binds before the division, so each sum is truncated to int and then halved with
		// integer division.
		int middleX = (int) (bezierStart1.x + bezierControl1.x) / 2;
		int middleY = (int) (bezierStart2.y + bezierControl2.y) / 2;

		// distance is half the gap between bezierStart1 and the matching control point. In the
		// worked case start1.x = 400, control1.x = 600 and start2.y = 1000, control2.y = 1200,
		// both gaps give 100, so the strip is about 100 px wide.
		float distance = Math.min(Math.abs(middleX - bezierControl1.x),
				Math.abs(middleY - bezierControl2.y));
		int left;
		int right;
		int top = (int) (bezierStart1.y);
		int bottom = (int) (bezierStart1.y + diagonal);
		if (slideOrientation == SlideOrientation.UP_DOWN) {
			drawable = cornerShadowDrawableLR;
			right = (int) (bezierStart1.x + distance + 1);
			// Subtracting -5 puts the near edge 5 px past bezierStart1, on the side the strip
			// grows towards.
			left = (int) (bezierStart1.x - -5);
		} else {
			drawable = cornerShadowDrawableRL;
			left = (int) (bezierStart1.x - distance - 1);
			right = (int) (bezierStart1.x + -5);
		}
		drawable.setBounds(left, top, right, bottom);

		float degree = (float) Math.toDegrees(Math.atan2(bezierControl1.x - pageCorner.x,
				bezierControl2.y - pageCorner.y));
		// The strip is as tall as the view diagonal so that after rotating about bezierStart1 it
		// covers the whole fold line.
		canvas.rotate(degree, bezierStart1.x, bezierStart1.y);
		drawable.draw(canvas);
	}

	/**
	 * 绘制将要翻起页面的阴影
	 */
	public final void drawFoldShadow(Canvas canvas, Path currentPagePath) {
		canvas.save();

		GradientDrawable drawable;
		int left;
		int right;
		int top;
		int bottom;
		// The strip starts at bezierControl2 and runs ten diagonals long so that, once rotated, no
		// visible part of it falls short; the triangle clip below cuts it to shape.
		float diagonal = (float) Math.hypot(viewWidth, viewHeight);
		left = (int) (bezierControl2.x);
		right = (int) (bezierControl2.x + 10 * diagonal);
		if (slideOrientation == SlideOrientation.UP_DOWN) {
			drawable = folderShadowDrawableBT;
			top = (int) (bezierControl2.y - vertex2Distance / 2);
			bottom = (int) (bezierControl2.y);
		} else {
			drawable = folderShadowDrawableTB;
			top = (int) (bezierControl2.y);
			bottom = (int) (bezierControl2.y + vertex2Distance / 2);
		}
		drawable.setBounds(left, top, right, bottom);

		// Triangle between the drag point, bezierControl2 and a point left of the drag point by
		// half the larger vertex distance; only the part of it on the flat page receives this
		// shadow.
		Path path = new Path();
		path.moveTo(dragPoint.x - Math.max(vertex2Distance, vertex1Distance) / 2, dragPoint.y);
		path.lineTo(bezierControl2.x, bezierControl2.y);
		path.lineTo(dragPoint.x, dragPoint.y);
		path.close();

		canvas.clipPath(currentPagePath);
		canvas.clipPath(path, Region.Op.INTERSECT);

		// The angle of the line from bezierControl2 to the drag point, so the strip lies along the
		// lower fold edge.
		float degree2 = (float) Math.toDegrees(Math.atan2(dragPoint.y - bezierControl2.y,
				dragPoint.x - bezierControl2.x));
		canvas.rotate(degree2, bezierControl2.x, bezierControl2.y);

		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * 绘制翻起页面左右两个顶点处的阴影
	 */
	public final void drawFoldSideShadow(Canvas canvas, Path currentPagePath) {
		canvas.save();

		GradientDrawable drawable;
		int left;
		int right;
		int top;
		int bottom;
		// The strip spans one view height downward from bezierControl1 and half of vertex1Distance
		// sideways, and is clipped to the triangle through the drag point, bezierVertex1 and
		// bezierControl1.
		top = (int) (bezierControl1.y);
		bottom = (int) (bezierControl1.y + viewHeight);
		if (slideOrientation == SlideOrientation.UP_DOWN) {
			drawable = backShadowDrawableLR;
			left = (int) (bezierControl1.x - vertex1Distance / 2);
			right = (int) (bezierControl1.x);
		} else {
			drawable = backShadowDrawableRL;
			left = (int) (bezierControl1.x);
			right = (int) (bezierControl1.x + vertex1Distance / 2);
		}

		Path path = new Path();
		path.moveTo(dragPoint.x - Math.max(vertex2Distance, vertex1Distance) / 2, dragPoint.y);
		path.lineTo(bezierVertex1.x, bezierVertex1.y);
		path.lineTo(bezierControl1.x, bezierControl1.y);
		path.lineTo(dragPoint.x, dragPoint.y);
		path.close();

		canvas.clipPath(currentPagePath);
		canvas.clipPath(path, Region.Op.INTERSECT);

		float degree = (float) Math.toDegrees(Math.atan2(bezierControl1.x-dragPoint.x,dragPoint.y-bezierControl1.y));

		canvas.rotate(degree, bezierControl1.x, bezierControl1.y);

		drawable.setBounds(left, top, right, bottom);
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * 绘制页面折叠部分背面阴影
	 */
	public final void drawBackFoldShadow(Canvas canvas) {
		GradientDrawable drawable;
		// diagonal here is the drag length from the corner, so the shadow width grows as the page
		// is pulled further; for a drag from (1000,1600) to (600,1200) it is about 566, giving a
		// strip about 141 px wide.
		float diagonal = (float) Math.hypot((dragPoint.x - pageCorner.x),
				(dragPoint.y - pageCorner.y));
		float diagonal2 = (float) Math.hypot(viewWidth, viewHeight);
		int left;
		float right;
		int top = (int) (bezierStart1.y);
		int bottom = (int) (bezierStart1.y + diagonal2);
		if (slideOrientation == SlideOrientation.UP_DOWN) {
			drawable = frontShadowDrawableLR;
			left = (int) (bezierStart1.x - 0);
			right = bezierStart1.x + diagonal / 4 + 0;
		} else {
			drawable = frontShadowDrawableRL;
			left = (int) (bezierStart1.x - diagonal / 4 - 0);
			right = bezierStart1.x + 0;
		}
		drawable.setBounds(left, top, (int) right, bottom);

		float degree = (float) Math.toDegrees(Math.atan2(bezierControl1.x - pageCorner.x,
				bezierControl2.y - pageCorner.y));
		// As with drawFoldCornerShadow, this rotation stays in effect until the restore in
		// drawBackBitmap.
		canvas.rotate(degree, bezierStart1.x, bezierStart1.y);
		drawable.draw(canvas);
	}

    /**
     * Turns a finger or scroller position into a drag point, chooses the curled corner from
     * slideOrientation, recomputes the geometry and invalidates the view. It does nothing unless a
     * detector has set all three bitmaps.
     */
    public final void moveTouchPoint(float x, float y) {

        if (!(frontBitmap != null && underBitmap != null && foldBitmap != null)) {
            return;
        }

        PointF touchPoint = new PointF(x, y);

        // A coordinate exactly on the corner's edge would make the corner-to-middle difference
        // zero in calcBezierPoints, so 0 becomes 1 and the full width or height becomes one less.
        this.dragPoint.x = x == 0 ? 1 : (x == viewWidth ? viewWidth - 1 : x);
        this.dragPoint.y = y == 0 ? 1 : (y == viewHeight ? viewHeight - 1 : y);
        switch (slideOrientation) {
            case SlideOrientation.UP_DOWN:
                pageCorner.x = viewWidth;
                pageCorner.y = 0;

                calcBezierPoints(dragPoint, pageCorner);

                if (dragPoint.x >= 0) {
                    // The raw point, not the clamped one, is used to test whether the fold's
                    // bottom or top start would cross the left edge; when it does, the drag point
                    // is pulled back and the geometry redone.
                    float pointX = calcBezierCrossX(touchPoint, pageCorner);
                    if (pointX < 0) {
                        adjustTouchPoint();
                        calcBezierPoints(dragPoint, pageCorner);
                    }
                }
                break;

            case SlideOrientation.DOWN_UP:
                pageCorner.x = viewWidth;
                pageCorner.y = viewHeight;

                calcBezierPoints(dragPoint, pageCorner);

                if (dragPoint.x > 0) {
                    float pointX = calcBezierCrossX(touchPoint, pageCorner);
                    if (pointX < 0) {
                        adjustTouchPoint();
                        calcBezierPoints(dragPoint, pageCorner);
                    }
                }

                break;

            case SlideOrientation.HORIZONTAL: {
                // Horizontal turns always curl the bottom-right corner with the drag point on the
                // bottom edge, and skip the left-edge correction.
                dragPoint.y = viewHeight;
                pageCorner.x = viewWidth;
                pageCorner.y = viewHeight;
                calcBezierPoints(dragPoint, pageCorner);
                break;
            }
        }

        Logger2.debug("BookPageViewHelper", "invalidate for A point at :" + touchPoint);

        this.targetView.invalidate();
    }

    // 计算折线起点的 x 坐标，小于 0 表示折页越过了左边界
    public final float calcBezierCrossX(PointF touchPoint, PointF cornerPoint) {
        float result_x;
        PointF pointH = new PointF();
        PointF pointI = new PointF();

        pointH.x = (touchPoint.x + cornerPoint.x) / 2.0F;
        pointH.y = (touchPoint.y + cornerPoint.y) / 2.0F;

        pointI.x = pointH.x - ((cornerPoint.y - pointH.y) * (cornerPoint.y - pointH.y))
                / ((cornerPoint.x - pointH.x) == 0 ? 1 : (cornerPoint.x - pointH.x));
        pointI.y = cornerPoint.y;

        float a2 = pointI.x - ((cornerPoint.x - pointI.x) / 2.0F);
        result_x = a2;

        return result_x;
    }

    // 折页越过左边界时，按比例把拖拽点拉回
    public final void adjustTouchPoint() {

        // Scales the drag vector from the corner by viewWidth / (viewWidth - bezierStart1.x);
        // since every fold point scales with it, bezierStart1 then lands on x = 0. With start1.x =
        // -208.4 and a drag from 1000 to 100: x ≈ 1000*900/1208.4 ≈ 744.8, new drag.x ≈ 255.2, and
        // y scales by the same 744.8/900.
        float distanceX = viewWidth - bezierStart1.x;
        float distanceX2 = Math.abs(pageCorner.x - dragPoint.x);
        float x = viewWidth * distanceX2 / (distanceX == 0? 1 : distanceX);

        this.dragPoint.x = Math.abs(pageCorner.x - x);

        float dragDistanceY = Math.abs(pageCorner.y - dragPoint.y);

        // Dividing by distanceX2 keeps the y ratio equal to the x ratio, so the drag point moves
        // straight back along its line to the corner; a zero distance is replaced by 1.
        float y = dragDistanceY * x / (distanceX2 == 0? 1 : distanceX2);

        this.dragPoint.y = Math.abs(pageCorner.y - y);
    }

    /**
     * Derives all fold points from the drag point and the corner: the perpendicular bisector of
     * that segment meets the corner's horizontal edge at bezierControl1 and its vertical edge at
     * bezierControl2. Worked for corner (1000,1600) and touch (600,1200): middle (800,1400),
     * control1 (600,1600), control2 (1000,1200), start1 (400,1600), start2 (1000,1000).
     */
    public final void calcBezierPoints(PointF touchPoint, PointF cornerPoint) {
        middlePoint.x = (touchPoint.x + cornerPoint.x) / 2.0F;
        middlePoint.y = (touchPoint.y + cornerPoint.y) / 2.0F;
        bezierControl1.x = middlePoint.x - ((cornerPoint.y - middlePoint.y) * (cornerPoint.y - middlePoint.y))
                / ((cornerPoint.x - middlePoint.x) == 0 ? 1 : (cornerPoint.x - middlePoint.x));
        bezierControl1.y = cornerPoint.y;
        bezierControl2.x = cornerPoint.x;
        bezierControl2.y = middlePoint.y - ((cornerPoint.x - middlePoint.x) * (cornerPoint.x - middlePoint.x))
                / (cornerPoint.y - middlePoint.y != 0 ? cornerPoint.y - middlePoint.y : 1);
        // Each start point lies beyond its control point by half the control point's distance from
        // the corner, which sets where the curl meets the page edges.
        bezierStart1.x = bezierControl1.x - (cornerPoint.x - bezierControl1.x) / 2.0F;
        bezierStart1.y = cornerPoint.y;
        bezierStart2.x = cornerPoint.x;
        bezierStart2.y = bezierControl2.y - (cornerPoint.y - bezierControl2.y) / 2.0F;
        // The end points are where the lines from the touch point to each control point cross the
        // start1-start2 line; in the worked case end1 = (600,1400) and end2 = (800,1200).
        bezierEnd1 = intersectLines(touchPoint, bezierControl1, bezierStart1, bezierStart2);
        bezierEnd2 = intersectLines(touchPoint, bezierControl2, bezierStart1, bezierStart2);
        // Each vertex is the midpoint of a quadratic curve from start through control to end,
        // (start + 2*control + end)/4, giving (550,1550) and (950,1150) in the worked case.
        bezierVertex1.x = (bezierStart1.x + 2.0F * bezierControl1.x + bezierEnd1.x) / 4.0F;
        bezierVertex1.y = (2.0F * bezierControl1.y + bezierStart1.y + bezierEnd1.y) / 4.0F;
        bezierVertex2.x = (bezierStart2.x + 2.0F * bezierControl2.x + bezierEnd2.x) / 4.0F;
        bezierVertex2.y = (2.0F * bezierControl2.y + bezierStart2.y + bezierEnd2.y) / 4.0F;
        // 顶点到触摸点与控制点连线的距离
        float dy1 = touchPoint.y - bezierControl1.y;
        float dx1 = bezierControl1.x - touchPoint.x;
        // Point-to-line distance by the cross-product form; in the worked case both vertices are
        // 50 px from their lines, so vertex1Distance and vertex2Distance are 50.
        vertex1Distance = Math.abs((bezierVertex1.x * dy1 + bezierVertex1.y * dx1
                + (touchPoint.x * bezierControl1.y - bezierControl1.x * touchPoint.y))
                / ((float) Math.hypot(dy1, dx1)));
        float dy2 = touchPoint.y - bezierControl2.y;
        float dx2 = bezierControl2.x - touchPoint.x;
        vertex2Distance = Math.abs((bezierVertex2.x * dy2 + bezierVertex2.y * dx2
                + (touchPoint.x * bezierControl2.y - bezierControl2.x * touchPoint.y))
                / ((float) Math.hypot(dy2, dx2)));
    }

	/**
	 * Intersection of the line through cp1 and cp2 with the line through cp3 and cp4, using the
	 * determinant form. For parallel lines the zero denominator is replaced by 1, so the result is
	 * then not a real crossing point.
	 */
	public final PointF intersectLines(PointF cp1, PointF cp2, PointF cp3,
			PointF cp4) {
        float ax = cp1.x, ay = cp1.y
                , bx = cp2.x, by = cp2.y
                , cx = cp3.x, cy = cp3.y
                , dx = cp4.x, dy = cp4.y;

		PointF result = new PointF();

		float dominator = (cx - dx) * (ay - by) - (ax - bx) * (cy - dy);
		if (dominator == 0) {
			dominator = 1;
		}

		result.x = ((ax - bx) * (cx * dy - dx * cy) - (cx - dx)
				* (ax * by - bx * ay))
				/ dominator;
		result.y = ((ay - by) * (cx * dy - dx * cy) - (ax * by - bx * ay)
				* (cy - dy))
				/ dominator;

		return result;
	}

	@Override
	public void setAnimationBitmaps(Bitmap[] bitmap) {
		// Replaces slot references under the same lock the detectors hold; null clears all three
		// slots, and a shorter array leaves the remaining slots unchanged.
		synchronized (bitmaps) {
			if (bitmap == null) {
				Logger2.debug("BookPageViewHelper", "setBitmaps null.");
				bitmaps[0] = bitmaps[1] = bitmaps[2] = null;
			}else {
				for (int i = 0; i < bitmap.length && i < 3; i++) {
					bitmaps[i] = bitmap[i];
				}
				Logger2.debug("BookPageViewHelper", "setBitmaps:" + bitmaps[0] + "\n"
						+ bitmaps[1] + "\n" + bitmaps[2] + "\n");
			}
			// Wakes one thread blocked in waitForBitmaps so a waiting detector rechecks the slots
			// at once instead of after the full 5 ms.
			bitmaps.notify();
		}
	}

	/**
	 * Must be called while holding the bitmaps monitor, as both detectors do; it releases the lock
	 * for at most 5 ms so setAnimationBitmaps can run.
	 */
	public final void waitForBitmaps() {
		try {
			bitmaps.wait(5);
		} catch (InterruptedException e) {
			Logger2.error("BookPageViewHelper", e.getMessage());
		}
	}

	@Override
	public void playTurnNextAnimation(boolean click) {
		// Runs only when no finger turn or scroll is active and the detector allows the turn; the
		// corner then sweeps diagonally from the bottom-right to past the left edge at mid-height
		// over 400 ms.
		if (!isTurning && scroller.isFinished()
				&& detectNextTurn(click) == TurnPageDetectedResult.NORMAL_TURN_ACTION) {
			PointF startPoint = new PointF();
			PointF endPoint = new PointF();

			// 按对角线方式
			startPoint.x = viewWidth;
			startPoint.y = viewHeight;

			endPoint.x = -viewWidth;
			endPoint.y = (int) (viewHeight * 0.5);

			turnEndRunnable = new EnableFlipTask(BookPageViewHelper.this);
            slideOrientation = SlideOrientation.DOWN_UP;

			startScrollAnimation(startPoint, endPoint, 400);
		}
	}

	@Override
	public void playTurnPreviousAnimation(boolean click) {
		// Reverse of the next-page sweep: the corner comes in from beyond the left edge at
		// mid-height and settles at the bottom-right corner over 400 ms.
		if (!isTurning && scroller.isFinished()
				&& detectPreviousTurn(click) == TurnPageDetectedResult.NORMAL_TURN_ACTION) {
			PointF startPoint = new PointF();
			PointF endPoint = new PointF();

			// 按对角线方式
			startPoint.x = -viewWidth;
			startPoint.y = (int) (viewHeight * 0.5);

			endPoint.x = viewWidth;
			endPoint.y = viewHeight;

			turnEndRunnable = new EnableScrollTask(BookPageViewHelper.this);
            slideOrientation = SlideOrientation.DOWN_UP;

			startScrollAnimation(startPoint, endPoint, 400);
		}
	}

	@Override
	public void reset() {
		// computeScrollOffset advances the scroller and returns false once it has finished, so a
		// finished scroll changes nothing here.
		if (scroller.computeScrollOffset()) {
			float x = scroller.getCurrX();
			float y = scroller.getCurrY();
			if (scroller.getFinalX() == x && scroller.getFinalY() == y) {

				Logger2.debug("BookPageViewHelper","computeScroll end!");

                // At the end of a scroll with no finger down, the final frame is drawn and
                // ResetViewTask is posted; if a finger is down, only the point moves so the drag
                // can continue.
                if (downEvent == null) {
                    moveTouchPoint(x, y);
                    handler.post(new ResetViewTask(BookPageViewHelper.this));
                }else{
                    moveTouchPoint(x, y);
                }

			} else {
				moveTouchPoint(x, y);
			}
		}
	}

    /**
     * Picks the slide orientation from the vertical offset since the down event (under 10 px
     * counts as horizontal) and the turn direction from the horizontal one, then slides the corner
     * from off-page to the finger. The result becomes isTurning.
     */
    public final boolean startTurnIfNeeded(float x, float y) {
        float dy = Math.abs(downEvent.getY() - y);

        if (dy < 10) {
            slideOrientation = SlideOrientation.HORIZONTAL;
        }else if (y > downEvent.getY()) {
            slideOrientation = SlideOrientation.UP_DOWN;
        } else if (y < downEvent.getY()) {
            slideOrientation = SlideOrientation.DOWN_UP;
        }

        PointF startPoint = new PointF();
        PointF endPoint = new PointF(x, y);

        if (slideOrientation == SlideOrientation.UP_DOWN) {
            startPoint.y = 0;
        }else if (slideOrientation == SlideOrientation.DOWN_UP){
            startPoint.y = viewHeight;
        }else{
            // 按开始滑动时的值;
            startPoint.y = endPoint.y;
        }

        int detectResult;
        if (x > downEvent.getX()) {
            detectResult = detectPreviousTurn(false);
            if (detectResult == TurnPageDetectedResult.NORMAL_TURN_ACTION) {// 前翻页
                isTurnNext = false;
                // A previous page enters from beyond the left edge and a next page starts at the
                // right edge; startSlideTo animates from there to the finger at about 7 px per ms.
                startPoint.x = -viewWidth;
                startSlideTo(startPoint, endPoint);
                return true;
            }
        } else {
            detectResult = detectNextTurn(false);
            if (detectResult == TurnPageDetectedResult.NORMAL_TURN_ACTION) {// 后翻页
                isTurnNext = true;
                startPoint.x = viewWidth;
                startSlideTo(startPoint, endPoint);
                return true;
            }
        }
        // 没有可翻的页时也视为已处理
        return detectResult != TurnPageDetectedResult.IGNORE_WAITING_BITMAP;
    }

	/**
	 * Finishes a finger turn on release. A next turn completes to -viewWidth when released left of
	 * centre or flung, otherwise it springs back to viewWidth; a previous turn mirrors this. Only
	 * completed turns get an end task.
	 */
	public final void startAutoSlide(boolean fling) {
		if (!(frontBitmap != null && underBitmap != null && foldBitmap != null)) {
			Logger2.debug("BookPageViewHelper",
					"Have not next or previous page, cannot auto slide.");
			return;
		}

		turnEndRunnable = null;
		PointF end = new PointF();
		float touchX = dragPoint.x;

		if (slideOrientation == SlideOrientation.UP_DOWN) {
			end.y = 0;
		} else {
			end.y = viewHeight;
		}
		// viewWidth / 2 is integer division; with viewWidth 1000 a next turn released at x = 400
		// completes and one released at 600 returns.
		if (isTurnNext && (touchX < viewWidth / 2 || fling)) {
			end.x = -viewWidth;
			turnEndRunnable = new DisableAnimTask(BookPageViewHelper.this);
		} else if (isTurnNext) {
			end.x = viewWidth;
		} else if (!isTurnNext && (touchX > viewWidth / 2 || fling)) {
			end.x = viewWidth;
			turnEndRunnable = new DisableScrollTask(BookPageViewHelper.this);
		} else {
			end.x = -viewWidth;
		}

		// If the entry slide is still running, it is retargeted and lengthened instead of
		// restarted, so the page does not jump.
		if (!scroller.isFinished()) {
			int currX = scroller.getCurrX();
			scroller.setFinalX((int) end.x);
			scroller.setFinalY((int) end.y);
			int duration = Math.abs((int) end.x - currX) / 7;
			scroller.extendDuration(duration);
		} else {
			startSlideTo(dragPoint, end);
		}

		return;
	}

	public final void startSlideTo(PointF cp, PointF ep) {
		// Duration follows the horizontal distance only at 7 px per ms; a 700 px slide takes 100
		// ms.
		int duration = Math.abs(((int) (ep.x - cp.x))) / 7;
		startScrollAnimation(cp, ep, duration);
	}

	public final void startScrollAnimation(PointF cp, PointF ep, int duration) {
		// Start and delta are truncated to ints because Scroller works in whole pixels.
		int dx = (int) (ep.x - cp.x);
		int dy = (int) (ep.y - cp.y);

		Logger2.debug("BookPageViewHelper", "Start auto slide, from " + cp
				+ " to " + ep + " and invalidate.");

		scroller.startScroll((int) cp.x, (int) cp.y, dx, dy, duration);

		this.targetView.invalidate();
	}

	public final void initState(Context context) {
		dragPoint = new PointF();
		pageCorner = new PointF();
		middlePoint = new PointF();
		bezierControl1 = new PointF();
		bezierControl2 = new PointF();
		bezierStart1 = new PointF();
		bezierStart2 = new PointF();
		bezierEnd1 = new PointF();
		bezierEnd2 = new PointF();
		bezierVertex1 = new PointF();
		bezierVertex2 = new PointF();

		pagePath = new Path();
		fullScreenPath = new Path();
		backPath = new Path();

		// A linear interpolator keeps the speed constant, which is what the distance / 7 duration
		// formula assumes.
		scroller = new Scroller(context, new LinearInterpolator());

		flipMatrix = new Matrix();

		initShadowDrawables();

		debugPaint = new Paint();
		debugPaint.setColor(0xffff0000);
		debugPaint.setTextSize(25);
		debugPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Each shadow fades between transparent and half-opaque black; the paired LR and RL drawables
	 * are picked by slideOrientation so the dark side faces the fold.
	 */
	public final void initShadowDrawables() {
		int[] mBackShadowColors;
		int[] mFrontShadowColors;
		int[] mFolderShadowColors;
		int[] mFolderCornerShadowColor;

		mBackShadowColors = new int[] { 0x00000000, 0x80000000 };
		backShadowDrawableLR = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
		backShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		backShadowDrawableRL = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, mBackShadowColors);
		backShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		mFolderShadowColors = new int[] { 0x80000000, 0x00000000, 0x00000000 };
		folderShadowDrawableBT = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, mFolderShadowColors);
		folderShadowDrawableBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		folderShadowDrawableTB = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, mFolderShadowColors);
		folderShadowDrawableTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		mFolderCornerShadowColor = new int[] { 0x00000000, 0x80000000 };
		edgeShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				mFolderCornerShadowColor);
		edgeShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		mFrontShadowColors = new int[] { 0x80000000, 0x00000000 };
		frontShadowDrawableLR = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, mFrontShadowColors);
		frontShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		frontShadowDrawableRL = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, mFrontShadowColors);
		frontShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		mBackShadowColors = new int[] { 0x00000000, 0x80000000 };
		cornerShadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				mBackShadowColors);
		cornerShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		cornerShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
				mBackShadowColors);
		cornerShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

    /**
     * Outline of the flat page when the top-right corner is curled: from the origin along the top
     * edge to the first curve, through the drag point, down the second curve, then round the
     * bottom corners.
     */
    public final Path buildFoldPath() {
        pagePath.reset();
        pagePath.lineTo(bezierStart1.x, bezierStart1.y);
        pagePath.quadTo(bezierControl1.x, bezierControl1.y, bezierEnd1.x, bezierEnd1.y);
        pagePath.lineTo(dragPoint.x, dragPoint.y);
        pagePath.lineTo(bezierEnd2.x, bezierEnd2.y);
        pagePath.quadTo(bezierControl2.x, bezierControl2.y, bezierStart2.x,
                bezierStart2.y);
        pagePath.lineTo(viewWidth, viewHeight);
        pagePath.lineTo(0, viewHeight);
        pagePath.close();
        return pagePath;
    }

    /**
     * Same outline for the bottom-right corner: from the origin down the left edge, along the
     * bottom to the first curve, through the drag point, and back to the top-right corner.
     */
    public final Path buildCornerPath() {
        pagePath.reset();
        pagePath.lineTo(0, viewHeight);
        pagePath.lineTo(bezierStart1.x, bezierStart1.y);
        pagePath.quadTo(bezierControl1.x, bezierControl1.y, bezierEnd1.x, bezierEnd1.y);
        pagePath.lineTo(dragPoint.x, dragPoint.y);
        pagePath.lineTo(bezierEnd2.x, bezierEnd2.y);
        pagePath.quadTo(bezierControl2.x, bezierControl2.y, bezierStart2.x,
                bezierStart2.y);
        pagePath.lineTo(viewWidth, 0);
        pagePath.close();
        return pagePath;
    }

    /**
     * Quadrilateral through both curve vertices, both curve ends and the drag point; it bounds the
     * mirrored back of the fold and is cut out when the revealed page is drawn.
     */
    public final Path buildBackPath() {
        backPath.reset();
        backPath.moveTo(bezierVertex2.x, bezierVertex2.y);
        backPath.lineTo(bezierVertex1.x, bezierVertex1.y);
        backPath.lineTo(bezierEnd1.x, bezierEnd1.y);
        backPath.lineTo(dragPoint.x, dragPoint.y);
        backPath.lineTo(bezierEnd2.x, bezierEnd2.y);
        backPath.close();
        return backPath;
    }

    /**
     * Rebuilt on each call so that it follows the current viewWidth and viewHeight after a resize.
     */
    public final Path buildFullScreenPath() {
        fullScreenPath.reset();
        // 从左上角开始逆时针
        fullScreenPath.lineTo(0, viewHeight);
        fullScreenPath.lineTo(viewWidth, viewHeight);
        fullScreenPath.lineTo(viewWidth, 0);
        fullScreenPath.close();
        return fullScreenPath;
    }
}
