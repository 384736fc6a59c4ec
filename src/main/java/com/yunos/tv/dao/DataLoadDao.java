/*
 * Turns a Program into JSON with the DAOs' Gson and posts it through
 * BusinessMTopDao.getMtopResponse with the device uuid and the session. push then maps the answer
 * to true, false or an MTopException.
 */
package com.yunos.tv.dao;

import app.history.cache.DataUploadManager;

import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.mtop.MTopException;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.entity.Program;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.helper.GsonDaoHelper;

import org.json.JSONException;
import org.json.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends the user's play history and favourites to the server (the APIs that DataUploadManager
 * names), with the user's session. The program goes with its fields as the DAOs' Gson writes them.
 * True when the server took it; a refusal of the server's business logic throws an MTopException
 * with the code MTOP_UPLOAD_DATA_FAIL_BIZ (or ..._TOKEN_ERROR for an expired session), which the
 * caller does not retry; false for a failure that is worth retrying.
 */
public class DataLoadDao {

    public static boolean MTOPHisUpload(Program program, int pendingType) throws MTopException {
        JSONObject params = toParams(program);
        try {
            // pendingType is added to the program's JSON; a JSONException here becomes
            // MTOP_DATA_ERROR.
            params.put("pendingType", pendingType);
        } catch (JSONException e) {
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR.getCode(), e.toString());
        }
        return push(DataUploadManager.PLAY_LOG_API, params);
    }

    public static boolean MTOPFavUpload(Program program) throws MTopException {
        return push(DataUploadManager.FAV_PUSH_API, toParams(program));
    }

    public static boolean MTOPFavDeleteSingle(Program program) throws MTopException {
        return push(DataUploadManager.FAV_CANCEL_API, toParams(program));
    }

    private static JSONObject toParams(Program program) throws MTopException {
        try {
            // Gson text is re-read as an org.json object, so the params carry exactly the fields
            // Gson writes. Text it cannot read becomes MTOP_DATA_ERROR.
            return new JSONObject(GsonDaoHelper.getGson().toJson(program));
        } catch (JSONException e) {
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR.getCode(), e.toString());
        }
    }

    private static boolean push(String api, JSONObject params) throws MTopException {
        MtopResponse response = BusinessMTopDao.getMtopResponse(api, BusinessMtopConst.API_VERSION_1,
                DeviceEnvProxy.getProxy().getUUID(), params, null, null, false, false, true, true);
        // Network and server-side failures return false so the caller may retry. They are tested
        // before isApiSuccess.
        if (response == null || response.isNetworkError() || response.isMtopServerError()) {
            return false;
        }
        if (response.isApiSuccess()) {
            return true;
        }
        // An invalid session gets its own code and is checked before the general business failure.
        // For example, an expired session throws MTOP_UPLOAD_DATA_FAIL_BIZ_TOKEN_ERROR with the
        // server's message.
        if (response.isSessionInvalid()) {
            throw new MTopException(ErrorCodes.MTOP_UPLOAD_DATA_FAIL_BIZ_TOKEN_ERROR.getCode(), response.getRetMsg());
        }
        throw new MTopException(ErrorCodes.MTOP_UPLOAD_DATA_FAIL_BIZ.getCode(), response.getRetMsg());
    }
}
