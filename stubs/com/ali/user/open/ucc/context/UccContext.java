// Stand-in for the member SDK's account linking (UCC): the app's binding screens, kept as given.
package com.ali.user.open.ucc.context;

public class UccContext {
    private static volatile Object bindComponentProxy;

    public static void setBindComponentProxy(Object proxy) {
        bindComponentProxy = proxy;
    }

}
