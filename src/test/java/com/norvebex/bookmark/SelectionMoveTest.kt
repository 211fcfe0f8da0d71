package com.norvebex.bookmark

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.SelectionMode
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.ListDefaults
import app.bookmark.data.ViewMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Multiple selection (delete, move through the folder picker, back) and moving one bookmark. */
@RunWith(RobolectricTestRunner::class)
class SelectionMoveTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun checkedRowsAreDeletedAndBackLeavesSelection() {
        for (mode in listOf(ViewMode.THUMBNAIL_TEXT, ViewMode.LIST_TEXT_TREE)) {
            // x sits inside the closed folder F, so the thumbnail rows are F, A and B, and
            // position 1 is A.
            val a = start(mode, item("F", 0, true), item("x", 1), item("A"), item("B"))
            a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
            // In selection mode a tap toggles the row's check instead of opening the row.
            tap(a, 1)
            assertEquals(mode.name, listOf(false, true, false), checks(a))
            a.onBackPressed(); idle()
            assertEquals(SelectionMode.NONE, a.getDisplayMode())
            // Back must also clear the selected flags in the list data, not only the check
            // buttons.
            assertFalse(a.listController!!.bookMarkList!!.any { it.isSelected })
            a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
            // F and A are checked; deleting F also removes x, so only B remains in storage.
            tap(a, 0); tap(a, 1)
            a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_check_delete_bookmark)); idle()
            assertEquals("Bookmark deleted.", ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("B"), rows(a))
            assertEquals(listOf("B/0"), stored())
            // Starting with no items keeps the stored rows, so this shows what a restart displays.
            assertEquals(listOf("B"), rows(start(mode)))
        }
    }

    @Test
    fun anUncheckedChildOfADeletedFolderIsLiftedAlsoInTheDatabase() {
        val a = start(ViewMode.LIST_TEXT_TREE, item("F", 0, true), item("x", 1), item("y", 1), item("B"))
        // Outside selection mode a tap opens F, so the rows become F, x, y and B.
        tap(a, 0)
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
        tap(a, 0); tap(a, 2)
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_check_delete_bookmark)); idle()
        // y, tapped after F, is kept and lifted to level 0, while x goes with F.
        assertEquals(listOf("y", "B"), rows(a))
        assertEquals(listOf("y/0", "B/0"), stored())
    }

    @Test
    fun checkedRowsMoveIntoTheFolderChosenInThePicker() {
        val a = start(ViewMode.THUMBNAIL_TEXT, item("A"), item("B"), item("F", 0, true), item("G", 1, true))
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
        tap(a, 0); tap(a, 1)
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_move_folder)); idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("F"), folders(picker))
        // The first pick enters F and shows G; the second enters G, which has no subfolders.
        pick(picker, 0)
        pick(picker, 0)
        assertEquals(listOf("Top", "F", "G"), labels(picker))
        assertEquals(listOf<String>(), folders(picker))
        // The breadcrumb label F goes back to F and drops G from the path.
        label(picker, 1)
        assertEquals(listOf("Top", "F"), labels(picker))
        assertEquals(listOf("G"), folders(picker))
        // The move targets the folder currently shown, F, not G, which was the last folder
        // entered.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("Moved.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("F"), rows(a))
        // Moved rows are placed right after the target folder and before its existing child G.
        assertEquals(listOf("F/0", "A/1", "B/1", "G/1"), stored())
        assertEquals(listOf("F"), rows(start(ViewMode.THUMBNAIL_TEXT)))
    }

    @Test
    fun aFolderCheckedWithItsTargetStaysAndIsCounted() {
        val a = start(ViewMode.THUMBNAIL_TEXT, item("F", 0, true), item("x", 1), item("A"))
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
        // F itself and A are checked, and F is then chosen as the target.
        tap(a, 0); tap(a, 1)
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_move_folder)); idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        pick(picker, 0)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        // The one row that cannot move, F into itself, is counted in the message, while A still
        // moves.
        assertEquals(context.getString(R.string.toast_error_move, 1), ShadowToast.getTextOfLatestToast())
        // A lands right after F and before F's existing child x.
        assertEquals(listOf("F/0", "A/1", "x/1"), stored())
    }

    @Test
    fun aCheckedFolderMovesIntoASiblingFolderBelowIt() {
        val a = start(ViewMode.THUMBNAIL_TEXT, item("P", 0, true), item("A", 1, true), item("B", 1, true))
        // This opens P, so the rows are A and B, and position 0 is A.
        tap(a, 0)
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
        tap(a, 0)
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_move_folder)); idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        pick(picker, 0)
        // The picker lists the checked folder A as well as B.
        assertEquals(listOf("A", "B"), folders(picker))
        pick(picker, 1)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("Moved.", ShadowToast.getTextOfLatestToast())
        // A now sits under B, one level deeper, and follows it in storage.
        assertEquals(listOf("P/0", "B/1", "A/2"), stored())
    }

    @Test
    fun oneBookmarkMovesFromItsRowMenu() {
        val a = start(ViewMode.THUMBNAIL_TEXT, item("F", 0, true), item("A"), item("B"))
        // Position 2 is B, and its own row menu holds the move action.
        val menu = row(a, 2).findViewById<ActionMenuView>(R.id.thumbnail_menu).menu
        menu.performIdentifierAction(R.id.menu_view_move_folder, 0); idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        pick(picker, 0)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("Moved.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("F", "A"), rows(a))
        // B is stored directly after F, ahead of A.
        assertEquals(listOf("F/0", "B/1", "A/0"), stored())
        assertEquals(listOf("F", "A"), rows(start(ViewMode.THUMBNAIL_TEXT)))
    }

    private fun pick(picker: AlertDialog, i: Int) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so !! fails
        // instead of skipping it.
        picker.findViewById<RecyclerView>(R.id.dialog_folder_list)!!.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); idle()
    }
    /**
     * The breadcrumb mixes folder labels with ">" separators, which are filtered out here.
     */
    private fun labelViews(picker: AlertDialog) = picker.findViewById<LinearLayout>(R.id.dialog_folder_tree)!!.let { t ->
        (0 until t.childCount).map { t.getChildAt(it) }.filter { it is TextView && it.text != ">" } }
    private fun labels(picker: AlertDialog) = labelViews(picker).map { (it as TextView).text.toString() }
    private fun label(picker: AlertDialog, i: Int) { labelViews(picker)[i].performClick(); idle() }
    private fun folders(picker: AlertDialog) = texts(picker.findViewById(R.id.dialog_folder_list)!!, R.id.dialog_item_text)

    companion object {
        private val context get() = RuntimeEnvironment.getApplication()
        // Runs only the main-looper tasks due now, unlike the one-second idle in ImportExportTest.
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun item(t: String, lv: Int = 0, f: Boolean = false) =
            BookmarkInfo().apply { title = t; url = if (f) "" else "https://$t.example/"; level = lv; isFolder = f }

        /** Stores [items] (none: keeps what is stored) and starts MainActivity in [mode]. */
        fun start(mode: ViewMode, vararg items: BookmarkInfo): MainActivity {
            // The DAO is closed once the rows are written, so the activity reads them through its
            // own connection.
            if (items.isNotEmpty()) BookmarkDao(context).apply { replaceAllInTransaction(arrayListOf(*items)); close() }
            // The style is stored before the build, so the activity starts in that mode.
            ListDefaults.setStyle(context, mode)
            return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        }
        // A fresh DAO reads the database, so this shows what was stored and not the activity's
        // list.
        fun stored() = BookmarkDao(context).let { d -> d.getAll(context.resources).map { "${it.title}/${it.level}" }.also { d.close() } }
        fun row(a: MainActivity, i: Int): View = a.findViewById<RecyclerView>(R.id.bookmark_list).findViewHolderForAdapterPosition(i)!!.itemView
        fun tap(a: MainActivity, i: Int) { row(a, i).performClick(); idle() }
        private fun texts(list: RecyclerView, id: Int) =
            (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }
        fun rows(a: MainActivity) = a.findViewById<RecyclerView>(R.id.bookmark_list).let { l ->
            texts(l, if (a.listController is app.bookmark.list.TextTreeController) R.id.text_tree_title else R.id.thumbnail_title) }
        fun checks(a: MainActivity) = a.findViewById<RecyclerView>(R.id.bookmark_list).let { l -> (0 until l.adapter!!.itemCount).map {
            // Thumbnail and tree rows use different check button ids; the elvis falls back to the
            // tree one.
            l.findViewHolderForAdapterPosition(it)!!.itemView.let { v -> (v.findViewById<ToggleButton>(R.id.thumbnail_check) ?: v.findViewById(R.id.text_tree_check)).isChecked } } }
    }
}
