package app.bookmark

import android.graphics.Bitmap
import android.webkit.WebView
import app.bookmark.data.CommonChromeClient
import app.bookmark.data.CommonWebListener
import app.bookmark.data.onProgressChanged
import app.bookmark.data.onReceivedTitle
import com.norvebex.bookmark.ShareActivity

/**
 * 共有データの名称、アイコンを取得するためのリスナー
 */
class ShareWebListener
/**
 * Constructor
 *
 * @param activity 通知先の Activity
 */
(
        /**
     * 通知先の Activity
     */
    val activity: ShareActivity) : CommonWebListener {

    /**
     * 進捗通知
     *
     * @see app.bookmark.data.CommonWebListener.onProgressChanged
     */
    override fun onProgressChanged(view: WebView, progress: Int) {
        // The common progress handler is called with this listener.
        onProgressChanged(this, view, progress)
    }

    /**
     * タイトル受信通知
     *
     * @see app.bookmark.data.CommonWebListener.onReceivedTitle
     */
    override fun onReceivedTitle(view: WebView, title: String?) {
        onReceivedTitle(this, view, title)
    }

    /**
     * アイコン受信通知
     *
     * @see app.bookmark.data.CommonWebListener.onReceivedIcon
     */
    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        // Missing resources or a null icon leave the share info and the pending task untouched.
        val resources = activity.appResources ?: return
        if (icon == null) {
            return
        }

        // When shareInfo is null the icon is dropped, but the delayed task is still posted.
        activity.shareInfo?.icon = CommonChromeClient.helper.createIconDrawable(resources, icon)
        activity.handler.post(activity.delayedTask)
    }
}
