package app.bookmark.data

import android.content.Context
import com.norvebex.bookmark.R

/**
 * 設定データアクセス
 */
open class SettingsStore {
    /**
     * 通知チャネル生成フラグチェック
     *
     * @param context コンテキスト
     * @return 通知チャネルを生成したかどうか
     */
    fun isNotificationChannelCreated(context: Context): Boolean {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            return preferences.getBoolean(KEY_IS_NOTIFICATION_CHANNEL_CREATED, false)
        }
    }

    /**
     * 表示スタイル取り出し
     *
     * @param context コンテキスト
     * @return スタイル
     */
    fun getStyle(context: Context): ViewMode {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            val styleId = preferences.getInt(KEY_STYLE, ViewMode.THUMBNAIL_TEXT.ordinal)
            return ViewMode.fromOrdinal(styleId)
        }
    }

    /**
     * テーマ設定
     *
     * @param context    コンテキスト
     * @param themeResId 選択されたテーマのリソースID
     */
    fun setTheme(context: Context, themeResId: Int) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            val selected = if (themeResId == R.style.ThemeBlack) THEME_BLACK else THEME_WHITE
            val editor = preferences.edit()
            editor.putInt(KEY_THEME, selected)
            editor.apply()
        }
    }

    /**
     * スタイルごとの縦分割取得
     *
     * @param context   コンテキスト
     * @param listStyle スタイル
     * @return 分割数
     */
    fun getDivisionVertical(context: Context, listStyle: ViewMode): Int {
        // Only LIST_TEXT_TREE has its own key; every other mode shares the thumbnail key.
        val key = when (listStyle) {
            ViewMode.LIST_TEXT_TREE -> {
                KEY_DIVISION_VERTICAL_LIST_TEXT
            }
            else -> {
                KEY_DIVISION_VERTICAL_THUMBNAIL_TEXT
            }
        }

        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            return preferences.getInt(key, 1)
        }
    }

    /**
     * スタイルごとの文字サイズ取得
     *
     * @param context   コンテキスト
     * @param listStyle スタイル
     * @return 文字サイズ
     */
    fun getFontSize(context: Context, listStyle: ViewMode): Int {
        val key = when (listStyle) {
            ViewMode.LIST_TEXT_TREE -> {
                KEY_FONT_SIZE_LIST_TEXT
            }
            else -> {
                KEY_FONT_SIZE_THUMBNAIL_TEXT
            }
        }
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            return preferences.getInt(key, FONT_SIZE_DEFAULT)
        }
    }

    /**
     * スタイルごとの文字サイズ設定
     *
     * @param context   コンテキスト
     * @param listStyle スタイル
     * @param fontSize  文字サイズ
     */
    fun setFontSize(context: Context, listStyle: ViewMode, fontSize: Int) {
        val key = when (listStyle) {
            ViewMode.LIST_TEXT_TREE -> {
                KEY_FONT_SIZE_LIST_TEXT
            }
            else -> {
                KEY_FONT_SIZE_THUMBNAIL_TEXT
            }
        }
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            val editor = preferences.edit()
            editor.putInt(key, fontSize)
            editor.apply()
        }
    }

    /**
     * 通知チャネル生成フラグ設定
     *
     * @param context        コンテキスト
     */
    fun markNotificationChannelCreated(context: Context) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also {preferences ->
            val editor = preferences.edit()
            editor.putBoolean(KEY_IS_NOTIFICATION_CHANNEL_CREATED, true)
            editor.apply()
        }
    }

    /**
     * スタイル設定
     *
     * @param context コンテキスト
     * @param style   スタイル
     */
    fun setStyle(context: Context, style: ViewMode) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also {preferences ->
            val editor = preferences.edit()
            editor.putInt(KEY_STYLE, style.ordinal)
            editor.apply()
        }
    }

    /**
     * スタイルごとの縦分割設定
     *
     * @param context    コンテキスト
     * @param listStyle  スタイル
     * @param divisionVertical 分割数
     */
    fun setDivisionVertical(context: Context, listStyle: ViewMode, divisionVertical: Int) {
        val key = when (listStyle) {
            ViewMode.LIST_TEXT_TREE -> {
                KEY_DIVISION_VERTICAL_LIST_TEXT
            }
            else -> {
                KEY_DIVISION_VERTICAL_THUMBNAIL_TEXT
            }
        }
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            val editor = preferences.edit()
            editor.putInt(key, divisionVertical)
            editor.apply()
        }
    }

    /**
     *  スタイルごとの横分割取得
     *
     * @param context   コンテキスト
     * @param listStyle スタイル
     * @return 分割数
     */
    fun getDivisionHorizontal(context: Context, listStyle: ViewMode): Int {
        val key: String
        val defaultValue: Int
        when (listStyle) {
            ViewMode.LIST_TEXT_TREE -> {
                key = KEY_DIVISION_HORIZONTAL_LIST_TEXT
                defaultValue = 1
            }
            else -> {
                key = KEY_DIVISION_HORIZONTAL_THUMBNAIL_TEXT
                // Thumbnail-style modes default to 2 horizontal divisions; the tree list defaults
                // to 1.
                defaultValue = 2
            }
        }
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            return preferences.getInt(key, defaultValue)
        }
    }

    /**
     * 現在のテーマ取り出し
     *
     * @param context   コンテキスト
     * @return IDを表すリソースID
     */
    fun getTheme(context: Context): Int {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            val theme = preferences.getInt(KEY_THEME, THEME_BLACK)
            if (theme != THEME_BLACK) {
                if (theme == THEME_WHITE) {
                    return R.style.ThemeWhite
                }
            }
            return R.style.ThemeBlack
        }
    }

    /**
     * スタイルごとの横分割設定
     *
     * @param context    コンテキスト
     * @param listStyle  スタイル
     * @param divisionHorizontal 分割数
     */
    fun setDivisionHorizontal(context: Context, listStyle: ViewMode, divisionHorizontal: Int) {
        val key: String
        when (listStyle) {
            ViewMode.LIST_TEXT_TREE -> {
                key = KEY_DIVISION_HORIZONTAL_LIST_TEXT
            }
            else -> {
                key = KEY_DIVISION_HORIZONTAL_THUMBNAIL_TEXT
            }
        }
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).also { preferences ->
            val editor = preferences.edit()
            editor.putInt(key, divisionHorizontal)
            editor.apply()
        }
    }

    /**
     * 定数
     */
    companion object {
        /**
         * AndroidのSharedPreferencesの名前
         */
        private const val PREFERENCE_NAME = "settingData"

        /**
         * 表示スタイルのSharedPreferencesキー名
         */
        private const val KEY_STYLE = "Style"

        /**
         * 通知チャネル生成フラグのSharedPreferencesキー名
         */
        private const val KEY_IS_NOTIFICATION_CHANNEL_CREATED = "NotificationChannel"

        /**
         * 縦分割数の文字列一覧のSharedPreferencesキー名
         */
        private const val KEY_DIVISION_VERTICAL_THUMBNAIL_TEXT = "DivisionVerticalListTextDivision"

        /**
         * 横分割数の文字列一覧のSharedPreferencesキー名
         */
        private const val KEY_DIVISION_HORIZONTAL_THUMBNAIL_TEXT = "DivisionHorizontalListTextDivision"

        /**
         * 文字サイズの文字列一覧のSharedPreferencesキー名（ツリー表示以外）
         */
        private const val KEY_FONT_SIZE_THUMBNAIL_TEXT = "FontSizeListTextDivision"

        /**
         * 文字サイズの文字列一覧のSharedPreferencesキー名
         */
        private const val KEY_FONT_SIZE_LIST_TEXT = "FontSizeListText"

        /**
         * 縦分割数の一覧のSharedPreferencesキー名
         */
        private const val KEY_DIVISION_VERTICAL_LIST_TEXT = "DivisionVerticalListText"

        /**
         * 横分割数の一覧のSharedPreferencesキー名
         */
        private const val KEY_DIVISION_HORIZONTAL_LIST_TEXT = "DivisionHorizontalListText"

        /**
         * 文字サイズの文字列一覧の文字サイズ 初期値
         */
        private const val FONT_SIZE_DEFAULT = 18

        /**
         * テーマのSharedPreferencesキー名
         */
        private const val KEY_THEME = "Theme"

        /**
         * テーマ値 ブラック
         */
        private const val THEME_BLACK = 0

        /**
         * テーマ値 ホワイト
         */
        private const val THEME_WHITE = 1
    }
}
