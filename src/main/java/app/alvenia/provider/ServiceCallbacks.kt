/*
 * Implements ServiceBridge so that resolveUrl returns the URL unchanged, whatever the width and
 * height.
 */
package app.alvenia.provider

import app.alvenia.bridge.ServiceBridge

class ServiceCallbacks : ServiceBridge {

    override fun resolveUrl(url: String, width: Int, height: Int): String? {
        super.resolveUrl(url, width, height)
        return url
    }

}
