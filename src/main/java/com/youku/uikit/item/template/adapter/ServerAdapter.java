/*
 * Connects CloudView to the network layer. Connectivity checks go to NetworkProxy, and template
 * requests return whatever CdnDao.syncPullDataFromCdn returns for the URL.
 */
package com.youku.uikit.item.template.adapter;

import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.cloudview.proxy.ServerProxy;
import com.yunos.tv.dao.CdnDao;

/**
 * CloudView用于远程请求模板的适配器
 */
public class ServerAdapter implements ServerProxy.IServerAdapter {

    public ServerAdapter() {
    }

    /**
     * 判断是否联网
     * @return
     */
    @Override
    public boolean isNetworkConnected() {
        return NetworkProxy.getProxy().isNetworkConnected();
    }

    /**
     * 同步请求网络资源
     * @param url 要请求资源的地址
     * @return
     */
    @Override
    public String syncRequestServer(String url) {
        return CdnDao.syncPullDataFromCdn(url);
    }

}
