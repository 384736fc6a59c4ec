package app.alvenia.render

/**
 * 标记接口
 */
interface RenderMarker
