/*
 * Presenter contract, extending BasePresenter2, for receiving a link with its values, an already
 * short link, or a list of links to prefetch.
 */
package login.qrcode;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import app.resource.ids2.BasePresenter2;

import java.util.List;

public interface CashierDataParser extends BasePresenter2 {

    void showLink(@NonNull String shortLink, ContentValues values);

    void showShortLink(@NonNull String shortLink);

    void showLinkList(List<String> list);

}
