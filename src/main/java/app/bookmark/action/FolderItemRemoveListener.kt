package app.bookmark.action

import android.view.View

/**
 * フォルダツリーのラベルのクリックリスナー
 *
 * @property folderDialog            フォルダダイアログ
 */
class FolderItemRemoveListener(
    val folderDialog: FolderDialogFragment
) : View.OnClickListener {
    /**
     * A tap on a label cuts every folder opened after it, so the tapped one becomes the current
     * folder.
     */
    override fun onClick(v: View) {
        // フォルダ一覧を取得する
        folderDialog.folderTree?.also {
            // タッチされた指標を取得する
            val pos = folderDialog.labelArray.indexOf(v)
            // フォルダを削除していく
            var cnt = 0
            // Each loop pops one folder entry and one later label; a label not in the list gives
            // -1 and cuts from the first.
            while (folderDialog.labelArray.size > pos + 1) {
                // フォルダの末端を1つ削除する
                folderDialog.mFolderInfoList.removeAt(pos)
                // 部分フォルダを1つ削除する
                folderDialog.labelArray.removeAt(pos + 1)
                // 通常のフォルダを削除する回数が増加する
                cnt++
            }
            // A tap on the last label changes nothing.
            if (cnt <= 0) return
            // 区切りとラベルの分を、最後の子の手前から削除する
            it.removeViews(it.childCount - cnt * 2 - 1, cnt * 2)
            // 最後のフォルダを元に親のフォルダの指標を取得する
            val folderInfoListPosition = folderDialog.mFolderInfoList.size - 1
            // The folder now last becomes the current parent; when none are left the tree goes
            // back to the root.
            if (0 <= folderInfoListPosition) {
                // 最後のフォルダの親の位置を取得する
                val c = folderDialog.mFolderInfoList[folderInfoListPosition]
                val parentPos = folderDialog.folderAdapter.getPositionOfItem(c)
                if (parentPos != null) {
                    // 親フォルダを設定する
                    folderDialog.setParentFolder(parentPos, c.level)
                }
            } else {
                // フォルダなしにする
                folderDialog.setParentFolder(-1, -1)
            }
        }
    }
}
