package app.bookmark.action

/**
 * ダイアログの種類
 *
 */
enum class DialogKind {
    /** 文字サイズ */
    FONT_SIZE,
    /** 縦分割 */
    DIVISION_VERTICAL,
    /** 横分割 */
    DIVISION_HORIZONTAL,
    /** テーマ */
    THEME,
    /** 表示切替 */
    SWITCHING_DISPLAY,
    /** しおり追加 */
    ADD_BOOKMARK,
    /** しおり編集 */
    CHANGE_BOOKMARK,
    /** フォルダ追加 */
    ADD_FOLDER,
    /** フォルダ編集 */
    CHANGE_FOLDER,
    /** 全削除 */
    DELETE_ALL_MESSAGE,
    /** フォルダ削除 */
    DELETE_FOLDERL_MESSAGE,

    /** りんくボックスエクスポート - HTML */
    EXPORT_FILE_HTML_MESSAGE,
    /** りんくボックスインポート - （自動）*/
    IMPORT_FILE_BIN_MESSAGE,
    /** りんくボックスエクスポート - （自動）*/
    EXPORT_FILE_BIN_MESSAGE,
    /** プライバシーポリシー */
    PRIVACY_POLICY_MESSAGE,
    /** エラー */
    ERROR;

    /**
     * Dialogs carry only the ordinal in their arguments, so moving or adding entries changes what
     * saved arguments decode to.
     */
    companion object {
        /** 種別の指標からダイアログ種別を取得する */
        @JvmField
        val factory = DialogKindFactory()
    }
}
