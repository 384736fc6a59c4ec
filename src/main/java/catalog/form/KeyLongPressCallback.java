/*
 * Pauses the page form's image loading while an up or down key is long-pressed and resumes it when
 * the press ends, so fast key scrolling loads no images.
 */
package catalog.form;

import com.youku.raptor.framework.layout.RecyclerView;

public class KeyLongPressCallback implements RecyclerView.OnUpDownKeyLongPressedCallback {
    public final CatalogPageForm pageForm;

    public KeyLongPressCallback(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public void onUpDownKeyLongPressedBegin() {
        pageForm.pauseImageLoading();
    }

    @Override
    public void onUpDownKeyLongPressedEnd() {
        pageForm.resumeImageLoading();
    }

}
