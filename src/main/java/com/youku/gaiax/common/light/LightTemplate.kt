/*
 * Hosts a tree of lightweight BaseElement objects inside a FrameLayout and shows their rendered
 * output as the view's background. setLightRoot installs the root, and startMergeLayer or
 * mergeLayer then posts a RenderDispatcher.RenderTask for it to the shared work handler.
 * drawBitmap takes a rendered drawable and keeps its bitmap for the next task. Posted tasks are
 * held in mergeTasks so that a new root or a release can cancel them and take them off the handler
 * queue. Touches are hit-tested against the element tree, and the time between down and up picks a
 * click or a long click.
 */
package com.youku.gaiax.common.light

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.alvenia.lvg.view.BaseElement
import app.alvenia.lvg.view.ContainerView
import app.alvenia.lvg.view.ImageElement
import app.alvenia.render.RenderCallback
import app.alvenia.render.TemplateCallback
import app.alvenia.render.RenderDispatcher
import app.alvenia.util.AlveNiaLogger
import app.alvenia.util.RenderTaskManager
import app.alvenia.core.host.TemplateHost
import app.alvenia.core.host.TemplateRenderTarget
import app.alvenia.core.task.UpdateTask
import app.alvenia.core.data.TemplateNode
import kotlin.math.abs

