package app.bookmark.list

import app.bookmark.data.BookmarkInfo
import androidx.recyclerview.widget.RecyclerView
import com.norvebex.bookmark.Common.SortListView
import java.util.ArrayList

abstract class TextTreeDragCallback(private val owner: FolderPanel)
    : ItemClickHandler(host = owner) {

    override fun moveItem(listCtrl: SortListView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = owner.adapter ?: return false
        val bookMarkInfoList = adapter.getList() ?: return false
        val size = bookMarkInfoList.size
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        val fromInfo = adapter.getItemAt(fromPosition) ?: return false
        val toInfo = adapter.getItemAt(toPosition) ?: return false
        val fromItemPosition = adapter.getIndexOf(fromInfo) ?: return false
        var toItemPosition = adapter.getIndexOf(toInfo) ?: return false
        // Moving down onto a folder places the item after that folder's whole subtree rather than
        // inside it.
        if (toInfo.isFolder && fromPosition < toPosition) {
            var index: Int
            var found = false
            index = toItemPosition + 1
            while (index < size) {
                if (toInfo.level >= bookMarkInfoList[index].level) {
                    found = true
                    break
                }
                ++index
            }
            if (found)
                toItemPosition = index - 1
            else
                toItemPosition = size - 1
        }
        val moveInfoList = ArrayList<BookmarkInfo>()
        if (fromInfo.isFolder) {
            // removing shifts the following children into the same index
            val index = fromItemPosition + 1
            // index never changes because each removal shifts the next child into it.
            while (index < bookMarkInfoList.size) {
                val info = bookMarkInfoList[index]
                if (fromInfo.level >= info.level)
                    break
                moveInfoList.add(info)
                listCtrl.removeItemAt(index)
            }
        }
        moveInfoList.add(0, fromInfo)
        listCtrl.removeItemAt(fromItemPosition)
        val prevPosition: Int
        if (fromItemPosition < toItemPosition)
            // Moving downward, the removed block shifts the target index left by the number of
            // children moved.
            prevPosition = toItemPosition - (moveInfoList.size - 1)
        else
            prevPosition = toItemPosition
        var index = prevPosition
        for (info in moveInfoList) {
            listCtrl.insertItem(index, info)
            ++index
        }
        // The adapter is told that the row moved from one adapter position to the other.
        listCtrl.signalMoved(fromPosition, toPosition)
        return true
    }

    override fun getItemAt(position: Int): BookmarkInfo? {
        if (position < 0) return null
        val list = getList() ?: return null
        val openedFolderIndex = owner.openedFolderIndex
        val leastFolderLevel: Int
        // With no open folder, level -1 is used so every entry counts as inside the range.
        if (openedFolderIndex < 0)
            leastFolderLevel = -1
        else
            leastFolderLevel = list[owner.openedFolderIndex].level
        var index = owner.openedFolderIndex
        var linkPosition = 0
        while (++index < list.size) {
            val info = list[index]
            // Reaching an entry at or above the open folder's level ends its subtree.
            if (leastFolderLevel >= info.level)
                return null
            // Only entries with isVisible set take up a visible position.
            if (info.isVisible) {
                if (linkPosition == position)
                    return info
                ++linkPosition
            }
        }
        return null
    }

    override fun getPositionOf(visibilityItem: BookmarkInfo): Int? {
        val list = getList() ?: return null
        val openedFolderIndex = owner.openedFolderIndex
        val leastFolderLevel: Int
        if (openedFolderIndex < 0)
            leastFolderLevel = -1
        else
            leastFolderLevel = list[owner.openedFolderIndex].level
        var index = owner.openedFolderIndex
        var position = 0
        while (++index < list.size) {
            val info = list[index]
            if (leastFolderLevel >= info.level)
                return null
            if (info.isVisible) {
                if (info == visibilityItem)
                    return position
                ++position
            }
        }
        return null
    }

    override fun getSize(): Int? {
        val list = getList() ?: return null
        val openedFolderIndex = owner.openedFolderIndex
        // The count covers the same entries that getItemAt and getPositionOf walk, so all three
        // agree on positions.
        val leastFolderLevel = if (openedFolderIndex < 0)
            -1
        else
            list[owner.openedFolderIndex].level
        var index = owner.openedFolderIndex
        var size = 0
        while (++index < list.size) {
            val info = list[index]
            if (leastFolderLevel >= info.level)
                break
            if (info.isVisible) ++size
        }
        return size
    }
}
