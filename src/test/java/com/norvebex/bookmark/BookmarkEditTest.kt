package com.norvebex.bookmark

import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import com.norvebex.bookmark.Common.CommonDrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookmarkEditTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun titles(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.bookmark_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            val v = list.getChildAt(it)
            (v.findViewById<TextView>(R.id.thumbnail_title) ?: v.findViewById(R.id.text_tree_title)).text.toString()
        }
    }

    @Test
    fun addBookmark() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_bar_add_bookmark))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialog_bookmark_title)!!.setText("Example")
        dialog.findViewById<EditText>(R.id.dialog_bookmark_url)!!.setText("https://example.com/")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        println("toast " + ShadowToast.getTextOfLatestToast())
        println("titles " + titles(activity))
        val drawer = activity.findViewById<CommonDrawerLayout>(R.id.drawer_layout)
        val web = (0 until drawer.childCount).map { drawer.getChildAt(it) }.filterIsInstance<WebView>()
        println("web " + web.map { shadowOf(it).lastLoadedUrl })
        println("db " + BookmarkDao(activity).getAll(activity.resources).map { it.title + "|" + it.url })
    }
}
