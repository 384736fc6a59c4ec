package com.youku.tv.ux.monitor;

public final class R {
}
