/*
 * Gson type token that captures the full generic type Result<CdnENode>, so JSON can be parsed into
 * that wrapped type despite erasure; it also holds the presenter passed in.
 */
package app.form.presenter;

import com.google.gson.reflect.TypeToken;
import com.youku.tv.catalog.entity.CdnENode;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.yunos.tv.entity.Result;

/**
 * Description: cdn数据解析
 */
public class CdnNodeTypeToken extends TypeToken<Result<CdnENode>> {
    public final FormPresenterImpl presenter;

    public CdnNodeTypeToken(FormPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
