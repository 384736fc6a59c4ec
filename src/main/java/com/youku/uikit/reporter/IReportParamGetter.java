/*
 * Supplies a page's tracking parameters and its source info on request.
 */
package com.youku.uikit.reporter;

import com.youku.android.mws.provider.ut.TBSInfo;

/**
 * 提供页面埋点参数与页面来源信息
 */
public interface IReportParamGetter {

    ReportParam getReportParam();

    TBSInfo getTbsInfo();
}
