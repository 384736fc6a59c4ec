/*
 * Declares synchronous requests that return the body as text, JSON or a Reader, or an MTopResult
 * that holds the error instead of throwing. It also declares an asynchronous request that reports
 * to an MTopResponseCallback. Implementations are obtained through MTopProxy.
 */
package com.youku.android.mws.provider.mtop;

import java.io.Reader;
import org.json.JSONObject;

/**
 * Sends mtop requests to the API gateway.
 */
public interface MTop {

    String requestMTop(MTopRequest request) throws MTopException;

    JSONObject requestMTopJSON(MTopRequest request) throws MTopException;

    MTopResult requestMTopResult(MTopRequest request);

    Reader requestMTopStream(MTopRequest request) throws MTopException;

    boolean isImportantApi(String api);

    void asyncRequestMTop(MTopRequest request, MTopResponseCallback callback);

    long getCorrectionTime();

    String getDomain(boolean acs);

    int getServerType(boolean acs);
}
