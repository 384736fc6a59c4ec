/*
 * Turns a finished gateway call into a result on the matching pending entry and hands it to the
 * dispatcher's main-thread handler. The sequence number comes back as the request context. If the
 * entry is gone, the result is only logged.
 */
package app.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.support.api.MtopPublic.MtopErr;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class ReqFinishListener implements MtopCallback.MtopFinishListener {
    public final MtopDispatcher host;

    public ReqFinishListener(MtopDispatcher host) {
        this.host = host;
    }

    @Override public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
        // The context object is the Integer sequence number that was set when the request was
        // sent.
        int seq = Integer.class.cast(o);
        LogEx.d(MtopDispatcher.tagOf(host), "finished req, seq: " + seq);

        MtopDispatcher.ReqInfo reqInfo = null;
        synchronized (MtopDispatcher.lockOf(host)) {
            reqInfo = MtopDispatcher.pendingReqsOf(host).get(seq);
        }
        if (reqInfo != null) {
            // apiId stays set, so a connectivity change or another sendReq before the message is
            // handled does not send this finished request again.
            MtopResponse mtopResp = mtopFinishEvent.getMtopResponse();
            // An API failure sets ERR_MTOP_SDK and logs the response body when there is one.
            if (!mtopResp.isApiSuccess()) {
                reqInfo.err = MtopErr.ERR_MTOP_SDK;
                byte[] data = mtopResp.getBytedata();
                if (data != null && data.length > 0) {
                    LogEx.w(MtopDispatcher.tagOf(host), "error mtop resp [" + new String(mtopResp.getBytedata()) + "], err: " + mtopResp.getResponseLog());
                } else {
                    LogEx.w(MtopDispatcher.tagOf(host), "error mtop resp with empty data, err: " + mtopResp.getResponseLog());
                }
            } else {
                // On success the data is parsed into the requested class. A parse error and a
                // failed checkValid both end as ERR_INVALID_RESP, so err stays null only for a
                // valid object.
                reqInfo.rawJson = mtopResp.getDataJsonObject().toString();
                try {
                    reqInfo.dataObj = JSON.parseObject(reqInfo.rawJson, reqInfo.dataClass);
                } catch (JSONException ex) {
                    LogEx.e(MtopDispatcher.tagOf(host), "cls: " + reqInfo.dataClass + ", parse json failed: " + ex.toString());
                    reqInfo.dataObj = null;
                }
                if (reqInfo.dataObj == null || !reqInfo.dataObj.checkValid()) {
                    reqInfo.err = MtopErr.ERR_INVALID_RESP;
                    LogEx.w(MtopDispatcher.tagOf(host), "check valid mtop data object failed: " + reqInfo.dataClass + ", raw: " + reqInfo.rawJson);
                }
            }

            // The message code is the sequence number, so a cancel before the message is handled
            // removes it from the queue.
            MtopDispatcher.handlerOf(host).sendMessage(MtopDispatcher.handlerOf(host).obtainMessage(reqInfo.seq, reqInfo));
        } else {
            LogEx.w(MtopDispatcher.tagOf(host), "find no reqInfo, may be cancelled, req seq: " + seq);
        }
    }
}
