package app.bookmark.list

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.ListDefaults
import app.bookmark.data.ViewMode
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.ItemTouchHelper
import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R
import java.util.ArrayList

class TextTreeController : app.bookmark.list.BookMarkListController() {

    var maxTextWidth = 0

    val dragHelper = ItemClickListener(this)

    override fun deleteFolder(folder: BookmarkInfo) {
        super.deleteFolder(folder)
        maxTextWidth = computeMaxWidth() ?: return
    }

    private fun computeMaxWidth(): Int? {
        // Returns null when the list or context is missing, so callers keep the previous
        // maxTextWidth.
        val bookMarkList = bookMarkList ?: return null
        val context = context ?: return null
        // A zero size with mode 0 (UNSPECIFIED) lets the TextView report its natural single-line
        // width and height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        var maxWidth = 0
        for (info in bookMarkList) {
            // Only entries with isVisible set count toward the widest row.
            if (!info.isVisible) continue
            val tv = TextView(context)
            tv.setSingleLine()
            // The text size is loaded in initialize and updated by onTextSizeChanged.
            tv.textSize = textSize.toFloat()
            tv.text = info.title
            tv.measure(widthSpec, widthSpec)
            val textWidth = tv.measuredWidth
            // For example, a measured height of 40 gives iconSize 60, marker padding 21, marker
            // width 36, and 60 more per level.
            val iconSize = (tv.measuredHeight * 1.5f).toInt()
            val folderWidth = info.level * iconSize
            val markerPadding = (iconSize.toFloat() * 0.35f).toInt()
            val markerWidth = (iconSize.toFloat() * 0.6f).toInt()
            // icon + indent per level + marker + padding around the text
            val width = iconSize + folderWidth + markerWidth + markerPadding +
                    textWidth + markerPadding
            if (maxWidth < width) maxWidth = width
        }
        return maxWidth
    }

    /**
     * Uses the same width formula as computeMaxWidth, applied to a single entry and without the
     * visibility filter.
     */
    private fun measureItemWidth(bookmark: BookmarkInfo): Int? {
        val context = context ?: return null
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val tv = TextView(context)
        tv.setSingleLine()
        tv.textSize = textSize.toFloat()
        tv.text = bookmark.title
        tv.measure(widthSpec, widthSpec)
        val textWidth = tv.measuredWidth
        val iconSize = (tv.measuredHeight * 1.5f).toInt()
        val folderWidth = bookmark.level * iconSize
        val markerPadding = (iconSize.toFloat() * 0.35f).toInt()
        val markerWidth = (iconSize.toFloat() * 0.6f).toInt()
        return iconSize + folderWidth + markerWidth + markerPadding +
                textWidth + markerPadding
    }

    fun onItemClick(view: View) {
        val position = getPositionFromView(view) ?: return
        if (position < 0) return
        toggleFolder(position)
    }

    override fun updateBookMark(bookMarkInfo: BookmarkInfo): Int? {
        activity?.getBookmarkDao() ?: return null
        val listView = listView ?: return null
        val adapter = adapter ?: return null
        val itemCount = adapter.getSize() ?: return null
        // Every row is invalidated only when the widest row changes, so rows stay aligned to the
        // new width.
        val oldWidth = maxTextWidth
        maxTextWidth = computeMaxWidth() ?: return null
        if (oldWidth != maxTextWidth) {
            listView.signalRangeChanged(0, itemCount)
        }
        return super.updateBookMark(bookMarkInfo)
    }

    override fun deleteAll() {
        super.deleteAll()
        maxTextWidth = 0
    }

    override fun deleteSelected(): Boolean {
        val result = super.deleteSelected()
        maxTextWidth = computeMaxWidth() ?: return result
        return result
    }

