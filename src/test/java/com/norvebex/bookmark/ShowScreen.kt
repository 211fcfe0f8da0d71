package com.norvebex.bookmark

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bookmark.data.BookmarkDao
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts an activity under Robolectric, prints the texts it shows and writes a PNG of its screen to
 * target/screens. Run by the README's start commands only (surefire leaves it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowScreen {
    @Test
    fun show() {
        // Without the link property only the start screen is shot; with it, a share of that link
        // goes through ShareActivity first.
        val link = System.getProperty("link")
        if (link == null) {
            shoot(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "MainActivity")
            return
        }
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // The title property is optional; without it the share carries no subject.
        System.getProperty("title")?.let { share.putExtra(Intent.EXTRA_SUBJECT, it) }
        val controller = Robolectric.buildActivity(ShareActivity::class.java, share).setup()
        shoot(controller.get(), "ShareActivity")
        val dao = BookmarkDao(controller.get())
        // The database is closed right after the read, so its handle is not held while the later
        // activities run.
        val stored = dao.getAll(controller.get().resources).also { dao.close() }
        println("stored: " + stored.joinToString { "${it.title} ${it.url}" })
        // Notifications are read only after the activity has been torn down, so one posted while
        // it stops is counted too.
        controller.pause().stop().destroy()
        val manager = controller.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The newest notification is used; with none, the run prints so and ends here.
        val notification = shadowOf(manager).allNotifications.lastOrNull() ?: return println("no notification")
        println("notification: " + notification.extras.getCharSequence("android.title"))
        // The notification opens MainActivity, which lists the shared link.
        val next = shadowOf(notification.contentIntent).savedIntent
        shoot(Robolectric.buildActivity(MainActivity::class.java, next).setup().get(), "MainActivity")
    }

    private fun shoot(activity: Activity, name: String) {
        // Runs pending main-thread work first. A decor view still sized 0 by 0 would make
        // createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== $name")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").also { it.parentFile.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden branches are
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
