/*
 * Read as an RPC return value by UIDataComponent and UIHavanaComponent and handed whole to
 * HavanaDataHelper.
 */
package com.youku.passport.data;

import com.youku.passport.rpc.RpcResponse;

/**
 * A login answer of the member SDK; data is its JSON text (see HavanaDataHelper).
 */
public class LoginReturnData {
    public String data;
}
