package app.bookmark.data

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.norvebex.bookmark.Common.SortListView

/**
 * Behavior contract for a [SortListView]: the handful of operations that vary across lists.
 *
 * The default implementation moves and removes items in the list, reports the list's size and
 * otherwise does nothing; a concrete subclass overrides the pieces it needs.
 */
open class SortListCallbacks {
    /** Moves [viewHolder]'s data item to the [target] holder's position.
     *
     * @return `true` if the operation was successfully carried out. */
    open fun moveItem(sortListView: SortListView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Positions are read before removal; after removeItemAt(i), indexes above i shift down by
        // one, so inserting at j lands the item where the target was, e.g. i=1, j=4 puts it at 4.
        val i = viewHolder.adapterPosition
        val j = target.adapterPosition
        val item = sortListView.removeItemAt(i)
        sortListView.insertItem(j, item)
        // The adapter is told that the row moved from i to j.
        sortListView.signalMoved(i, j)
        return true
    }

    /**
     * Called with the swipe direction, which the default ignores.
     */
    open fun removeItem(sortListView: SortListView, viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // A holder no longer bound reports position -1 (NO_POSITION), which removeItemAt receives
        // unchanged.
        val i = viewHolder.adapterPosition
        sortListView.removeItemAt(i)
        sortListView.signalRemoved(i)
    }

    /** The size (number of items) of the drag-sortable data list.  May be overridden by the subclass. */
    open fun getItemCount(sortListView: SortListView): Int? = sortListView.list?.size

    /** This method is to be overridden by the subclass.
     * It is called when the child view is clicked. */
    open fun onClick(view: View) {}

    /** Called to bind data held by the item at [position] to the given [holder]. */
    open fun onBindViewHolder(holder: SortViewHolder, position: Int) {}

    /** Whether swiping is enabled; the default implementation returns `false`. */
    open fun isSwipeEnabled(): Boolean = false

    /** Touch hook for item views; the default implementation returns `false`. */
    open fun onTouch(view: View, event: MotionEvent): Boolean = false

    /**
     * Called when a drag ends and the row goes idle; the default does nothing.
     */
    open fun onDragEnd(view: View) {}

    /** Indicates if long-press drag is enabled; the default implementation returns `false`. */
    open fun isLongPressDragEnabled(): Boolean = false

    /** Called on a long click on an item view; the default implementation returns `false`. */
    open fun onLongClick(v: View): Boolean = false
}
