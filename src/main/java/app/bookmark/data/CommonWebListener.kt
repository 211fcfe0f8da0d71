package app.bookmark.data

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * 共通 [WebChromeClient] リスナー
 */
interface CommonWebListener {
    /**
     * WEBページの状態に応じて呼ばれる
     *
     * @param view     対象の [WebView]
     * @param progress 進捗率
     * @see WebChromeClient
     */
    fun onProgressChanged(view: WebView, progress: Int)

    /**
     * WEBページのアイコンを通知する
     *
     * @param view WEBページ
     * @param icon アイコンデータ
     * @see WebChromeClient
     */
    fun onReceivedIcon(view: WebView, icon: Bitmap?)

    /**
     * WEBページのタイトルを通知する
     *
     * @param view  WEBページ
     * @param title タイトル
     * @see WebChromeClient
     */
    fun onReceivedTitle(view: WebView, title: String?)
}
