package app.bookmark.list

import android.view.View
import android.widget.LinearLayout

class CollapseClickListener(private val treeOwner: FolderPanel)
    : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = treeOwner.adapter ?: return
        val layout = treeOwner.folderLayout ?: return
        // If v is not a folder text view, index is -1 and the loop below clears every entry.
        var index = treeOwner.folderTextViews.indexOf(v)
        var fixedCount = 0
        // drop every folder entry that follows the clicked one
        while (treeOwner.folderTextViews.size > index + 1) {
            treeOwner.folderInfoList.removeAt(index)
            treeOwner.folderTextViews.removeAt(index + 1)
            ++fixedCount
        }
        if (fixedCount <= 0) return
        // Each dropped folder has two child views in the layout, and the last child is kept at the
        // end.
        val removeCount = layout.childCount - fixedCount * 2 - 1
        layout.removeViews(removeCount, fixedCount * 2)
        val folderIndex = treeOwner.folderInfoList.size - 1
        // An empty list means no folder is open, which is marked as -1 for both index and level.
        if (folderIndex >= 0) {
            val folder = treeOwner.folderInfoList[folderIndex]
            val position = adapter.getIndexOf(folder)
            if (position != null)
                treeOwner.updateFolderHighlight(position!!, folder.level)
        } else
            treeOwner.updateFolderHighlight(-1, -1)
    }
}
