package app.bookmark.data

import android.graphics.drawable.BitmapDrawable

/**
 * 1個のブックマークデータを表すクラス
 */
class BookmarkInfo {
    /**
     * ID
     */
    var id: Long = 0

    /**
     * アイコン
     */
    var icon: BitmapDrawable? = null

    /**
     * サムネイル
     */
    var thumbnail: BitmapDrawable? = null

    /**
     * タイトル
     */
    var title: String = ""

    /**
     * URL
     */
    var url: String = ""

    /**
     * ネストレベル
     */
    var level: Int = 0

    /**
     * フォルダ
     */
    var isFolder = false

    /**
     * 選択状態
     */
    var isSelected = false

    /**
     * アイコン取得待ち
     */
    var iconUpdatePending: Boolean = false

    /**
     * サムネイル取得待ち
     */
    var thumbnailUpdatePending: Boolean = false

    /**
     * フォルダを開いている
     */
    var isOpen: Boolean = false

    /**
     * 一覧に表示している
     */
    var isVisible = false


    /**
     * アイコン解放処理（現状は何もしない）
     *
     * @param bitmap 解放対象のビットマップDrawable
     */
    fun clearIcon(bitmap: BitmapDrawable?) {
    }
}
