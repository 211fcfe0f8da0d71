package com.norvebex.bookmark

import androidx.multidex.MultiDexApplication

/**
 * Tells the recreated MainActivity that the theme or the display was switched, so it says so.
 */
class BookmarkApplication : MultiDexApplication() {
    var themeChanged = false
    var displaySwitched = false

    companion object
}
