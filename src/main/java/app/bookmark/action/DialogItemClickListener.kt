package app.bookmark.action

import android.view.View
import android.widget.AdapterView

/**
 * ラジオボタンダイアログアイテムリスナー
 *
 * @property fragment            ダイアログフラグメント
 */
class DialogItemClickListener(
    val fragment: MessageDialogFragment
) : AdapterView.OnItemClickListener {

    /**
     * The click reaches the same listener as the buttons, but with a null dialog and the row
     * position as "which", so the listener tells list picks apart by kind.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // 処理中のダイアログを削除する
        fragment.dismiss()
        // 呼び出し神のダイアログタイプを取得する
        var kind: DialogKind = DialogKind.ERROR
        fragment.arguments?.let {
            kind = DialogKind.factory.fromOrdinal(it.getInt("kind"))
        }
        // ダイアログリスナーを呼び出す
        (fragment.activity as? DialogActionListener)?.also {
            it.onDialogButtonClick(kind, null, position)
        }
    }
}
