/*
 * Turns the three MTOP outcomes into one owner.notifyCallback(success, data, error) call: errors
 * and system errors report failure with an MtopException built from the response's return code and
 * message, while a successful reply is first parsed by the owner.
 */
package app.core.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.log.LogFacade;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Mtop请求监听
 */
public class MtopRemoteListener implements IRemoteBaseListener {
    public final MtopTask owner;

    public MtopRemoteListener(MtopTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int arg0, MtopResponse response, Object arg2) {
        LogFacade.debug("EduMtop", "OnError" + response);

        MtopException error = new MtopException(
                owner.apiName, response.getRetCode(), response.getRetMsg(), new Throwable());
        owner.notifyCallback(false, null, error);
    }

    @Override
    public void onSuccess(int arg0, MtopResponse response, BaseOutDo arg2, Object arg3) {
        MtopException ex = null;
        Object data = null;
        try {
            // A parse failure leaves data null and makes success false.
            data = owner.parseResponse(response);
        } catch (MtopException e) {
            ex = e;
        }
        boolean success = ex == null;
        // success is fixed before this check, so a reply that parses but whose return code is not
        // SUCCESS is reported with success true and an error attached; for example, code FAIL_BIZ
        // gives notifyCallback(true, data, ex).
        if (!"SUCCESS".equals(response.getRetCode()) && success) {
            ex = new MtopException(owner.apiName, response.getRetCode(), response.getRetMsg());
        }
        owner.notifyCallback(success, data, ex);
    }

    @Override
    public void onSystemError(int arg0, MtopResponse response, Object arg2) {
        LogFacade.debug("EduMtop", "onSystemError:" + response);
        MtopException error = new MtopException(
                owner.apiName, response.getRetCode(), response.getRetMsg(), new Throwable());
        owner.notifyCallback(false, null, error);

    }

}
