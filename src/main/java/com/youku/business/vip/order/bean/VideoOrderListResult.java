/*
 * Response bean for a video order list page: it holds the page node and a typed VideoOrderInfo
 * payload, which getData returns in place of raw JSON.
 */
package com.youku.business.vip.order.bean;

import com.youku.pagecontainer.vertical.bean.BizENodeOutDo;
import com.youku.raptor.framework.model.entity.ENode;

public class VideoOrderListResult extends BizENodeOutDo {

    public ENode pageNode;
    public VideoOrderInfo data;

    public ENode getPageNode() {
        return pageNode;
    }

    public void setData(VideoOrderInfo data) {
        this.data = data;
    }

    @Override
    public VideoOrderInfo getData() {
        return data;
    }
}
