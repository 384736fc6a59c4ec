/*
 * Plain serializable holder whose public fields are filled and read directly by the catalog code.
 * serialVersionUID is fixed at 1, so Java-serialized copies stay readable while the fields remain
 * compatible.
 */
package com.youku.tv.catalog.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类页的意图参数：栏目id、默认选中项、标签与子栏目列表。
 * It is cached as JSON under its node or intent id; isCacheHit and isNodeType are set after a
 * cache read and say where the params came from.
 */
public class EIntentParams implements Serializable {

    public static final long serialVersionUID = 1L;
    public String channelId;//栏目id
    public String nodeName;//栏目名称
    public String defaultId;//默认选中的子栏目id，"-1"表示筛选页
    public String tagName;//筛选标签，逗号分隔
    public String filterChannel;//筛选频道
    public boolean isFilter;//是否有筛选
    public List<ECatalog> nodeList;//子栏目列表
    public boolean isCacheHit;//来自本地缓存
    public boolean isNodeType;//按节点id请求得到

    @Override
    public String toString() {
        // Prints the size of nodeList (0 when null) rather than its items, and leaves out
        // filterChannel and the two cache flags.
        return "EIntentParams: channelId=" + channelId + " nodeName=" + nodeName + " defaultId=" + defaultId
                + " tagName=" + tagName + " isFilter=" + isFilter + " nodeList="
                + (nodeList == null ? 0 : nodeList.size());
    }
}
