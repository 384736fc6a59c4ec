/*
 * Fastjson type token that captures PageInfo as the parse target and holds a PageLoadTask.
 */
package app.pageload.task;

import com.alibaba.fastjson.TypeReference;
import com.youku.pbplayer.core.data.PageInfo;

public class PageInfoTypeReference extends TypeReference<PageInfo> {
    public final PageLoadTask task;

    public PageInfoTypeReference(PageLoadTask task) {
        this.task = task;
    }
}
