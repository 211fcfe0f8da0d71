package com.norvebex.bookmark

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.webkit.WebView
import app.bookmark.data.BookmarkDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A link shared into the app is stored as a bookmark, shown, and announced on leaving. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications get() =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun stored() = BookmarkDao(context).getAll(context.resources)

    @Test
    fun sharedLinkIsStoredWithThePageTitleAndIcon() {
        // The link sits inside other words, so it has to be picked out of the text.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Look at this https://example.com/page")
        val controller = Robolectric.buildActivity(ShareActivity::class.java, share).setup()
        val activity = controller.get()
        // The row is stored during setup, before the page has loaded and its title is known.
        assertEquals(listOf("https://example.com/page"), stored().map { it.url })

        val webView = activity.findViewById<WebView>(R.id.webview)
        assertEquals("https://example.com/page", shadowOf(webView).lastLoadedUrl)
        // The browser engine hands the page's title and icon to the app's chrome client.
        val chrome = shadowOf(webView).webChromeClient
        chrome.onReceivedTitle(webView, "Example Page")
        chrome.onReceivedIcon(webView, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888))
        shadowOf(Looper.getMainLooper()).idle()
        // The activity finishes only once the title and icon have arrived.
        assertTrue(activity.isFinishing)

        // The stored title and icon and the one notification are checked only after the activity
        // is destroyed.
        controller.pause().stop().destroy()
        val rows = stored()
        assertEquals(1, rows.size)
        assertEquals("Example Page", rows[0].title)
        assertNotNull(rows[0].icon)
        assertEquals(1, notifications.size)

        // The notification's tap intent opens MainActivity.
        val opened = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        assertTrue(StartTest.texts(main.findViewById(R.id.bookmark_list)).contains("Example Page"))
    }

    @Test
    fun shareWithoutWebLinkStoresNothing() {
        // No link, a non-web scheme, no text at all, and an action other than ACTION_SEND.
        val shares = listOf(
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "no link here"),
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "ftp://example.com/file"),
            Intent(Intent.ACTION_SEND),
            Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_TEXT, "https://example.com/"))
        for (share in shares) {
            val controller = Robolectric.buildActivity(ShareActivity::class.java, share).setup()
            // Each case finishes during setup without loading a page.
            assertTrue(controller.get().isFinishing)
            controller.pause().stop().destroy()
        }
        // None of the cases stores a row or posts a notification.
        assertEquals(0, stored().size)
        assertEquals(0, notifications.size)
    }
}
