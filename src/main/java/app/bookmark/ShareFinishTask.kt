package app.bookmark

import com.norvebex.bookmark.ShareActivity

/**
 * 自動終了タスク
 */
class ShareFinishTask
/**
 * Constructor
 *
 * @param activity 通知先の Activity
 */
(
    /**
     * 通知先の Activity
     */
    val activity: ShareActivity) : Runnable {
    /**
     * 自動終了タスク実行
     *
     * 終了処理は一度だけ実行する
     */
    override fun run() {
        // Guards against finish() being called twice when the task is posted more than once.
        if (activity.pendingExit) {
            return
        }

        activity.pendingExit = true
        activity.finish()
    }
}
