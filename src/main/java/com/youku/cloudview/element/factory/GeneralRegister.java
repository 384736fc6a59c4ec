/*
 * Fills creator tables that map type constants to anonymous creators. One set covers the base
 * types (text, image, and the frame, linear and relative groups), and a separate set holds the
 * countdown element. Each creator builds a new element from the given context and data cache on
 * every call.
 */
package com.youku.cloudview.element.factory;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.defination.Constants;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.group.FrameGroup;
import com.youku.cloudview.element.group.LinearGroup;
import com.youku.cloudview.element.group.RelativeGroup;
import com.youku.cloudview.element.impl.ImageElement;
import com.youku.cloudview.element.impl.TextElement;
import com.youku.cloudview.element.impl.extra.CountDownElement;

import java.util.Map;

/**
 * 注册
 */
public class GeneralRegister {

    /**
     * Writes into whichever map is passed, replacing any entry already present under one of these
     * type keys. ElementFactory passes its base table here.
     */
    public static void initBaseElements(Map<String, ElementCreator> mElementCreatorsMap) {
        // Element 初始化
        mElementCreatorsMap.put(Constants.TYPE_ELEMENT_TEXT, new ElementCreator() {
            // Returns a new instance on each call, built from the context and data cache passed
            // in.
            @Override
            public Element createElement(CVContext cvContext, DataCache dataCache) {
                return new TextElement(cvContext, dataCache);
            }
        });
        mElementCreatorsMap.put(Constants.TYPE_ELEMENT_IMAGE, new ElementCreator() {
            @Override
            public Element createElement(CVContext cvContext, DataCache dataCache) {
                return new ImageElement(cvContext, dataCache);
            }
        });
        // Group
        mElementCreatorsMap.put(Constants.TYPE_ELEMENT_GROUP_FRAME, new ElementCreator() {
            @Override
            public Element createElement(CVContext cvContext, DataCache dataCache) {
                return new FrameGroup(cvContext, dataCache);
            }
        });
        mElementCreatorsMap.put(Constants.TYPE_ELEMENT_GROUP_LINEAR, new ElementCreator() {
            @Override
            public Element createElement(CVContext cvContext, DataCache dataCache) {
                return new LinearGroup(cvContext, dataCache);
            }
        });
        mElementCreatorsMap.put(Constants.TYPE_ELEMENT_GROUP_RELATIVE, new ElementCreator() {
            @Override
            public Element createElement(CVContext cvContext, DataCache dataCache) {
                return new RelativeGroup(cvContext, dataCache);
            }
        });
    }

    /**
     * Registers types kept apart from the base set. In ElementFactory they land in the extra
     * table, which is searched first and from which unregisterElement can remove entries.
     */
    public static void initExtraElements(Map<String, ElementCreator> mElementCreatorsMap) {
        mElementCreatorsMap.put(Constants.TYPE_ELEMENT_COUNTDOWN, new ElementCreator() {
            @Override
            public Element createElement(CVContext cvContext, DataCache dataCache) {
                return new CountDownElement(cvContext, dataCache);
            }
        });
    }
}
