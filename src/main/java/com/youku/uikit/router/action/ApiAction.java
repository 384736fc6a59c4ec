/*
 * Runs an action whose data describes a server API. doAction checks the api name and version,
 * defaults the property key, parses the parameter JSON and then calls sendServerRequest. That
 * method shows loading through a main-thread event and sends the request on a pool thread. It
 * turns the result into item data, starts it through the raptor router and may post a refresh
 * event for the item. mItemNode is the node used by every report and event. When that node is
 * flagged handle_byself, no request is made at all.
 */
package com.youku.uikit.router.action;

import android.app.Activity;
import android.text.TextUtils;

import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.handler.MainHandler;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.model.entity.EAPI;
import com.youku.uikit.model.entity.EResult;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.router.Action;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiAction extends BaseAction {

    public static String TAG = ApiAction.class.getSimpleName();

    /**
     * Item that triggered the action; it may be null, in which case isHandledByItem returns false
     * and every report carries a null node.
     */
    public ENode mItemNode; //item节点

    public ApiAction(RaptorContext raptorContext, Action action) {
        super(raptorContext, action);
    }

    @Override
    public void doAction() {
        if (mAction == null || mAction.mEAction == null || mAction.mEAction.s_data == null) {
            Log.d(TAG, "ApiAction doAction mAction or mAction.mEAction or mAction.mEAction.s_data is null ");
            ActionReporter.reportFailure(mRaptorContext, mItemNode);
            return;
        }
        // Checked before the API data is read, so an item flagged handle_byself is reported as a
        // success without any request.
        if (isHandledByItem()) {    //由item自己处理api类型的action
            Log.d(TAG, "response by item self : " + mItemNode.type + " id : " + mItemNode.id);
            ActionReporter.reportSuccess(mItemNode);
            return;
        }

        EAPI eapi = (EAPI) mAction.mEAction.s_data;
        if (eapi == null) {
            Log.w(TAG, "doAction faild with eapi is null");
            ActionReporter.reportFailure(mRaptorContext, mItemNode);
            return;
        }
        String api = eapi.api;
        String apiVersion = eapi.version;
        String params = eapi.params;

        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(apiVersion)) {
            Log.w(TAG, "doAction faild with api or apiVersion is null " + " api: " + api + "    version : " + apiVersion);
            ActionReporter.reportFailure(mRaptorContext, mItemNode);
            return;
        }
        String propertyKey = eapi.propertyKey;
        // A missing or empty propertyKey falls back to the name "property", which is later handed
        // to the request builder.
        if (TextUtils.isEmpty(propertyKey)) {
            propertyKey = "property";
        }
        JSONObject jsonParams = null;
        // An empty params string gives an empty object. Invalid JSON is only printed: jsonParams
        // stays null, useWua becomes false and the request is still sent with null params.
        try {
            jsonParams = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // useWua is read from the params themselves, e.g. {"useWua":true} turns it on, and the key
        // stays inside the params that are sent.
        boolean isUseWua = jsonParams != null && jsonParams.optBoolean("useWua", false);
        sendServerRequest(api, apiVersion, propertyKey, jsonParams, isUseWua);
    }

    /**
     * Posts the raw response (possibly null) and the exception for mItemNode; only the catch path
     * of sendServerRequest calls this.
     */
    public void sendResponseEvent(String response, Exception e) {
        EventDef.EventActionResponse event = new EventDef.EventActionResponse(mItemNode, response, e);
        mRaptorContext.getEventKit().post(event, false);
    }

    /**
     * 是否由item自己进行响应处理
     */
    public final boolean isHandledByItem() {
        // Walks node, data, s_data, extra and xJsonObject in turn, returning false at the first
        // null link; only a present handle_byself true gives true.
        if (mItemNode == null) {
            return false;
        }
        if (mItemNode.data == null) {
            return false;
        }
        EItemClassicData data = (EItemClassicData) mItemNode.data.s_data;
        if (data == null) {
            return false;
        }
        EUnknown extra = data.extra;
        if (extra == null) {
            return false;
        }
        IXJsonObject ixJsonObject = extra.xJsonObject;
        if ((ixJsonObject == null)) {
            return false;
        }
        return ixJsonObject.optBoolean("handle_byself", false);
    }

    public final void showLoading() {
        setLoadingVisible(true);
    }

    public final void hideLoading() {
        setLoadingVisible(false);
    }

    public final void setLoadingVisible(final boolean visible) {
        //loading事件只在Activity中发出
        if (mRaptorContext.getContext() instanceof Activity) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventDef.EventShowLoading event = new EventDef.EventShowLoading(visible);
                    mRaptorContext.getEventKit().post(event, false);
                }
            });
        }
    }

    public final void showErrorToast(final Exception e) {
        //错误信息toast只在Activity中弹出
        if (mRaptorContext.getContext() instanceof Activity) {
            // The message is taken before posting, so the reflection runs on the calling thread
            // rather than the main thread.
            final String errorMessage = getErrorMessage(e);
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    YKToast.YKToastBuilder builder = new YKToast.YKToastBuilder();
                    YKToast ykToast = builder.setContext(mRaptorContext.getContext())
                            .addText(errorMessage)
                            .build();
                    ykToast.show();
                }
            });
        }
    }

    /**
     * 发起网络请求
     */
    public final void sendServerRequest(final String api, final String apiVersion, final String property, final JSONObject params, final boolean useWua) {
        // Loading is shown first; an empty or undeserializable response hides it and reports a
        // failure.
        showLoading();
        // The request and everything after it, including routing and event posts, run on a pool
        // thread; only loading events and toasts hop to the main handler.
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Builds a POST request with tag filling, the given version, property key, params
                // and useWua, against the domain MTopProxy returns for getDomain(true).
                MTopRequest request = new MTopRequest.Builder(api).version(apiVersion)
                        .propertyKey(property).params(params).fillTag(true)
                        .post(true).useWua(useWua)
                        .domain(MTopProxy.getProxy().getDomain(true)).build();
                Log.e(TAG, "sendServerRequest : " + request.api + "   " + request.version + " " + property + "   " + params);
                // Declared outside the try so the catch block can tell a request that produced
                // nothing (null) from a failure after a response arrived.
                String response = null;
                try {
                    response = MTopProxy.getProxy().requestMTop(request);
                    EItemClassicData data;
                    if (!TextUtils.isEmpty(response)) {
                        data = EResult.deserializeResult(response, new TypeGetter<EResult<EItemClassicData>>() {
                        });
                    } else {
                        data = null;
                    }
                    if (data == null) {
                        if (DebugConfig.isDebug()) {
                            Log.d(TAG, "onResponse with data is null");
                        }
                        hideLoading();
                        ActionReporter.reportFailure(mRaptorContext, mItemNode);
                        return;
                    } else {
                        // parseAction turns the raw action into typed data before the result is
                        // routed.
                        data.parseAction();
                        //跳转逻辑处理
                        ENode node = new ENode();
                        node.data = new EData();
                        node.level = 3;
                        node.data.s_data = data;
                        // A nested ENode action gets its own data parsed as EItemClassicData, so
                        // the routed target can be read as item data.
                        if (data.action != null && data.action.s_data != null && data.action.s_data instanceof ENode) {
                            ENode n = (ENode) data.action.s_data;
                            n.data.parse(EItemClassicData.class);
                        }
                        // Success is reported before routing. If the router then throws, the catch
                        // block only hides loading and posts a response event, because response is
                        // already set.
                        ActionReporter.reportSuccess(mItemNode);
                        mRaptorContext.getRouter().start(mRaptorContext, node, null);
                        // Only refreshItem == 1 asks for a refresh; any other value, such as 0 or
                        // 2, skips it.
                        boolean isNeedRefreshItem = (data.refreshItem == 1) ? true : false;
                        hideLoading();
                        //刷新逻辑
                        if (isNeedRefreshItem) {
                            Log.d(TAG, "need to refresh item");
                            // The refresh targets the item that triggered the action, not the node
                            // just routed.
                            EventDef.EventNodeRefresh event = new EventDef.EventNodeRefresh(mItemNode, 1, false);
                            mRaptorContext.getEventKit().post(event, false);
                        } else {
                            if (DebugConfig.isDebug()) {
                                Log.d(TAG, "don't need to refresh item");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Every exception hides loading and posts the response event; the failure
                    // report and error toast follow only when requestMTop produced no response,
                    // e.g. because it threw.
                    e.printStackTrace();
                    hideLoading();
                    sendResponseEvent(response, e);
                    if (response == null) {
                        if (DebugConfig.isDebug()) {
                            Log.e(TAG, "onResponse exception : " + e);
                        }
                        ActionReporter.reportFailure(mRaptorContext, mItemNode);
                        showErrorToast(e);
                    }
                }

            }
        });
    }

    /**
     * Filled from the first exception passed to getErrorMessage and reused for every later call.
     */
    public Method errorMessageMethod;

    /**
     * 通过反射取出异常中的错误信息
     */
    public final String getErrorMessage(Exception e) {
        // Any reflection failure, such as an exception class with no public getErrorMessage, falls
        // through to the fixed fallback message below.
        try {
            if (errorMessageMethod == null) {
                errorMessageMethod = e.getClass().getMethod("getErrorMessage");
            }
            return (String) errorMessageMethod.invoke(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "糟糕，服务器出错了";
    }

}
