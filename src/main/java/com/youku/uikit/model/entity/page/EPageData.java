/*
 * Page-level entity for a channel: identity, server time, page number, sub-channels and cache
 * bookkeeping. It can be cloned field by field through the copy constructor, and it is valid only
 * when it has a channel id.
 */
package com.youku.uikit.model.entity.page;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.ESmartHomeConfig;
import com.youku.uikit.model.entity.ETabNode;
import com.yunos.tv.drarazo.EDraraZo;

import java.util.List;

public class EPageData extends BaseEntity {
    public static final String TAG = "EPageData";

    public static final long serialVersionUID = 2000000000000001016L;
    
    /**
     * 强制更新
     */
    public boolean forceUpdate = false;

    public String channelId;
    public String channelName;
    public long serverTime;
    public int pageNo = 1;  // 页码
    public transient String srcType;
    public transient String cacheKey;
    public transient int retryCount;
    public transient long localTimeStamp;

    public ESmartHomeConfig beforeScreenConfig;

    public String recommendReason;
    public List<ETabNode> subChannelList;
    public String subChannelId;
    public int channelType;

    public transient EDraraZo cdnAndM3u8;

    /**
     * A null source leaves every field at its default, so pageNo stays 1. The copy is shallow:
     * subChannelList is the same list object. Transient bookkeeping such as cacheKey and
     * retryCount is copied too, while beforeScreenConfig and cdnAndM3u8 are not.
     */
    public EPageData(EPageData pageData) {
        if (pageData == null) {
            return;
        }
        this.forceUpdate = pageData.forceUpdate;
        this.channelId = pageData.channelId;
        this.channelName = pageData.channelName;
        this.serverTime = pageData.serverTime;
        this.pageNo = pageData.pageNo;
        this.recommendReason = pageData.recommendReason;
        this.subChannelList = pageData.subChannelList;
        this.subChannelId = pageData.subChannelId;
        this.srcType = pageData.srcType;
        this.cacheKey = pageData.cacheKey;
        this.retryCount = pageData.retryCount;
        this.localTimeStamp = pageData.localTimeStamp;
        this.channelType = pageData.channelType;
    }

    public EPageData() {
    }

    /**
     * False for a null or empty list.
     */
    public boolean hasSubChannel(){
        return subChannelList != null && subChannelList.size()>0;
    }

    @Override
    public boolean isValid() {
        // A null or empty channelId makes the page invalid and logs a warning on each check.
        boolean result = !TextUtils.isEmpty(channelId);
        if (!result) {
            Log.w(TAG, "PageData is invalid");
        }
        return result;
    }
}
