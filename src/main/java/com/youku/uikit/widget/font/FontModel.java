/*
 * Lazily creates one shared IFontModel, a FontImpl built on the first getProxy call and reused on
 * later calls.
 */
package com.youku.uikit.widget.font;

import com.youku.uikit.widget.font.interfaces.FontImpl;
import com.youku.uikit.widget.font.interfaces.IFontModel;

@Deprecated
public class FontModel {
    public static final String TAG = "Logo";
    public static IFontModel proxy;

    public static IFontModel getProxy(){
        if(proxy == null){
            proxy = new FontImpl();
        }
        return  proxy;
    }


}
