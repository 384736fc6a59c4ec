/*
 * Paints a set of source elements straight onto a loaded bitmap, so that one image carries the
 * content of several elements. effect walks each ElementMergeInfo and skips invalid entries. It
 * draws a source only when the source's current content key and size still match the snapshot
 * taken when the entry was built. Otherwise it clears the source's ignore-draw flag on its
 * CloudView so that the element paints itself. getId returns the string passed to the constructor,
 * which the image loader side can use to tell effects apart.
 */
package com.youku.cloudview.merge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.youku.tv.uiutils.log.Log;

import java.util.List;

/**
 * 多元素合并Cache优化
 */
public class MergeLayerEffect implements ImageLoaderProxy.ImageEffect {
    public static final String TAG = "CloudView-MergeLayerEffect";

    /**
     * Entries to draw, each holding a source element, its target rectangle in bitmap coordinates
     * and the content key captured when the entry was built; when null, effect draws nothing.
     */
    public List<ElementMergeInfo> mMergeInfoList;

    public String mId;

    public MergeLayerEffect(List<ElementMergeInfo> mergeInfoList, String id) {
        mMergeInfoList = mergeInfoList;
        mId = id;
    }

    /**
     * Draws into the passed bitmap itself and returns that same object; a null or recycled bitmap
     * is returned untouched.
     */
    @Override
    public Bitmap effect(String uri, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            Canvas canvas = new Canvas(bitmap);
            if (mMergeInfoList != null) {
                for (ElementMergeInfo info : mMergeInfoList) {
                    if (!info.isValid()) {
                        continue;
                    }
                    // A source with zero or negative width or height cannot be drawn, so it goes
                    // to the final else branch, which restores its own drawing.
                    if (info.srcElement.getWidth() > 0 && info.srcElement.getHeight() > 0) {
                        // 如果元素内容在绘制的过程中发生了变化(contentKey)，则不绘制，由原本的监听流程走
                        if (!TextUtils.equals(info.key, info.srcElement.getContentKey())) {
                            // Clearing the ignore flag hands drawing back to the element, since
                            // its new content is not in this bitmap.
                            if (info.srcElement.getCloudView() != null) {
                                info.srcElement.getCloudView().setIgnoreDraw(info.srcElement.getId(), false);
                            }
                            if (CVConfig.DEBUG) {
                                Log.e(TAG, "warning! element content changed: orin key = "
                                        + info.key
                                        + ", new key = "
                                        + info.srcElement.getContentKey()
                                        + ", uri = "
                                        + uri);
                            }
                            continue;
                        }
                        // srcElement的大小必须和draw的大小一致，否则应该中断，由原本的监听流程走
                        if (info.drawRect.width() == info.srcElement.getWidth() && info.drawRect.height() == info.srcElement.getHeight()) {
                            // 检查越界
                            if (info.drawRect.left >= 0 && info.drawRect.left + info.srcElement.getWidth() <= bitmap.getWidth()) {
                            } else {
                                // The range checks only log in debug builds; the draw below still
                                // happens, and Canvas clips whatever falls outside the bitmap.
                                if (CVConfig.DEBUG) {
                                    Log.w(TAG, "warning! draw width out of bitmap range: "
                                            + info
                                            + ", targetWidth = "
                                            + bitmap.getWidth());
                                }
                            }
                            if (info.drawRect.top >= 0 && info.drawRect.top + info.srcElement.getHeight() <= bitmap.getHeight()) {
                            } else {
                                if (CVConfig.DEBUG) {
                                    Log.w(TAG, "warning! draw height out of bitmap range: "
                                            + info
                                            + ", targetHeight = "
                                            + bitmap.getHeight());
                                }
                            }
                            // Places the source's top-left corner at the drawRect offset; for
                            // example, drawRect (20,10,120,60) puts a 100x50 element 20 px right
                            // of and 10 px below the bitmap origin.
                            info.srcElement.drawWithLocation(canvas, info.drawRect.left, info.drawRect.top);
                        } else {
                            // The live size differs from the snapshot in drawRect, so nothing is
                            // drawn and the element is told to draw itself again.
                            if (info.srcElement.getCloudView() != null) {
                                info.srcElement.getCloudView().setIgnoreDraw(info.srcElement.getId(), false);
                            }
                            if (CVConfig.DEBUG) {
                                Log.e(TAG, "warning! element size changed: orin width = "
                                        + info.drawRect.width()
                                        + ", new width = "
                                        + info.srcElement.getWidth()
                                        + ", orin height = "
                                        + info.drawRect.height()
                                        + ", new height = "
                                        + info.srcElement.getHeight()
                                        + ", uri = "
                                        + uri);
                            }
                        }
                    } else {
                        if (info.srcElement.getCloudView() != null) {
                            info.srcElement.getCloudView().setIgnoreDraw(info.srcElement.getId(), false);
                        }
                        if (CVConfig.DEBUG) {
                            Log.e(TAG, "warning! element size invalid: src width = "
                                    + info.srcElement.getWidth()
                                    + ", src height = "
                                    + info.srcElement.getHeight()
                                    + ", uri = "
                                    + uri);
                        }
                        continue;
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Effect的唯一标识，由各合并元素的信息拼接而成
     */
    @Override
    public String getId() {
        return mId;
    }

    /**
     * Snapshot of one source element for merging; drawRect and key are filled by the builder and
     * are compared with the element's live size and content key when effect runs.
     */
    public static class ElementMergeInfo {

        public Element srcElement;

        public Rect drawRect;

        public String key;

        public boolean isValid() {
            // Only visible elements with bound data count; effect calls this again at draw time,
            // so an element hidden after the snapshot is skipped without drawing.
            return srcElement != null && drawRect != null && srcElement.isVisible() && srcElement.hasBindData();
        }

        @Override
        public String toString() {
            // Reads srcElement's id directly, so it expects a non-null source.
            return "[id_"
                    + srcElement.getId()
                    + "|drawRect_"
                    + drawRect
                    + "|key_"
                    + key
                    + "]";
        }

    }
}
