package app.bookmark

/**
 * 選択モードの状態
 */
enum class SelectionMode {
    /**
     * 未選択
     */
    NONE,
    /**
     * 選択モード中
     */
    SELECTING
}
