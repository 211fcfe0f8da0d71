package com.norvebex.bookmark

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.robolectric.RuntimeEnvironment
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.ListDefaults
import app.bookmark.data.ViewMode
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity starts with its toolbar and drawer and lists the bookmarks already stored. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun listsStoredBookmarksInEachDisplayMode() {
        val context = RuntimeEnvironment.getApplication()
        // The row is stored once, before the loop, so both display modes must list the same
        // bookmark.
        BookmarkDao(context).insert(BookmarkInfo().apply { title = "Example"; url = "https://example.com/" })
        for (mode in listOf(ViewMode.THUMBNAIL_TEXT, ViewMode.LIST_TEXT_TREE)) {
            // The style is set before the activity is built, so the activity starts in that mode.
            ListDefaults.setStyle(context, mode)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Bookmark", activity.findViewById<Toolbar>(R.id.toolbar).title)
            assertNotNull(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.navi_setting_theme))
            // The mode name is the failure message, telling which mode did not list the row.
            assertTrue(mode.name, texts(activity.findViewById(R.id.bookmark_list)).contains("Example"))
        }
    }

    /**
     * Unlike printTexts in ShowScreen, texts also collects hidden views and blank texts.
     */
    companion object {
        /** The texts that the views under [view] show. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
