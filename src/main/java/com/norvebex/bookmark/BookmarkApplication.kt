package com.norvebex.bookmark

import androidx.multidex.MultiDexApplication

/**
 * Holds two app-wide flags, both false until something sets them.
 */
class BookmarkApplication : MultiDexApplication() {
    var visible = false
    var active = false

    companion object
}
