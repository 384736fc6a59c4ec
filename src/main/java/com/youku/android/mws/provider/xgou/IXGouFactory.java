/*
 * Factory that builds an IXGou for a given Android Context.
 */
package com.youku.android.mws.provider.xgou;

import android.content.Context;

public interface IXGouFactory {

    IXGou create(Context context);

}
