// Stand-in for the Motu crash reporter: told of an uncaught crash; answers extra facts to keep with it.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
