package app.bookmark.data

/**
 * Holds only an empty companion object, so members for it can be declared as extensions elsewhere.
 */
class ListDefaults {
    companion object
}
