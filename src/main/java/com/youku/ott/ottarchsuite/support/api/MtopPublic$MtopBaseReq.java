package com.youku.ott.ottarchsuite.support.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Base of an mtop request sent through the dispatcher: subclasses set the API name and version
 * and add their parameters as fields.
 */
public class MtopPublic$MtopBaseReq implements IMTOPDataObject {
    public String API_NAME;
    public String VERSION;

    public String _getApiName() {
        return API_NAME;
    }
}
