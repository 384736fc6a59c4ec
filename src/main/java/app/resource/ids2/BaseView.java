package app.resource.ids2;

/**
 * The view of a presenter (MVP): the presenter gives itself to the view when it is built.
 */
public interface BaseView {

    void setPresenter(BasePresenter presenter);
}
