/*
 * Builds the JSON parameters for a paged module-nodes query of a channel and sends them through
 * MTop, returning the response string it gets back.
 */
package app.cashier.mtop;

import android.text.TextUtils;

import com.youku.tv.common.entity.EScopeEnum;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import org.json.JSONObject;

public class ModuleNodesRequest {
    public static String requestModuleNodes(String channelId, int pageNo,
                                            int pageSize, int spmPrefix,
                                            String lastModuleId, String lastModuleType, int scope) {
        // A null channel or a negative page number or size yields null before any request is made;
        // zero values still pass.
        if (channelId == null || pageNo < 0 || pageSize < 0) {
            return null;
        }

        JSONObject params = new JSONObject();
        JSONObject context = new JSONObject();

        try {
            params.put("channel_id", channelId);
            params.put("page_no", pageNo);
            params.put("page_size", pageSize);
            params.put("spm_prefix", spmPrefix);
            // A negative scope picks a default by shell: the desktop scope inside the home shell,
            // otherwise the yingshi scope. Non-negative values are sent as given.
            scope = scope < 0 ? (UIKitConfig.isHomeShell() ? EScopeEnum.SCOPE_DESKTOP.getValue() : EScopeEnum.SCOPE_YINGSHI.getValue()) : scope;
            params.put("scope", scope);
            // The last module type is only sent together with a non-empty last module id, which
            // acts as the paging cursor.
            if (!TextUtils.isEmpty(lastModuleId)) {
                params.put("last_module_id", lastModuleId);
                params.put("last_module_type", lastModuleType);
            }
        } catch (Exception e) {
            Log.w("DynamicMTop", "requestModuleNodes", e);
        }

        return MTop.request("mtop.fireworks.nodes.page", MTopAPI.API_VERSION_V1, params, null, "property", true, context, false);
    }
}
