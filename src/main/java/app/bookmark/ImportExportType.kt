package app.bookmark

/**
 * インポートエクスポート時のファイル種別識別子
 */
enum class ImportExportType {
    /**
     * HTMLインポート
     */
    IMPORT_FILE_HTML,
    /**
     * HTMLエクスポート
     */
    EXPORT_FILE_HTML,
    /**
     * バイナリインポート
     */
    IMPORT_FILE_BIN,
    /**
     * バイナリエクスポート
     */
    EXPORT_FILE_BIN,
    /**
     * エラー
     */
    ERROR;

    /**
     * Shared single resolver, so callers need not create their own.
     */
    companion object {
        /**
         * 解決ヘルパ
         */
        val RESOLVER = ExportTypeResolver()
    }
}
