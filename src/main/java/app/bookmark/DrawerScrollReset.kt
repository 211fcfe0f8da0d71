package app.bookmark

import android.view.View
import app.bookmark.data.DrawerListenerAdapter
import com.google.android.material.internal.NavigationMenuView
import com.norvebex.bookmark.R

/**
 * メニューのスクロール位置初期化リスナー
 */
class DrawerScrollReset : DrawerListenerAdapter() {
    /**
     * ドロワー通知時にメニューのスクロール位置を先頭に戻す
     *
     * @param drawerView ドロワーのビュー
     */
    override fun onDrawerClosed(drawerView: View) {
        // The cast is nullable, so a drawer without this menu view skips the scroll instead of
        // throwing.
        val navigationView = drawerView.findViewById<View>(R.id.design_navigation_view) as NavigationMenuView?
        navigationView?.scrollToPosition(0)

    }
}
