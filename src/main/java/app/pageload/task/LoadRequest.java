package app.pageload.task;

/**
 * Page load parameters; forceReload is false by default.
 */
public class LoadRequest {
    public int bookId;
    public int pageId;
    public boolean forceReload = false;
}
