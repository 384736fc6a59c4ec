/*
 * Holds an ordered list of child elements without duplicates and draws them after the container's
 * own content. For each child it adds the container's start position to the child's offsets,
 * renders the child and then subtracts the position again. At the origin, only children with
 * corner radii are drawn inside an offscreen layer. Elsewhere, every child is drawn in a layer
 * with the canvas translated by the start position. Each beginLayer must be paired with
 * restoreLayer, because the restore pops the state that saveLayer pushed.
 */
package app.alvenia.lvg.view

import android.graphics.Canvas
import android.graphics.RectF

import app.alvenia.util.AlveNiaLogger

open class ContainerView : BaseElement() {

    companion object {
        private const val TAG = "[GaiaX][LVG]"
    }

    private var mLayerEnabled : Boolean? = null
    /**
     * Children are kept in insertion order, and rendering follows that order, so later children
     * paint over earlier ones.
     */
    private val mChildren = ArrayList<BaseElement>()

    /**
     * Returns the backing list itself, so holders of the result see children added later.
     */
    fun getChildren() : List<BaseElement>{
        return mChildren
    }

    fun setLayerEnabled(enabled : Boolean?){
        mLayerEnabled = enabled
    }

    override fun drawContent(canvas: Canvas) {
        // The container's own content is drawn first, so children always appear on top of it.
        super.drawContent(canvas)
        drawChildren(canvas)
    }

    fun drawChildren(canvas: Canvas) {
        if(AlveNiaLogger.isLogEnabled()) {
            AlveNiaLogger.log(
                TAG,
                "drawChildren() called with: parent.id = [" + id + "] parent.startX = [" + startX + "] child.startY = [" + startY + "]"
            )
        }
        // Each draw adds startX and startY to every child's offsets for its render and removes
        // them afterwards.
        mChildren.forEach { child ->
            child.offsetLeft += startX
            child.offsetTop += startY
            if(AlveNiaLogger.isLogEnabled()) {
                AlveNiaLogger.log(
                    TAG,
                    "drawChildren() called with: child.id = [" + child.id + "] child.offsetX = [" + offsetLeft + "] child.offsetY = [" + offsetTop + "]"
                )
            }

            // When both start values are zero no translation is needed, and a layer is saved only
            // for children with corner radii set.
            if(startX == 0f && startY == 0f){
                if(child.isCornerRadiiSet){
                    beginLayer(canvas, width.toFloat(), height.toFloat())
                    child.render(canvas)
                    restoreLayer(canvas)
                }
                else {
                    child.render(canvas)
                }
            }
            else {
                // The layer bounds are set before the translate, so they cover
                // (0,0)-(width,height) of the untranslated canvas. For example, with startX 10 and
                // a width of 100, the layer spans 0..100 while the child draws shifted by 10.
                beginLayer(canvas, width.toFloat(), height.toFloat())
                canvas.translate(startX, startY)
                child.render(canvas)
                restoreLayer(canvas)
            }
            // Undoing the shift keeps offsets from growing on every draw; without it, each frame
            // would add startX and startY again.
            child.offsetLeft -= startX
            child.offsetTop -= startY
        }
    }

    /**
     * One RectF is reused by every beginLayer call, so no rectangle is allocated per draw.
     */
    private val layerBounds = RectF()
    fun beginLayer(canvas : Canvas, width : Float, height : Float){
        layerBounds.set(0f, 0f, width, height)
        // saveLayer pushes a save level that only the matching restoreLayer call pops.
        canvas.saveLayer(layerBounds, null, Canvas.ALL_SAVE_FLAG)
    }

    fun restoreLayer(canvas : Canvas){
        canvas.restore()
    }

    fun addChild(childView: BaseElement) {
        // Duplicates are found with equals in a linear scan and are silently ignored.
        if (mChildren.contains(childView) == false) {
            mChildren.add(childView)
        }
    }
}
