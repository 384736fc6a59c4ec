/*
 * Wraps an item click listener so every click reaches the delegate carrying the position and node
 * captured at construction.
 */
package app.template.engine

import android.view.View
import com.alibaba.fastjson.JSONObject

/**
 * 以绑定时的位置和参数转发点击事件
 **/
internal class ItemClickBinder(
    private val delegate: AlveNia.ItemClickListener,
    private val params: AlveNia.AlveniaNode,
    private val position: Int
) : AlveNia.ItemClickListener {

    override fun dispatchItemClick(
        targetView: View,
        targetViewId: String,
        position: Int,
        targetData: JSONObject,
        targetParams: AlveNia.AlveniaNode
    ) {
        // The position and targetParams passed in at dispatch time are ignored.
        delegate.dispatchItemClick(targetView, targetViewId, this.position, targetData, this.params)
    }

}
