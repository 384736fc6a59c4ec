/*
 * Adapts JsonRequester calls to synchronous MtopTask requests and returns the raw response text.
 */
package app.boot.tasks;

import com.alibaba.fastjson.JSON;
import com.yunos.tv.edu.boottask.MtopInitJob;

import org.json.JSONObject;

import app.core.mtop.MtopTask;
import app.registry.json.JsonRequester;

public class MtopRequestAdapter implements JsonRequester {
    public final MtopInitJob job ;

    public MtopRequestAdapter(MtopInitJob job) {
        this.job = job;
    }

    @Override
    public String request(String api, String version, JSONObject param) {
        // Default options: baby info included, ecode not required.
        return  requestWithOptions(api,version,param,true,false);
    }

    @Override
    public String requestWithOptions(String api, String version, JSONObject param,boolean isNeedBaby,boolean isAuth ) {
        // The org.json parameter is turned into text and reparsed by fastjson for addParams; a
        // null param yields a null string.
        String paramStr = param == null ? null : param.toString();
        MtopTask task = new MtopTask(api);
        task.setVersion(version);
        task.setIncludeBabyInfo(isNeedBaby);
        // isAuth is passed through as the task's need-ecode flag.
        task.setNeedEcode(isAuth);
        task.addParams(JSON.parseObject(paramStr));
        return task.executeSyncRaw();
    }
}
