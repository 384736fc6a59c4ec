// Stand-in for the mtop gateway SDK's business layer: also told of failures of the channel
// (network, gateway, session).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {
    void onSystemError(int requestType, MtopResponse response, Object context);
}
