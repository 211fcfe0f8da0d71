package com.norvebex.bookmark

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat

import app.bookmark.ShareFinishTask
import app.bookmark.ShareWebListener
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.CommonChromeClient

/**
 * Handles ACTION_SEND shares. It stores the shared link as a bookmark, shows it in a web view, and
 * posts a notification when the activity is destroyed.
 */
class ShareActivity : AppCompatActivity() {
    private var appContext: Context? = null
    var appResources: Resources? = null
    private var store: BookmarkDao? = null
    var shareInfo: BookmarkInfo? = null
    var pendingExit: Boolean = false
    val handler: Handler = Handler()
    val delayedTask: ShareFinishTask =
        ShareFinishTask(this)

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        setContentView(R.layout.activity_share)

        val context = applicationContext
        appContext = context
        appResources = resources
        val store = BookmarkDao(context)
        this.store = store
        shareInfo = null

        // Any other action finishes at once. shareInfo stays null, so onDestroy saves nothing and
        // posts no notification.
        if (Intent.ACTION_SEND != intent.action) {
            finish()
            return
        }

        val extras = intent.extras ?: run {
            finish()
            return
        }

        val info = BookmarkInfo()
        info.title = extras.getString(Intent.EXTRA_SUBJECT) ?: ""

        var url = extras.getString(Intent.EXTRA_TEXT) ?: ""
        // Drop any text in front of the shared link
        if (url.isNotEmpty()) {
            val index = url.indexOf("http")
            if (index > 0) {
                url = url.substring(index)
            }
        }

        // Only web links are bookmarked and loaded
        val scheme = Uri.parse(url).scheme
        if (!"http".equals(scheme, ignoreCase = true) && !"https".equals(scheme, ignoreCase = true)) {
            finish()
            return
        }

        info.url = url
        // The bookmark is stored before the page loads, and the row id insert returns is kept so
        // onDestroy updates that row.
        info.id = store.insert(info)

        CommonChromeClient.helper.openIconDatabase(context)

        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = CommonChromeClient(ShareWebListener(this))

        webView.loadUrl(info.url)
        // delayedTask runs 2000 ms after loading starts.
        handler.postDelayed(delayedTask, 2000)

        // Set last, so onDestroy saves only after every setup step above has completed.
        this.shareInfo = info
    }

    public override fun onDestroy() {
        // A screen left before delayedTask ran no longer needs it.
        handler.removeCallbacks(delayedTask)

        val app = appContext
        val resources = appResources

        val info = shareInfo
        val store = store
        // Any early exit in onCreate leaves at least shareInfo null. In that case nothing is
        // saved, closed or notified.
        if (app == null || resources == null || info == null || store == null) {
            super.onDestroy()
            return
        }

        CommonChromeClient.helper.deleteLegacyIconDatabase(app)
        // Saved before the store is closed; the order matters.
        store.update(info)
        store.close()

        val mgr = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        if (mgr != null) {
            // FLAG_ONE_SHOT lets the pending intent be sent only once.
            val flags = PendingIntent.FLAG_ONE_SHOT
            val pending =
                PendingIntent.getActivity(app, 0, Intent(app, MainActivity::class.java), flags)

            val builder = NotificationCompat.Builder(app, "channel1")

            builder.setSmallIcon(R.drawable.notification)
            builder.setTicker(resources.getString(R.string.notification_title))
            builder.setContentTitle(resources.getString(R.string.notification_content_title))
            builder.setContentText(resources.getString(R.string.notification_content_message))
            builder.setAutoCancel(true)
            builder.setContentIntent(pending)

            val notification = builder.build()
            // Earlier notifications are cleared, so this one (id 0) is the only one shown.
            mgr.cancelAll()
            mgr.notify(0, notification)
        }

        super.onDestroy()
    }
}
