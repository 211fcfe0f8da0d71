package app.bookmark.list

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import app.bookmark.SelectionMode
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.SortListCallbacks

import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.R

/**
 * [SortListCallbacks] for the book-mark list: opens bookmarks or folders on click, toggles the
 * selection of an item while selecting, and hands the list to the activity's database when
 * a drag ends.
 *
 * [actionView], [contentView] and [offset] hold state for subclasses.
 *
 * @see SelectionMode
 */
abstract class ItemClickHandler(private val host: BookMarkListController) :
    SortListCallbacks(), Runnable {

    /**
     * Not read in this class; left for subclasses to set and use.
     */
    var actionView: View? = null

    var contentView: View? = null

    var offset = 0f

    /** The item count is the size reported by [getSize]. */
    override fun getItemCount(sortListView: SortListView): Int? = getSize()

    /**
     * A null size is passed through as the item count, leaving the list to decide what null means.
     */
    abstract fun getSize(): Int?

    /** Opens the clicked folder or bookmark, or toggles its selection while selecting. */
    override fun onClick(view: View) {
        // Any missing activity, context, position or item ends the click silently with no message.
        val activity = host.activity ?: return
        val context = host.context ?: return
        val position = getPosition(view) ?: return
        val item = getItemAt(position) ?: return
        when (activity.getDisplayMode()) {
            SelectionMode.NONE -> {
                if (item.isFolder) {
                    // Folders are opened by the host; the activity stays open, unlike a followed
                    // link.
                    host.onItemViewClick(view)
                }
                else if (item.url.isEmpty()) {
                    Toast.makeText(context, R.string.toast_error_url_none, Toast.LENGTH_LONG).show()
                }
                else {
                    // Click on a bookmark link item.
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
                        // Finishing only runs after startActivity returned, so a missing handler
                        // leaves the list on screen.
                        activity.finish()
                    } catch (urlNotSupported: ActivityNotFoundException) {
                        // Thrown when no installed app handles the URI; the activity stays open.
                        Toast.makeText(context, R.string.toast_error_url, Toast.LENGTH_LONG).show()
                    }
                }
            }
            SelectionMode.SELECTING -> {
                // Toggling uses the adapter position from getPosition, not an index into getList.
                host.toggleSelection(position)
            }
            else -> { }
        }
    }

    abstract fun getItemAt(position: Int): BookmarkInfo?

    fun getPosition(view: View): Int? = host.listView?.getChildAdapterPosition(view)

    /**
     * Null when the host has no list view.
     */
    open fun getPositionOf(item: BookmarkInfo): Int? = host.listView?.indexOfItem(item)

    /** Long-press drag is allowed only while no selection mode is active. */
    override fun isLongPressDragEnabled(): Boolean {
        // A missing activity gives null, which is not NONE, so long-press drag is off then.
        return (host.activity?.getDisplayMode()) == SelectionMode.NONE
    }

    fun getList(): ArrayList<BookmarkInfo>? = host.listView?.list as ArrayList<BookmarkInfo>?

    /**
     * Never consumes touches, so the list's own touch handling still runs.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        /* NOP */
        return false
    }

    /** Hands the current list to the activity's database. */
    override fun onDragEnd(view: View) {
        val activity = host.activity ?: return
        val bookmarkDao = activity.getBookmarkDao() ?: return
        // Nothing is written when the list view is missing and getList gives null.
        getList()?.let { bookmarkDao.replaceAllInTransaction(it) }
    }

    /**
     * Index in the full list, not the shown position; -1 for a null or unknown item, null when the
     * host has no list view.
     */
    fun getIndexOf(item: BookmarkInfo?): Int? = host.listView?.indexOfItem(item)

    override fun run() { }
}
