package app.bookmark.data

/**
 * Holds only a companion object, which takes its members from SettingsStore.
 */
class ListDefaults {
    companion object : SettingsStore()
}
