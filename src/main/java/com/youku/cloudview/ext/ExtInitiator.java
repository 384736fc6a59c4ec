/*
 * Registers five extension element types with the element factory of a given context's view
 * engine. Each type uses a string key from ExtConstants and an anonymous creator. When the factory
 * calls a creator, it gets back a new element built from the context and data cache it passed in.
 * A null context makes the call do nothing.
 */
package com.youku.cloudview.ext;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.factory.ElementCreator;
import com.youku.cloudview.ext.element.NormalVideoElement;
import com.youku.cloudview.ext.element.SoftVideoElement;
import com.youku.cloudview.ext.element.YKButtonElement;
import com.youku.cloudview.ext.element.YKCornerElement;
import com.youku.cloudview.ext.element.YKTagElement;

public class ExtInitiator {

    public static void initCloudViewExt(CVContext cvContext) {
        // With a null context the method returns quietly and registers no types, so it never
        // throws here.
        if (cvContext != null) {
            // The plain "video" key maps to the soft video element, while the normal video element
            // has its own "normal_video" key.
            cvContext.getViewEngine().getElementFactory().registerElement(ExtConstants.TYPE_ELEMENT_SOFT_VIDEO, new ElementCreator() {
                @Override
                public Element createElement(CVContext context, DataCache htmlRecord) {
                    // Builds the element from the context passed to createElement, not the
                    // cvContext used for registration, so the two may differ.
                    return new SoftVideoElement(context, htmlRecord);
                }
            });

            cvContext.getViewEngine().getElementFactory().registerElement(ExtConstants.TYPE_ELEMENT_NORMAL_VIDEO, new ElementCreator() {
                @Override
                public Element createElement(CVContext context, DataCache htmlRecord) {
                    return new NormalVideoElement(context, htmlRecord);
                }
            });

            cvContext.getViewEngine().getElementFactory().registerElement(ExtConstants.TYPE_ELEMENT_TAG, new ElementCreator() {
                @Override
                public Element createElement(CVContext context, DataCache htmlRecord) {
                    return new YKTagElement(context, htmlRecord);
                }
            });

            cvContext.getViewEngine().getElementFactory().registerElement(ExtConstants.TYPE_ELEMENT_CORNER, new ElementCreator() {
                @Override
                public Element createElement(CVContext context, DataCache htmlRecord) {
                    return new YKCornerElement(context, htmlRecord);
                }
            });

            cvContext.getViewEngine().getElementFactory().registerElement(ExtConstants.TYPE_ELEMENT_BUTTON, new ElementCreator() {
                @Override
                public Element createElement(CVContext context, DataCache htmlRecord) {
                    return new YKButtonElement(context, htmlRecord);
                }
            });
        }
    }
}
