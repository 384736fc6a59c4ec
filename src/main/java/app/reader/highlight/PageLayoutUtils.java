package app.reader.highlight;

import android.graphics.Point;
import android.graphics.PointF;

import com.youku.pbplayer.core.data.CustomData;
import com.youku.pbplayer.core.data.PbNode;
import com.youku.pbplayer.core.ui.IMultiDpiController;

/**
 * Utils for calculating layout related params (such as: Margin and so on),
 * used to adapt the page view for adjusting the view to a fixed size display screen.
 */
public class PageLayoutUtils {

    /**
     * Calculate the offset point for current view.
     * Then use this known offset point, we can calculate the Margins (if needed).
     *
     * @param pageReferPoint the relative anchor of the page which current view placed under.
     * @param originSize the origin size (both width and height) defined in current page.
     * @param referPoint the relative anchor of current view.
     * @param originViewSize the origin size of current view.
     * @param originViewOffset the relative offset of current view.
     *
     * @return the offset point of current view.
     */
    public static Point computeOffsetPoint(PointF pageReferPoint,
                                                 CustomData.Size originSize,
                                                 PointF referPoint,
                                                 CustomData.Size originViewSize,
                                                 Point originViewOffset) {
        if (pageReferPoint == null || originSize == null || referPoint == null || originViewSize == null || originViewOffset == null) {
            return null;
        }

        // The anchors are fractions with y measured upward, while view coordinates grow downward,
        // hence 1 - y. For example, a page 1000 high with y 0.25 gives 750.
        Point pageReferOffsetPoint = new Point(
                (int) (originSize.mWidth * pageReferPoint.x),
                (int) (originSize.mHeight * (1.0f - pageReferPoint.y)));
        Point viewReferOffsetPoint = new Point(
                (int) (originViewSize.mWidth * referPoint.x),
                (int) (originViewSize.mHeight * (1.0f - referPoint.y)));
        // The y offset is negated for the same reason, because it is given with y pointing upward.
        Point viewOffsetParams = new Point(originViewOffset.x, -originViewOffset.y);
        viewOffsetParams.offset(pageReferOffsetPoint.x, pageReferOffsetPoint.y);
        // The result is page anchor + offset - view anchor. For a 1000x1000 page with anchor (0.5,
        // 0.5), a 200x100 view with anchor (0.5, 0.5) and offset (10, 20), this gives (500+10-100,
        // 500-20-50) = (410, 430).
        viewOffsetParams.offset(-viewReferOffsetPoint.x, -viewReferOffsetPoint.y);

        return viewOffsetParams;
    }

    /**
     * Calculate the margins (include left margin and top margin).
     */
    public static CustomData.Margins computeMargins(PointF pageReferPoint,
                                              CustomData.Size originSize,
                                              PbNode viewData,
                                              IMultiDpiController multiDpiController) {
        // viewData and multiDpiController are not null-checked and must be non-null.
        if (pageReferPoint == null || originSize == null) {
            return new CustomData.Margins();
        }

        Point viewOffsetPoint = PageLayoutUtils.computeOffsetPoint(
                pageReferPoint,
                originSize,
                viewData.anchorPoint,
                viewData.size,
                viewData.position);
        if (viewOffsetPoint == null) {
            return new CustomData.Margins();
        }

        // The unscaled page units are converted to display units, and the result is truncated
        // toward zero.
        int leftMargin = (int) (viewOffsetPoint.x * multiDpiController.getScale());
        int topMargin = (int) (viewOffsetPoint.y * multiDpiController.getScale());
        CustomData.Margins margins = new CustomData.Margins();
        margins.mLeftMils = leftMargin;
        margins.mTopMils = topMargin;
        return margins;
    }
}
