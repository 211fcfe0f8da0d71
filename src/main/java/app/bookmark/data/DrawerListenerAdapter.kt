package app.bookmark.data

import androidx.drawerlayout.widget.DrawerLayout

/**
 * [DrawerLayout] などの引き出しに対するリスナー
 */
abstract class DrawerListenerAdapter : DrawerLayout.SimpleDrawerListener()
