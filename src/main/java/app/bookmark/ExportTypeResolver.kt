package app.bookmark

/**
 * [ImportExportType] の解決ヘルパ
 */
class ExportTypeResolver {
    /**
     * 列挙型解決
     *
     * @param ordinal ID
     * @return 列挙型
     */
    fun fromOrdinal(ordinal: Int): ImportExportType {
        // Any ordinal outside the declared range, including negative values, maps to ERROR rather
        // than throwing.
        for (type in ImportExportType.values()) {
            if (ordinal == type.ordinal)
                return type
        }

        return ImportExportType.ERROR
    }
}
