package app.bookmark.data

import android.webkit.WebView
import app.bookmark.BookmarkWebListener
import app.bookmark.ShareWebListener

/**
 * 共通処理 onReceivedTitle 呼び出し
 *
 * @param listener サブクラス
 * @param view     WebView
 * @param title    タイトル
 */
fun onReceivedTitle(listener: CommonWebListener, view: WebView, title: String?) {
    // A bookmark without a title takes the page's title.
    if (title.isNullOrEmpty()) return
    if (listener is ShareWebListener) {
        listener.activity.shareInfo?.takeIf { it.title.isEmpty() }?.title = title
    } else if (listener is BookmarkWebListener) {
        val info = listener.bookMarkInfo
        val listController = listener.activity.listController ?: return
        // As with the icon, a bookmark no longer shown is left alone; its row is refreshed and saved.
        if (info.title.isNotEmpty() || (listController.positionOfBookMark(info) ?: -1) < 0) return
        info.title = title
        listController.updateBookMark(info)
    }
}

/**
 * 共通処理 onProgressChanged 呼び出し
 *
 * @param listener サブクラス
 * @param view     WebView
 * @param progress 進捗率
 */
fun onProgressChanged(listener: CommonWebListener, view: WebView, progress: Int) {
}
