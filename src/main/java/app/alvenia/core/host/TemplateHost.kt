/*
 * Contract for a view that keeps the node it is bound to, which may be null.
 */
package app.alvenia.core.host

import app.alvenia.core.data.TemplateNode

/**
 * A view that shows a template: it holds the node of data that it is bound to.
 */
interface TemplateHost {
    var viewData: TemplateNode?
}
