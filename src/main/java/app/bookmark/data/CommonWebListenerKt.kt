package app.bookmark.data

import android.webkit.WebView

/**
 * 共通処理 onReceivedTitle 呼び出し
 *
 * @param listener サブクラス
 * @param view     WebView
 * @param title    タイトル
 */
fun onReceivedTitle(listener: CommonWebListener, view: WebView, title: String?) {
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
