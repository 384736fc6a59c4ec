/*
 * Collects tracking parameters for one page action and sends them through TrackerManager. The
 * constructor stores the page, action and scm id and merges spm properties from the TBSInfo. The
 * chainable setters and put methods then add entries to the shared params map, and report hands
 * that map and the TBSInfo to the tracker. A later put of the same key replaces the earlier value.
 */
package app.vip.cashier.helpers;

import com.youku.passport.PassportManager;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.SystemProUtils;

import java.util.HashMap;

import app.stats.TrackerManager;
import app.common.log.ApiLogger;

public class ScmHelper {
    public TBSInfo tbsInfo;
    public HashMap<String, String> params = new HashMap<>();
    /** The same map as params, under the name the reporting pages read. */
    public final HashMap<String, String> properties = params;
    public String pageName;
    public String actionName;
    public String scmId;

    public ScmHelper(String pageName, String actionName, String scmId, TBSInfo tbsInfo) {
        this.pageName = pageName;
        this.actionName = actionName;
        this.scmId = scmId;
        // scm_id goes in before appendTbsInfo runs, so an spm property with the same key replaces
        // it.
        params.put("scm_id", scmId);
        appendTbsInfo(tbsInfo);
    }

    public ScmHelper setShowId(String showId) {
        params.put("show_id", showId);
        return this;
    }

    public ScmHelper setSpmCnt(String spmcnt) {
        params.put("spm-cnt", spmcnt);
        params.put("spm-cnt", spmcnt);

        return this;
    }

    public ScmHelper setVideoId(String videoId) {
        params.put("video_id", videoId);
        return this;
    }

    public ScmHelper putPid() {
        params.put("pid", BusinessConfig.getPid());
        return this;
    }

    public ScmHelper putUuid() {
        params.put("uuid", SystemProUtils.getUUID());
        return this;
    }

    /**
     * If the passport call throws, the error is logged and yt_id is left out of the map.
     */
    public ScmHelper putYtId() {
        try {
            params.put("yt_id", PassportManager.getInstance().getUserInfo().ytid);
        } catch (Exception e) {
            YLog.e("ScmHelper", "passort call fail");
        }
        return this;
    }

    /**
     * Sends the map as it stands at this moment, so every put meant for the report must come
     * before this call.
     */
    public void report() {
        TrackerManager.getInstance().report(this.pageName, this.actionName, this.params, this.tbsInfo);
    }

    /**
     * tbsInfo is replaced even when info or its spmNode is null; properties are merged only when
     * spmNode exists, and they overwrite existing keys.
     */
    public ScmHelper appendTbsInfo(TBSInfo info) {
        try {
            tbsInfo = info;
            if (info != null && info.spmNode != null) {
                params.putAll(info.spmNode.getUpdateSpmProperties());
            }
        } catch (Exception e) {
            ApiLogger.log("error in scmhelper in append TbsInfo");
        }
        return this;
    }

    public ScmHelper putLoginState() {
        try {
            params.put("is_login", String.valueOf(PassportManager.getInstance().isLogin()));
        } catch (Exception e) {
            YLog.e("ScmHelper", "passort call fail");
        }

        return this;
    }

    /**
     * 获取设备型号
     */
    public ScmHelper putDeviceModel() {
        params.put("device_model", SystemProUtils.getDeviceModel());
        return this;
    }

    public ScmHelper put(String key, String param) {
        params.put(key, param);
        return this;
    }

    /**
     * Each helper writes its own key, so the order does not change the result; the two
     * passport-backed helpers add nothing when their call fails.
     */
    public ScmHelper putCommonParams() {
        putDeviceModel();
        putLoginState();
        putPid();
        putUuid();
        putYtId();
        return this;
    }
}
