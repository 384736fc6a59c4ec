/*
 * Static helpers for the catalog screens' MTop requests: node details, catalog intent, tool bar
 * buttons, topics and show lists. Each helper builds a JSON parameter object and sends it through
 * requestMTop, or through MTopCommonRequests for the tool bar. An empty response throws
 * MTopException with code -9999, except in getCatalogIntent, which returns null. Results are
 * parsed with EResult.deserializeResult and the TypeGetter subclasses, and an optional TimeLogFree
 * gets one split after loading and one after parsing.
 */
package catalog.mtop;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.catalog.entity.EIntentResult;
import com.youku.tv.catalog.entity.ETabNode;
import com.youku.tv.catalog.entity.ETopicItemList;
import com.youku.tv.common.entity.EToolBarInfo;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.model.entity.EResult;
import com.yunos.tv.perf.TimeLogFree;

import c.o.m.f.mtop.MTopCommonRequests;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MTOP相关的请求
 */
public class SubjectMTopDao {

    public static final String TAG = "SubjectMTopDao";

    //MTop网络请求接口
    public static String videoNodeListApi = "mtop.wenyu.video.node.list";
    /**
     * These names are static and not final, and FilterMTopDao also reads filterShowListApi and
     * filterConditionListApi.
     */
    public static String videoShowListApi = "mtop.wenyu.video.show.list";
    public static String topicWithHeadListApi = "mtop.wenyu.video.topicwithhead.list";
    public static String intentApi = "mtop.tvdesktop.v5video.getintent";
    public static String filterShowListApi = "mtop.wenyu.video.filter.show.list";
    public static String filterConditionListApi = "mtop.wenyu.video.filter.condition.list";

    /**
     * MTop接口请求
     * @param api，paramJSON
     * @param apiVersion ： api  version
     * @param sysType : system type
     */
    public static String requestMTop(String api, String apiVersion, JSONObject paramJSON, String sysType) throws Exception {
        // A null parameter object is replaced with an empty one, so MTop.request always receives a
        // body.
        if(paramJSON==null){
            paramJSON = new JSONObject();
        }
        return MTop.request(api, apiVersion, paramJSON, sysType);
    }

    /**
     * 获取某个二级栏目的详情
     */
    public static ETabNode getVideoNodeList(String nodeId, TimeLogFree timeLog) throws Exception {
        JSONObject obj = new JSONObject();
        // A JSONException is only printed, and the request is still sent.
        try {
            obj.put("nodeId", nodeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String buffer = requestMTop(videoNodeListApi, MTopAPI.API_VERSION_V1, obj, "system_info");
        if (timeLog != null) {
            timeLog.addSplit("load VideoNodeList");
        }

        // Thrown before parsing, so the parse split is logged only for a non-empty response.
        if (TextUtils.isEmpty(buffer)) {
            throw new MTopException(-9999, buffer);
        }

        ETabNode eTabNodeResult = EResult.deserializeResult(buffer, new TabNodeResultType());
        if (timeLog != null) {
            timeLog.addSplit("parse VideoNodeList");
        }
        return eTabNodeResult;
    }

    /**
     * 获取栏目的意图结果
     * @param extra
     * @return EIntentResult
     */
    public static EIntentResult getCatalogIntent(String extra, TimeLogFree timeLog) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("action", "CATALOG");
        obj.put("extra", extra);

        String buffer = requestMTop(intentApi, MTopAPI.API_VERSION_V1, obj, "system_info");
        if (timeLog != null) {
            timeLog.addSplit("load CatalogIntentParams");
        }

        // Unlike the other helpers, an empty response gives null instead of an exception.
        if (!TextUtils.isEmpty(buffer)) {
            EIntentResult eIntentResult = EResult.deserializeResult(buffer, new IntentResultType());
            if (timeLog != null) {
                timeLog.addSplit("parse CatalogIntentParams");
            }

            return eIntentResult;
        }
        return null;
    }

    public static EIntentParams parseCatalogParams(String jsonString) {
        // Null or empty input gives null; otherwise the TypeToken subclass supplies the generic
        // type that XJson needs.
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = (new IntentParamsType()).getType();
            return XJson.getGlobalInstance().fromJson(jsonString, type);
        }
        return null;
    }

    public static String catalogParamsToString(EIntentParams params) {
        if(params == null){
            return null;
        }
        // Any serialization error is logged and turned into null, so callers cannot tell a failure
        // from a null input.
        try {
            return XJson.getGlobalInstance().toJson(params);
        } catch (Exception e) {
            Log.e(TAG, "CatalogList2String error:" + e.toString());
        }
        return null;
    }

    /**
     * 通过mtop请求获取按钮列表
     * @param toolBarType type of tool bar
     */
    public static List<EButtonNode> getToolBarButtons(final int toolBarType) throws Exception {
        String buffer = MTopCommonRequests.requestToolBarInfo(toolBarType);
        if (TextUtils.isEmpty(buffer)) {
            throw new MTopException(-9999, buffer);
        }
        EToolBarInfo eToolBarInfo = EResult.deserializeResult(buffer, new ToolBarInfoType());
        // Returns the result field of the parsed EToolBarInfo, or null when parsing gives nothing.
        return eToolBarInfo != null ? eToolBarInfo.result : null;
    }




    /**
     * 根据二级栏目的nodeId，获取这个二级栏目下的话题
     * @param nodeId, 二级栏目的nodeId
     * @param page, 页
     * @param pageCount,每页的条目数
     * @return ETopicItemList
     */
    public static ETopicItemList getTopicItems(final long nodeId, final int page, final int pageCount) throws Exception {
        JSONObject obj = new JSONObject();
        // Here nodeId and the paging values are put as numbers, whereas FilterMTopDao sends paging
        // as strings.
        obj.put("nodeId", nodeId);
        obj.put("page", page);
        obj.put("pageSize", pageCount);

        String buffer = requestMTop(topicWithHeadListApi, MTopAPI.API_VERSION_V1, obj, "property");
        if (TextUtils.isEmpty(buffer)) {
            throw new MTopException(-9999, buffer);
        }
        return EResult.deserializeResult(buffer, new TopicItemListType());
    }



    /**
     * 根据二级栏目的nodeId，获取这个二级栏目下的视频
     * @param nodeId, 二级栏目的nodeId
     * @param page, 页
     * @param pageCount,每页的条目数
     * @return String 返回于填充的字符串
     */
    public static String getShowList(boolean byVersion, final long nodeId, final int page, final int pageCount) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("nodeId", nodeId);
        obj.put("page", page);
        obj.put("pageSize", pageCount);
        // byVersion true sends type 1 and false sends type 2, and this call uses API version "4.0"
        // instead of the V1 constant.
        if(byVersion) {
            obj.put("type", 1);
        } else {
            obj.put("type", 2);
        }

        String buffer = requestMTop(videoShowListApi, "4.0", obj, "property");
        if (TextUtils.isEmpty(buffer)) {
            throw new MTopException(-9999, buffer);
        }
        return buffer;
    }
}
