package app.bookmark.data

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.norvebex.bookmark.Common.SortListView

/**
 * The [ItemTouchHelper] callback that drives drag-to-reorder and swipe in a [SortListView].
 *
 * Behavior is delegated to the owning [SortListView]; this class only forwards the relevant
 * helper and view events to it.
 */
class ItemTouchCallback(
    private val listView: SortListView,
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs),
    View.OnClickListener,
    View.OnLongClickListener,
    View.OnTouchListener {

    /** Last non-null view holder passed to `onSelectedChanged`; kept so it can still be reported
     * when the helper passes `null`. */
    private var selectedHolder: RecyclerView.ViewHolder? = null

    /** Set when a touch goes down on an item view; cleared on any action other than a move and
     * when the helper goes idle. */
    private var touching = false

    /** Called when the selected item or the helper's action state changes. */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder never clears the stored one, so the idle report after a drag still names
        // the item that was dragged.
        viewHolder?.let { selectedHolder = it }
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Resetting here keeps isItemViewSwipeEnabled from seeing a stale true once the
            // gesture ends without a later touch event.
            touching = false
        }
        listView.applyDragState(selectedHolder, actionState)
    }

    /** Determines whether the originally touched or long-pressed item can be dropped over the
     * [target] item. */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = listView.handleMove(viewHolder, target)

    /** Swipe is enabled when the `touching` flag equals the list's swipe-enabled state. */
    override fun isItemViewSwipeEnabled(): Boolean =
        touching == listView.isSwipeEnabled()

    /**
     * Long-press drag follows the list's drag-enabled state, which asks the callbacks'
     * isLongPressDragEnabled.
     */
    override fun isLongPressDragEnabled(): Boolean =
        listView.isDragEnabled()

    /** Delegates the click to the owning SortListView. */
    override fun onClick(v: View) { listView.handleClick(v) }

    /** Delegates the long click to the owning SortListView. */
    override fun onLongClick(v: View): Boolean = listView.handleLongClick(v)

    /** Tracks the `touching` flag and forwards the touch event to the owning SortListView. */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when {
            // Only ACTION_DOWN sets the flag and MOVE leaves it as is; UP, CANCEL and any other
            // action clear it.
            event.action == MotionEvent.ACTION_DOWN -> touching = true
            event.action != MotionEvent.ACTION_MOVE -> touching = false
        }
        return listView.handleTouch(v, event)
    }

    /** Called when the user swipes an item away. */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listView.handleSwipe(viewHolder, direction)
    }
}
