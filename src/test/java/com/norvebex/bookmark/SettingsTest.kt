package com.norvebex.bookmark

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import app.bookmark.list.TextTreeController
import com.google.android.material.navigation.NavigationView
import com.norvebex.bookmark.Common.SortListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings from the drawer, the privacy policy, rotation. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Each test starts with one row, which titleSize() reads as the list's first child.
     */
    @Before
    fun oneBookmark() {
        BookmarkDao(RuntimeEnvironment.getApplication())
            .insert(BookmarkInfo().apply { title = "Example"; url = "https://example.com/" })
    }

    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun drawer(activity: MainActivity, id: Int): AlertDialog {
        val navView = activity.findViewById<NavigationView>(R.id.nav_view)
        assertTrue(navView.menu.performIdentifierAction(id, 0))
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Sets the drawer item's number picker to [value] and confirms. */
    private fun pick(activity: MainActivity, id: Int, value: Int) {
        val dialog = drawer(activity, id)
        // The value is set directly; the positive button then stores it.
        dialog.findViewById<NumberPicker>(R.id.dialog_picker)!!.value = value
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun columns(activity: MainActivity) =
        (activity.findViewById<SortListView>(R.id.bookmark_list).layoutManager as GridLayoutManager).spanCount

    private fun titleSize(activity: MainActivity): Float {
        // getChildAt(0) is null if the list is empty, which the bookmark added before each test
        // prevents.
        val row = activity.findViewById<SortListView>(R.id.bookmark_list).getChildAt(0)
        return row.findViewById<TextView>(R.id.thumbnail_title).textSize
    }

    @Test
    fun fontSizeAndColumnsAreStoredAndApplied() {
        val activity = start().get()
        pick(activity, R.id.navi_setting_font_size, 30)
        assertEquals("Font size changed.", ShadowToast.getTextOfLatestToast())
        // The size is in sp: 30 sp becomes 30 × scaledDensity px, so 30 px at a scaledDensity of
        // 1.0.
        val px = 30 * activity.resources.displayMetrics.scaledDensity
        assertEquals(px, titleSize(activity), 0.01f)
        pick(activity, R.id.navi_setting_division_vertical, 3)
        assertEquals("Columns changed.", ShadowToast.getTextOfLatestToast())
        assertEquals(3, columns(activity))
        // The landscape count is stored, the portrait grid keeps its own.
        pick(activity, R.id.navi_setting_division_horizontal, 5)
        assertEquals(3, columns(activity))

        // A new activity reads the stored size and column count.
        val next = start().get()
        assertEquals(px, titleSize(next), 0.01f)
        assertEquals(3, columns(next))
    }

    /** Clicks row [row] of the drawer item's select dialog. */
    private fun choose(activity: MainActivity, id: Int, row: Int) {
        val list = findList(drawer(activity, id).window!!.decorView)!!
        // performItemClick takes a row view, so one is built from the adapter for that row.
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        idle()
    }

    /**
     * Depth-first search that returns the first ListView inside the dialog's window.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    private fun isLight(activity: MainActivity): Boolean {
        // False when the theme does not set the attribute.
        val a = activity.theme.obtainStyledAttributes(intArrayOf(R.attr.isLightTheme))
        return a.getBoolean(0, false).also { a.recycle() }
    }

    @Test
    fun themeAndDisplayModeRecreateTheActivity() {
        val activity = start().get()
        // The app starts in a dark theme, and row 1 of the theme dialog switches it to a light
        // one.
        assertFalse(isLight(activity))
        choose(activity, R.id.navi_setting_theme, 1)
        assertEquals("Theme changed.", ShadowToast.getTextOfLatestToast())
        // The new theme shows only in an activity started afterwards.
        val white = start().get()
        assertTrue(isLight(white))
        choose(white, R.id.navi_setting_switching_display, 1)
        assertEquals("Display switched.", ShadowToast.getTextOfLatestToast())
        val tree = start().get()
        assertTrue(tree.listController is TextTreeController)
        // The light theme is kept across the display switch.
        assertTrue(isLight(tree))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // so that text is measured at its size
    fun textTreeKeepsItsOwnFontSizeAndOffersNoColumns() {
        val activity = start().get()
        pick(activity, R.id.navi_setting_font_size, 30)
        choose(activity, R.id.navi_setting_switching_display, 1)
        val tree = start().get()
        val menu = tree.findViewById<NavigationView>(R.id.nav_view).menu
        // In tree mode the column items are not handled, so performIdentifierAction returns false.
        assertFalse(menu.performIdentifierAction(R.id.navi_setting_division_vertical, 0))
        assertFalse(menu.performIdentifierAction(R.id.navi_setting_division_horizontal, 0))
        // The 30 chosen in thumbnail mode does not carry over to the tree's font size.
        assertEquals(18, drawer(tree, R.id.navi_setting_font_size).findViewById<NumberPicker>(R.id.dialog_picker)!!.value)
        // The widest row is measured at the new size, as a restart measures it.
        pick(tree, R.id.navi_setting_font_size, 30)
        // A live change must measure the widest row as a fresh start does.
        assertEquals((start().get().listController as TextTreeController).maxTextWidth, (tree.listController as TextTreeController).maxTextWidth)
    }

    @Test
    fun rotationRelaysTheGridWithThatOrientationsColumns() {
        val controller = start()
        val activity = controller.get()
        pick(activity, R.id.navi_setting_division_vertical, 3)
        pick(activity, R.id.navi_setting_division_horizontal, 5)

        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        idle()
        // The same instance is kept, so the grid is laid out again without recreating the
        // activity.
        assertEquals(activity, controller.get())
        assertEquals(5, columns(activity))
        // A fresh start in landscape also takes the landscape count.
        assertEquals(5, columns(start().get()))
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        idle()
        assertEquals(3, columns(activity))
    }

    @Test
    fun privacyPolicyShowsItsText() {
        val activity = start().get()
        val dialog = drawer(activity, R.id.navi_other_privacy_policy)
        val text = dialog.findViewById<TextView>(R.id.dialog_policy_message)!!.text.toString()
        assertEquals(activity.getString(R.string.dialog_privacy_policy_message), text)
    }
}
