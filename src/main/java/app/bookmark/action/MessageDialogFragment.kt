package app.bookmark.action

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norvebex.bookmark.R

/**
 * メッセージダイアログフラグメント
 *
 *
 */
class MessageDialogFragment : DialogFragment() {

    /**
     * This method always returns a dialog; a missing context, missing arguments or missing
     * resources give a default or empty one.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity as? Context
        val d = if (context == null) {
            // コンテキストがない場合、既定のダイアログを返す
            super.onCreateDialog(savedInstanceState)
        } else {
            // 引数を取得する
            val args = arguments
            if (args == null) {
                // 引数がない場合、空のダイアログを返す
                AlertDialog.Builder(context).create()
            } else {
                // リソースを取得する
                val resources = context.resources
                if (resources == null) {
                    // リソースがない場合、空のダイアログを返す
                    AlertDialog.Builder(context).create()
                } else {
                    // ダイアログ種別の指標を取得する
                    val kind = DialogKind.factory.fromOrdinal(args.getInt("kind"))
                    // ボタンリスナを取得する
                    val listener = DialogButtonListener(this)
                    // アラートビルダーを取得する
                    val builder = AlertDialog.Builder(context)
                    // Set only for the kinds that take typed input, so that the keyboard opens
                    // with the dialog.
                    var showKeyboard = false
                    // Each branch reads just the argument keys that its show method writes, and a
                    // missing int key reads as 0.
                    when (kind) {
                        DialogKind.FONT_SIZE,
                        DialogKind.DIVISION_VERTICAL,
                        DialogKind.DIVISION_HORIZONTAL -> {
                            // ダイアログのハンドルを取得する
                            val titleId = args.getInt("titleId")
                            // The button ids come from the arguments, but cancel always uses a
                            // fixed string.
                            val positiveId = args.getInt("positiveId")
                            val itemId = args.getInt("itemId")
                            val value = args.getInt("value")
                            val minValue = args.getInt("minValue")
                            val maxValue = args.getInt("maxValue")
                            // The layout is inflated with no parent because the dialog builder
                            // takes the view and places it.
                            val layout = LayoutInflater.from(context).inflate(R.layout.dialog_pickert, null)
                            layout?.findViewById<TextView>(R.id.dialog_picker_item)?.setText(itemId)
                            // Picker
                            val picker = layout?.findViewById<NumberPicker>(R.id.dialog_picker)
                            // The minimum and maximum are set before the value so the value lands
                            // inside the new range.
                            picker?.setMinValue(minValue)
                            picker?.setMaxValue(maxValue)
                            picker?.setValue(value)
                            // ビルダー設定
                            builder.setTitle(titleId)
                            builder.setView(layout)
                            // The confirm and cancel buttons share one listener, which tells them
                            // apart by "which".
                            builder.setPositiveButton(positiveId, listener)
                            builder.setNegativeButton(R.string.common_cancel, listener)
                        }
                        DialogKind.THEME,
                        DialogKind.SWITCHING_DISPLAY -> {
                            // ダイアログのハンドルを取得する
                            val titleId = args.getInt("titleId")
                            val selectedId = args.getInt("selectedIndex")
                            // ダイアログアイテム
                            var items: ArrayList<String>? = null
                            (activity as? DialogItemProvider)?.also { provider ->
                                items = provider.getItemList(kind)
                            }
                            // A missing item provider gives a null list, which the adapter shows
                            // as empty.
                            val adapter = RadioItemAdapter(this, items, selectedId)
                            // ビルダー設定
                            val list = ListView(context)
                            list.setAdapter(adapter)
                            // This kind has no buttons, so a row click is the only way to answer.
                            list.setOnItemClickListener(DialogItemClickListener(this))
                            // ビルダー
                            builder.setTitle(titleId)
                            builder.setView(list)
                        }
                        DialogKind.ADD_BOOKMARK,
                        DialogKind.CHANGE_BOOKMARK -> {
                            // ダイアログのハンドルを取得する
                            val titleId = args.getInt("titleId")
                            val positiveId = args.getInt("positiveId")
                            val title = args.getString("title")
                            val url = args.getString("url")
                            // ビュー
                            val layout = LayoutInflater.from(context).inflate(R.layout.dialog_bookmark, null)
                            layout?.findViewById<EditText>(R.id.dialog_bookmark_title)?.setText(title)
                            layout?.findViewById<EditText>(R.id.dialog_bookmark_url)?.setText(url)
                            // ビルダー設定
                            builder.setTitle(titleId)
                            builder.setView(layout)
                            builder.setPositiveButton(positiveId, listener)
                            if (kind == DialogKind.CHANGE_BOOKMARK) {
                                // Only the edit kind gets the extra delete button, which shares
                                // the same listener.
                                builder.setNeutralButton(R.string.common_delete, listener)
                            }
                            builder.setNegativeButton(R.string.common_cancel, listener)
                            showKeyboard = true
                        }
                        DialogKind.ADD_FOLDER,
                        DialogKind.CHANGE_FOLDER -> {
                            // ダイアログのハンドルを取得する
                            val titleId = args.getInt("titleId")
                            val positiveId = args.getInt("positiveId")
                            val folder = args.getString("folder")
                            // ビュー
                            val layout = LayoutInflater.from(context).inflate(R.layout.dialog_folder, null)
                            layout?.findViewById<EditText>(R.id.dialog_folder_name)?.setText(folder)
                            // ビルダー設定
                            builder.setTitle(titleId)
                            builder.setView(layout)
                            builder.setPositiveButton(positiveId, listener)
                            if (kind == DialogKind.CHANGE_FOLDER) {
                                builder.setNeutralButton(R.string.common_delete, listener)
                            }
                            builder.setNegativeButton(R.string.common_cancel, listener)
                            showKeyboard = true
                        }
                        DialogKind.DELETE_FOLDERL_MESSAGE -> {
                            // ダイアログのハンドルを取得する
                            val titleId = args.getInt("titleId")
                            val messageId = args.getInt("messageId")
                            val positiveId = args.getInt("positiveId")
                            val folder = args.getString("folder")
                            // ビルダー設定
                            builder.setTitle(titleId)
                            // The folder name fills the placeholder in the message resource.
                            builder.setMessage(resources.getString(messageId, folder))
                            builder.setPositiveButton(positiveId, listener)
                            // Cancel has no listener here, so it just closes the dialog and
                            // nothing is told.
                            builder.setNegativeButton(R.string.common_cancel, null)
                        }
                        DialogKind.DELETE_ALL_MESSAGE,
                        DialogKind.EXPORT_FILE_HTML_MESSAGE,
                        DialogKind.IMPORT_FILE_BIN_MESSAGE,
                        DialogKind.EXPORT_FILE_BIN_MESSAGE,
                        DialogKind.PRIVACY_POLICY_MESSAGE -> {
                            // ダイアログのハンドルを取得する
                            val titleId = args.getInt("titleId")
                            val messageId = args.getInt("messageId")
                            val positiveId = args.getInt("positiveId")
                            // ビルダー設定
                            builder.setTitle(titleId)
                            when (kind) {
                                DialogKind.DELETE_ALL_MESSAGE -> builder.setMessage(messageId)
                                DialogKind.PRIVACY_POLICY_MESSAGE -> {
                                    // プライバシーポリシーの場合、専用のレイアウトで表示する
                                    val layout = LayoutInflater.from(context).inflate(R.layout.dialog_private_policy, null)
                                    layout?.findViewById<TextView>(R.id.dialog_policy_message)?.setText(messageId)
                                    builder.setView(layout)
                                }
                                else -> builder.setMessage(resources.getString(messageId, args.getString("file")))
                            }
                            builder.setPositiveButton(positiveId, listener)
                            // プライバシーポリシーの場合、ポジティブボタンのみ
                            when (kind) {
                                DialogKind.PRIVACY_POLICY_MESSAGE -> {
                                }
                                else -> {
                                    // Cancel only closes the dialog, with no listener call; the
                                    // privacy policy dialog gets no cancel button.
                                    builder.setNegativeButton(R.string.common_cancel, null)
                                }
                            }
                        }
                        else -> {
                        }
                    }

                    // アラートダイアログを生成
                    val dialog = builder.create()

                    // フラグを設定
                    if (showKeyboard) {
                        // The keyboard is shown only if the dialog has a window.
                        dialog.window?.also { w ->
                            // softInputModeを指定する
                            // stateAlwaysVisible ソフトキーボードを常に表示状態にする
                            w.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            )
                        }
                    }
                    // 作成したダイアログを返す
                    dialog
                }
            }
        }
        return d
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param kind                      表示するダイアログの種別
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param itemId                    項目に置くメッセージのリソースＩＤ
     * @param positiveId                ポジティブボタンに置くメッセージのリソースＩＤ
     * @param value                     値
     * @param minValue                  最小値
     * @param maxValue                  最大値
     */
    fun showPickerDialog(
        fragmentManager: FragmentManager,
        kind: DialogKind,
        titleId: Int,
        itemId: Int,
        positiveId: Int,
        value: Int,
        minValue: Int,
        maxValue: Int
    ) {
        // 種別値を指定してダイアログフラグメントを設定
        val args = Bundle()
        // Only the ordinal is stored, and the kind is rebuilt from it when the dialog is created.
        args.putInt("kind", kind.ordinal)
        args.putInt("titleId", titleId)
        args.putInt("itemId", itemId)
        args.putInt("positiveId", positiveId)
        args.putInt("value", value)
        args.putInt("minValue", minValue)
        args.putInt("maxValue", maxValue)
        // The arguments are set before the dialog is shown, since dialog creation reads them.
        arguments = args
        // 表示
        show(fragmentManager, "dialog")
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param kind                      表示するダイアログの種別
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param positiveId                ポジティブボタンに置くメッセージのリソースＩＤ
     * @param title                     ブックマークのタイトル
     * @param url                       ブックマークのURL
     *
     */
    fun showBookmarkDialog(fragmentManager: FragmentManager, kind: DialogKind, titleId: Int, positiveId: Int, title: String, url: String) {
        // 種別値を指定してダイアログフラグメントを設定
        val args = Bundle()
        args.putInt("kind", kind.ordinal)
        args.putInt("titleId", titleId)
        args.putInt("positiveId", positiveId)
        args.putString("title", title)
        args.putString("url", url)
        arguments = args
        // 表示
        show(fragmentManager, "dialog")
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param kind                      表示するダイアログの種別
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param positiveId                ポジティブボタンに置くメッセージのリソースＩＤ
     * @param folder                    フォルダ名
     *
     */
    fun showFolderDialog(fragmentManager: FragmentManager, kind: DialogKind, titleId: Int, positiveId: Int, folder: String) {
        // 種別値を指定してダイアログフラグメントを設定
        val args = Bundle()
        args.putInt("kind", kind.ordinal)
        args.putInt("titleId", titleId)
        args.putInt("positiveId", positiveId)
        args.putString("folder", folder)
        arguments = args
        // 表示
        show(fragmentManager, "dialog")
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param kind                      表示するダイアログの種別
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param selectedId                選択項目の指標
     */
    fun showSelectDialog(fragmentManager: FragmentManager, kind: DialogKind, titleId: Int, selectedId: Int) {
        // 種別値を指定してダイアログフラグメントを設定
        val args = Bundle()
        args.putInt("kind", kind.ordinal)
        args.putInt("titleId", titleId)
        args.putInt("selectedIndex", selectedId)
        arguments = args
        // 表示
        show(fragmentManager, "dialog")
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param kind                      表示するダイアログの種別
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param positiveId                ポジティブボタンに置くメッセージのリソースＩＤ
     * @param messageId                 表示するメッセージのリソースＩＤ
     * @param folder                    フォルダ名
     */
    fun showMessageFolderDialog(fragmentManager: FragmentManager, kind: DialogKind, titleId: Int, positiveId: Int, messageId: Int, folder: String) {
        // 種別値を指定してダイアログフラグメントを設定
        val args = Bundle()
        args.putInt("kind", kind.ordinal)
        args.putInt("titleId", titleId)
        args.putInt("messageId", messageId)
        args.putInt("positiveId", positiveId)
        args.putString("folder", folder)
        arguments = args
        // 表示
        show(fragmentManager, "dialog")
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param kind                      表示するダイアログの種別
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param positiveId                ポジティブボタンに置くメッセージのリソースＩＤ
     * @param file                      ファイル名
     * @param messageId                 表示するメッセージのリソースＩＤ
     */
    fun showFileMessageDialog(fragmentManager: FragmentManager, kind: DialogKind, titleId: Int, positiveId: Int, file: String, messageId: Int) {
        // 種別値を指定してダイアログフラグメントを設定
        val args = Bundle()
        args.putInt("kind", kind.ordinal)
        args.putInt("titleId", titleId)
        args.putInt("messageId", messageId)
        args.putInt("positiveId", positiveId)
        args.putString("file", file)
        arguments = args
        // 表示
        show(fragmentManager, "dialog")
    }

    /**
     * ダイアログを展開する
     *
     * @param fragmentManager           フラグメントマネージャ
     * @param kind                      表示するダイアログの種別
     * @param titleId                   ヘッダに置くメッセージのリソースＩＤ
     * @param positiveId                ポジティブボタンに置くメッセージのリソースＩＤ
     * @param messageId                 表示するメッセージのリソースＩＤ
     */
    fun showMessageDialog(fragmentManager: FragmentManager, kind: DialogKind, titleId: Int, positiveId: Int, messageId: Int) {
        // 種別値を指定してダイアログフラグメントを設定
        val args = Bundle()
        args.putInt("kind", kind.ordinal)
        args.putInt("titleId", titleId)
        args.putInt("messageId", messageId)
        args.putInt("positiveId", positiveId)
        arguments = args
        // 表示
        show(fragmentManager, "dialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
