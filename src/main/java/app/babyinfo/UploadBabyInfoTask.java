/*
 * On a pool thread, sends one info's birthday, gender and nickname to the upload API. It parses
 * the reply as BaseEduMtopPojo<String> and passes its success flag, result and error message to
 * the callback on that same thread.
 */
package app.babyinfo;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.entity.BaseEduMtopPojo;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import c.o.e.a.callback.ResultCallback;
import app.registry.ServiceRegistry;
import app.registry.json.JsonRequester;

/**
 * Upload task of BabyInfoManager
 *
 */
public final class UploadBabyInfoTask implements Callable {

    public final BabyInfo info;
    public final ResultCallback callback;

    public UploadBabyInfoTask(BabyInfo info, ResultCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    public Object call() {
        JSONObject json = new JSONObject();
        String birthday;
        // An invalid birthday is sent as an empty string rather than left out.
        if (info.isBirthdayValid()) {
            birthday = info.getBirthdayStr();
        } else {
            birthday = "";
        }
        try {
            json.put("birthday", birthday);
            json.put("gender", info.gender);
            json.put("nickname", info.nickName);
        } catch (JSONException e) {
            Log.e("BabyManager", "reportBabyInfo has illegal params");
        }
        JsonRequester jsonRequester = ServiceRegistry.resolve(JsonRequester.class);
        String resultStr = jsonRequester.requestWithOptions(BabyInfoManager.BABY_INFO_UPLOAD_API, "1.0", json, false, true);
        // Without a callback, the response is never parsed.
        if (callback != null) {
            // Builds the generic type BaseEduMtopPojo<String> so that fastjson fills the result
            // field as a String.
            ParameterizedTypeImpl type = new ParameterizedTypeImpl(new Type[]{String.class}, null, BaseEduMtopPojo.class);
            Object mtopResult = JSON.parseObject(resultStr, type);
            if (mtopResult instanceof BaseEduMtopPojo) {
                BaseEduMtopPojo result = (BaseEduMtopPojo) mtopResult;
                callback.onResult(result.isSuccess(), result.getResult(), result.getErrMsg());
            } else {
                // When parsing yields no BaseEduMtopPojo, failure is reported with a fixed
                // message.
                callback.onResult(false, null, "数据类型错误");
            }
        }
        return null;
    }
}
