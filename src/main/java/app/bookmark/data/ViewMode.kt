package app.bookmark.data

/**
 * What the book-mark screen shows for a folder.
 */
enum class ViewMode {
    /**
     * Ordinals are what fromOrdinal maps back, so reordering or inserting constants changes which
     * mode a stored number selects.
     */
    THUMBNAIL,

    THUMBNAIL_LIST,

    THUMBNAIL_TEXT,

    LIST_TEXT_TREE;

    companion object {
        /** Returns the [ViewMode] whose ordinal is [ordinal], or the default [THUMBNAIL_TEXT] if no
         *  such constant exists. */
        fun fromOrdinal(ordinal: Int): ViewMode =
            entries.firstOrNull { it.ordinal == ordinal } ?: THUMBNAIL_TEXT
    }
}
