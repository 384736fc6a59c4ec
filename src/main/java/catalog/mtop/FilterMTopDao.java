/*
 * Sends the filter requests: one for programs that match the chosen filter keys and one for the
 * available filter groups of a node. Both build a JSON body and use the API names held in
 * SubjectMTopDao. getFilterPrograms returns the raw response string. getFilterGroups parses the
 * response's result array into FilterInfoGroup objects.
 */
package catalog.mtop;

import android.text.TextUtils;

import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选mtop接口
 */
public class FilterMTopDao {
    public static final String TAG = "FilterMTopDao";

    public static String getFilterPrograms(String nodeId, Map<String, FilterInfo.FilterKey> infoMap,
                                           String rec, String rate, int page, int pageSize, String scene, String programIds) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("nodeId", nodeId);
        // A null map is only logged, and the request still goes out with the remaining parameters.
        if (infoMap == null) {
            if (LogProviderProxy.isLoggable(android.util.Log.ERROR))
                LogProviderProxy.e(TAG, "getFilterProgramV2 infoMap is null!");
        } else {
            for (Map.Entry<String, FilterInfo.FilterKey> entry : infoMap.entrySet()) {
                String value = null;
                if(entry.getValue() != null && (!entry.getValue().equals("null"))){
                    value = entry.getValue().id;
                }
                // Each map key becomes a top-level field holding its FilterKey id; org.json's put
                // with a null value removes the key, so null entries are left out.
                obj.put(entry.getKey(), value);
            }
        }
        if (rate != null && !rate.isEmpty()) {
            obj.put("rate", String.valueOf(rate));
        }
        obj.put("scene", scene);
        obj.put("rec", rec);
        // Paging is sent as strings, for example page 2 and size 60 become "2" and "60".
        obj.put("page", String.valueOf(page));
        obj.put("pageSize", String.valueOf(pageSize));
        obj.put("programIds" , programIds);
        String buffer = SubjectMTopDao.requestMTop(SubjectMTopDao.filterShowListApi, MTopAPI.API_VERSION_V2, obj, "systemInfo");

        if (TextUtils.isEmpty(buffer)) {
            // An empty response becomes an MTopException with code -9999.
            throw new MTopException(-9999, buffer);
        }
        return buffer;
    }

    public static List<FilterInfoGroup> getFilterGroups(String nodeId, String scene) throws Exception {
        List<FilterInfoGroup> filterInfoGroups = new ArrayList<>();

        JSONObject jobj = new JSONObject();
        jobj.put("scene", scene);
        jobj.put("nodeId", nodeId);
        JSONObject jb = MTop.requestDataJson(SubjectMTopDao.filterConditionListApi, MTopAPI.API_VERSION_V2, jobj, null, "systemInfo", DeviceEnvProxy.getProxy().getUUID());

        // Returns null, not an empty list, when the response is null or empty, has no "result", or
        // its result array is empty; otherwise there is one group per array element, in order.
        if(jb != null && jb.length()>0 && jb.has("result")){
            JSONArray ja = jb.optJSONArray("result");
            if(ja != null&& ja.length()>0) {
                int size = ja.length();
                for (int i = 0; i < size;i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    filterInfoGroups.add(FilterInfoGroup.parseJson(jo));
                }
                return filterInfoGroups;
            }
        }
        return null;
    }
}
