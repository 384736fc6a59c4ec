/*
 * Forwards coded messages to the engine's features object and drops them silently when that object
 * is null; reportError always uses code "10000".
 */
package app.logging2

import app.template.engine.TemplateEngine

object ReportHelper {

    fun reportWithCode(
        code: String,
        msg: String
    ) {
        val reportBridge = TemplateEngine.getInstance().getFeatures() ?: return
        reportBridge.reportWithCode(code, msg)
    }

    fun reportError(msg: String) {
        reportWithCode(code = "10000", msg = msg)
    }

}
