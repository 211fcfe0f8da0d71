package com.norvebex.bookmark

import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import app.bookmark.data.ViewMode
import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.SelectionMoveTest.Companion.item
import com.norvebex.bookmark.SelectionMoveTest.Companion.idle
import com.norvebex.bookmark.SelectionMoveTest.Companion.rows
import com.norvebex.bookmark.SelectionMoveTest.Companion.start
import com.norvebex.bookmark.SelectionMoveTest.Companion.stored
import com.norvebex.bookmark.SelectionMoveTest.Companion.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

/** A long-pressed row is dragged through the ItemTouchHelper callback the list attached. */
@RunWith(RobolectricTestRunner::class)
class DragOrderTest {
    @Test
    fun draggedRowKeepsItsNewPlace() {
        val a = start(ViewMode.THUMBNAIL_TEXT, item("F", 0, true), item("x", 1), item("A"), item("B"))
        // Dropping A on F's grid cell puts A before F. F's child x stays right after F in storage.
        drag(a, 1, 0)
        assertEquals(listOf("A", "F", "B"), rows(a))
        assertEquals(listOf("A/0", "F/0", "x/1", "B/0"), stored())
        assertEquals(listOf("A", "F", "B"), rows(start(ViewMode.THUMBNAIL_TEXT)))
    }

    @Test
    fun treeRowIsDraggedIntoAndOutOfAFolder() {
        val a = start(ViewMode.LIST_TEXT_TREE, item("F", 0, true), item("x", 1), item("A"), item("B"))
        tap(a, 0)
        assertEquals(listOf("F", "x", "A", "B"), rows(a))
        // A dragged over x, inside the open F, becomes F's child at level 1, above x.
        drag(a, 2, 1)
        assertEquals(listOf("F/0", "A/1", "x/1", "B/0"), stored())
        // x dragged below B leaves F and drops to level 0.
        drag(a, 2, 3)
        assertEquals(listOf("F", "A", "B", "x"), rows(a))
        assertEquals(listOf("F/0", "A/1", "B/0", "x/0"), stored())
        // A new start shows the tree with F closed.
        assertEquals(listOf("F", "B", "x"), rows(start(ViewMode.LIST_TEXT_TREE)))
    }

    @Test
    fun rowHeldOverAClosedFolderOpensItOnce() {
        val a = start(ViewMode.LIST_TEXT_TREE, item("F", 0, true), item("x", 1), item("A"))
        val row = a.findViewById<SortListView>(R.id.bookmark_list).findViewHolderForAdapterPosition(1)!!.itemView
        row.performLongClick()
        // Moves the held row up half a row, so it sits over the closed folder F.
        row.translationY = -row.height / 2f
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After 2 s the folder has opened, showing x with A still held under F.
        assertEquals(listOf("F", "A", "x"), rows(a))
        // Six more seconds change nothing, so the folder opens once and does not toggle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("F", "A", "x"), rows(a))
    }

    @Test
    fun noDragWhileSelecting() {
        val a = start(ViewMode.LIST_TEXT_TREE, item("A"))
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
        // Drag is off while multiple selection is active.
        assertFalse(callback(a).isLongPressDragEnabled)
    }

    private fun callback(a: MainActivity): ItemTouchHelper.Callback {
        val list = a.findViewById<SortListView>(R.id.bookmark_list)
        // Reads the private field dragHelper by name, so renaming that field breaks these tests.
        return SortListView::class.java.getDeclaredField("dragHelper").apply { isAccessible = true }.get(list) as ItemTouchHelper.Callback
    }

    /** What ItemTouchHelper does on a long press, a move over the row at [to] and the drop. */
    private fun drag(a: MainActivity, from: Int, to: Int) {
        val list = a.findViewById<SortListView>(R.id.bookmark_list)
        val cb = callback(a)
        val holder = list.findViewHolderForAdapterPosition(from)!!
        holder.itemView.performLongClick()
        assertTrue(cb.isLongPressDragEnabled)
        // Mirrors ItemTouchHelper: select for drag, move over the target, return to idle, then
        // clear the view, which commits the order.
        cb.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG)
        // onMove returns true when the list accepts the move.
        assertTrue(cb.onMove(list, holder, list.findViewHolderForAdapterPosition(to)!!))
        cb.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        cb.clearView(list, holder); idle()
    }
}
