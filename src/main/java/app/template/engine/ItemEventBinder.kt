/*
 * Wraps an element event listener so each event reaches the delegate with the position and node
 * fixed at construction.
 */
package app.template.engine

import app.alvenia.lvg.view.BaseElement
import com.alibaba.fastjson.JSONObject

/**
 * 以绑定时的位置和参数转发元素事件
 **/
class ItemEventBinder(
    private val delegate: AlveNia.ItemEventListener,
    private val params: AlveNia.AlveniaNode,
    private val position: Int
) : AlveNia.ItemEventListener {

    override fun dispatchItemEvent(
        targetView: BaseElement,
        targetViewId: String,
        position: Int,
        targetData: JSONObject,
        targetParams: AlveNia.AlveniaNode
    ) {
        // The position and targetParams given by the caller are discarded.
        delegate.dispatchItemEvent(targetView, targetViewId, this.position, targetData, this.params)
    }
}
