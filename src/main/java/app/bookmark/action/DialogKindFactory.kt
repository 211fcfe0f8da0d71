package app.bookmark.action

/**
 * ダイアログ種別を管理するクラス
 *
 */
class DialogKindFactory {
    /**
     *
     * 種別の指標からダイアログ種別を取得する
     *
     * @param ordinal 種別の指標
     * @return　ダイアログ種別
     */
    fun fromOrdinal(ordinal: Int): DialogKind {
        // A linear scan returns ERROR for any ordinal out of range, including negative ones.
        for (n in DialogKind.values()) {
            if (ordinal == n.ordinal) {
                return n
            }
        }
        return DialogKind.ERROR
    }
}