open class LightTemplate constructor(context: Context)
    : FrameLayout(context), TemplateHost, TemplateRenderTarget {

    /**
     * Stays null until setLightRoot receives a non-null element; while it is null, rendering,
     * image loading and touch hits are all no-ops.
     */
    var lightViewTreeRoot: BaseElement? =null
    /**
     * Holds the bitmap of the last non-null drawable given to drawBitmap, and is handed to each
     * new render task.
     */
    private var bitmap: Bitmap? = null
    /**
     * Passed to every render task as its clipRect.
     */
    var clearRect: Rect? = null
    /**
     * Tasks already posted to the work handler; cancelMergeTask is what empties the list.
     */
    val mergeTasks =mutableListOf<RenderDispatcher.RenderTask>()

    /**
     * Removed from RenderTaskManager on release; executeTask clears it before rendering, so a task
     * that already ran is not removed again.
     */
    var updateTask: UpdateTask? = null

    /**
     * Coordinates recorded at ACTION_DOWN; the click and long-click checks on ACTION_UP use these,
     * not the up position.
     */
    var dX = 0f
    var dY = 0f
    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * A null element is ignored and keeps the old root, clearRect and pending tasks. A new root
     * first cancels pending merges so that tasks rendering the old tree do not run.
     */
    open fun setLightRoot(light: BaseElement?, clearRect: Rect? =null){
        light?.let {
            cancelMergeTask()
            this.clearRect = clearRect
            lightViewTreeRoot = light
        }
    }

    /**
     * Each task is both cancelled and removed from the handler queue, which covers tasks that are
     * running and tasks that have not started yet.
     */
    private fun cancelMergeTask() {
        for (mergeTask in mergeTasks) {
            mergeTask.cancel()
            RenderDispatcher.instance.workHandler.removeCallbacks (mergeTask)
        }
        mergeTasks.clear()
    }

    /**
     * True only while releaseTask runs cancelTask; it is volatile so threads other than the caller
     * see the change.
     */
    @Volatile
    var isCanceling = false

    override var viewData: TemplateNode? = null

    override var templateId:String?= null

    /**
     * A non-null drawable stores its bitmap for the next render task; a null one drops the stored
     * bitmap and clears the background.
     */
    open fun drawBitmap(bitmapDrawable: BitmapDrawable?) {
        if (AlveNiaLogger.isEnabled()) {
            AlveNiaLogger.log(
                TAG,
                "drawBitmap() called with: bitmapDrawable = [" + (bitmapDrawable ?: "null") + "]"
            )
        }
        bitmapDrawable?.let {
            bitmap = it.bitmap
        }
        if (bitmapDrawable == null && bitmap != null) {
            bitmap = null
        }
        // On API 16 and later the background property is used; older releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            background = bitmapDrawable
        } else {
            setBackgroundDrawable(bitmapDrawable)
        }
    }

    fun executeTask() {
        updateTask = null
        startMergeLayer()
    }

    @Synchronized
    private fun recoverIfPossible() {
    }

    /**
     * Renders the current root with a RenderCallback built from the root and this view. mergeLayer
     * is identical except that it uses a TemplateCallback. Each posted task is recorded so it can
     * be cancelled later.
     */
    fun startMergeLayer() {
        lightViewTreeRoot
                ?.let { light ->
                    val task = RenderDispatcher.RenderTask()
                    task.bitmap = bitmap
                    task.setRender(light)
                    task.clipRect = clearRect
                    task.callback = RenderCallback(light, this)
                    RenderDispatcher.instance.workHandler.post (task)
                    mergeTasks.add(task)
                }
    }

    fun mergeLayer() {
        lightViewTreeRoot
                ?.let { light ->
                    val task = RenderDispatcher.RenderTask()
                    task.bitmap = bitmap
                    task.setRender(light)
                    task.clipRect = clearRect
                    task.callback = TemplateCallback(this)
                    RenderDispatcher.instance.workHandler.post (task)
                    mergeTasks.add(task)
                }
    }

    /**
     * Only a null background counts as not showing. The transparent color set by releaseIfPossible
     * and resetTemplate is a ColorDrawable, so a view in that state still reports true.
     */
    open fun isShowing(): Boolean {
        return background != null
    }

    /**
     * Drops the pending update task first, then cancels image loads and merge tasks while
     * isCanceling is set.
     */
    private fun releaseTask() {
        updateTask?.let {
            RenderTaskManager.removeTask(it)
            updateTask = null
        }
        isCanceling = true
        cancelTask()
        isCanceling = false
    }

    private fun releaseLightTree() {
        lightViewTreeRoot?.apply {
            this.onReset()
        }
    }

    /**
     * Unlike resetTemplate, this calls onReset on the root rather than clearing image drawables;
     * the root reference is kept in both cases.
     */
    fun releaseIfPossible() {
        setBackgroundColor(0x00000000)
        releaseTask()
        releaseLightTree()
    }

    fun resetTemplate() {
        setBackgroundColor(0x00000000)
        releaseTask()
        if (lightViewTreeRoot != null) {
            resetImage(lightViewTreeRoot!!)
        }
    }

    /**
     * Containers recurse into their children and image elements lose their drawable; other element
     * types are left as they are.
     */
    private fun resetImage(lightViewTreeRoot: BaseElement) {
        when (lightViewTreeRoot) {
            is ContainerView -> {
                for (viewTree in lightViewTreeRoot.getChildren()) {
                    resetImage(viewTree)
                }
            }
            is ImageElement -> {
                lightViewTreeRoot.drawable = null
            }
        }
    }

    /**
     * Does nothing here; subclasses override it so releaseTask can stop their image loads.
     */
    open fun cancelImageLoadTask() {}

    /**
     * Searches depth-first and stops at the first visible ImageElement with a non-null source.
     */
    private fun isHaveImage(view: BaseElement): Boolean {
        when (view) {
            is ContainerView -> {
                for (viewTree in view.getChildren()) {
                    val isHaveImage = isHaveImage(viewTree)
                    if (isHaveImage) {
                        return true
                    }
                }
            }
            is ImageElement -> {
                if (view.visibility == View.VISIBLE && view.source != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * For each visible ImageElement, clears the old drawable and then calls the ImageElement
     * overload. Inside the let block the value is smart-cast, so that overload is chosen instead
     * of this one.
     */
    fun loadImage(viewTree: BaseElement) {
        when (viewTree) {
            is ContainerView -> {
                for (childView in viewTree.getChildren()) {
                    loadImage(childView)
                }
            }
            is ImageElement -> {
                if (viewTree.visibility == View.VISIBLE) {
                    viewTree.drawable = null
                    viewTree.let {
                        loadImage(it)
                    }
                }
            }
        }
    }

    /**
     * Does nothing here; subclasses that load images override it.
     */
    open fun loadImage(image: ImageElement) {}

    private fun cancelTask() {
        cancelImageLoadTask()
        cancelMergeTask()
    }

    /**
     * Time in milliseconds of the last ACTION_DOWN; it is reset to 0 after each ACTION_UP.
     */
    var clickTime: Long = 0

    /**
     * Each event is hit-tested on its own. An up event outside every element goes to FrameLayout,
     * so no click fires, and hitting move events are consumed without any action.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = hitClickEvent(event)
        if (result) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dX = event.x
                    dY = event.y
                    clickTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // Both checks run on one up event: under the long-press timeout only the click
                    // fires, between one and two timeouts only the long click fires.
                    checkForClick(dX, dY)
                    checkForLongClick(dX, dY)
                    clickTime = 0
                }
            }
        } else {
            result = super.onTouchEvent(event)
        }
        return result
    }

    private fun hitClickEvent(event: MotionEvent): Boolean {
        return lightViewTreeRoot?.let { hitClickEvent(it, event) } ?: false
    }

    /**
     * Children are tested before their container. Any element whose bounds contain the point
     * counts as a hit, even when none of its children do.
     */
    private fun hitClickEvent(view: BaseElement, event: MotionEvent): Boolean {
        if (view is ContainerView) {
            for (viewTree in view.getChildren()) {
                val isHaveImage = hitClickEvent(viewTree, event)
                if (isHaveImage) {
                    return true
                }
            }
        }
        if (view.containsPoint(event.x, event.y)) {
            return true
        }
        return false
    }

    /**
     * With a long-press timeout of 500 ms, an up event after 300 ms fires the click. After 700 ms
     * nothing fires here, and after 1200 ms neither check fires. abs keeps a clock that moves
     * backward from producing a negative gap.
     */
    private fun checkForClick(x: Float, y: Float) {
        val maxClickDuration = System.currentTimeMillis() - clickTime
        if (abs(maxClickDuration) < ViewConfiguration.getLongPressTimeout()) {
            dispatchClickEvent(x, y)
        }
    }

    /**
     * Fires only when the gap falls in the range from one timeout up to, but not including, two
     * timeouts.
     */
    private fun checkForLongClick(x: Float, y: Float) {
        val maxClickDuration = System.currentTimeMillis() - clickTime
        if (abs(maxClickDuration) >= ViewConfiguration.getLongPressTimeout()
            && abs(maxClickDuration) < ViewConfiguration.getLongPressTimeout() * 2) {
            dispatchLongClickEvent(x, y)
        }
    }

    /**
     * The element's own performClick does the work; hitClick's result only ends the search.
     */
    private fun dispatchClickEvent(x: Float, y: Float) {
        lightViewTreeRoot?.let {
            if (hitClick(it, x, y)) {

            }
        }
    }

    /**
     * Searches children before parents and stops at the first element whose performClick returns
     * true, so a parent's handler is skipped when a child takes the click.
     */
    private fun hitClick(view: BaseElement, x: Float, y: Float): Boolean {
        if (view is ContainerView) {
            for (viewTree in view.getChildren()) {
                val isHaveImage = hitClick(viewTree, x, y)
                if (isHaveImage) {
                    return true
                }
            }
        }
        if (view.performClick( x, y)) {
            return true
        }
        return false
    }

    private fun dispatchLongClickEvent(x: Float, y: Float) {
        lightViewTreeRoot?.let {
            if (hitLongClick(it, x, y)) {

            }
        }
    }

    /**
     * An element needs both a hit on its bounds and a listener that returns true; the listener is
     * called with a null view.
     */
    private fun hitLongClick(view: BaseElement, x: Float, y: Float): Boolean {
        if (view is ContainerView) {
            for (viewTree in view.getChildren()) {
                val isHaveImage = hitLongClick(viewTree, x, y)
                if (isHaveImage) {
                    return true
                }
            }
        }
        if (view.containsPoint(x, y) && view.longClickListener?.onLongClick(null) == true){
            return true
        }
        return false
    }

    /**
     * Used as the log tag in drawBitmap.
     */
    companion object{
        var TAG = "[GaiaX][Light]"
    }
}
