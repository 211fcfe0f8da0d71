package app.bookmark.list

import android.view.View
import android.widget.LinearLayout

internal class CollapseClickListener(private val treeOwner: FolderPanel)
    : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = treeOwner.getAdapter() ?: return
        val layout = FolderPanel.getFolderLayout(treeOwner) ?: return
        // If v is not a folder text view, index is -1 and the loop below clears every entry.
        var index = FolderPanel.getFolderTextViews(treeOwner).indexOf(v)
        var fixedCount = 0
        // drop every folder entry that follows the clicked one
        while (FolderPanel.getFolderTextViews(treeOwner).size > index + 1) {
            FolderPanel.getFolderInfoList(treeOwner).removeAt(index)
            FolderPanel.getFolderTextViews(treeOwner).removeAt(index + 1)
            ++fixedCount
        }
        if (fixedCount <= 0) return
        // Each dropped folder has two child views in the layout, and the last child is kept at the
        // end.
        val removeCount = layout.childCount - fixedCount * 2 - 1
        layout.removeViews(removeCount, fixedCount * 2)
        val folderIndex = FolderPanel.getFolderInfoList(treeOwner).size - 1
        // An empty list means no folder is open, which is marked as -1 for both index and level.
        if (folderIndex >= 0) {
            val folder = FolderPanel.getFolderInfoList(treeOwner)[folderIndex]
            val position = adapter.getIndexOf(folder)
            if (position != null)
                FolderPanel.updateOpenedFolder(treeOwner, position!!, folder.level)
        } else
            FolderPanel.updateOpenedFolder(treeOwner, -1, -1)
    }
}
