package app.bookmark.action

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.bookmark.data.BookmarkInfo
import app.bookmark.list.FolderPanel
import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.R

/**
 * 移動先フォルダ選択ダイアログフラグメント
 *
 */
class FolderDialogFragment : DialogFragment() {
    /**
     * 選択されたブックマークを移動する一覧の制御
     */
    var bookmarkListController: FolderPanel? = null

    /**
     * 制御側の全一覧と同じ並びの写し（isVisible はダイアログに表示するフォルダの印）
     */
    val bookmarkList = ArrayList<BookmarkInfo>()

    /**
     * 開いたフォルダの一覧（ラベルの順）
     */
    val mFolderInfoList = ArrayList<BookmarkInfo>()

    /**
     * 開いているフォルダの指標（-1 は TOP）
     */
    var mFolderPosition = -1

    /**
     * フォルダ一覧
     */
    var folderList: SortListView? = null

    /**
     * フォルダのラベルを並べるバー（最後の子は末尾に残す空白）
     */
    var folderTree: LinearLayout? = null

    /**
     * バーのラベル一覧（先頭は TOP）
     */
    val labelArray = ArrayList<TextView>()

    /**
     * フォルダ一覧の表示と選択
     */
    val folderAdapter = FolderListAdapter(this)

    /**
     * ラベルのクリックリスナー
     */
    val labelClickListener = FolderItemRemoveListener(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a Context activity the base dialog is returned and nothing below runs.
        val context = activity as? Context ?: return super.onCreateDialog(savedInstanceState)
        // Without arguments there is no title or button text, so an empty dialog is returned.
        val args = arguments ?: return AlertDialog.Builder(context).create()
        // 制御側の一覧を写す（同じ指標で制御側の項目を引けるように全項目を写す）
        bookmarkList.clear()
        // With no controller the copy stays empty and no folder is listed.
        bookmarkListController?.bookMarkList?.forEach { b ->
            val c = BookmarkInfo()
            c.title = b.title
            c.level = b.level
            c.isFolder = b.isFolder
            bookmarkList.add(c)
        }
        mFolderInfoList.clear()
        labelArray.clear()
        // ビュー（ラベルのバーとフォルダ一覧）
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_folder_picker, null)
        val tree = layout.findViewById<LinearLayout>(R.id.dialog_folder_tree)
        folderTree = tree
        // TOP のラベルは末尾の空白の手前に置く
        val top = LayoutInflater.from(context).inflate(R.layout.view_folder_text, tree, false) as TextView
        top.setText(R.string.common_top)
        top.setOnClickListener(labelClickListener)
        // With no children the index is -1, which ViewGroup treats as appending at the end.
        tree.addView(top, tree.childCount - 1)
        labelArray.add(top)
        // フォルダ一覧
        val list = layout.findViewById<SortListView>(R.id.dialog_folder_list)
        list.setLayout(R.layout.view_dialog_folder_item, folderAdapter)
        list.list = bookmarkList
        folderList = list
        // Opens TOP: with level -1 no item ends the scan, and every level-0 folder is marked.
        setParentFolder(-1, -1)
        // ビルダー設定（OK は開いているフォルダへ移動し、キャンセルは閉じるだけ）
        val listener = FolderDialogButtonListener(this)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(args.getInt("titleId"))
        builder.setView(layout)
        builder.setPositiveButton(args.getInt("positiveId"), listener)
        builder.setNegativeButton(R.string.common_cancel, listener)
        return builder.create()
    }

    /**
     * 開くフォルダを設定し、その直下のフォルダを一覧に表示する
     *
     * @param position                  開くフォルダの指標（-1 は TOP）
     * @param level                     開くフォルダの階層（-1 は TOP）
     */
    fun setParentFolder(position: Int, level: Int) {
        // Cleared first so only folders under the newly opened one stay marked.
        bookmarkList.forEach { it.isVisible = false }
        var i = position
        // 開くフォルダの範囲内で、1つ下の階層のフォルダに印を付ける
        while (++i < bookmarkList.size) {
            val b = bookmarkList[i]
            // The first item at or above the opened level ends its subtree. E.g. position 2 at
            // level 1: items from 3 onward are scanned, the next level-0 or level-1 item stops the
            // scan, and only level-2 folders are marked.
            if (level >= b.level) break
            if (b.isFolder && b.level == level + 1) b.isVisible = true
        }
        mFolderPosition = position
        folderList?.signalAllChanged()
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param positiveId                ポジティブボタンに置くメッセージのリソースＩＤ
     * @param controller                選択されたブックマークを移動する一覧の制御
     */
    fun showPickerDialog(fragmentManager: FragmentManager, titleId: Int, positiveId: Int, controller: FolderPanel) {
        val args = Bundle()
        args.putInt("titleId", titleId)
        args.putInt("positiveId", positiveId)
        // Set before show so onCreateDialog can read the title and button ids.
        arguments = args
        // Kept only in this field, not in the arguments.
        bookmarkListController = controller
        // 表示
        show(fragmentManager, "dialog")
    }
}
