// Stand-in for the security-guard SDK: its start (0 is success).
package com.alibaba.wireless.security.open.initialize;

import android.content.Context;

public interface IInitializeComponent {
    int initialize(Context context);
}
