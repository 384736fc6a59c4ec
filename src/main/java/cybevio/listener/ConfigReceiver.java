/*
 * Reacts to the compliance-update broadcast by re-reading two scene settings from ConfigProxy into
 * the CybeVio instance. Each value replaces the current one only when it differs
 * case-insensitively. If either changed, both are saved to CybeVio's prefs in one edit. Only the
 * gc scene list is normalized first, so a reordered list does not count as a change.
 */
package cybevio.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.ott.ottarchsuite.cybevio.biz.main.CybeVio;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ConfigReceiver extends BroadcastReceiver {

    public final CybeVio cybeVio;

    public ConfigReceiver(CybeVio cybeVio) {
        this.cybeVio = cybeVio;
    }

    // a,b -> a,b    b,a -> a,b
    public final String normalizeList(String scene) {
        List<String> s = new LinkedList<>();
        for (String k: TextUtils.split(scene, ",")) {
            s.add(k.trim());
        }
        Collections.sort(s);
        return TextUtils.join(",", s);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared case-insensitively. A null action or any other action is ignored.
        if ("com.cibn.tv.action.tv_compliance_update".equalsIgnoreCase(intent.getAction())) {
            boolean changed = false;
            // Falls back to "none" when the key is absent. This value is not normalized, so a
            // reordered list counts as a change.
            final String newCfg = ConfigProxy.getProxy().getValue("vm_noverify_scene", "none");
            LogEx.w(CybeVio.tagOf(cybeVio), "update pause verify cfg from " + CybeVio.readPauseVerifyScene(cybeVio) + " to " + newCfg);
            if (!newCfg.equalsIgnoreCase(CybeVio.readPauseVerifyScene(cybeVio))) {
                CybeVio.setPauseVerifyScene(cybeVio, newCfg);
                changed = true;
            }
            
            final String newGCCfg = normalizeList(ConfigProxy.getProxy().getValue("vm_nogc_scene", "none"));
            LogEx.w(CybeVio.tagOf(cybeVio), "update pause gc cfg from " + CybeVio.readPauseGcScene(cybeVio) + " to " + newGCCfg);
            if (!newGCCfg.equalsIgnoreCase(CybeVio.readPauseGcScene(cybeVio))){
                CybeVio.setPauseGcScene(cybeVio, newGCCfg);
                changed = true;
            }
            
            // Both keys are written together so the stored pair matches the in-memory values.
            if (changed) {
                CybeVio.getPrefs(cybeVio).startEdit()
                        .putString("pause_verify_scene", CybeVio.readPauseVerifyScene(cybeVio))
                        .putString("pause_gc_scene", CybeVio.readPauseGcScene(cybeVio))
                        .stopEditIf();
            }
        }
    }
}
