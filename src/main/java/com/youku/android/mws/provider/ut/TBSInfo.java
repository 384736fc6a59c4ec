/*
 * Holds the source-tracking fields of a page (from, from_int, from_out, search aaid, scm info,
 * page name, free extras) together with an SpmNode, and moves them between Intents and report
 * maps. addTbsInfo writes the caller's values into an outgoing Intent and merges them with that
 * Intent's own data Uri. handleTbsInfo reads the same keys back from an incoming Intent into a
 * TBSInfo. getUTFromMap flattens a TBSInfo into a key/value map. Each of these writes a field only
 * when isValidValue accepts it, so empty strings and the text "null" are dropped. The whitelist
 * helpers match an Intent's action or component class name against two fixed login/logout entries.
 */
package com.youku.android.mws.provider.ut;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 与外部进行通信的时候 优酷App内部有关联的字段
 */
public class TBSInfo implements Serializable {

    public static final String TAG = "TBSInfo";

    /**
     * page 当前页面
     */
    public static final String TBS_PAGE = "page";

    /**
     * new spm/tbspm 方案
     */
    public SpmNode spm;

    /**
     * @deprecated use getSpmSelf getSpmA whatever
     */
    @Deprecated
    public static final String TBS_SCM = "scm";

    /**
     * from 该schema当前所在表
     */
    public static final String TBS_FROM = "from";

    /**
     * from_int 该schema当前所属的宿主来源
     */

    public static final String TBS_FROM_INT = "from_int";

    /**
     * search_aaid用户搜索时为本次搜索打的aaid
     */
    public static final String TBS_SEARCH_AAID = "search_aaid";
    /**
     * @deprecated
     */
    @Deprecated
    public static final String TBS_FROM_SCM = "from_scm";

    /**
     * 如果不方便直接传递当前scheme 需要使用fromAPP传递整个APP的识别
     * @deprecated
     */
    @Deprecated
    public static final String TBS_FROM_APP = "fromApp";
    /**
     * @deprecated
     */
    @Deprecated
    public static final String TBS_FROM_INTERNAL = "from_self";

    /**
     * from_out 用来标注当前的对外流量来源
     */
    public static final String TBS_FROM_OUT = "from_out";

    /**
     * yk_scm_info 用来标注当前scm信息——动态下发投放的广告
     */
    public static final String TBS_YK_SCM_INFO = "yk_scm_info";

    /**
     * @deprecated use TBSInfo.tbsExtra
     * sub_category
     */
    @Deprecated
    public static final String TBS_SUB_CATEGORY = "sub_category";

    /**
     * recommend_rule_id
     *
     * @deprecated use TBSInfo.tbsExtra
     **/
    @Deprecated
    public static final String TBS_FROM_RECOMMEND_RULE_ID = "recommend_rule_id";

    /**
     * channel_id 需要定制下游app别名
     * @deprecated use TBSInfo.tbsExtra
     * **/
    @Deprecated
    public static final String TBS_CHANNEL_ID = "channel_id";

    @Deprecated
    public int tbsSubShowCategory;

    /**
     *页面名称
     */
    public String pageName;

    /**
     * 当前schema所执行的表
     */
    public String tbsFrom = "";
    /**
     * 该schema当前所属的宿主来源
     */
    public String tbsFromInt = "";

    /**
     * 对外流量来源
     */
    public String tbsFromOut = "";

    /**
     * ykscm投放的广告信息
     */
    public String tbsFromYkScmInfo = "";
    
    /**
     * 用户搜索时的aaid
     */
    public String tbsSearchAaid = "";

    @Deprecated
    public String tbsFromScm = "";

    @Deprecated
    public String tbsFromInternal = "";

    @Deprecated
    public String tbsFromApp = "";

    @Deprecated
    public String tbsClickName = "";

    @Deprecated
    public String tbsRecommendRuleId = "";

    @Deprecated
    public String tbsChannelId = "";

    /**
     * 额外的kv数据，直接添加到UT
     */
    public HashMap<String, String> tbsExtra;

    /**
     * 构造函数
     */
    public TBSInfo() {
        // Starts with a fresh SpmNode, so getSpm is non-null until someone calls setSpm(null).
        setSpm(newSpm());
    }


    /**
     * 添加ut信息
     * @param uri
     * @param tbsInfo
     * @param tbsClickName
     */
    public static void addTbsInfo(Intent uri, TBSInfo tbsInfo, String tbsClickName) {
        // A null scmPageId means yk_scm_info is not written.
        addTbsInfo(uri, tbsInfo, tbsClickName, null);
    }


