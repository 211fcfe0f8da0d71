package app.bookmark.action

/**
 * ダイアログ項目提供インターフェース
 *
 */
interface DialogItemProvider {
    /**
     * 項目名を一覧を取得する
     *
     * @param kind                  ダイアログの種別
     * @return 項目一覧
     */
    fun getItemList(kind: DialogKind): ArrayList<String>?
}
