/*
 * Posts an error-feedback report through the MTop proxy and returns whether the server accepted
 * it. The JSON reply body is parsed with Gson into Result<FeedbackResult>, using
 * FeedbackResultType so the generic type survives erasure.
 */
package app.play.feedback;

import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.mtop.MTopResult;
import com.yunos.tv.entity.Result;
import com.yunos.tv.helper.GsonDaoHelper;
import com.yunos.tv.media.data.FeedbackResult;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class FeedbackMtopDao {

    public static boolean pushError(JSONObject params) throws Exception {
        MTopRequest mtopParams = new MTopRequest.Builder(
                "mtop.yunos.tvpublic.user.feedback.pusherror")
                .version("1.0")
                .params(params)
                .propertyKey("property")
                .fillTag(true)
                .post(true)
                .build();
        MTopResult reuslt = MTopProxy.getProxy().requestMTopResult(mtopParams);
        // An error carried in the result is rethrown to the caller instead of being turned into
        // false.
        if (reuslt != null && reuslt.error != null) {
            throw reuslt.error;
        }
        String json = reuslt != null ? reuslt.data : null;

        Type type = new FeedbackResultType().getType();
        Result<FeedbackResult> resultData = GsonDaoHelper.gson.fromJson(json, type);
        // A null body makes Gson return null, so the method yields false. The server's result flag
        // is returned only when the ret array is non-empty and the request counts as successful.
        if (resultData != null && resultData.ret.length > 0 && resultData.isRequestSuccess()) {
            return resultData.data.result;
        }
        return false;
    }

}