    /**
     * 添加ut信息
     *
     * @param intent
     * @param tbsInfo
     */
    public static void addTbsInfo(Intent intent, TBSInfo tbsInfo) {
        addTbsInfo(intent, tbsInfo, null, null);
    }

    /**
     * Does nothing for a null intent. from is chosen in this order: selfTbsInfo.tbsFrom, the Uri's
     * from parameter, the spm self value, then pageName. from_int is chained with "@". from_out
     * and search_aaid come only from selfTbsInfo.
     */
    public static void addTbsInfo(Intent intent, TBSInfo selfTbsInfo, String tbsClickName, String scmPageId) {
        if (null == intent) {
            return;
        }

        String tbsFrom = null;
        String tbsFromInt = null;
        String ufo = null;
        String uas = null;
        if (selfTbsInfo != null) {
            tbsFrom = selfTbsInfo.tbsFrom;
            tbsFromInt = selfTbsInfo.tbsFromInt;
            ufo = selfTbsInfo.tbsFromOut;
            uas = selfTbsInfo.tbsSearchAaid;
            if (selfTbsInfo.getSpm() != null) {
                // The SpmNode adds its own data to the intent before the from fields are resolved.
                selfTbsInfo.getSpm().addSpmInfo(intent);
            }

        }

        Uri selfUri = intent.getData();
        //先检测自身Uri里面的from和from_int
        //from_int 拼接为 原值@Uri中的值，from 仅在为空时取Uri中的值
        if (selfUri != null) {
            if (isValidValue(selfUri.getQueryParameter(TBS_FROM_INT))) {
                String selfFromInt = selfUri.getQueryParameter(TBS_FROM_INT);
                if (isValidValue(tbsFromInt)) {
                    // Example: own from_int "home" and Uri from_int "push" give "home@push". With
                    // no valid own value, the Uri value "push" is used alone.
                    tbsFromInt = tbsFromInt + "@" + selfFromInt;
                } else {
                    tbsFromInt = selfFromInt;
                }
            }

            // The Uri's from is a fallback only, so a valid from on selfTbsInfo always wins.
            if (!isValidValue(tbsFrom)) {
                if (isValidValue(selfUri.getQueryParameter(TBS_FROM))) {
                    tbsFrom = selfUri.getQueryParameter(TBS_FROM);
                }
            }
        }

        //如果仍然没有from，就使用当前spm或当前页面的pageName
        if (!isValidValue(tbsFrom)) {
            if (selfTbsInfo != null) {
                // The spm self value is used only if SpmNode.isValidSpmValue accepts it. Otherwise
                // pageName is tried.
                if (selfTbsInfo.getSpm() != null && SpmNode.isValidSpmValue(selfTbsInfo.getSpm().getSpmSelf())) {
                    tbsFrom = selfTbsInfo.getSpm().getSpmSelf();
                }

                if (!isValidValue(tbsFrom)) {
                    // pageName may itself be null or "null", in which case no from extra is
                    // written below.
                    tbsFrom = selfTbsInfo.pageName;
                }
            }
        }
        if (isValidValue(tbsFrom)) {
            intent.putExtra(TBS_FROM, tbsFrom);
        }

        if (isValidValue(tbsFromInt)) {
            intent.putExtra(TBS_FROM_INT, tbsFromInt);
        }

        if (isValidValue(ufo)) {
            intent.putExtra(TBS_FROM_OUT, ufo);
        }

        if (isValidValue(uas)) {
            intent.putExtra(TBS_SEARCH_AAID, uas);
        }

        // yk_scm_info comes from the scmPageId argument, not from the tbsFromYkScmInfo field.
        if (isValidValue(scmPageId)) {
            intent.putExtra(TBS_YK_SCM_INFO, scmPageId);
        }
    }

    /**
     * 对于未知页面 可以直接做一个解析
     * @param targetIntent
     * @param sourceTbsInfo
     * @param lastPageName
     * @return
     */
    public static TBSInfo handleTbsInfo(Intent targetIntent, TBSInfo sourceTbsInfo, String lastPageName, String spmInfo) {
        // checkInside is false, so the Uri fallback for from_out is skipped.
        return handleTbsInfo(targetIntent, sourceTbsInfo, lastPageName, spmInfo, false);
    }

