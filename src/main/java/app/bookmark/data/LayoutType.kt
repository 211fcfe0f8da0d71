package app.bookmark.data

/**
 * Order matters only if ordinals are stored; NONE comes first, so ordinal 0 means no layout.
 */
enum class LayoutType {
    NONE, LINEAR, GRID, STAGGERED_GRID
}
