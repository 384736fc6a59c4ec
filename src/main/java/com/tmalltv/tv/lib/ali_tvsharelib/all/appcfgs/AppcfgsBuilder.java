/*
 * The path field is package-private so that Appcfgs reads it directly, and setFilePath returns
 * this so calls can be chained.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.appcfgs;

/**
 * Says where the app's local config file is.
 */
public class AppcfgsBuilder {
    String mFilePath;

    public AppcfgsBuilder setFilePath(String filePath) {
        mFilePath = filePath;
        return this;
    }
}
