/*
 * Contract for a render target that exposes its template id, which may be null.
 */
package app.alvenia.core.host

/**
 * A view that the renderer draws a template into, known by the id of the template.
 */
interface TemplateRenderTarget {
    var templateId: String?
}
