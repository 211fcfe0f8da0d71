package app.bookmark.data

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * 共通 [WebChromeClient]
 *
 * @param commonChromeListener リスナー
 */
class CommonChromeClient(val commonChromeListener: CommonWebListener) : WebChromeClient() {

    companion object {
        /**
         * One IconHelper is shared by all listeners.
         */
        val helper = IconHelper()
    }

    /**
     * Each callback only forwards to the listener; the listener's own code decides what to do with
     * it.
     */
    override fun onProgressChanged(view: WebView, progress: Int) {
        commonChromeListener.onProgressChanged(view, progress)
    }

    override fun onReceivedIcon(view: WebView, bitmap: Bitmap?) {
        commonChromeListener.onReceivedIcon(view, bitmap)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        commonChromeListener.onReceivedTitle(view, title)
    }
}
