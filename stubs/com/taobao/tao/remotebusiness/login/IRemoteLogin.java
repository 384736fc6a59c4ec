// Stand-in for the mtop gateway SDK's business layer: the app's sign-in, as handed to the gateway.
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {
}
