/*
 * Fastjson type token that captures BookInfo as the parse target and holds a PageLoadTask.
 */
package app.pageload.task;

import com.alibaba.fastjson.TypeReference;
import com.youku.pbplayer.core.data.BookInfo;

public class BookInfoTypeReference extends TypeReference<BookInfo> {
    public final PageLoadTask task;

    public BookInfoTypeReference(PageLoadTask task) {
        this.task = task;
    }
}
