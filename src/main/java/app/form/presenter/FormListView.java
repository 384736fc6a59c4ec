package app.form.presenter;

/**
 * A presenter view that can also show an untyped raw result.
 */
public interface FormListView extends PresenterView<FormRequestView> {
    /**
     * 显示结果数据
     *
     * @param object 结果数据
     */
    void showRawResult(Object object);
}
