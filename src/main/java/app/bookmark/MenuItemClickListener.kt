package app.bookmark

import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import com.norvebex.bookmark.MainActivity

/**
 * ツールバーのメニューアイテムのクリックを [MainActivity] にディスパッチするリスナ
 */
class MenuItemClickListener(
    /**
     * 通知先の Activity
     */
    val activity: MainActivity) : ActionMenuView.OnMenuItemClickListener {
    /**
     * メニューアイテムがタップされたときに呼ばれる
     *
     * @param item 選択されたアイテム
     * @return アイテムをハンドリングしたかどうか
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Delegates to the activity's options handler, so toolbar taps and options-menu taps share
        // one path and one return value.
        return activity.onOptionsItemSelected(item)

    }
}
