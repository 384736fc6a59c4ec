package app.pageload.task;

/**
 * Page load parameters; forceReload is false by default.
 */
public class LoadRequest {
    public int bookId;
    public int pageId;
    public boolean forceReload = false;
    /**
     * Load priority: 2 for the target page, 1 near it, 0 otherwise (set by PageLoadTask).
     */
    public int position;
}
