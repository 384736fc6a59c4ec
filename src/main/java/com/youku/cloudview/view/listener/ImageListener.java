/*
 * Callback that reports, by url and element name, whether an image loaded or failed.
 */
package com.youku.cloudview.view.listener;

public interface ImageListener {

    void onImageSucceed(String url, String elementName);

    void onImageFailed(String url, String elementName);

}
