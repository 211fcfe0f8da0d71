package app.bookmark

import android.widget.Toast
import app.bookmark.data.BookmarkInfo
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R

/**
 * アイコン・サムネイル取得失敗時の後処理タスク
 *
 *
 * 取得待ちを解除してエラーを通知する
 */
class IconUpdateTask
/**
 * Constructor
 *
 * @param activity     通知先の Activity
 * @param bookMarkInfo アイコン取得対象データ
 */
(
        /**
     * 通知先の Activity
     */
    val activity: MainActivity,
        /**
     * 取得対象データ
     */
    val bookMarkInfo: BookmarkInfo) : Runnable {
    /**
     * タスク実行
     */
    override fun run() {
        val context = activity.appContext ?: return
        val listController = activity.listController ?: return

        // Thumbnail failure takes priority: when both flags are set, only the thumbnail flag is
        // cleared and only its error toast is shown.
        if (bookMarkInfo.thumbnailUpdatePending) {
            bookMarkInfo.thumbnailUpdatePending = false
            Toast.makeText(context, R.string.toast_error_update_thumbnail, Toast.LENGTH_LONG).show()

        } else if (bookMarkInfo.iconUpdatePending) {
            bookMarkInfo.iconUpdatePending = false
            Toast.makeText(context, R.string.toast_error_update_icon, Toast.LENGTH_LONG).show()

        } else {
            // Neither fetch is pending, so the result already arrived and the list is left alone.
            return
        }

        // A bookmark no longer in the list, with a null or negative index, gets only the toast.
        val index = listController.positionOfBookMark(bookMarkInfo) ?: return
        if (index >= 0) {
            listController.refreshItem(index)
        }
    }
}
