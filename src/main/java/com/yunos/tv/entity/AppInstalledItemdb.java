/*
 * Plain serializable record of one app: package, name, class, icon link and type, all public and
 * unchecked.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * An installed app recorded locally (recent apps).
 */
public class AppInstalledItemdb implements Serializable {
    private static final long serialVersionUID = 1L;

    public String packageName;
    public String appName;
    public String className;
    public String iconUrl;
    public String appType;
}
