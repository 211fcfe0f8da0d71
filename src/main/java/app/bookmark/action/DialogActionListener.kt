package app.bookmark.action

import android.content.DialogInterface

/**
 * ダイアログイベントリスナコール
 *
 */
interface DialogActionListener {

    /**
     * ダイアログボタンが押された
     *
     * @param kind              ダイアログの種別
     * @param dialog            ダイアログ
     * @param which             押されたボタンの指標
     */
    fun onDialogButtonClick(kind: DialogKind, dialog: DialogInterface?, which: Int)
}
