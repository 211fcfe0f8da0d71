package app.bookmark.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * DB構築処理
 */
class BookmarkDbHelper(context: Context, dbContext: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(dbContext, name, factory, version) {
    /**
     * DB構築
     *
     * @param db 構築対象のDB
     * @see android.database.sqlite.SQLiteOpenHelper.onCreate
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Version 1 rows have no level or isFolder columns; onUpgrade adds them with default 0.
        db.execSQL("create table Bookmark (" +
                "image blob, " +
                "title text not null, " +
                "url text not null, " +
                "level tinyint, " +
                "isFolder tinyint" +
                ");")
    }

    /**
     * DBアップグレード
     *
     * @param db         更新対象のDB
     * @param oldVersion 更新前バージョン
     * @param newVersion 更新後バージョン
     * @see android.database.sqlite.SQLiteOpenHelper.onUpgrade
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Both columns are added only when upgrading from version 1; later versions add nothing.
        if (oldVersion < 2) {
            db.execSQL("alter table Bookmark add level tinyint default 0;")
            db.execSQL("alter table Bookmark add isFolder tinyint default 0;")
        }
    }
}