    /**
     * 对于未知页面 可以直接做一个解析
     * @param targetIntent
     * @param sourceTbsInfo
     * @param lastPageName
     * @param checkInside
     * @return
     */
    public static TBSInfo handleTbsInfo(Intent targetIntent, TBSInfo sourceTbsInfo, String lastPageName, String spmInfo, boolean checkInside) {
        // A null source is replaced, so this method never returns null. A non-null source is
        // modified in place and returned.
        if (sourceTbsInfo == null) {
            sourceTbsInfo = new TBSInfo();
        }

        if (sourceTbsInfo.getSpm() == null) {
            sourceTbsInfo.setSpm(sourceTbsInfo.newSpm());
        }

        // pageName is set before the null-intent check, so it is updated even when there is no
        // intent to read.
        sourceTbsInfo.pageName = lastPageName;
        if (targetIntent == null) {
            return sourceTbsInfo;
        }
        sourceTbsInfo.getSpm().handleSpmInfo(targetIntent, spmInfo);
        // Each field is overwritten with getStringExtra, which yields null for a missing key. A
        // missing extra therefore replaces the previous value, including the "" default, with
        // null.
        sourceTbsInfo.tbsFrom = targetIntent.getStringExtra(TBS_FROM);

        sourceTbsInfo.tbsFromInt = targetIntent.getStringExtra(TBS_FROM_INT);
        sourceTbsInfo.tbsFromOut = targetIntent.getStringExtra(TBS_FROM_OUT);
        sourceTbsInfo.tbsFromYkScmInfo = targetIntent.getStringExtra(TBS_YK_SCM_INFO);
        sourceTbsInfo.tbsSearchAaid = targetIntent.getStringExtra(TBS_SEARCH_AAID);
        Uri uri = targetIntent.getData();
        if (uri != null) {
            // Only with checkInside, and only when the extra gave no valid from_out: the Uri's
            // from_out is tried, then its from. Example: no extra and a Uri "...?from=search" give
            // tbsFromOut "search".
            if (checkInside) {
                if (!isValidValue(sourceTbsInfo.tbsFromOut)) {
                    if (isValidValue(uri.getQueryParameter(TBSInfo.TBS_FROM_OUT))) {
                        sourceTbsInfo.tbsFromOut = uri.getQueryParameter(TBSInfo.TBS_FROM_OUT);
                    }else if (isValidValue(uri.getQueryParameter(TBSInfo.TBS_FROM))) {
                        sourceTbsInfo.tbsFromOut = uri.getQueryParameter(TBSInfo.TBS_FROM);
                    }
                }
            }
        }

        return sourceTbsInfo;

    }

    /**
     * 获取spm节点
     * @return
     */
    public SpmNode getSpm() {
        return spm;
    }

    /**
     * 隐式设置属性
     *
     * @param spm
     */
    public void setSpm(SpmNode spm) {
        this.spm = spm;

    }

    /**
     * 建造一个新的TbsSpm
     *
     * @return
     */
    public SpmNode newSpm() {
        return new SpmNode();
    }

    /**
     * 建造一个新的TbsSpm 用于拷贝
     *
     * @return
     */
    public SpmNode newSpm(SpmNode other) {
        return new SpmNode(other);
    }

    /**
     * Returns this for chaining. Without an SpmNode it does nothing.
     */
    public TBSInfo skipProxy() {
        SpmNode tbsSpm = getSpm();
        if (tbsSpm != null) {
            tbsSpm.skipProxy();
        }
        return this;
    }


    /**
     * Returns this for chaining. With no SpmNode the value is silently ignored.
     */
    public TBSInfo setSelfSpm(String spm) {
        SpmNode tbsSpm = getSpm();
        if (tbsSpm != null) {
            tbsSpm.setSpmSelf(spm);
        }
        return this;
    }

    /**
     * 添加Extra
     *
     * @param key
     * @param value
     */
    public void addExtra(String key, String value) {
        // The map is created lazily. A repeated key replaces the earlier value.
        if (tbsExtra == null) {
            tbsExtra = new HashMap<String, String>();
        }
        this.tbsExtra.put(key, value);
    }

    /**
     * @param key
     * @param value
     * @deprecated use addExtra(String key, String value)
     */
    @Deprecated
    public void addEtra(String key, String value) {
        addExtra(key, value);
    }

    /**
     * 拷贝构造函数
     * @param other
     */
    public TBSInfo(TBSInfo other) {
        // A null source gives the same state as the no-arg constructor.
        if (other == null) {
            this.setSpm(this.newSpm());
            return;
        }
        this.pageName = other.pageName;
        this.tbsFrom = other.tbsFrom;
        this.tbsFromInt = other.tbsFromInt;
        this.tbsFromOut = other.tbsFromOut;
        this.tbsFromYkScmInfo = other.tbsFromYkScmInfo;
        this.tbsSearchAaid = other.tbsSearchAaid;
        // Extras are copied into a new map, so addExtra on the copy leaves the source's map alone.
        // An empty source map leaves tbsExtra null here.
        if (other.tbsExtra != null && other.tbsExtra.size()>0) {
            this.tbsExtra = new HashMap<String, String>();
            this.tbsExtra.putAll(other.tbsExtra);
        }

        // The copy receives newSpm(other's node), or a fresh node when the source has none.
        if (other.getSpm() != null) {
            this.setSpm(newSpm(other.getSpm()));
        } else {
            this.setSpm(newSpm());
        }
    }

