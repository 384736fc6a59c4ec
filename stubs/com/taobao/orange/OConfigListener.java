// Stand-in for the Orange remote-config SDK: told when a namespace's configs change
// (args: "configVersion", "fromCache").
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
