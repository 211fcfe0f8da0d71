package app.bookmark.data

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.webkit.WebIconDatabase

/**
 * アイコンに関連する操作の処理をヘルパとして分離
 */
class IconHelper {
    /**
     * レガシーアイコンDBの削除
     *
     * @param context コンテキスト
     */
    fun deleteLegacyIconDatabase(context: Context) {
        // Only on API 18 and below; delete() on a directory fails if it still holds files.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val iconDir = context.getDir("icon", Context.MODE_PRIVATE)
            if (iconDir.exists()) {
                iconDir.delete()
            }
        }
    }

    /**
     * アイコンDBの open
     *
     * @param context コンテキスト
     */
    fun openIconDatabase(context: Context) {
        // Only on API 17 and below, one level lower than the deletion check above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            val databaseDir = context.getDir("icon", Context.MODE_PRIVATE)
            if (!databaseDir.exists()) {
                databaseDir.mkdirs()
            }

            // WebIconDatabase is deprecated; it is used only on the old API levels covered by the
            // check.
            @Suppress("DEPRECATION")
            WebIconDatabase.getInstance().open(databaseDir.absolutePath)
        }
    }

    /**
     * アイコンのbitmapからDrawable生成
     *
     * @param resources Resource（Drawable生成に必要）
     * @param icon      アイコン
     */
    fun createIconDrawable(resources: Resources, icon: Bitmap): BitmapDrawable {
        // Passing resources gives the drawable the display density rather than the default
        // density.
        return BitmapDrawable(resources, icon)
    }
}
