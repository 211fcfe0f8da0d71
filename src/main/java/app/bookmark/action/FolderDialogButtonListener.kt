package app.bookmark.action

import android.content.DialogInterface
import app.bookmark.data.BookmarkInfo

/**
 * ダイアログボタンリスナー
 *
 * @property folderDialog            フォルダダイアログ
 */
class FolderDialogButtonListener(
    val folderDialog: FolderDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // 処理中のダイアログを削除する
        folderDialog.dismiss()
        // ボタンに応じて動作させる
        when (which) {
            // Only the confirm button moves items; any other button just closes the dialog.
            DialogInterface.BUTTON_POSITIVE -> {
                // 現在開いているグループのフォルダを選択する
                var parent: BookmarkInfo? = null
                // フォルダを取得する
                val folderInfoListPosition = folderDialog.mFolderInfoList.size - 1
                if (0 <= folderInfoListPosition) {
                    val c = folderDialog.mFolderInfoList[folderInfoListPosition]
                    // The index comes from one list and is used to read another, so the two lists
                    // must be in the same order.
                    val i = folderDialog.bookmarkList.indexOf(c)
                    folderDialog.bookmarkListController?.also { bc ->
                        bc.bookMarkList?.also { l ->
                            parent = l[i]
                        }
                    }
                }
                // 現在開いているグループのフォルダを選択する基準を移動する
                folderDialog.bookmarkListController?.also {
                    // A null parent is passed when no folder is open.
                    it.moveItems(parent)
                }
            }
        }
    }
}
