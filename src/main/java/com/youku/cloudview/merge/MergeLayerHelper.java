/*
 * Keeps, for one CloudView, a map from each merge target element to the source elements whose
 * content is painted into the target's image, and marks each of those sources to skip its own
 * drawing. handleMergeLayer resolves EMerge entries by id into elements and records the pairs
 * through updateMergeElement. getMergeLayerEffect later prunes sources that can no longer merge
 * and builds a MergeLayerEffect with offsets relative to the target. Both remove methods clear a
 * source's ignore-draw flag before dropping it from the map, so the source paints itself again.
 * The outer map is concurrent, but each per-target list is a plain ArrayList.
 */
package com.youku.cloudview.merge;

import android.graphics.Rect;
import android.text.TextUtils;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.impl.ImageElement;
import com.youku.cloudview.model.EMerge;
import com.youku.cloudview.view.CloudView;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多元素合并Cache优化
 */
public class MergeLayerHelper {

    public String TAG = "CloudView-MergeLayer";

    public static boolean DEBUG;

    /**
     * Keys are targets and values are their sources without duplicates; removeMergeElement drops a
     * target's entry once its list becomes empty.
     */
    public final Map<Element, List<Element>> mMergeElementMap = new ConcurrentHashMap<>();

    public CloudView mCloudView;

    public MergeLayerHelper(CloudView root) {
        mCloudView = root;
    }

    /**
     * 合并选项执行
     */
    public void handleMergeLayer(List<EMerge> mergeList) {
        // Merge level 2 turns merging off entirely; level 1, checked further down, allows only
        // image elements as targets.
        if (CVConfig.getLayerMergeLevel() == 2) {
            return;
        }
        if (mergeList != null && mergeList.size() > 0) {
            for (int i = 0; i < mergeList.size(); i++) {
                // Each entry is applied twice, with isFixedMode false and then true, so the ids
                // are resolved through both lookup modes of getElement.
                handleMergeLayerInternal(mergeList.get(i), false);
                handleMergeLayerInternal(mergeList.get(i), true);
            }
        }
    }

    /**
     * 处理单个合并选项
     */
    private void handleMergeLayerInternal(EMerge merge, boolean isFixedMode) {
        if (merge == null || !merge.isValid()) {
            return;
        }
        // 获取mergeTarget
        Element mergeTarget = mCloudView.getElement(merge.dst, isFixedMode);
        if (CVConfig.getLayerMergeLevel() == 1 && !(mergeTarget instanceof ImageElement)) {
            return;
        }
        // 获取mergeSrc
        if (mergeTarget == null || merge.getSrcList() == null) {
            return;
        }
        // A source id that resolves to null is ignored by updateMergeElement.
        for (String mergeSrcId : merge.getSrcList()) {
            updateMergeElement(mergeTarget, mCloudView.getElement(mergeSrcId, isFixedMode));
        }
    }

    /**
     * 取消对已不能合并的元素的ignore状态，防止该ignore永远得不到消除。
     */
    public void checkMergeElementValid(Element mergeTarget) {
        List<Element> mergeElements = getMergeElements(mergeTarget);
        if (mergeElements != null && mergeElements.size() > 0) {
            List<Element> needRemoveElements = new ArrayList<>();
            for (Element mergeSrc : mergeElements) {
                // Sources whose canMergeLayer now returns false are collected here and then passed
                // to removeMergeElement, which also restores their own drawing.
                if (!mergeSrc.canMergeLayer()) {
                    needRemoveElements.add(mergeSrc);
                }
            }
            for (Element needRemoveElement : needRemoveElements) {
                removeMergeElement(mergeTarget, needRemoveElement);
            }
        }
    }

    public void clear() {
        mMergeElementMap.clear();
    }

    /**
     * Returns a copy, so callers can iterate it while the stored list changes; returns null when
     * the target has no entry.
     */
    public List<Element> getMergeElements(Element targetElement) {
        if (targetElement != null && mMergeElementMap.containsKey(targetElement)) {
            return new ArrayList<>(mMergeElementMap.get(targetElement));
        }
        return null;
    }

