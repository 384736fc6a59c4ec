/*
 * Requests focus on the page form's recycler view when run; it has no other effect.
 */
package catalog.form;

public class ListFocusTask implements Runnable {
    public final CatalogPageForm pageForm;

    public ListFocusTask(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public void run() {
        CatalogPageForm.accessRecyclerView(pageForm).requestFocus();
    }

}