    override fun toggleFolder(position: Int) {
        val listView = listView ?: return
        val adapter = adapter ?: return

        // グループの開閉スイッチの展開・折りたたみ
        val folderInfo = adapter.getItemAt(position) ?: return
        val folderPosition = adapter.getIndexOf(folderInfo) ?: return
        val bookMarkList = bookMarkList ?: return
        val bookMarkListSize = bookMarkList.size
        var viewPosition = position + 1
        // The toggled isOpen flag records whether this folder is open; when true, its
        // direct children are revealed.
        folderInfo.isOpen = !folderInfo.isOpen
        if (folderInfo.isOpen) {
            for (index in folderPosition + 1 until bookMarkListSize) {
                val info = bookMarkList[index]
                // The scan stops at the first entry whose level is not deeper than the folder,
                // which is the end of its subtree.
                if (folderInfo.level >= info.level) break
                // Opening reveals only the immediate children, so deeper descendants stay hidden
                // until their own folder opens.
                if (folderInfo.level + 1 == info.level) {
                    if (!info.isVisible) {
                        info.isVisible = true
                        listView.signalInserted(viewPosition)
                        // Children are notified one after another, so each following row lands
                        // after the previous one.
                        viewPosition++
                    }
                }
            }
        } else {
            for (index in folderPosition + 1 until bookMarkListSize) {
                val info = bookMarkList[index]
                if (folderInfo.level >= info.level) break
                // Closing hides every visible descendant at any depth and resets their open flags,
                // so reopening shows only direct children.
                if (info.isVisible) {
                    info.isVisible = false
                    info.isOpen = false
                    // viewPosition is never advanced here, so each notification uses the row right
                    // after the folder.
                    listView.signalRemoved(viewPosition)
                }
            }
        }
        maxTextWidth = computeMaxWidth() ?: return
    }

    override fun insertBookMark(bookMarkInfo: BookmarkInfo) {
        activity?.getBookmarkDao() ?: return
        val listView = listView ?: return
        val maxWidth = measureItemWidth(bookMarkInfo) ?: return
        // Adding a shown item can only widen the list, so a single measurement replaces a full
        // rescan; a hidden one counts only once its folder opens, as in computeMaxWidth.
        if (bookMarkInfo.isVisible && maxTextWidth < maxWidth) maxTextWidth = maxWidth
        listView.insertItem(0, bookMarkInfo)
        // The item is inserted at the top; the notification for row 0 is sent only when it is
        // visible.
        if (bookMarkInfo.isVisible) listView.signalInserted(0)
        super.insertBookMark(bookMarkInfo)
    }

    override fun deleteItem(index: Int, position: Int) {
        val dao = activity?.getBookmarkDao() ?: return
        val listView = listView ?: return
        val adapter = adapter ?: return
        val itemCount = adapter.getSize() ?: return
        // A negative index means nothing is removed and only the width and notice steps run.
        if (index >= 0) {
            dao.delete(listView.removeItemAt(index) as BookmarkInfo)
        }

        val oldWidth = maxTextWidth
        maxTextWidth = computeMaxWidth() ?: return
        if (oldWidth != maxTextWidth) {
            listView.signalRangeChanged(0, itemCount)
        }
        if (position >= 0)
            listView.signalRemoved(position)
    }

    override fun onTextSizeChanged(newSize: Int) {
        val listView = listView ?: return
        val adapter = adapter ?: return
        val itemCount = adapter.getSize() ?: return
        // The text size is stored first, because computeMaxWidth measures with it.
        textSize = newSize
        maxTextWidth = computeMaxWidth() ?: return
        listView.signalRangeChanged(0, itemCount)
    }

    override fun onItemViewClick(view: View) {
        var imageView: ToggleButton = view.findViewById(R.id.text_tree_image)
        imageView.isChecked = !imageView.isChecked
        onItemClick(imageView)
    }

    override fun findItemView(view: View): View? {
        val parent = view.parent
        val itemView = parent.parent
        return if (itemView is View)
            itemView
        else
            null
    }

    override fun initialize(mainActivity: MainActivity, sortListView: SortListView, toolbar: ActionMenuView.OnMenuItemClickListener, bookMarkInfoList: ArrayList<BookmarkInfo>) {
        this.activity = mainActivity
        val appContext = mainActivity.applicationContext
        this.context = appContext
        listView = sortListView
        val textTreeAdapter = TextTreeAdapter(this)
        adapter = textTreeAdapter
        this.toolbar = toolbar
        // Throws if measureScreenWidth returns null.
        screenWidth = measureScreenWidth()!!
        textSize = ListDefaults.getFontSize(appContext, ViewMode.LIST_TEXT_TREE)

        sortListView.setLayout(R.layout.view_list_text_tree, textTreeAdapter)
        sortListView.setLayoutLinear(sortListView.getListDivider())
        sortListView.setDrag(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        sortListView.list = bookMarkInfoList
        // Throws if the list or context is null at this point.
        maxTextWidth = computeMaxWidth()!!
        sortListView.signalAllChanged()
    }
}
