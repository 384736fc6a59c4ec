/*
 * Declares the mtop request contract. A request object carries its API name and version, and
 * IMtoper sends it together with the class to parse the answer into. The listener then hears
 * either a success, with the parsed MtopDo and its data source, or a failure, with an MtopErr.
 * Pending requests are tracked both by sequence number and by listener, so either handle can be
 * used to check or cancel them.
 */
package com.youku.ott.ottarchsuite.support.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** The mtop request API: the sender, its requests, the parsed responses, the listener and the errors. */
public final class MtopPublic {
    /**
     * Told on the main thread how an mtop request ended.
     */
    public interface IMtopListener {
        void onMtopSucc(MtopBaseReq req, MtopDo resp, MtopDataSource dataSource);

        void onMtopFailed(MtopBaseReq req, MtopErr err);
    }

    /**
     * Sends mtop requests; each request is known by the sequence number that sendReq returns, or by
     * its listener, while it is pending.
     */
    public interface IMtoper {
        /**
         * The returned number is the handle that the int overloads of isPendingReq and cancelReqIf
         * take.
         */
        int sendReq(MtopBaseReq apiReq, Class<? extends MtopDo> dataCls, IMtopListener l);

        boolean isPendingReq(int reqSeq);

        boolean isPendingReq(IMtopListener listener);

        void cancelReqIf(int reqSeq);

        void cancelReqIf(IMtopListener listener);
    }

    /**
     * Base of an mtop request sent through the dispatcher: subclasses set the API name and version
     * and add their parameters as fields.
     */
    public static class MtopBaseReq implements IMTOPDataObject {
        public String API_NAME;
        public String VERSION;

        /**
         * Returns whatever API_NAME holds, which is null if a subclass never set it.
         */
        public String _getApiName() {
            return API_NAME;
        }
    }

    /**
     * Where the data of a successful request came from.
     */
    public enum MtopDataSource {
        NETWORK
    }

    /**
     * Base of the data object that an mtop response is parsed into; a subclass says whether the
     * parsed data is usable.
     */
    public abstract static class MtopDo {
        public abstract boolean checkValid();
    }

    /**
     * Why an mtop request failed: the mtop SDK reported an error, or the response was not usable.
     */
    public enum MtopErr {
        ERR_MTOP_SDK,
        ERR_INVALID_RESP
    }
}
