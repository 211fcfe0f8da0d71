package app.bookmark

import android.view.Gravity
import android.view.MenuItem
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R
import d.a.a.b.e0.c_2

/**
 * ナビゲーションアイテムのクリックリスナ
 */
class NavigationItemListener
/**
 * Constructor
 *
 * @param activity 通知先の Activity
 */
(
        /**
     * 通知先の Activity
     */
    val activity: MainActivity) : c_2 {
    /**
     * ナビゲーションアイテム選択時のコールバック
     *
     * @param item 選択されたナビゲーションアイテム
     * @return アイテムを処理したかどうか
     */
    override fun a(item: MenuItem): Boolean {
        // Ids not listed here fall through with no action, but the drawer still closes and the
        // item is reported as handled.
        when (item.itemId) {
            R.id.navi_setting_font_size -> activity.callShowFontSizeDialog()
            R.id.navi_setting_theme -> activity.callShowThemeDialog()
            R.id.navi_setting_switching_display -> activity.callShowSwitchingDisplayDialog()
            R.id.navi_setting_division_vertical -> activity.callShowDivisionVerticalDialog()
            R.id.navi_setting_division_horizontal -> activity.callShowDivisionHorizontalDialog()
            R.id.navi_inout_import_html -> activity.callRequestImportHtml()
            R.id.navi_inout_import_bin -> activity.callRequestImportBinary()
            R.id.navi_inout_export_html -> activity.callRequestExportHtml()
            R.id.navi_inout_export_bin -> activity.callRequestExportBinary()
            R.id.navi_other_privacy_policy -> activity.callShowPrivacyPolicyDialog()
        }

        // Runs after every selection so the drawer closes before the chosen dialog or request is
        // seen.
        activity.drawerLayout?.a(Gravity.START)
        return true
    }
}