    /**
     * Matches targets by id rather than by identity, so the sources of every target sharing that
     * id are combined; returns an empty list, not null, when nothing matches.
     */
    public List<Element> getMergeElements(String targetElementId) {
        if (TextUtils.isEmpty(targetElementId)) {
            return null;
        }
        List<Element> result = new ArrayList<>();
        for (Element element : mMergeElementMap.keySet()) {
            if (TextUtils.equals(targetElementId, element.getId())) {
                result.addAll(mMergeElementMap.get(element));
            }
        }
        return result;
    }

    public MergeLayerEffect getMergeLayerEffect(Element targetElement) {
        // Pruning first keeps sources that can no longer merge out of the effect and gives them
        // back their own drawing.
        checkMergeElementValid(targetElement);
        List<Element> mergeElements = getMergeElements(targetElement);
        if (mergeElements != null && mergeElements.size() > 0) {
            StringBuilder idBuilder = new StringBuilder();
            List<MergeLayerEffect.ElementMergeInfo> list = null;
            for (int i = 0; i < mergeElements.size(); i++) {
                MergeLayerEffect.ElementMergeInfo info = new MergeLayerEffect.ElementMergeInfo();
                info.srcElement = mergeElements.get(i);
                // The offset is relative to the target; for example, a source at layout left 150,
                // top 40 over a target at left 100, top 20 gives drawRect
                // (50,20,50+width,20+height).
                int left = mergeElements.get(i).getLayoutRect().left - targetElement.getLayoutRect().left;
                int top = mergeElements.get(i).getLayoutRect().top - targetElement.getLayoutRect().top;
                info.drawRect = new Rect(left, top, left + mergeElements.get(i).getWidth(), top + mergeElements.get(i).getHeight());
                info.key = info.srcElement.getContentKey();
                // Invalid sources, hidden or without bound data, are left out of both the list and
                // the id but keep their ignore-draw flag.
                if (info.isValid()) {
                    // The id joins each source's id, rect and content key, ending each with "|",
                    // so any change in position, size or content yields a different effect id.
                    idBuilder.append(info.srcElement.getId());
                    idBuilder.append(info.drawRect);
                    idBuilder.append(info.srcElement.getContentKey());
                    idBuilder.append("|");
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(info);
                }
            }
            if (list != null && list.size() > 0) {
                String id = idBuilder.toString();
                if (DEBUG) {
                    Log.d(TAG, "create MergeLayerEffect: id = " + id);
                }
                return new MergeLayerEffect(list, id);
            }
        }
        // Returns null when the target has no sources or none of them is valid.
        return null;
    }

    public void removeMergeElements(Element targetElement) {
        List<Element> mergeElements = getMergeElements(targetElement);
        if (mergeElements != null && mergeElements.size() != 0) {
            for (Element mergeSrc : mergeElements) {
                mCloudView.setIgnoreDraw(mergeSrc.getId(), false);
            }
            mMergeElementMap.remove(targetElement);
        }
    }

    public void removeMergeElement(Element targetElement, Element needRemoveElement) {
        if (needRemoveElement != null) {
            // The ignore flag is cleared even when the pair is not in the map.
            mCloudView.setIgnoreDraw(needRemoveElement.getId(), false);
            List<Element> mergeElements = targetElement != null ? mMergeElementMap.get(targetElement) : null;
            if (mergeElements != null) {
                mergeElements.remove(needRemoveElement);
                // Dropping the emptied list makes getMergeElements return null for this target
                // instead of an empty list.
                if (mergeElements.size() == 0) {
                    mMergeElementMap.remove(targetElement);
                }
            }
        }
    }

    /**
     * Creates the target's list on first use, adds the source only once, and marks the source to
     * skip its own drawing because the target's image will show it.
     */
    public void updateMergeElement(Element mergeTarget, Element mergeSrc) {
        if (mergeTarget != null && mergeSrc != null) {
            if (!mMergeElementMap.containsKey(mergeTarget)) {
                mMergeElementMap.put(mergeTarget, new ArrayList<Element>());
            }
            List<Element> elements = mMergeElementMap.get(mergeTarget);
            if (!elements.contains(mergeSrc)) {
                elements.add(mergeSrc);
            }
            // Runs even when the source was already listed, so repeated calls keep the flag set.
            mergeSrc.setIsIgnoreDraw(true);
        }
    }
}
