/*
 * Converts an ImpairmentEvent into a BizErrorModule and sends it: type, aggregation and code are
 * copied directly, while module, message, detail and trace are joined into one detail text and
 * extras plus version become the args map.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import com.youku.tv.ux.reporter.ha.BizErrorReporter;
import com.youku.tv.ux.reporter.ha.module.BizErrorModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends impairment events to the business error reporter.
 */
public class ImpairmentReporter {

    public void report(Context context, ImpairmentEvent event) {
        BizErrorModule module = new BizErrorModule();
        module.businessType = event.type;
        module.aggregationType = event.aggregationType;
        module.exceptionCode = event.code;
        // Example: module "player", message "timeout", detail "retry 3", no trace gives "player:
        // timeout\nretry 3"; empty parts and their separators are skipped, but a null message
        // appends the text "null".
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(event.module)) {
            detail.append(event.module).append(": ");
        }
        detail.append(event.message);
        if (!TextUtils.isEmpty(event.detail)) {
            detail.append('\n').append(event.detail);
        }
        if (!TextUtils.isEmpty(event.trace)) {
            detail.append('\n').append(event.trace);
        }
        module.exceptionDetail = detail.toString();
        // A fresh map is always used, so the event's own extras map is never handed to the
        // reporter or changed.
        Map<String, Object> args = new HashMap<>();
        if (event.extras != null) {
            args.putAll(event.extras);
        }
        // Put after the extras, so a "version" key in extras is replaced by event.version when
        // that is non-null.
        if (event.version != null) {
            args.put("version", event.version);
        }
        module.exceptionArgs = args;
        BizErrorReporter.getInstance().send(context, module);
    }
}
