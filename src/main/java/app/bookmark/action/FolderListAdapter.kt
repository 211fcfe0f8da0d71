package app.bookmark.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.SortListCallbacks
import app.bookmark.data.SortViewHolder
import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.R

/**
 * フォルダ一覧の表示と選択を扱うクラス
 *
 * @property folderDialog            フォルダダイアログ
 */
class FolderListAdapter(
    val folderDialog: FolderDialogFragment
) : SortListCallbacks() {
    /**
     * 表示中の指標から項目を取得する
     *
     * @param index                 項目の指標
     * @return                      項目
     */
    fun getItemAt(index: Int): BookmarkInfo? {
        // The rows are the visible entries of the open folder in order, e.g. index 2 is the third
        // visible entry.
        if (index < 0) return null
        getBookmarkList()?.also { l ->
            val cnt = l.size
            // -1 is below every level, so at the root the scan goes to the end of the list.
            val parentLevel = if (folderDialog.mFolderPosition < 0) {
                // 親無し(ROOTのみ表示)
                -1
            } else {
                val p = l[folderDialog.mFolderPosition]
                p.level
            }
            var loop = folderDialog.mFolderPosition
            var pos = 0
            // The scan starts just after the parent folder and stops at the first entry at the
            // same or a shallower level, which ends the parent's subtree.
            while (++loop < cnt) {
                val info = l[loop]
                if (parentLevel >= info.level) {
                    // 同じかより浅い階層が検出された場合、親フォルダの範囲を抜ける
                    break
                }
                // Only entries with isVisible set count as rows, and this must match
                // countVisibleItems.
                if (info.isVisible) {
                    if (pos == index) return info
                    pos += 1
                }
            }
        }
        return null
    }

    /**
     * リストViewの項目の位置を取得する
     *
     * @param view                  項目のView
     * @return                      項目の指標
     */
    fun getPositionOf(view: View): Int? {
        folderDialog.folderList?.also {
            // Returns -1 when the view is not bound to a row.
            return it.getChildAdapterPosition(view)
        }
        return null
    }

    /**
     * フォルダ一覧での項目の位置を取得する
     *
     * @param item                  項目
     * @return                      項目の位置
     */
    fun getPositionOfItem(item: BookmarkInfo): Int? {
        // フォルダ一覧を取得する
        folderDialog.folderList?.also {
            return it.indexOfItem(item)
        }
        return null
    }

    /**
     * リストViewの項目を設定する
     *
     * @param holder              データ保持クラス
     * @param index               項目の指標
     */
    override fun onBindViewHolder(holder: SortViewHolder, index: Int) {
        getItemAt(index)?.also {
            // タイトル
            holder.itemView.findViewById<TextView>(R.id.dialog_item_text).also { t ->
                t.text = it.title
            }
        }
    }

    /**
     * リストViewの項目数を取得する
     *
     * @return                      項目数
     */
    override fun getItemCount(sortListView: SortListView): Int? {
        // This must count rows the same way getItemAt finds them, or binding reads missing rows.
        return countVisibleItems()
    }

    /**
     * 表示フォルダ数
     *
     * @return                      表示するフォルダの数
     */
    fun countVisibleItems(): Int? {
        getBookmarkList()?.also { l ->
            val cnt = l.size
            val parentLevel = if (folderDialog.mFolderPosition < 0) {
                // 親無し(ROOTのみ表示)
                -1
            } else {
                val p = l[folderDialog.mFolderPosition]
                p.level
            }
            var pos = 0
            // An empty range, e.g. the parent is the last entry, gives a count of 0.
            for (i in folderDialog.mFolderPosition + 1 .. cnt - 1) {
                val b = l[i]
                if (parentLevel >= b.level) {
                    // 同じかより浅い階層が検出された場合、親フォルダの範囲を抜ける
                    break
                }
                if (b.isVisible) {
                    pos++
                }
            }
            return pos
        }
        return null
    }

    /**
     * フォルダ一覧を取得する
     *
     * @return フォルダ一覧
     */
    fun getBookmarkList(): ArrayList<BookmarkInfo>? {
        folderDialog.folderList?.also {
            @Suppress("UNCHECKED_CAST")
            return it.list as? ArrayList<BookmarkInfo>
        }
        return null
    }

    override fun onClick(v: View) {
        (folderDialog.activity as? Context)?.also { context ->
            getPositionOf(v)?.also { pos ->
                // 押されたフォルダを取得する
                folderDialog.folderAdapter.getItemAt(pos)?.also { folder ->
                    // フォルダを選択されたため、現在のフォルダ一覧の指標を取得する
                    folderDialog.folderAdapter.getPositionOfItem(folder)?.also { parentPos ->
                        // フォルダツリーを取得する
                        folderDialog.folderTree?.also {
                            // 親フォルダを設定する
                            folderDialog.setParentFolder(parentPos, folder.level)
                            // リスト選択のためのリストを更新する
                            folderDialog.mFolderInfoList.add(folder)
                            // 区切りを取得する
                            val fdv = LayoutInflater.from(context).inflate(R.layout.view_folder_divider, it, false)
                            (fdv as? TextView)?.also { textView ->
                                // ツリー一覧に追加する
                                it.addView(textView, it.childCount - 1)
                            }
                            // 選択フォルダのタイトル
                            val fv = LayoutInflater.from(context).inflate(R.layout.view_folder_text, it, false)
                            (fv as? TextView)?.also { textView ->
                                textView.setText(folder.title)
                                // ツリー一覧に追加する
                                it.addView(textView, it.childCount - 1)
                                // リスナとラベルのリストを更新する
                                textView.setOnClickListener(folderDialog.labelClickListener)
                                // labelArray holds the labels in tree order, so a label's index
                                // finds how far back to cut.
                                folderDialog.labelArray.add(textView)
                            }
                        }
                    }
                }
            }
        }
    }
}
