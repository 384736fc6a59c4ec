package home.request;

import android.text.TextUtils;

import app.exception.ExceptionHandler;
import app.core.mtop.MtopTask;

import com.youku.uikit.UIKitConfig;
import com.yunos.tv.dao.CdnDao;
import com.yunos.tv.drarazo.DraraZoDataManager;

import org.json.JSONObject;

public class HomeRequestFactory {

    /**
     * Home page request; pageIndex is sent as given, with no range check.
     */
    public static MtopTask<String> buildHomePageRequest(int pageIndex){
        MtopTask<String> task = new MtopTask<String>("mtop.youku.huluwa.dispatcher.ott.home");
        task.setVersion("2.0");
        task.addParam("pageIndex", pageIndex);
        // DraraZo params are added only when both the config switch and the manager are on; a
        // failure is handled and the request is still returned without them.
        if (UIKitConfig.DRARAZO_WITH_PAGE && DraraZoDataManager.getInstance().isEnabled()) {
            try {
                String ext = CdnDao.getDraraZoParams();
                if (!TextUtils.isEmpty(ext)) {
                    task.addParam("ext", ext);
                }
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }

        return task;
    }

    public static MtopTask<String> buildNodePageRequest(String id, int index, JSONObject params){
        MtopTask<String> task = new MtopTask<String>("mtop.youku.huluwa.dispatcher.ott.nodePage");
        task.addParam("channelId", id);
        task.addParam("pageIndex", index);
        // params is serialized into "ext" here; the DraraZo block below writes "ext" again when it
        // has a value.
        if(params != null){
            task.addParam("ext", params.toString());
        }

        if (UIKitConfig.DRARAZO_WITH_PAGE && DraraZoDataManager.getInstance().isEnabled()) {
            try {
                String ext = CdnDao.getDraraZoParams();
                if (!TextUtils.isEmpty(ext)) {
                    task.addParam("ext", ext);
                }
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }

        return task;
    }
}
