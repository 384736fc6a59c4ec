/*
 * Requests focus on the page form's recycler view when run, so the focus move can be queued as a
 * task.
 */
package catalog.form;

public class ContentFocusTask implements Runnable {
    public final CatalogPageForm pageForm;

    public ContentFocusTask(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public void run() {
        CatalogPageForm.accessRecyclerView(pageForm).requestFocus();
    }

}