    /**
     * spmMode true, so SpmNode entries are included.
     */
    public static Map<String, String> getUTFromMap(Map<String, String> args, TBSInfo tbsInfo) {
        return getUTFromMap(args,tbsInfo,true);
    }

    public static Map<String, String> getUTFromMap(TBSInfo tbsInfo) {
        return getUTFromMap(new HashMap<String, String>(),tbsInfo);
    }

    /**
     * A null args gets a new map. A null tbsInfo returns args unchanged. Fixed keys are written
     * first, then spm entries, then extras, so an extra with the same key (for example "from")
     * overwrites the earlier entry.
     */
    public static Map<String, String> getUTFromMap(Map<String, String> args, TBSInfo tbsInfo, boolean spmMode) {
        if (args == null) {
            args = new HashMap<String, String>();
        }
        if(tbsInfo  == null) return args;
        if (isValidValue(tbsInfo.tbsFrom)) {
            args.put(TBSInfo.TBS_FROM, tbsInfo.tbsFrom);
        }

        if (isValidValue(tbsInfo.tbsFromInt)) {
            args.put(TBSInfo.TBS_FROM_INT, tbsInfo.tbsFromInt);
        }

        if (isValidValue(tbsInfo.tbsFromOut)) {
            args.put(TBSInfo.TBS_FROM_OUT, tbsInfo.tbsFromOut);
        }

        if (isValidValue(tbsInfo.tbsFromYkScmInfo)) {
            args.put(TBSInfo.TBS_YK_SCM_INFO, tbsInfo.tbsFromYkScmInfo);
        }

        if (isValidValue(tbsInfo.tbsSearchAaid)) {
            args.put(TBSInfo.TBS_SEARCH_AAID, tbsInfo.tbsSearchAaid);
        }

        if (isValidValue(tbsInfo.pageName)) {
            args.put(TBSInfo.TBS_PAGE, tbsInfo.pageName);
        }

        if (spmMode) {
            SpmNode spmNode = tbsInfo.getSpm();
            if (spmNode != null) {
                // The same map is handed to the SpmNode instead of merging a returned one.
                spmNode.getUtSpmMap(args);
            }
        }

        if (tbsInfo.tbsExtra != null) {
            for (Map.Entry<String, String> e : tbsInfo.tbsExtra.entrySet()) {
                // Extras skip isValidValue: only null keys are dropped, a null value becomes "",
                // and the text "null" passes through.
                if (e == null) {
                    continue;
                }
                String k = e.getKey();
                String s = e.getValue();
                if (k == null) {
                    continue;
                }
                if (s == null) {
                    s = "";
                }
                args.put(k, s);
            }
        }
        return args;
    }

    /**
     * 判断参数是否合法，空值或“null”都不是合法参数
     */
    public static boolean isValidValue(String value) {
        // isEmpty only catches null and length 0. So "" and "NULL" are invalid, but " " is valid.
        return !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value);
    }

    public static boolean isActionInWhiteList(String action) {
        boolean isKnowAction = false;
        if (TextUtils.isEmpty(action)) {
            return isKnowAction;
        }
        // Exact matches against the two action strings, ignoring case.
        isKnowAction = action.compareToIgnoreCase("com.yunos.account.instant.login") == 0 || action.compareToIgnoreCase("com.yunos.account.logout") == 0;
        return isKnowAction;
    }

    public static boolean isClassNameInWhiteList(String className) {
        boolean isKnowClassName = false;
        if (TextUtils.isEmpty(className)) {
            return isKnowClassName;
        }
        // Substring match after lowercasing, so any class name containing these words, such as
        // "...YoukuLoginActivityExt", matches.
        className = className.toLowerCase();
        isKnowClassName = className.contains("youkuloginactivity") || className.contains("accountlogoutactivity");
        return isKnowClassName;
    }

    /**
     * intent must be non-null. Without a component the class name is "", which never matches,
     * leaving only the action check.
     */
    public static boolean isInWhiteList(Intent intent) {
        String action = intent.getAction();
        String className = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        return isActionInWhiteList(action) || isClassNameInWhiteList(className);
    }
}
