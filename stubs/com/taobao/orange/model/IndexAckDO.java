// Stand-in for the Orange remote-config SDK: the acknowledgement of a config index update.
package com.taobao.orange.model;

public class IndexAckDO {
    public String indexId;
    public String updateTime;
    public String md5;

    public IndexAckDO() {
    }

    public IndexAckDO(String indexId, String updateTime, String md5) {
        this.indexId = indexId;
        this.updateTime = updateTime;
        this.md5 = md5;
    }
}
