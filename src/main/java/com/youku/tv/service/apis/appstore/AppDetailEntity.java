/*
 * Serializable data holder for one app store entry. It holds the package name, app type, download
 * URL, name, icon URL, size, checksum, category code, update flag and request source. Every field
 * is public and also has a plain getter and setter, and toString prints all ten fields.
 */
package com.youku.tv.service.apis.appstore;

import android.support.annotation.Keep;

import com.yunos.tv.dao.sql.appstore.AppTypeEnum;

import java.io.Serializable;

@Keep
public class AppDetailEntity implements Serializable {
    /**
     * Fixed value, so serialized instances stay readable while the field layout stays compatible;
     * changing it makes older serialized forms fail to deserialize.
     */
    public static final long serialVersionUID = -1280159361672885263L;
    public String apkUrl;
    public AppTypeEnum appType;
    public String iconUrl;
    public String md5;
    public String packageName;
    public String requestFrom;
    /**
     * Held as a String, so no unit or number format is enforced here.
     */
    public String size;
    public String appName;
    public String catCode;
    /**
     * A String rather than a boolean, so any text value is kept as is.
     */
    public String isUpdate;

    public String getApkUrl() {
        return this.apkUrl;
    }

    public String getAppName() {
        return this.appName;
    }

    public AppTypeEnum getAppType() {
        return this.appType;
    }

    public String getCatCode() {
        return this.catCode;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getIsUpdate() {
        return this.isUpdate;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getRequestFrom() {
        return this.requestFrom;
    }

    public String getSize() {
        return this.size;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(AppTypeEnum appType) {
        this.appType = appType;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while appType is printed unquoted, and null
        // fields appear as null.
        return "AppDetail{packageName='" + this.packageName + "', appType=" + this.appType + ", apkUrl='" + this.apkUrl + "', appName='" + this.appName + "', iconUrl='" + this.iconUrl + "', size='" + this.size + "', md5='" + this.md5 + "', catCode='" + this.catCode + "', isUpdate='" + this.isUpdate + "', requestFrom='" + this.requestFrom + "'}";
    }
}
