/*
 * Draws a level track as an arc along the bottom of a large oval. The arc carries evenly spaced
 * level nodes with icons under them, a gradient progress stroke up to the current level, and a
 * thin ring around a selected level. Attributes and icon bitmaps are read once at construction,
 * and the paths and PathMeasure are rebuilt on each size change. Each draw pass recomputes node
 * positions from the path length and the two fields currentLevel and selected. Their setters clamp
 * input to 1 through levelCount - 1 and then invalidate.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.youku.uikit.R;

public class LevelLineView extends View {
    public String tag = "LevelLineView";
    public Path trackPath; // 轨道的绘制路径
    public Path progressPath; // 进度的绘制路径
    public float viewWidth; // view的宽度
    public float[] currentPos = new float[2]; // 当前等级所在的坐标位置

    public int startDegree; // 起始角度
    public int endDegree;// 结束角度
    public int colorFinish;// 完成的颜色
    public int colorUnFinish;// 未完成的颜色
    public int outlineColor; // 外边框的颜色
    public int outStrokeWidth = 30;// 外边框的宽度
    public int strokeWidth = 8; // 轨道的宽度
    public int innerColor;// 轨道的背景色
    public int gradientStart; // 进度渐变的起始颜色
    public int gradientEnd; // 进度渐变的结束颜色
    /**
     * Usable levels are 1 to levelCount - 1; node i sits at i/levelCount of the arc, so no node
     * lands on either end.
     */
    public int levelCount = 8;// 等级数量加一，默认8
    public int currentLevel = 4; // 当前等级位置
    public int selected = 1; // 选中的等级
    public int currentColor;// 当前等级节点的颜色
    public int currentRadius;// 当前等级节点的半径
    public int iconOffsetH; // 等级节点图标的垂直偏移量
    public int circleRadius;// 等级节点的半径
    public int selectedCircleColor;// 选中等级节点的颜色
    public int selectedCircleRadius;// 选中等级节点的半径
    public Paint paint; // 画笔
    public PathMeasure pathMeasure; // 绘制路径的测量
    public RectF arcBounds;// 外切矩形
    /**
     * Node i draws index i - 1, so levels 1 to 7 cover these seven entries, matching the default
     * levelCount of 8.
     */
    public Bitmap[] activeIcons = new Bitmap[7]; // 激活的icon
    public Bitmap[] normalIcons = new Bitmap[7]; // 未激活的icon
    public int[] activeIconRes = new int[]{R.drawable.icon_act_l1, R.drawable.icon_act_l2, R.drawable.icon_act_l3,
            R.drawable.icon_act_v4, R.drawable.icon_act_v5, R.drawable.icon_act_v6, R.drawable.icon_act_v7};
    public int[] normalIconRes = new int[]{R.drawable.icon_nor_l1, R.drawable.icon_nor_l2, R.drawable.icon_nor_l3,
            R.drawable.icon_nor_v4, R.drawable.icon_nor_v5, R.drawable.icon_nor_v6, R.drawable.icon_nor_v7};

    public LevelLineView(Context context) {
        this(context, null);
    }

    public LevelLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);

    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LevelLineView);
        // Angles use Android's arc convention: clockwise from the positive x axis, with 90 at the
        // bottom. The defaults therefore run from 122 at the lower left to 58 at the lower right.
        startDegree = typedArray.getInteger(R.styleable.LevelLineView_startDegree, 122);
        endDegree = typedArray.getInteger(R.styleable.LevelLineView_endDegree, 58);
        colorFinish = typedArray.getColor(R.styleable.LevelLineView_colorFinish, Color.parseColor("#ffc1a2"));
        colorUnFinish = typedArray.getColor(R.styleable.LevelLineView_colorUnFinish, Color.parseColor("#a9aebf"));

        outlineColor = typedArray.getColor(R.styleable.LevelLineView_outlineColor, Color.parseColor("#1Affffff"));
        // Dimension defaults here and below are raw pixel counts, not dp.
        outStrokeWidth = typedArray.getDimensionPixelOffset(R.styleable.LevelLineView_outStrokeWidth, 30);
        innerColor = typedArray.getColor(R.styleable.LevelLineView_innerColor, Color.parseColor("#1A000000"));

        gradientStart = typedArray.getColor(R.styleable.LevelLineView_gradientStart, Color.parseColor("#1A000000"));
        gradientEnd = typedArray.getColor(R.styleable.LevelLineView_gradientEnd, Color.parseColor("#ffc1a2"));

        // One is added to the attribute, so the default 7 gives 8 and seven usable levels.
        levelCount = typedArray.getInteger(R.styleable.LevelLineView_levelCount, 7) + 1;
        currentColor = typedArray.getColor(R.styleable.LevelLineView_currentColor, Color.parseColor("#ffc1a2"));
        currentRadius = typedArray.getDimensionPixelOffset(R.styleable.LevelLineView_currentRadius, 17);
        selectedCircleColor = typedArray.getColor(R.styleable.LevelLineView_selectedCircleColor, Color.parseColor("#000000"));
        selectedCircleRadius = typedArray.getDimensionPixelOffset(R.styleable.LevelLineView_selectedCircleRadius, 24);

        iconOffsetH = typedArray.getDimensionPixelOffset(R.styleable.LevelLineView_iconOffsetH, 15);
        circleRadius = typedArray.getDimensionPixelOffset(R.styleable.LevelLineView_circle_radius, 10);

        typedArray.recycle();


        // Every icon bitmap is decoded here, once per view, before any drawing.
        for (int i = 0; i < normalIconRes.length; i++) {
            normalIcons[i] = BitmapFactory.decodeResource(getResources(), normalIconRes[i]);
        }
        for (int i = 0; i < activeIconRes.length; i++) {
            activeIcons[i] = BitmapFactory.decodeResource(getResources(), activeIconRes[i]);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化画笔
        paint = new Paint();
        // Rebuilds the paths for the new size. Together with the fresh Paint made just above, this
        // must run before the first onDraw, which uses both, and each draw method resets the
        // shared Paint before use.
        buildPaths();
    }


    /**
     * 构建轨道的绘制路径
     */
    public final void buildPaths() {
        // 轨道的路径
        trackPath = new Path();
        viewWidth = getWidth();
        pathMeasure = new PathMeasure();
        // The oval runs from half a width left of the view to half a width right of it and reaches
        // far above the top, so only a flat slice of its bottom falls inside the view. The
        // half-stroke insets keep the wide outline inside. For width 1000, height 200 and stroke
        // 30 this gives left -485, top -1851, right 1485 and bottom 185. outStrokeWidth / 2 is
        // integer division.
        arcBounds = new RectF(-viewWidth / 2f + outStrokeWidth / 2, (float) (-viewWidth + -viewWidth* Math.cos(Math.PI/6)+outStrokeWidth/2),
                viewWidth + viewWidth / 2f - outStrokeWidth / 2, getHeight() - outStrokeWidth / 2);

        // With the defaults the sweep endDegree - startDegree is -64, which traces
        // counter-clockwise through the bottom point. The path therefore runs left to right, and
        // distance along it grows with x.
        trackPath.arcTo(arcBounds, startDegree, endDegree - startDegree, true);

        pathMeasure.setPath(trackPath, false);

        progressPath = new Path();
        progressPath.reset();
        // The progress path is the same arc as the track; drawProgress shows only part of it by
        // clipping rather than by trimming the path.
        progressPath.arcTo(arcBounds, startDegree, endDegree - startDegree, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions must be refreshed before drawProgress, which clips at currentPos. Later calls
        // paint over earlier ones, so the selected ring ends up on top.
        updateCurrentPosition();
        drawOutline(canvas);
        drawInnerTrack(canvas);
        drawProgress(canvas);
        drawLevelNodes(canvas);
        drawCurrentLevel(canvas);
        drawSelectedCircle(canvas);

    }

    /**
     * 画外边框
     *
     * @param canvas
     */
    public final void drawOutline(Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outStrokeWidth);
        paint.setColor(outlineColor);
        paint.setAntiAlias(true);
        // The wide outline is drawn first so the 8px track sits centered inside it.
        canvas.drawPath(trackPath, paint);
    }

    /**
     * 画内部轨道
     *
     * @param canvas
     */
    public final void drawInnerTrack(Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(innerColor);
        paint.setAntiAlias(true);
        canvas.drawPath(trackPath, paint);
    }

    /**
     * 绘制已经取得的等级之间的连接线
     *
     * @param canvas
     */
    public final void drawProgress(Canvas canvas) {

        paint.reset();

        // The gradient runs from the view's top left to the current node's x at the bottom, so its
        // full color range ends at the current level. MIRROR only affects the area past that
        // point, which the clip hides.
        Shader shader = new LinearGradient(0, 0, currentPos[0], getHeight(),
                gradientStart, gradientEnd, Shader.TileMode.MIRROR);
        canvas.save();
        // Clipping to the area left of the current node shows progress only up to it, which works
        // because the arc runs left to right.
        canvas.clipRect(0, 0, currentPos[0], getHeight());
        paint.setShader(shader);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawPath(progressPath, paint);
        canvas.restore();
    }

    /**
     * 绘制所有的等级节点
     *
     * @param canvas
     */
    public final void drawLevelNodes(Canvas canvas) {
        paint.reset();
        paint.setColor(colorFinish);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        float[] pos = new float[2];
        float[] tan = new float[2];
        for (int i = 1; i < levelCount; i++) {
            // For example, with levelCount 8 and a 640px arc, node 3 sits 3/8 of the way along, at
            // 240px.
            float distance = i * 1.0f / levelCount * pathMeasure.getLength();
            pathMeasure.getPosTan(distance, pos, tan);

            LinearGradient shader;
            // Levels above the current one get a grey gradient, reached levels 1 to 3 a
            // silver-white one, and reached levels from 4 up a warm one. The shader replaces the
            // solid color set just before it.
            if (i > currentLevel) {
                paint.setColor(colorUnFinish);
                shader = new LinearGradient(pos[0] - circleRadius, 0, pos[0] + circleRadius, 0,
                        Color.parseColor("#5F6372"), Color.parseColor("#A5AABD"), Shader.TileMode.CLAMP);
                paint.setShader(shader);
            } else if (i < 4) {
                paint.setColor(colorFinish);
                shader = new LinearGradient(pos[0] - circleRadius, 0, pos[0] + circleRadius, 0,
                        Color.parseColor("#CED2E1"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
                paint.setShader(shader);
            } else {
                shader = new LinearGradient(pos[0] - circleRadius, 0, pos[0] + circleRadius, 0,
                        Color.parseColor("#FFC1A2"), Color.parseColor("#FFE0C4"), Shader.TileMode.CLAMP);

                paint.setShader(shader);
            }


            //画icon
            Bitmap bitmap;
            // Only the current level shows its active icon; reached levels below it still use the
            // normal icon.
            if (currentLevel == i) {
                bitmap = activeIcons[i - 1];
            } else {
                bitmap = normalIcons[i - 1];
            }
            canvas.drawCircle(pos[0], pos[1], circleRadius, paint);
            // The icon is centered under the node, with its top iconOffsetH pixels below the
            // node's center.
            canvas.drawBitmap(bitmap, pos[0] - bitmap.getWidth() / 2, pos[1] + iconOffsetH, paint);

        }
    }

    /**
     * 更新当前等级所在的坐标位置
     */
    public final void updateCurrentPosition() {
        float[] pos = new float[2];
        float[] tan = new float[2];
        // Walks every node but keeps only the current one's point. If currentLevel lies outside 1
        // to levelCount - 1, currentPos keeps its previous value.
        for (int i = 1; i < levelCount; i++) {
            float distance = i * 1.0f / levelCount * pathMeasure.getLength();
            pathMeasure.getPosTan(distance, pos, tan);
            if (i == currentLevel) {
                currentPos[0] = pos[0];
                currentPos[1] = pos[1];
            }
        }
    }

    /**
     * 画出当前位置的等级节点
     *
     * @param canvas
     */
    public final void drawCurrentLevel(Canvas canvas) {
        paint.reset();
        paint.setColor(currentColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        float[] pos = new float[2];
        float[] tan = new float[2];


        for (int i = 1; i < levelCount; i++) {
            float distance = i * 1.0f / levelCount * pathMeasure.getLength();
            pathMeasure.getPosTan(distance, pos, tan);
            // The current node is drawn over the small circle from drawLevelNodes at
            // currentRadius, using the same split between levels below 4 and levels from 4 up.
            if (i == currentLevel) {
                LinearGradient shader;
                if (i < 4) {
                    shader = new LinearGradient(pos[0] - currentRadius, 0, pos[0] + currentRadius, 0,
                            Color.parseColor("#CED2E1"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                } else {
                    shader = new LinearGradient(pos[0] - currentRadius, 0, pos[0] + currentRadius, 0,
                            Color.parseColor("#FFC1A2"), Color.parseColor("#FFE0C4"), Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                }
                canvas.drawCircle(pos[0], pos[1], currentRadius, paint);
            }
        }


    }

    /**
     * 画出选中的等级节点
     *
     * @param canvas
     */
    public final void drawSelectedCircle(Canvas canvas) {
        paint.reset();
        paint.setColor(selectedCircleColor);
        paint.setAntiAlias(true);

        // A 1px outline ring, drawn after the filled nodes so it stays visible around the selected
        // one.
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(1);

        float[] pos = new float[2];
        float[] tan = new float[2];

        for (int i = 1; i < levelCount; i++) {
            float distance = i * 1.0f / levelCount * pathMeasure.getLength();
            pathMeasure.getPosTan(distance, pos, tan);
            if (i == selected) {
                canvas.drawCircle(pos[0], pos[1], selectedCircleRadius, paint);
            }
        }
    }

    /**
     * 设置等级
     * @param level
     */
    public void setCurrentLevel(int level) {
        // Clamps into 1 to levelCount - 1; with the default count 8, 0 becomes 1 and 9 becomes 7.
        // It then invalidates so onDraw moves the progress end and the enlarged node.
        currentLevel = level;
        if (currentLevel <= 0) {
            currentLevel = 1;
        }
        if (currentLevel > levelCount - 1) {
            currentLevel = levelCount - 1;
        }
        invalidate();
    }

    /**
     * 获取等级
     */
    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * 设置选中
     * @param level
     */
    public void setSelected(int level) {
        // This overloads View.setSelected(boolean) with an int, so it leaves the view's own
        // selected state alone. The level is clamped the same way as in setCurrentLevel.
        selected = level;
        if (selected <= 0) {
            selected = 1;
        }
        if (selected > levelCount - 1) {
            selected = levelCount - 1;
        }
        invalidate();
    }

    /**
     * 获取选中
     */
    public int getSelected() {
        return selected;
    }

}
