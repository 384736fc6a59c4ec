/*
 * Interface each layer implements: its identity (id, view class, priority), its container, and
 * visibility control; a layer manager stacks layers by getPriority().
 */
package com.alibaba.layermanager;

/**
 * One layer of a layer manager: a container of type T stacked in the root by priority.
 */
public interface ILMLayer<T> {

    String getLayerId();

    /** Name of the view class the layer was configured with (may be null). */
    String getViewClass();

    int getPriority();

    /** The container the plug-in puts its views into. */
    T getUIContainer();

    void show();

    void hide();

    boolean isShown();
}
