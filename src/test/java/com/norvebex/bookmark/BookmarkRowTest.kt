package com.norvebex.bookmark

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bookmark.data.ViewMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(ParameterizedRobolectricTestRunner::class)
class BookmarkRowTest(mode: ViewMode) : BookmarkListDriver(mode) {
    companion object {
        @JvmStatic @Parameters(name = "{0}") fun modes() = BookmarkListDriver.MODES
    }

    /**
     * The grid holds the icon in an ImageView drawable and the tree as a view background. It is
     * null when no bitmap is set.
     */
    private fun icon(a: MainActivity, row: Int): Any? = rows(a)[row].let {
        if (thumbnail) it.findViewById<ImageView>(R.id.thumbnail_icon).drawable else it.findViewById<View>(R.id.text_tree_image).background
    }.let { (it as? BitmapDrawable)?.bitmap }

    @Test
    fun rowMenuUpdatesAndDeletesIconThumbnailAndBookmark() {
        // The first bookmark has an empty title, so the page's title replaces it.
        val c = start(info("", "https://a.example/"), info("b", "https://b.example/"))
        val a = c.get()
        rowMenu(a, "", R.id.menu_view_update_icon)
        val page = offscreenPage(a)
        assertEquals("https://a.example/", shadowOf(page).lastLoadedUrl)
        // The page's title and icon arrive from the browser engine through the app's chrome client.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        shadowOf(page).webChromeClient.onReceivedTitle(page, "Page A")
        shadowOf(page).webChromeClient.onReceivedIcon(page, bitmap)
        // Progress 100 ends the update, after which the page is detached, as checked below.
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        idle()
        assertEquals("Icon updated.", toast())
        assertEquals(listOf("Page A", "b"), titles(a))
        assertSame(bitmap, icon(a, 0))
        assertEquals(null, page.parent)
        if (thumbnail) {
            rowMenu(a, "Page A", R.id.menu_view_update_thumbnail)
            // No thumbnail arrives within 5 s, so a failure is reported.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertEquals("Could not update the thumbnail.", toast())
            rowMenu(a, "Page A", R.id.menu_view_delete_thumbnail)
            assertEquals("Thumbnail deleted.", toast())
        }
        rowMenu(a, "b", R.id.menu_view_update_icon)
        // A bookmark with a title keeps it; the icon never comes, which is reported after 5 s.
        offscreenPage(a).let { shadowOf(it).webChromeClient.onReceivedTitle(it, "Other") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("Could not update the icon.", toast())
        assertEquals(listOf("Page A", "b"), titles(a))
        rowMenu(a, "b", R.id.menu_view_delete_bookmark)
        assertEquals("Bookmark deleted.", toast())
        assertEquals(listOf("Page A|https://a.example/|0"), saved())
        rowMenu(a, "Page A", R.id.menu_view_delete_icon)
        assertEquals("Icon deleted.", toast())
        val after = restart(c)
        assertEquals(listOf("Page A"), titles(after))
        // The deleted icon stays gone after a restart.
        assertNull(icon(after, 0))
    }

    @Test
    fun sharedLinkWithoutSubjectIsListedUnderItsPageTitle() {
        // There is no subject, so the URL is taken from the text and the title from the loaded
        // page.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see https://s.example/")
        val shared = Robolectric.buildActivity(ShareActivity::class.java, share).setup()
        val page = shared.get().findViewById<WebView>(R.id.webview)
        shadowOf(page).webChromeClient.onReceivedTitle(page, "Shared page")
        shared.pause().stop().destroy()
        // Seeding nothing keeps the row the share saved.
        assertEquals(listOf("Shared page"), titles(start().get()))
        assertEquals(listOf("Shared page|https://s.example/|0"), saved())
    }

    @Test
    fun tapOpensBookmarkOrFolder() {
        val c = start(info("F", folder = true), info("Sub", level = 1, folder = true),
            info("s", "https://s.example/", 2), info("in", "https://in.example/", 1), info("none"))
        val a = c.get()
        fun tap(title: String) = rows(a)[titles(a).indexOf(title)].performClick().also { idle() }
        val crumbs = a.findViewById<LinearLayout>(R.id.folder_layout)
        fun labels() = (0 until crumbs.childCount).mapNotNull { (crumbs.getChildAt(it) as? TextView)?.text?.toString() }
        tap("none")
        // A bookmark without a URL only shows a toast.
        assertEquals("This bookmark has no URL.", toast())
        tap("F")
        tap("Sub")
        if (thumbnail) {
            // Labels alternate with ">" separators, so child 2 is F and child 0 is Top.
            assertEquals(listOf("Top", ">", "F", ">", "Sub"), labels())
            assertEquals(listOf("s"), titles(a))
            crumbs.getChildAt(2).performClick() // F's label goes back one level
            idle()
            assertEquals(listOf("Top", ">", "F"), labels())
            assertEquals(listOf("Sub", "in"), titles(a))
            crumbs.getChildAt(0).performClick()
            idle()
            assertEquals(listOf("Top"), labels())
            assertEquals(listOf("F", "none"), titles(a))
            tap("F")
        } else {
            assertEquals(listOf("F", "Sub", "s", "in", "none"), titles(a))
            tap("F") // collapsing hides every level below
            assertEquals(listOf("F", "none"), titles(a))
            tap("F") // and reopening shows the direct contents only
            assertEquals(listOf("F", "Sub", "in", "none"), titles(a))
        }
        tap("in")
        // Opening a bookmark starts an ACTION_VIEW intent for its URL and finishes MainActivity.
        val opened = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://in.example/"), opened.data)
        assertTrue(a.isFinishing)
        // After a restart both modes show only the top level: the grid leaves the folder and tree
        // folders start closed.
        assertEquals(listOf("F", "none"), titles(restart(c)))
        assertEquals(listOf("F||0/", "Sub||1/", "s|https://s.example/|2", "in|https://in.example/|1", "none||0"), saved())
    }
}
