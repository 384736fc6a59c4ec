/*
 * Lookup helpers over a GTemplateData's sections. Each pair offers a raw lookup by id and a
 * ThenCopy variant that returns a copy of the found item. Most ThenCopy variants fall back to an
 * empty value rather than null, but the event and layer variants return null when nothing matches.
 */
package gaia.template.data

/**
 * 通过id查询动画
 */
fun GTemplateData.findAnimation(id: String): GMotion? {
    return animation.items[id]
}

/**
 * 通过id查询动画
 */
fun GTemplateData.findAnimationThenCopy(id: String): GMotion {
    val src = findAnimation(id)
    return src?.copy() ?: GMotion.Empty
}

/**
 * 通过id查询DataBinding
 */
fun GTemplateData.findBinding(id: String): GBindingItem? {
    return dataBinding.items[id]
}

/**
 * 通过id查询DataBinding
 */
fun GTemplateData.findBindingThenCopy(id: String): GBindingItem {
    return findBinding(id)?.copy() ?: GBindingItem.Empty
}

/**
 * 通过id查询css
 */
fun GTemplateData.findCss(id: String): GStyleRule? {
    return css.items[id]
}

/**
 * 通过id查询css
 */
fun GTemplateData.findCssThenCopy(cssId: String): GStyleRule {
    return findCss(cssId)?.let { src ->
        val result = src.copy()
        // Resolution is applied to the copy's style, not called on the stored rule. A missing id
        // yields a rule built by GStyleRule.fromJson() with no arguments.
        result.style.resolve()
        result
    } ?: GStyleRule.fromJson()
}

/**
 * 通过id查询Event
 */
fun GTemplateData.findEvent(id: String): GEventItem? {
    return event.items[id]
}

/**
 * 通过id查询Event
 */
fun GTemplateData.findEventThenCopy(id: String): GEventItem? {
    return findEvent(id)?.copy()
}

/**
 * 通过id查询Focus
 */
fun GTemplateData.findFocus(id: String): GMotion? {
    // Focus entries are GMotion values, the same type as animation entries.
    return focus.items[id]
}

/**
 * 通过id查询Focus
 */
fun GTemplateData.findFocusThenCopy(id: String): GMotion {
    return findFocus(id)?.copy() ?: GMotion.Empty
}

/**
 * 通过id查询Layer
 */
fun GTemplateData.findLayer(id: String): GLayer? {
    return findLayerById(id, layer)
}

/**
 * 通过id查询Layer
 */
fun GTemplateData.findLayerThenCopy(id: String): GLayer? {
    // Layers are copied through LayerCopier instead of a copy method on GLayer.
    return findLayer(id)?.let { LayerCopier.copy(it) }
}

/**
 * 从layer树中，通过id查询Layer
 */
private fun findLayerById(id: String, layer: GLayer): GLayer? {
    // Depth-first pre-order search that starts with the given layer itself and includes hidden
    // layers. When ids repeat, the first match in pre-order is returned.
    if (id == layer.id) {
        return layer
    }
    for (child in layer.children) {
        val result = findLayerById(id, child)
        if (result != null) {
            return result
        }
    }
    return null
}
