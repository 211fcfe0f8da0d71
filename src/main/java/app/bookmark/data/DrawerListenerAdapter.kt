package app.bookmark.data

import c.l.a.h

/**
 * [DrawerLayout] などの引き出しに対するリスナー
 */
abstract class DrawerListenerAdapter : h()
