/*
 * Response bean for a tao order list page, holding the page node, the raw JSON payload returned
 * through getData, and a page size.
 */
package com.youku.business.vip.order.bean;

import com.alibaba.fastjson.JSONObject;
import com.youku.pagecontainer.vertical.bean.BizENodeOutDo;
import com.youku.raptor.framework.model.entity.ENode;

public class TaoOrderListResult extends BizENodeOutDo {

    public ENode pageNode;
    public JSONObject data;
    public int pageSize;

    public ENode getPageNode() {
        return pageNode;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject getData() {
        return data;
    }
}
