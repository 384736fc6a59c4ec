package app.resource.ids2;

/**
 * The presenter of a view that shows links (QR codes, short links): a BasePresenter, the type of
 * the link presenters' contracts.
 */
public interface BasePresenter2 extends BasePresenter {
}
