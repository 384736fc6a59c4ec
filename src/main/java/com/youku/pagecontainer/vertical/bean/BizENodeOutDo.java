/*
 * Wraps one business request's result for the container's right content. Subclasses supply the raw
 * data and the node built from it, and isValid decides whether that node can be shown.
 */
package com.youku.pagecontainer.vertical.bean;

import com.youku.raptor.framework.model.entity.ENode;

import java.io.Serializable;

/**
 * The result of a business request of a vertical page container: the business data as it came
 * (its type is the subclass's) and the page node built from it, which the right content shows.
 */
public abstract class BizENodeOutDo implements Serializable {

    /**
     * The page node built from the data, or null when none could be built.
     */
    public abstract ENode getPageNode();

    /**
     * The business data the page node was built from.
     */
    public abstract Object getData();

    /**
     * Whether the result can be shown: it has a page node with content.
     */
    public boolean isValid() {
        // getPageNode is called once and kept, so a subclass that builds the node on each call
        // builds it only once here.
        ENode pageNode = getPageNode();
        return pageNode != null && pageNode.hasNodes();
    }
}
