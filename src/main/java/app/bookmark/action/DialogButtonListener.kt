package app.bookmark.action

import android.content.DialogInterface

/**
 * ダイアログボタンリスナー
 *
 * @property fragment            ダイアログフラグメント
 */
class DialogButtonListener(
    val fragment: MessageDialogFragment
) : DialogInterface.OnClickListener {

    /**
     * The dialog is dismissed before the listener is called, so the listener never sees it still
     * open; a missing "kind" argument reads as 0.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 処理中のダイアログを削除する
        fragment.dismiss()
        // 呼び出し神のダイアログタイプを取得する
        var kind: DialogKind = DialogKind.ERROR
        fragment.arguments?.let {
            // An unknown ordinal falls back to ERROR, so the listener always gets a kind.
            kind = DialogKind.factory.fromOrdinal(it.getInt("kind"))
        }
        // ダイアログリスナーを呼び出す
        (fragment.activity as? DialogActionListener)?.also {
            it.onDialogButtonClick(kind, dialog, which)
        }
    }
}
