package app.bookmark

import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.Toast
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.CommonChromeClient
import app.bookmark.data.CommonWebListener
import app.bookmark.data.onReceivedTitle
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R

/**
 * ブックマーク更新処理用のリスナ
 */
class BookmarkWebListener
/**
 * Constructor
 *
 * @param activity     通知先の Activity
 * @param bookMarkInfo ブックマークデータ
 */
(val activity: MainActivity, val bookMarkInfo: BookmarkInfo) : CommonWebListener {
    /**
     * ロード済みのビューを削除したかどうか
     */
    var removed = false

    /**
     * タイトル受信通知
     *
     * @see app.bookmark.data.CommonWebListener.onReceivedTitle
     */
    override fun onReceivedTitle(view: WebView, title: String?) {
        onReceivedTitle(this, view, title)
    }

    /**
     * 進捗通知（読み込み完了時にビューを削除する）
     *
     * @see app.bookmark.data.CommonWebListener.onProgressChanged
     */
    override fun onProgressChanged(view: WebView, progress: Int) {
        // Without the activity's context, list controller or resources the activity is not ready,
        // so the progress event is dropped and the view stays attached.
        if (activity.appContext == null || activity.listController == null || activity.appResources == null) {
            return
        }

        val drawerLayout = activity.drawerLayout ?: return
        // Only a fully loaded page (progress 100) detaches the view.
        if (progress < 100) {
            return
        }

        // Progress can report 100 more than once; the flag ensures the view is removed from the
        // drawer layout only once.
        if (removed) {
            return
        }

        removed = true
        drawerLayout.removeView(view)
    }

    /**
     * アイコン受信通知
     *
     * @see app.bookmark.data.CommonWebListener.onReceivedIcon
     */
    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        val context = activity.appContext ?: return
        val resources = activity.appResources ?: return
        if (icon == null) {
            return
        }
        val listController = activity.listController ?: return

        // Icons that arrive when no update was requested are ignored, so a page reload cannot
        // overwrite a stored icon.
        if (!bookMarkInfo.iconUpdatePending) {
            return
        }

        // The bookmark may have been deleted from the list while the page was loading; a null or
        // negative index ends the update without touching the icon.
        val index = listController.positionOfBookMark(bookMarkInfo) ?: return
        if (index < 0) {
            return
        }

        bookMarkInfo.icon = CommonChromeClient.helper.createIconDrawable(resources, icon)
        // Cleared before the cache save so a second icon callback for the same page is ignored.
        bookMarkInfo.iconUpdatePending = false

        listController.refreshItem(index)

        activity.getBookmarkDao().update(bookMarkInfo)
        Toast.makeText(context, R.string.toast_complete_update_icon, Toast.LENGTH_SHORT).show()
    }
}
