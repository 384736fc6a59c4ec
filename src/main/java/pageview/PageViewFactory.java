/*
 * Builds page content views from PbNode descriptions. createView dispatches on the node's type
 * string to createTextView or createImageView, and each stores the ReaderSettings as a view tag
 * and then initialises the view with the model and DPI controller. createImageNode makes a
 * full-page image node from a page's background, which createView then turns into a
 * CustomImageView.
 */
package pageview;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import app.rensaro.control.PlayerModel;
import app.reader.ReaderSettings;
import app.res.IdRes;

import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.core.data.PbNode;
import com.youku.pbplayer.core.ui.CustomImageView;
import com.youku.pbplayer.core.ui.CustomTextView;
import com.youku.pbplayer.core.ui.IMultiDpiController;

/**
 * pageView的工厂类
 */

public class PageViewFactory {

    /**
     * Only "text_type" and "image_type" produce a view. A null node, an empty type, "normal_type"
     * or any other type returns null, so callers must handle null.
     */
    public static View createView(Context context, ReaderSettings config, PlayerModel model, PageInfo pageInfo,
                                  PbNode node, IMultiDpiController multiDpiController) {

        if (node == null || TextUtils.isEmpty(node.type)) return null;

        View customView;
        switch (node.type) {
            case "text_type":
                customView = createTextView(context, config, model, pageInfo, node, multiDpiController);
                break;

            case "image_type":
                customView = createImageView(context, config, model, node, multiDpiController);
                break;

            case "normal_type":
            default:
                return null;
        }
        return customView;
    }

    public static CustomImageView createImageView(Context context, ReaderSettings config,
                                                  PlayerModel model, PbNode node,
                                                  IMultiDpiController multiDpiController) {
        CustomImageView imageView = new CustomImageView(context);
        // The config tag is attached before init so it is already on the view when init runs.
        imageView.setTag(IdRes.tag_player_config, config);
        imageView.init(model, multiDpiController, node);
        return imageView;
    }

    /**
     * Unlike the image path, text views also receive the PageInfo in init.
     */
    public static CustomTextView createTextView(Context context, ReaderSettings config, PlayerModel model,
                                                PageInfo pageInfo, PbNode node, IMultiDpiController multiDpiController) {
        CustomTextView textView = new CustomTextView(context);
        textView.setTag(IdRes.tag_player_config, config);
        textView.init(model, multiDpiController, pageInfo, node);
        return textView;
    }

    // 注意:Image默认全屏显示
    public static PbNode createImageNode(PageInfo pageInfo) {
        PbNode node = new PbNode();
        node.type = "image_type";
        node.image = pageInfo.bgImage;
        node.size = pageInfo.size;
        node.anchorPoint = pageInfo.anchorPoint;
        node.position = new Point(0, 0);
        return node;
    }

}
