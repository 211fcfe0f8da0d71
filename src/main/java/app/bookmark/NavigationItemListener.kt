package app.bookmark

import android.view.Gravity
import android.view.MenuItem
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R
import com.google.android.material.navigation.NavigationView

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
    val activity: MainActivity) : NavigationView.OnNavigationItemSelectedListener {
    /**
     * ナビゲーションアイテム選択時のコールバック
     *
     * @param item 選択されたナビゲーションアイテム
     * @return アイテムを処理したかどうか
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Ids not listed here fall through with no action, but the drawer still closes and the
        // item is reported as handled.
        when (item.itemId) {
            R.id.navi_setting_font_size -> activity.showFontSizeDialog()
            R.id.navi_setting_theme -> activity.showThemeDialog()
            R.id.navi_setting_switching_display -> activity.showSwitchingDisplayDialog()
            R.id.navi_setting_division_vertical -> activity.showDivisionVerticalDialog()
            R.id.navi_setting_division_horizontal -> activity.showDivisionHorizontalDialog()
            R.id.navi_inout_import_html -> activity.requestImportHtml()
            R.id.navi_inout_import_bin -> activity.requestImportBinary()
            R.id.navi_inout_export_html -> activity.requestExportHtml()
            R.id.navi_inout_export_bin -> activity.requestExportBinary()
            R.id.navi_other_privacy_policy -> activity.showPrivacyPolicyDialog()
        }

        // Runs after every selection so the drawer closes before the chosen dialog or request is
        // seen.
        activity.drawerLayout?.closeDrawer(Gravity.START)
        return true
    }
}
