package com.norvebex.bookmark

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.ListDefaults
import app.bookmark.data.ViewMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Drives MainActivity's list the way a user does, in [mode]; shared with BookmarkRowTest. */
abstract class BookmarkListDriver(val mode: ViewMode) {
    companion object {
        /**
         * Each parameter set is a one-element array, as the parameterized runner expects.
         */
        val MODES = listOf(arrayOf<Any>(ViewMode.THUMBNAIL_TEXT), arrayOf<Any>(ViewMode.LIST_TEXT_TREE))
    }

    val thumbnail get() = mode == ViewMode.THUMBNAIL_TEXT

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Defaults give a top-level bookmark with an empty URL. In the saved list a folder's contents
     * follow it, one level deeper.
     */
    fun info(title: String, url: String = "", level: Int = 0, folder: Boolean = false) =
        BookmarkInfo().also { it.title = title; it.url = url; it.level = level; it.isFolder = folder }

    /** Stores [seed] as the saved list and starts MainActivity in [mode]. */
    fun start(vararg seed: BookmarkInfo): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // The style is stored before the activity is built, so it starts in this mode.
        ListDefaults.setStyle(app, mode)
        // An empty seed leaves the database untouched, so rows saved elsewhere (a share, an
        // earlier start) are listed.
        if (seed.isNotEmpty()) BookmarkDao(app).replaceAllInTransaction(arrayListOf(*seed))
        // Idling runs the posted work, so rows exist before the test reads them.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** Closes the activity and starts a new one on the same database. */
    fun restart(old: ActivityController<MainActivity>): MainActivity {
        // Full teardown, so the new activity can only show what was written to the database.
        old.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }.get()
    }

    fun rows(a: MainActivity): List<View> {
        val list = a.findViewById<RecyclerView>(R.id.bookmark_list)
        // Only rows currently laid out as children are returned.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun titles(a: MainActivity) = rows(a).map {
        (it.findViewById<TextView>(R.id.thumbnail_title) ?: it.findViewById(R.id.text_tree_title)).text.toString()
    }

    /** Picks [id] from the menu of the row titled [title]. */
    fun rowMenu(a: MainActivity, title: String, id: Int) {
        // indexOf returns -1 for an unknown title, which throws here. With duplicate titles the
        // first row is used.
        val row = rows(a)[titles(a).indexOf(title)]
        val menu = row.findViewById<ActionMenuView>(R.id.thumbnail_menu) ?: row.findViewById(R.id.text_tree_menu)
        menu.menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Fills the shown dialog's fields and presses [button]. */
    fun answer(vararg fields: Pair<Int, String>, button: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Fields are filled before the button is pressed, so the button's handler reads the new
        // text.
        for ((id, text) in fields) dialog.findViewById<EditText>(id)!!.setText(text)
        dialog.getButton(button).performClick()
        idle()
    }

    /** The saved rows as "title|url|level" (folders marked with a trailing /). */
    fun saved(): List<String> = RuntimeEnvironment.getApplication().let { app ->
        BookmarkDao(app).getAll(app.resources).map { "${it.title}|${it.url}|${it.level}" + if (it.isFolder) "/" else "" }
    }

    fun toast(): String = ShadowToast.getTextOfLatestToast().toString()

    /** The invisible WebView MainActivity loads a bookmark's page in. */
    fun offscreenPage(a: MainActivity) = a.findViewById<android.view.ViewGroup>(R.id.drawer_layout).let { d ->
        (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<android.webkit.WebView>().last()
    }
}

@RunWith(ParameterizedRobolectricTestRunner::class)
class BookmarkEditTest(mode: ViewMode) : BookmarkListDriver(mode) {
    companion object {
        @JvmStatic @Parameters(name = "{0}") fun modes() = BookmarkListDriver.MODES
    }

    @Test
    fun addBookmarkGoesOnTopAndLoadsItsPage() {
        val c = start(info("Old", "https://old.example/"))
        c.get().onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_add_bookmark))
        idle()
        answer(R.id.dialog_bookmark_title to "New", R.id.dialog_bookmark_url to "https://new.example/")
        assertEquals("Bookmark added.", toast())
        assertEquals(listOf("New", "Old"), titles(c.get()))
        // Adding a bookmark loads its page off screen.
        assertEquals("https://new.example/", shadowOf(offscreenPage(c.get())).lastLoadedUrl)
        assertEquals(listOf("New", "Old"), titles(restart(c)))
        assertEquals(listOf("New|https://new.example/|0", "Old|https://old.example/|0"), saved())
    }

    @Test
    fun addFolderGoesUnderTheOpenFolder() {
        val c = start(info("F", folder = true), info("in", "https://in.example/", 1), info("a"))
        // In the grid a folder opens to its contents; the tree has no open folder and adds on top.
        if (thumbnail) rows(c.get())[0].performClick()
        idle()
        c.get().onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_add_folder))
        idle()
        answer(R.id.dialog_folder_name to "Sub")
        assertEquals("Folder added.", toast())
        if (thumbnail) {
            // In the grid, Sub is saved inside F at level 1, right after F. After a restart the
            // grid shows the top level again.
            assertEquals(listOf("Sub", "in"), titles(c.get()))
            assertEquals(listOf("F", "a"), titles(restart(c)))
            assertEquals(listOf("F||0/", "Sub||1/", "in|https://in.example/|1", "a||0"), saved())
        } else {
            // The tree adds the folder at level 0 on top.
            assertEquals(listOf("Sub", "F", "a"), titles(c.get()))
            assertEquals(listOf("Sub", "F", "a"), titles(restart(c)))
            assertEquals(listOf("Sub||0/", "F||0/", "in|https://in.example/|1", "a||0"), saved())
        }
    }

    @Test
    fun changeBookmarkOrDeleteItFromTheDialog() {
        val c = start(info("a", "https://a.example/"), info("b", "https://b.example/"))
        rowMenu(c.get(), "a", R.id.menu_view_change_bookmark)
        answer(R.id.dialog_bookmark_title to "a2", R.id.dialog_bookmark_url to "https://a2.example/")
        assertEquals("Bookmark changed.", toast())
        assertEquals(listOf("a2", "b"), titles(c.get()))
        assertEquals("https://a2.example/", shadowOf(offscreenPage(c.get())).lastLoadedUrl)
        rowMenu(c.get(), "b", R.id.menu_view_change_bookmark)
        // The neutral button deletes the bookmark at once, with no second dialog.
        answer(button = DialogInterface.BUTTON_NEUTRAL)
        assertEquals("Bookmark deleted.", toast())
        assertEquals(listOf("a2"), titles(c.get()))
        assertEquals(listOf("a2"), titles(restart(c)))
        assertEquals(listOf("a2|https://a2.example/|0"), saved())
    }

    @Test
    fun renameFolderOrDeleteItWithItsContents() {
        val c = start(info("F", folder = true), info("in", "https://in.example/", 1),
            info("G", folder = true), info("H", folder = true), info("h", "https://h.example/", 1))
        rowMenu(c.get(), "F", R.id.menu_view_change_folder)
        answer(R.id.dialog_folder_name to "F2")
        assertEquals("Folder changed.", toast())
        // Delete from the folder menu, and from the change dialog's delete button; both confirm first.
        if (!thumbnail) rows(c.get())[titles(c.get()).indexOf("H")].performClick() // expanded: h is shown
        idle()
        rowMenu(c.get(), "H", R.id.menu_view_delete_folder)
        // Confirms the delete. H goes together with its child h.
        answer()
        rowMenu(c.get(), "G", R.id.menu_view_change_folder)
        // For a folder the neutral button opens a confirmation, which the next answer() accepts.
        answer(button = DialogInterface.BUTTON_NEUTRAL)
        answer()
        assertEquals("Folder deleted.", toast())
        assertEquals(listOf("F2"), titles(c.get()))
        assertEquals(listOf("F2"), titles(restart(c)))
        assertEquals(listOf("F2||0/", "in|https://in.example/|1"), saved())
    }

    @Test
    fun deleteAllAsksFirstThenEmptiesListAndDatabase() {
        val c = start(info("F", folder = true), info("in", "https://in.example/", 1), info("a", "https://a.example/"))
        if (thumbnail) rows(c.get())[0].performClick() // the grid's deleteAll also leaves the open folder
        idle()
        val shown = titles(c.get())
        c.get().onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_delete_all_bookmarks))
        idle()
        // Cancelling leaves the shown rows unchanged.
        answer(button = DialogInterface.BUTTON_NEGATIVE)
        assertEquals(shown, titles(c.get()))
        c.get().onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_delete_all_bookmarks))
        idle()
        answer()
        assertEquals("All bookmarks deleted.", toast())
        assertEquals(listOf<String>(), titles(c.get()))
        assertEquals(listOf<String>(), titles(restart(c)))
        assertEquals(listOf<String>(), saved())
    }
}
