package app.bookmark

import android.widget.Toast
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R

/**
 * インポート完了タスク
 */
class ImportCompleteTask
/**
 * Constructor
 *
 * @param activity 通知先の Activity
 */
(
        /**
     * 通知先の Activity
     */
    val activity: MainActivity) : Runnable {
    /**
     * タスク実行
     */
    override fun run() {
        val listController = activity.listController
        // A null list controller skips the scroll, but the completion toast is still shown.
        listController?.smoothScrollToItem(0)
        Toast.makeText(activity.applicationContext, R.string.toast_complete_import, Toast.LENGTH_SHORT).show()
    }
}
