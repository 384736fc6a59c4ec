/*
 * Adapts a BusinessMTopDao callback to the caller's MTopResponseCallback. It forwards the body and
 * exception and then monitors the result through the owning BusinessMTopDao2.
 */
package app.mtop2;

import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.mtop.MTopResponseCallback;
import com.yunos.tv.dao.BusinessMTopDao;

public class ForwardingMTopCallback extends BusinessMTopDao.MTopResponseCallback {
    public final MTopResponseCallback callback;
    public final MTopRequest request;
    public final BusinessMTopDao2 owner;

    public ForwardingMTopCallback(BusinessMTopDao2 dao2, MTopResponseCallback cb, MTopRequest r) {
        owner = dao2;
        callback = cb;
        request = r;
    }

    @Override
    public void onResponse(String response, String errCode, Exception e) {
        super.onResponse(response, errCode, e);
        if (callback != null) {
            // The caller gets only the body and the exception. errCode serves only to resolve the
            // monitoring code.
            callback.onResponse(response, e);
        }
        String retCode = BusinessMTopDao2.resolveRetCodeFor(owner, response, errCode);
        // No MtopResponse is available here, so monitoring and any error event lack the response's
        // ret code and headers.
        BusinessMTopDao2.monitorResultFor(owner, request, null, retCode, e != null ? e.getMessage() : "");
    }
}
