package com.norvebex.bookmark

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.ListDefaults
import app.bookmark.data.ViewMode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelectionMoveTest {
    private val context = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun item(t: String, lv: Int = 0, f: Boolean = false) = BookmarkInfo().apply { title = t; url = if (f) "" else "https://$t.example/"; level = lv; isFolder = f }
    private fun rows(a: MainActivity) = a.findViewById<RecyclerView>(R.id.bookmark_list).let { l -> (0 until l.childCount).map { StartTest.texts(l.getChildAt(it)).filter { s -> s.isNotBlank() } } }
    private fun stored() = BookmarkDao(context).getAll(context.resources).map { "${it.title}/${it.level}" }

    @Test
    fun explore() {
        BookmarkDao(context).replaceAllInTransaction(arrayListOf(item("F", 0, true), item("A"), item("B")))
        ListDefaults.setStyle(context, ViewMode.THUMBNAIL_TEXT)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get(); idle()
        println("rows0 " + rows(a))
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_multiple_selection)); idle()
        println("rows1 " + rows(a))
        val list = a.findViewById<RecyclerView>(R.id.bookmark_list)
        list.getChildAt(1).performClick(); idle()
        println("rows2 " + rows(a) + " " + a.listController!!.bookMarkList!!.map { it.title + it.isSelected })
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_move_folder)); idle()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val fl = d.findViewById<RecyclerView>(R.id.dialog_folder_list)!!
        println("dialog " + (0 until fl.childCount).map { StartTest.texts(fl.getChildAt(it)) })
        fl.getChildAt(0).performClick(); idle()
        println("dialog2 " + StartTest.texts(d.findViewById<View>(R.id.dialog_folder_tree)!!))
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        println("toast " + ShadowToast.getTextOfLatestToast())
        println("rows3 " + rows(a) + " stored " + stored())
        val b = Robolectric.buildActivity(MainActivity::class.java).setup().get(); idle()
        println("rows4 " + rows(b))
    }
}
