/*
 * Fastjson type token that captures PageInfo as the parse target and holds a PageLoadTask.
 */
package app.pageload.task;

import com.alibaba.fastjson.TypeReference;
import com.youku.pbplayer.core.data.PageInfo;

public class PageInfoReference extends TypeReference<PageInfo> {
    public final PageLoadTask task;

    public PageInfoReference(PageLoadTask task) {
        this.task = task;
    }
}
