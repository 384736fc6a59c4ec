/*
 * Holds the settings for one catalog load. They say what kind of data is loaded (program, filtered
 * program or topic) and where it comes from (CDN, MTOP or local), along with page, index, node,
 * md5 and a reload flag. The constants are the allowed codes for dataType and dataSourceType.
 */
package app.catalog.model;

import com.youku.raptor.framework.model.entity.ENode;

public class CatalogLoadParams {
    public static final int PROGRAM_TYPE = 0;
    public static final int FILTER_PROGRAM_TYPE = 1;
    public static final int TOPIC_TYPE = 2;
    public int dataType;

    public static final int DATA_SOURCE_CDN = 1;
    public static final int DATA_SOURCE_MTOP = 2;
    public static final int DATA_SOURCE_LOCAL = 3;
    public int dataSourceType;

    public String md5;
    public int curPage;
    public int index;
    public ENode node;
    public boolean needsReload;

    public boolean isCdnSource() {
        return dataSourceType == DATA_SOURCE_CDN;
    }

    @Override
    public String toString() {
        // A node whose child list is null is logged with size 0.
        return "mDataType: " + dataType + " mDataSourceType: " + dataSourceType + " md5: " +
                md5 + " mCurPage: "+ curPage + " mIndex: " + index + " mENode size: " +
                (node.nodes == null ? 0 : node.nodes.size());
    }
}
