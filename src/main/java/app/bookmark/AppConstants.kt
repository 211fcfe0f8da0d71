package app.bookmark

/**
 * Holds no members, so nothing reads constants from an instance of this class.
 */
class AppConstants {
}
