package com.norvebex.bookmark

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.time.Duration

/** HTML and binary import/export from the drawer, and the storage permission. */
@RunWith(RobolectricTestRunner::class)
class ImportExportTest {
    /**
     * The application the activities run in, whose permissions are granted or denied by the
     * helpers below.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new MainActivity, so a later call shows what was stored rather than what
     * the previous instance held in memory.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /**
     * Runs main-looper tasks due within the next second, not only those due now, so work posted
     * with a short delay also runs before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun drawer(activity: MainActivity, id: Int) {
        // performIdentifierAction returns false for an item it does not handle, so a missing or
        // disabled drawer item fails here rather than at the dialog lookup.
        assertTrue(activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0))
        idle()
    }

    /** Confirms the file dialog the drawer item shows and returns the message it showed. */
    private fun confirm(activity: MainActivity, id: Int): String {
        drawer(activity, id)
        // The cast fails if the drawer item showed no AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return message
    }

    /** Picks [html] in the system picker that the drawer's HTML import opens. */
    private fun importHtml(activity: MainActivity, html: String) {
        drawer(activity, R.id.navi_inout_import_html)
        // This takes the picker request off the shadow's queue; a second call would not return it
        // again.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/7")
        // The stream must be registered before the result arrives, because the activity reads the
        // URI while handling the result.
        shadowOf(activity.contentResolver).registerInputStream(uri, html.byteInputStream())
        // The result is matched to the started intent, so it reaches the activity with the request
        // code it used.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /**
     * Two differently coloured pixels let rows() tell whether the icon came through and whether
     * its pixel order held.
     */
    private fun icon(): Bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply {
        setPixel(0, 0, Color.RED); setPixel(1, 0, Color.BLUE)
    }

    /**
     * PNG is lossless, so decoding gives back the same pixels; NO_WRAP keeps the Base64 on one
     * line inside the ICON attribute.
     */
    private fun png(bitmap: Bitmap): String = ByteArrayOutputStream().also {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.let { Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) }

    /** Level, folder flag, title, URL and icon pixels of each row. */
    private fun rows(list: List<BookmarkInfo>) = list.map {
        // Rows without an icon print "null" in the last field.
        val b = it.icon?.bitmap
        "${it.level} ${it.isFolder} ${it.title} ${it.url} ${b?.let { b.getPixel(0, 0) to b.getPixel(1, 0) }}"
    }

    /**
     * A folder has an empty URL, hence the two spaces in its row; level 1 puts "Daily news" inside
     * the folder above it.
     */
    private val expected = listOf(
        "0 true News  null",
        "1 false Daily news https://news.example/ ${Color.RED to Color.BLUE}",
        "0 false Example https://example.com/ null"
    )

    @Test
    fun htmlFileImportsFromThePickerAndExportsTheSame() {
        grant()
        var activity = start().get()
        // The nested DL places "Daily news" one level below the "News" folder.
        importHtml(activity, """
            <!DOCTYPE NETSCAPE-Bookmark-file-1>
            <META HTTP-EQUIV="Content-Type" CONTENT="text/html; charset=UTF-8">
            <TITLE>Bookmarks</TITLE>
            <H1>Bookmarks</H1>
            <DL><p>
                <DT><H3 ADD_DATE="1700000000">News</H3>
                <DL><p>
                    <DT><A HREF="https://news.example/" ADD_DATE="1700000000" ICON="data:image/png;base64,${png(icon())}">Daily news</A>
                </DL><p>
                <DT><A HREF="https://example.com/">Example</A>
            </DL><p>
        """.trimIndent())
        assertEquals("Import finished.", ShadowToast.getTextOfLatestToast())
        assertEquals(expected, rows(activity.listController!!.bookMarkList!!))

        // The dialog shows the name pattern itself, while the file on disk carries digits in its
        // place.
        val message = confirm(activity, R.id.navi_inout_export_html)
        assertEquals("Export finished.", ShadowToast.getTextOfLatestToast())
        val dir = activity.getExternalFilesDir(null)!!
        assertTrue(message, message.contains(dir.path + "/NorvebexBookMark_yyyyMMdd_HHmm.html"))
        // single() fails if no file or more than one file matches the pattern.
        val exported = dir.listFiles()!!.single { it.name.matches(Regex("NorvebexBookMark_\\d{8}_\\d{4}\\.html")) }

        // Imported into an empty list, the exported file gives the same rows, also after a restart.
        activity.getBookmarkDao().clearAll()
        // A fresh activity after clearAll, so the import lands in an empty list and not on top of
        // the first import.
        activity = start().get()
        importHtml(activity, exported.readText())
        assertEquals(expected, rows(activity.listController!!.bookMarkList!!))
        // A third start reads the rows back from storage, not from the importing activity.
        assertEquals(expected, rows(start().get().listController!!.bookMarkList!!))
    }

    @Test
    fun htmlTitlesCutByALineBreakAndBrokenIconsStillImport() {
        grant()
        val activity = start().get()
        importHtml(activity, """
            <DL><p>
                <DT><H3>Long
                folder</H3>
                <DL><p>
                    <DT><A HREF="https://a.example/" ICON="data:image/png;base64,A">A</A>
                </DL><p>
                <DT><A HREF="https://b.example/">Two
                lines</A>
            </DL><p>
        """.trimIndent())
        assertEquals("Import finished.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("0 true Long  null", "1 false A https://a.example/ null", "0 false Two https://b.example/ null"),
            rows(activity.listController!!.bookMarkList!!))
    }

    @Test
    fun htmlImportWithoutAReadableFileSaysSo() {
        grant()
        val activity = start().get()
        // Three failures: no data URI, a file that does not exist, and a stream that throws on its
        // first read.
        val missing = Uri.fromFile(File(activity.getExternalFilesDir(null), "missing.html"))
        val broken = Uri.parse("content://com.android.providers.downloads.documents/document/8")
        shadowOf(activity.contentResolver).registerInputStream(broken, object : InputStream() {
            override fun read(): Int = throw IOException("read")
        })
        for (result in listOf(Intent(), Intent().setData(missing), Intent().setData(broken))) {
            // Clearing the last toast keeps one case's message from passing for the next case.
            ShadowToast.reset()
            drawer(activity, R.id.navi_inout_import_html)
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
            idle()
            assertEquals("Could not import.", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun binaryFileExportsAndImportsTheSameList() {
        grant()
        val dao = BookmarkDao(app)
        // The list shows the last stored row first.
        dao.insert(BookmarkInfo().apply { title = "Example"; url = "https://example.com/" })
        // Level 1 places this row inside "News", which is stored after it and so shows above it.
        dao.insert(BookmarkInfo().apply {
            title = "Daily news"; url = "https://news.example/"; level = 1; icon = BitmapDrawable(app.resources, icon())
        })
        dao.insert(BookmarkInfo().apply { title = "News"; isFolder = true })
        var activity = start().get()
        assertEquals(expected, rows(activity.listController!!.bookMarkList!!))
        val message = confirm(activity, R.id.navi_inout_export_bin)
        assertEquals("Export finished.", ShadowToast.getTextOfLatestToast())
        val file = File(activity.getExternalFilesDir(null), MainActivity.IMPORT_EXPORT_FILE_BIN)
        // A non-empty file shows that something was written, not only that the name matches.
        assertTrue(message, message.contains(file.path) && file.length() > 0)

        activity.getBookmarkDao().clearAll()
        activity = start().get()
        // The binary import asks for confirmation as the export does.
        confirm(activity, R.id.navi_inout_import_bin)
        assertEquals("Import finished.", ShadowToast.getTextOfLatestToast())
        assertEquals(expected, rows(activity.listController!!.bookMarkList!!))
        assertEquals(expected, rows(start().get().listController!!.bookMarkList!!))
    }

    /** Drawer item [id] without the storage permission, answered [granted] while the system's dialog pauses the activity. */
    private fun answer(id: Int, granted: Boolean): MainActivity {
        // Denied first, so the drawer item has to request the permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = start()
        val activity = controller.get()
        drawer(activity, id)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The system's permission dialog pauses the activity, so the result arrives while it is
        // paused, as it would on a device.
        controller.pause()
        // Granted before the result is delivered, so a later permission check agrees with the
        // result.
        if (granted) grant()
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        controller.resume()
        idle()
        // A refusal must not close the app.
        assertFalse(activity.isFinishing)
        return activity
    }

    @Test
    fun storagePermissionIsAskedThenRefusedOrGranted() {
        answer(R.id.navi_inout_import_html, false)
        assertEquals("Could not import.", ShadowToast.getTextOfLatestToast())
        answer(R.id.navi_inout_export_html, false)
        assertEquals("Could not export.", ShadowToast.getTextOfLatestToast())

        val granted = answer(R.id.navi_inout_import_html, true)
        // Once granted, the HTML import goes on to open the picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(granted).nextStartedActivityForResult.intent.action)
        answer(R.id.navi_inout_export_bin, true)
        // Once granted, the binary export goes on to its confirmation dialog.
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text
        assertTrue(message.toString(), message.startsWith("Export all bookmarks to ") && message.contains(MainActivity.IMPORT_EXPORT_FILE_BIN))
    }
}
