// Stand-in for the ACCS push SDK: the device-id source its adapter was given; none until one is set.
package com.taobao.accs.utl;

import com.taobao.accs.IDevice;

public class AdapterUtilityImpl {
    public static volatile IDevice iDevice;
}
