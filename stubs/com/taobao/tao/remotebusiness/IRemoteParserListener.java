// Stand-in for the mtop gateway SDK's business layer: parses the response on the worker thread,
// before the other listeners are called.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteParserListener extends MtopListener {
    void parseResponse(MtopResponse response);
}
