package app.bookmark.data

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.database.sqlite.SQLiteOpenHelper
import java.io.ByteArrayOutputStream

/**
 * ブックマークのデータアクセスオブジェクト
 */
class BookmarkDao
/**
 * Constructor
 *
 * @param context Context
 */
(context: Context) {
    /**
     * データベースヘルパ
     */
    val openHelper: SQLiteOpenHelper

    /**
     * 開放
     */
    fun close() {
        openHelper.close()
    }

    /**
     * 全データクリア
     */
    fun clearAll() {
        clearTable(true)
    }

    /**
     * インサート
     *
     * @param data インサートするデータ
     * @return 影響を受けたID
     */
    fun insert(data: BookmarkInfo): Long {
        val values = toContentValues(data)
        // Returns -1 when the insert fails.
        return openHelper.writableDatabase.insert("Bookmark", null, values)
    }

    /**
     * アップデート
     *
     * @param data アップデートするデータ
     */
    fun update(data: BookmarkInfo) {
        val values = toContentValues(data)
        // Rows are addressed by SQLite ROWID, which getAll reads back into id.
        val whereClause = "ROWID=" + data.id
        openHelper.writableDatabase.update("Bookmark", values, whereClause, null)
    }

    /**
     * 全データ取得
     *
     * @param resources Resource（Drawable生成に必要）
     * @return 全データ
     */
    fun getAll(resources: Resources): ArrayList<BookmarkInfo> {
        val list = ArrayList<BookmarkInfo>()
        val backedOffList = ArrayList<BookmarkInfo>()

        // This is a single string, passed to the query as one column expression that lists all six
        // columns.
        val queryColumns = arrayOf("ROWID, image, title, url, level, isFolder")
        openHelper.readableDatabase.query("Bookmark", queryColumns, null, null, null, null, null, null).also { c ->
            if (c.moveToLast()) {
                var prevIsFolder = false
                var prevLevel = 0
                do {
                    val data = BookmarkInfo()
                    data.id = c.getLong(0)

                    val image = c.getBlob(1)
                    data.icon = if (image == null) {
                        null
                    } else {
                        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
                        BitmapDrawable(resources, bitmap)
                    }
                    data.title = c.getString(2)
                    data.url = c.getString(3)
                    data.level = c.getInt(4)
                    data.isFolder = c.getInt(5) == 1

                    // A row may sit at most one level deeper than the previous accepted row, and
                    // only when that row is a folder. Example: after a level 1 folder, levels 0 to
                    // 2 are accepted; after a level 1 item, levels 0 and 1.
                    if (data.level < 0 || data.level > if (prevIsFolder) prevLevel + 1 else prevLevel) {
                        // レベルが不正なデータはレベル0にして退避し、最後に追加する
                        data.level = 0
                        backedOffList.add(data)
                    } else {
                        // Only accepted rows update the reference level, so one rejected row does
                        // not block the rows after it.
                        prevIsFolder = data.isFolder
                        prevLevel = data.level
                        list.add(data)
                    }
                } while (c.moveToPrevious())
            }
            c.close()
        }

        // Rows with an invalid level, reset to 0, are placed after all valid rows, in read order.
        list.addAll(backedOffList)

        return list
    }

    /**
     * 1データ削除
     *
     * @param data 削除対象データ
     */
    fun delete(data: BookmarkInfo) {
        val whereClause = "ROWID=" + data.id
        openHelper.writableDatabase.delete("Bookmark", whereClause, null)
    }

    /**
     * 全データ削除＆インサート
     *
     * @param bookMarkInfoList インサートデータ
     * @param newTransaction   トランザクション要否
     */
    fun replaceAll(bookMarkInfoList: ArrayList<BookmarkInfo>, newTransaction: Boolean) {
        val db = openHelper.writableDatabase
        if (newTransaction) {
            db.beginTransaction()
        }

        // The inner calls open no transaction of their own, so all deletes and inserts share the
        // caller's transaction when newTransaction is true.
        clearTable(false)
        insertAll(bookMarkInfoList, false)

        // endTransaction is reached only when nothing above throws; otherwise the transaction is
        // left open.
        if (newTransaction) {
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    /**
     * 全データ削除＆インサート（トランザクションなしでの呼び出し用）
     *
     * @param bookMarkInfoList インサートデータ
     */
    fun replaceAllInTransaction(bookMarkInfoList: ArrayList<BookmarkInfo>) {
        this.replaceAll(bookMarkInfoList, true)
    }

    /**
     * 全データインサート
     *
     * @param bookMarkInfoList インサートデータ
     * @param newTransaction   トランザクション要否
     */
    fun insertAll(bookMarkInfoList: ArrayList<BookmarkInfo>, newTransaction: Boolean) {
        val db = openHelper.writableDatabase
        val count = bookMarkInfoList.size
        if (newTransaction) {
            db.beginTransaction()
        }
        for (i in bookMarkInfoList.indices) {
            // Items are inserted from last to first so that getAll, which reads rows in reverse,
            // rebuilds the original order. Each item's id is replaced by its new ROWID.
            val values = toContentValues(bookMarkInfoList[count - i - 1])
            bookMarkInfoList[count - i - 1].id = db.insert("Bookmark", null, values)
        }
        if (newTransaction) {
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    /**
     * 全データクリア
     *
     * @param newTransaction トランザクション要否
     */
    fun clearTable(newTransaction: Boolean) {
        val db = openHelper.writableDatabase

        if (newTransaction) {
            db.beginTransaction()
        }
        db.delete("Bookmark", null, null)
        if (newTransaction) {
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    /**
     * インサートデータ生成
     *
     * @param data ブックマークデータ
     * @return ContentValues
     */
    fun toContentValues(data: BookmarkInfo): ContentValues {
        var imageBlob: ByteArray? = null
        // Icons are stored as lossless PNG; the quality 100 is ignored by PNG. With no icon, null
        // is stored in the image column.
        if (data.icon != null) {
            val stream = ByteArrayOutputStream()
            data.icon?.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
            imageBlob = stream.toByteArray()
        }

        val values = ContentValues()
        values.put("image", imageBlob)
        values.put("title", data.title)
        values.put("url", data.url)
        values.put("level", data.level)
        values.put("isFolder", if (data.isFolder) 1 else 0)
        return values
    }

    /**
     * 定数
     */
    companion object {
        /**
         * DB名
         */
        private const val DB_NAME = "Bookmark.db"
        /**
         * DBバージョン
         */
        private const val DB_VERSION = 2
    }

    /**
     * コンストラクタ
     * 
     * DBアクセス用初期化処理を行う。
     *
     */
    init {
        // The same context is passed both as the app context and as the database location context.
        this.openHelper = BookmarkDbHelper(context, context, DB_NAME, null, DB_VERSION)
    }

}
