package com.norvebex.bookmark

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Base64
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.NumberPicker
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.navigation.NavigationView
import com.norvebex.bookmark.Common.CommonDrawerLayout
import com.norvebex.bookmark.Common.SortListView

import app.bookmark.action.DialogActionListener
import app.bookmark.action.DialogItemProvider
import app.bookmark.action.DialogKind
import app.bookmark.action.FolderDialogFragment
import app.bookmark.action.MessageDialogFragment
import app.bookmark.data.BookmarkDao
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.CommonChromeClient
import app.bookmark.data.ListDefaults
import app.bookmark.data.ViewMode
import app.bookmark.list.BookMarkListController
import app.bookmark.list.FolderPanel
import app.bookmark.list.TextTreeController
import app.bookmark.list.ThumbnailFolderView
import app.bookmark.ImportExportType
import app.bookmark.SelectionMode
import app.bookmark.MenuItemClickListener
import app.bookmark.BookmarkWebListener
import app.bookmark.IconUpdateTask
import app.bookmark.ImportCompleteTask
import app.bookmark.DrawerScrollReset
import app.bookmark.NavigationItemListener

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.util.ArrayList
import java.util.Calendar

class MainActivity : AppCompatActivity(),
    DialogItemProvider, DialogActionListener {

    private var application: BookmarkApplication? = null
    var appContext: Context? = null
    var appResources: Resources? = null
    private var bookmarkDao: BookmarkDao? = null

    var listController: BookMarkListController? = null

    var drawerLayout: CommonDrawerLayout? = null
    private var optionsMenu: Menu? = null
    private val handler = Handler()
    private var themeResId: Int = 0
    private var displayMode: SelectionMode = SelectionMode.NONE
    private var listDisplayType: ViewMode = ViewMode.THUMBNAIL_TEXT
    private var selectedBookmark: BookmarkInfo? = null

    private var awaitingPermissionResult = false
    private var awaitingActivityResult = false
    private var permissionRequestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        application = getApplication() as BookmarkApplication
        val appContext = applicationContext.also { this.appContext = it }
        val appResources = resources.also { this.appResources = it }
        themeResId = ListDefaults.getTheme(appContext)
        listDisplayType = ListDefaults.getStyle(appContext)
        awaitingPermissionResult = false
        awaitingActivityResult = false
        super.onCreate(savedInstanceState)
        setTheme(themeResId)
        setContentView(R.layout.activity_main)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ListDefaults.isNotificationChannelCreated(appContext)) {
            val name = appResources.getString(R.string.app_name)
            val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel("channel1", name, NotificationManager.IMPORTANCE_DEFAULT)
            } else null
            if (channel != null) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
                    createNotificationChannel(channel)
                    ListDefaults.markNotificationChannelCreated(appContext)
                }
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawer = findViewById<CommonDrawerLayout>(R.id.drawer_layout).also { drawerLayout = it }
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navi_open, R.string.navi_close)
        drawer.addDrawerListener(toggle)
        drawer.addDrawerListener(DrawerScrollReset())
        toggle.syncState()
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(
            NavigationItemListener(
                this
            )
        )
        val gridNotList = listDisplayType != ViewMode.LIST_TEXT_TREE
        val showFontSize = listDisplayType != ViewMode.THUMBNAIL
        navigationView.menu.findItem(R.id.navi_setting_font_size).isEnabled = showFontSize
        navigationView.menu.findItem(R.id.navi_setting_division_vertical).isEnabled = gridNotList
        navigationView.menu.findItem(R.id.navi_setting_division_horizontal).isEnabled = gridNotList
        val cache = getBookmarkDao()
        val bookmarkList = cache.getAll(appResources)
        for (bookmark in bookmarkList) {
            if (bookmark.level == 0) bookmark.isVisible = true
        }
        val controller: BookMarkListController = when (listDisplayType) {
            ViewMode.THUMBNAIL_TEXT -> ThumbnailFolderView()
            ViewMode.LIST_TEXT_TREE -> TextTreeController()
            else -> ThumbnailFolderView()
        }
        listController = controller
        controller.initialize(
            this,
            findViewById<SortListView>(R.id.bookmark_list),
            MenuItemClickListener(this),
            bookmarkList
        )
        val file = File(getExternalFilesDir(null), IMPORT_EXPORT_FILE_BIN)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (_: IOException) {
            }
        }
        CommonChromeClient.helper.openIconDatabase(appContext)
    }

    fun getBookmarkDao(): BookmarkDao {
        return bookmarkDao ?: BookmarkDao(applicationContext).also { bookmarkDao = it }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_bar_add_folder -> showAddFolderDialog()
            R.id.menu_bar_add_bookmark -> showAddBookmarkDialog()
            R.id.menu_bar_multiple_selection -> {
                displayMode = SelectionMode.SELECTING
                invalidateOptionsMenu()
                startSelection()
            }
            R.id.menu_bar_delete_all_bookmarks -> showDeleteAllDialog()
            R.id.menu_bar_check_delete_bookmark -> {
                displayMode = SelectionMode.NONE
                invalidateOptionsMenu()
                onDeleteBookmarksChecked()
            }
            R.id.menu_bar_move_folder -> {
                displayMode = SelectionMode.NONE
                invalidateOptionsMenu()
                moveSelectedBookmarks()
            }
            R.id.menu_view_update_thumbnail -> updateFromWeb(item.actionView, false, true)
            R.id.menu_view_update_icon -> updateFromWeb(item.actionView, true, false)
            R.id.menu_view_delete_thumbnail -> deleteThumbnail(item.actionView)
            R.id.menu_view_delete_icon -> deleteIcon(item.actionView)
            R.id.menu_view_delete_bookmark -> deleteBookmark(item.actionView)
            R.id.menu_view_change_bookmark -> showChangeBookmarkDialog(item.actionView)
            R.id.menu_view_delete_folder -> showDeleteFolderDialog(item.actionView)
            R.id.menu_view_change_folder -> showChangeFolderDialog(item.actionView)
            R.id.menu_view_move_folder -> showMoveBookmarkDialog(item.actionView)
        }
        return true
    }

    fun getDisplayMode(): SelectionMode = displayMode

    override fun onBackPressed() {
        val drawer = drawerLayout
        var handled = false
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
            handled = true
        }
        if (displayMode == SelectionMode.SELECTING) {
            val controller = listController
            val menu = optionsMenu
            if (controller != null && menu != null) {
                controller.clearSelection()
                onOptionsItemSelected(menu.findItem(R.id.menu_bar_check_delete_bookmark))
                handled = true
            }
        }
        if (!handled) super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listController?.onConfigurationChanged(newConfig)
    }

    override fun onDialogButtonClick(
        dialogType: DialogKind,
        dialog: DialogInterface?,
        which: Int
    ) {
        when (dialogType) {
            DialogKind.ADD_BOOKMARK          -> onAddBookmarkConfirmed(dialog, which)
            DialogKind.CHANGE_BOOKMARK       -> onChangeBookmarkConfirmed(dialog, which)
            DialogKind.ADD_FOLDER            -> onAddFolderConfirmed(dialog, which)
            DialogKind.CHANGE_FOLDER         -> onChangeFolderConfirmed(dialog, which)
            DialogKind.DELETE_ALL_MESSAGE    -> onDeleteAllConfirmed(which)
            DialogKind.DELETE_FOLDERL_MESSAGE -> onDeleteFolderConfirmed(which)
            DialogKind.EXPORT_FILE_HTML_MESSAGE -> onExportHtmlConfirmed(which)
            DialogKind.IMPORT_FILE_BIN_MESSAGE  -> onImportBinaryConfirmed(which)
            DialogKind.EXPORT_FILE_BIN_MESSAGE  -> onExportBinaryConfirmed(which)
            DialogKind.THEME                 -> onThemeChosen(which)
            DialogKind.SWITCHING_DISPLAY     -> onSwitchingDisplayChosen(which)
            DialogKind.FONT_SIZE             -> onFontSizeConfirmed(dialog, which)
            DialogKind.DIVISION_HORIZONTAL   -> onDivisionHorizontalConfirmed(dialog, which)
            DialogKind.DIVISION_VERTICAL     -> onDivisionVerticalConfirmed(dialog, which)
            else -> {}
        }
    }

    override fun getItemList(method: DialogKind): ArrayList<String> {
        val result = ArrayList<String>()
        val resources = appResources ?: return result
        when (method) {
            DialogKind.THEME -> {
                result.add(resources.getString(R.string.dialog_theme_black))
                result.add(resources.getString(R.string.dialog_theme_white))
            }
            DialogKind.SWITCHING_DISPLAY -> {
                result.add(resources.getString(R.string.dialog_switching_display_list_text_division))
                result.add(resources.getString(R.string.dialog_switching_display_list_text))
            }
            else -> {}
        }
        return result
    }

    fun updateFromWeb(actionView: View, loadIcon: Boolean, loadThumbnail: Boolean) {
        val appContext = appContext ?: return
        val controller = listController ?: return
        val position = controller.getPositionFromView(actionView) ?: return
        if (position < 0) return
        val bookmark = controller.getBookMarkAt(position) ?: return
        if (bookmark.url.isNotEmpty()) {
            loadPage(position, bookmark, loadIcon, loadThumbnail)
        } else {
            Toast.makeText(appContext, R.string.toast_error_url_none, Toast.LENGTH_LONG).show()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPage(position: Int, bookmark: BookmarkInfo, loadIcon: Boolean, loadThumbnail: Boolean) {
        val appContext = appContext ?: return
        val controller = listController ?: return
        val drawer = drawerLayout ?: return
        bookmark.iconUpdatePending = loadIcon
        bookmark.thumbnailUpdatePending = loadThumbnail
        controller.refreshItem(position)
        // An invisible WebView loads the page so the chrome client can capture icon and thumbnail
        val webView = WebView(appContext)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = CommonChromeClient(BookmarkWebListener(this, bookmark))
        webView.loadUrl(bookmark.url)
        webView.visibility = View.INVISIBLE
        drawer.addView(webView)
        handler.postDelayed(IconUpdateTask(this, bookmark), 5000L)
    }

    fun deleteAllBookmarks() {
        listController?.deleteAll()
    }

    fun deleteIcon(actionView: View) {
        val appContext = appContext ?: return
        val controller = listController ?: return
        val position = controller.getPositionFromView(actionView) ?: return
        if (position < 0) return
        val bookmark = controller.getBookMarkAt(position) ?: return
        bookmark.icon = null
        bookmark.iconUpdatePending = false
        controller.refreshItem(position)
        getBookmarkDao().update(bookmark)
        Toast.makeText(appContext, R.string.toast_complete_delete_icon, Toast.LENGTH_SHORT).show()
    }

    fun deleteThumbnail(actionView: View) {
        val appContext = appContext ?: return
        val controller = listController ?: return
        val position = controller.getPositionFromView(actionView) ?: return
        if (position < 0) return
        val bookmark = controller.getBookMarkAt(position) ?: return
        bookmark.thumbnail = null
        bookmark.thumbnailUpdatePending = false
        controller.refreshItem(position)
        getBookmarkDao().update(bookmark)
        Toast.makeText(appContext, R.string.toast_complete_delete_thumbnail, Toast.LENGTH_SHORT).show()
    }

    fun showChangeBookmarkDialog(actionView: View) {
        val controller = listController ?: return
        val bookmark = controller.getBookMarkFromView(actionView) ?: return
        selectedBookmark = bookmark
        MessageDialogFragment().showBookmarkDialog(supportFragmentManager, DialogKind.CHANGE_BOOKMARK, R.string.dialog_bookmark_change, R.string.common_change, bookmark.title, bookmark.url)
    }

    fun showChangeFolderDialog(actionView: View) {
        val controller = listController ?: return
        val bookmark = controller.getBookMarkFromView(actionView) ?: return
        selectedBookmark = bookmark
        MessageDialogFragment().showFolderDialog(supportFragmentManager, DialogKind.CHANGE_FOLDER, R.string.dialog_folder_change, R.string.common_change, bookmark.title)
    }

    fun showDeleteFolderDialog(actionView: View) {
        val controller = listController ?: return
        val bookmark = controller.getBookMarkFromView(actionView) ?: return
        selectedBookmark = bookmark
        MessageDialogFragment().showMessageFolderDialog(supportFragmentManager, DialogKind.DELETE_FOLDERL_MESSAGE, R.string.dialog_delete_folder_title, R.string.common_delete, R.string.dialog_delete_folder_message, bookmark.title)
    }

    fun showMoveBookmarkDialog(actionView: View) {
        val controller = listController as? FolderPanel ?: return
        val bookmark = controller.getBookMarkFromView(actionView) ?: return
        val pickerPosition = controller.positionOfBookMark(bookmark) ?: return
        selectedBookmark = bookmark
        controller.toggleSelection(pickerPosition)
        FolderDialogFragment().showPickerDialog(supportFragmentManager, R.string.dialog_move_title, R.string.common_move, controller)
    }

    fun showAddBookmarkDialog() {
        MessageDialogFragment().showBookmarkDialog(supportFragmentManager, DialogKind.ADD_BOOKMARK, R.string.dialog_bookmark_add, R.string.common_add, "", "")
    }

    fun onAddBookmarkConfirmed(dialog: DialogInterface?, which: Int) {
        val appContext = appContext ?: return
        if (which != DialogInterface.BUTTON_POSITIVE) return
        val dialog = dialog as? androidx.appcompat.app.AlertDialog ?: return
        val controller = listController ?: return
        val newBookmark = BookmarkInfo()
        newBookmark.title = dialog.findViewById<android.widget.EditText>(R.id.dialog_bookmark_title)?.text.toString()
        newBookmark.url = dialog.findViewById<android.widget.EditText>(R.id.dialog_bookmark_url)?.text.toString()
        newBookmark.isVisible = true
        controller.insertBookMark(newBookmark)
        controller.scrollToItem(0)
        Toast.makeText(appContext, R.string.toast_complete_add_bookmark, Toast.LENGTH_SHORT).show()
        if (newBookmark.url.isNotEmpty()) loadPage(0, newBookmark, true, false)
    }

    fun onChangeBookmarkConfirmed(dialog: DialogInterface?, which: Int) {
        val appContext = appContext ?: return
        val controller = listController ?: return
        val bookmark = selectedBookmark ?: return
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val dialog = dialog as? androidx.appcompat.app.AlertDialog ?: return
                bookmark.title = dialog.findViewById<android.widget.EditText>(R.id.dialog_bookmark_title)?.text.toString()
                bookmark.url = dialog.findViewById<android.widget.EditText>(R.id.dialog_bookmark_url)?.text.toString()
                val changePosition = controller.updateBookMark(bookmark) ?: return
                Toast.makeText(appContext, R.string.toast_complete_change_bookmark, Toast.LENGTH_SHORT).show()
                if (bookmark.url.isNotEmpty() && changePosition >= 0) loadPage(changePosition, bookmark, true, false)
            }
            DialogInterface.BUTTON_NEUTRAL -> {
                controller.deleteBookMark(bookmark)
                Toast.makeText(appContext, R.string.toast_complete_delete_bookmark, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun deleteBookmark(actionView: View) {
        val appContext = appContext ?: return
        listController?.deleteItemOfView(actionView)
        Toast.makeText(appContext, R.string.toast_complete_delete_bookmark, Toast.LENGTH_SHORT).show()
    }

    fun onDeleteBookmarksChecked() {
        val appContext = appContext ?: return
        val deleted = listController?.deleteSelected() ?: return
        if (deleted) Toast.makeText(appContext, R.string.toast_complete_delete_bookmark, Toast.LENGTH_SHORT).show()
    }

    fun showDeleteAllDialog() {
        MessageDialogFragment().showMessageDialog(supportFragmentManager, DialogKind.DELETE_ALL_MESSAGE, R.string.dialog_delete_all_title, R.string.common_delete, R.string.dialog_delete_all_message)
    }

    fun onDeleteAllConfirmed(which: Int) {
        val appContext = appContext ?: return
        if (which != DialogInterface.BUTTON_POSITIVE) return
        deleteAllBookmarks()
        Toast.makeText(appContext, R.string.toast_complete_delete_all, Toast.LENGTH_SHORT).show()
    }

    fun moveSelectedBookmarks() {
        val controller = listController as? FolderPanel ?: return
        val bookmarks = controller.bookMarkList ?: return
        if (bookmarks.all { !it.isSelected }) { controller.refreshList(); return }
        FolderDialogFragment().showPickerDialog(supportFragmentManager, R.string.dialog_move_title, R.string.common_move, controller)
    }

    fun startSelection() { listController?.refreshRows() }

    fun showAddFolderDialog() {
        MessageDialogFragment().showFolderDialog(supportFragmentManager, DialogKind.ADD_FOLDER, R.string.dialog_folder_add, R.string.common_add, "")
    }

    fun onAddFolderConfirmed(dialog: DialogInterface?, which: Int) {
        val appContext = appContext ?: return
        if (which != DialogInterface.BUTTON_POSITIVE) return
        val dialog = dialog as? androidx.appcompat.app.AlertDialog ?: return
        val controller = listController ?: return
        val newFolder = BookmarkInfo()
        newFolder.title = dialog.findViewById<android.widget.EditText>(R.id.dialog_folder_name)?.text.toString()
        newFolder.isFolder = true
        newFolder.isVisible = true
        controller.insertBookMark(newFolder)
        controller.scrollToItem(0)
        Toast.makeText(appContext, R.string.toast_complete_add_folder, Toast.LENGTH_SHORT).show()
    }

    fun onChangeFolderConfirmed(dialog: DialogInterface?, which: Int) {
        val bookmark = selectedBookmark ?: return
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val appContext = appContext ?: return
                val controller = listController ?: return
                val dialog = dialog as? androidx.appcompat.app.AlertDialog ?: return
                bookmark.title = dialog.findViewById<android.widget.EditText>(R.id.dialog_folder_name)?.text.toString()
                controller.updateBookMark(bookmark)
                Toast.makeText(appContext, R.string.toast_complete_change_folder, Toast.LENGTH_SHORT).show()
            }
            DialogInterface.BUTTON_NEUTRAL -> {
                MessageDialogFragment().showMessageFolderDialog(supportFragmentManager, DialogKind.DELETE_FOLDERL_MESSAGE, R.string.dialog_delete_folder_title, R.string.common_delete, R.string.dialog_delete_folder_message, bookmark.title)
            }
        }
    }

    fun onDeleteFolderConfirmed(which: Int) {
        val appContext = appContext ?: return
        if (which != DialogInterface.BUTTON_POSITIVE) return
        deleteSelectedFolder()
        Toast.makeText(appContext, R.string.toast_complete_delete_folder, Toast.LENGTH_SHORT).show()
    }

    fun deleteSelectedFolder() {
        val bookmark = selectedBookmark ?: return
        listController?.deleteFolder(bookmark)
    }

    fun onImportBinaryConfirmed(which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> importBookmarksBinary()
        }
    }

    fun onExportBinaryConfirmed(which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> exportBookmarksBinary()
        }
    }

    fun onExportHtmlConfirmed(which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> exportBookmarksHtml()
        }
    }

    fun showImportBinaryDialog() {
        val externalFilesDir = getExternalFilesDir(null) ?: return
        MessageDialogFragment().showFileMessageDialog(supportFragmentManager, DialogKind.IMPORT_FILE_BIN_MESSAGE, R.string.dialog_import_from_file_title, R.string.common_import, externalFilesDir.path + "/" + IMPORT_EXPORT_FILE_BIN, R.string.dialog_import_from_file_message)
    }

    fun requestImportBinary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                awaitingPermissionResult = true
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ImportExportType.IMPORT_FILE_BIN.ordinal)
            } else showImportBinaryDialog()
        } else showImportBinaryDialog()
    }

    fun importBookmarksBinary() {
        val resources = appResources ?: return
        val controller = listController ?: return
        var stream: FileInputStream? = null
        try {
            val importFile = File(getExternalFilesDir(null), IMPORT_EXPORT_FILE_BIN)
            val fileLength = importFile.length()
            stream = FileInputStream(importFile)
            val buff = BufferedInputStream(stream)
            // Each record: 3-byte tag, 4-byte little-endian length, then the payload
            val typeRaw = ByteArray(TAG_TITLE.length)
            var bookmark: BookmarkInfo? = null
            val sizeRaw = ByteArray(Int.SIZE_BYTES)
            while (buff.read(typeRaw) != -1 && buff.read(sizeRaw) != -1) {
                val size = (sizeRaw[3].toUByte().toInt() shl 24) or (sizeRaw[2].toUByte().toInt() shl 16) or (sizeRaw[1].toUByte().toInt() shl 8) or sizeRaw[0].toUByte().toInt()
                if (size < 0 || size.toLong() > fileLength) break
                val raw = ByteArray(size)
                if (buff.read(raw) == -1) break
                when {
                    TAG_TITLE.toByteArray().contentEquals(typeRaw) -> { bookmark = BookmarkInfo(); bookmark.title = String(raw) }
                    TAG_URL.toByteArray().contentEquals(typeRaw) -> {
                        bookmark?.let {
                            it.url = String(raw)
                            if (it.level == 0) it.isVisible = true
                            controller.insertBookMark(it)
                        }
                    }
                    TAG_LEVEL.toByteArray().contentEquals(typeRaw) -> { if (raw.isNotEmpty()) bookmark?.level = raw[0].toInt() }
                    TAG_IS_FOLDER.toByteArray().contentEquals(typeRaw) -> { if (raw.isNotEmpty()) bookmark?.isFolder = raw[0] == 1.toByte() }
                    TAG_ICON.toByteArray().contentEquals(typeRaw) -> {
                        val d = bookmark ?: continue
                        val bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.size)
                        if (bitmap != null) d.icon = BitmapDrawable(resources, bitmap)
                    }
                }
            }
            stream.close()
        } catch (_: IOException) { runCatching { stream?.close() } }
        handler.post(ImportCompleteTask(this))
    }

    fun exportBookmarksBinary() {
        val appContext = appContext ?: return
        val controller = listController ?: return
        val bookMarkList = controller.bookMarkList ?: return
        val listSize = bookMarkList.size
        var stream: BufferedOutputStream? = null
        try {
            stream = BufferedOutputStream(FileOutputStream(File(getExternalFilesDir(null), IMPORT_EXPORT_FILE_BIN)))
            val int32Raw = ByteArray(Int.SIZE_BYTES)
            for (i in 0 until listSize) {
                val bookmark = bookMarkList[listSize - i - 1]
                val titleData = bookmark.title.toByteArray()
                int32Raw[0] = (titleData.size shr 0 and 0xFF).toByte()
                int32Raw[1] = (titleData.size shr 8 and 0xFF).toByte()
                int32Raw[2] = (titleData.size shr 16 and 0xFF).toByte()
                int32Raw[3] = (titleData.size shr 24 and 0xFF).toByte()
                stream.write(TAG_TITLE.toByteArray())
                stream.write(int32Raw)
                stream.write(titleData)
                val icon = bookmark.icon
                if (icon != null) {
                    val byteStream = ByteArrayOutputStream()
                    icon.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream)
                    val iconData = byteStream.toByteArray()
                    byteStream.close()
                    int32Raw[0] = (iconData.size shr 0 and 0xFF).toByte()
                    int32Raw[1] = (iconData.size shr 8 and 0xFF).toByte()
                    int32Raw[2] = (iconData.size shr 16 and 0xFF).toByte()
                    int32Raw[3] = (iconData.size shr 24 and 0xFF).toByte()
                    stream.write(TAG_ICON.toByteArray())
                    stream.write(int32Raw)
                    stream.write(iconData)
                }
                int32Raw[0] = 1; int32Raw[1] = 0; int32Raw[2] = 0; int32Raw[3] = 0
                stream.write(TAG_IS_FOLDER.toByteArray())
                stream.write(int32Raw)
                stream.write(if (bookmark.isFolder) 1 else 0)
                int32Raw[0] = 1; int32Raw[1] = 0; int32Raw[2] = 0; int32Raw[3] = 0
                stream.write(TAG_LEVEL.toByteArray())
                stream.write(int32Raw)
                stream.write(bookmark.level)
                val urlData = bookmark.url.toByteArray()
                int32Raw[0] = (urlData.size shr 0 and 0xFF).toByte()
                int32Raw[1] = (urlData.size shr 8 and 0xFF).toByte()
                int32Raw[2] = (urlData.size shr 16 and 0xFF).toByte()
                int32Raw[3] = (urlData.size shr 24 and 0xFF).toByte()
                stream.write(TAG_URL.toByteArray())
                stream.write(int32Raw)
                stream.write(urlData)
            }
            stream.flush()
            stream.close()
            Toast.makeText(appContext, R.string.toast_complete_export, Toast.LENGTH_SHORT).show()
        } catch (_: IOException) {
            runCatching { stream?.close() }
            Toast.makeText(appContext, R.string.toast_error_export, Toast.LENGTH_LONG).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val appContext = appContext ?: return
        permissionRequestCode = requestCode
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) return
        awaitingPermissionResult = false
        when (ImportExportType.RESOLVER.fromOrdinal(requestCode)) {
            ImportExportType.IMPORT_FILE_HTML, ImportExportType.IMPORT_FILE_BIN -> Toast.makeText(appContext, R.string.toast_error_import, Toast.LENGTH_LONG).show()
            ImportExportType.EXPORT_FILE_HTML, ImportExportType.EXPORT_FILE_BIN -> Toast.makeText(appContext, R.string.toast_error_export, Toast.LENGTH_LONG).show()
            else -> {}
        }
    }

    fun requestImportHtml() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                awaitingPermissionResult = true
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ImportExportType.IMPORT_FILE_HTML.ordinal)
            } else openHtmlPicker()
        } else openHtmlPicker()
    }

    fun openHtmlPicker() {
        awaitingActivityResult = true
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = MIME_TYPE_HTML; addCategory(Intent.CATEGORY_OPENABLE) }
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        handleImportResult(data)
    }

    fun handleImportResult(data: Intent?) {
        val uri = data?.data
        if (uri == null) {
            Toast.makeText(applicationContext, R.string.toast_error_import, Toast.LENGTH_LONG).show()
            return
        }
        if (importBookmarksHtml(uri)) {
            Toast.makeText(applicationContext, R.string.toast_error_import, Toast.LENGTH_LONG).show()
        } else {
            listController?.scrollToItem(0)
            handler.postDelayed(ImportCompleteTask(this), 500L)
        }
    }

    // Returns true when the import failed
    fun importBookmarksHtml(uri: Uri): Boolean {
        val appResources = resources ?: return true
        val controller = listController ?: return true
        var inputStream: InputStream? = null
        try {
            inputStream = contentResolver.openInputStream(uri)
            val buff = BufferedReader(InputStreamReader(inputStream ?: return true))
            var currentLevel = -1
            val parsedItems = ArrayList<BookmarkInfo>()
            while (true) {
                val lineString = buff.readLine() ?: break
                if (lineString.indexOf(HTML_DL, 0, false) >= 0) { currentLevel++; continue }
                if (lineString.indexOf(HTML_DL_END, 0, false) >= 0) { currentLevel--; if (currentLevel <= -1) break else continue }
                if (lineString.indexOf(HTML_FOLDER_MARKER, 0, false) >= 0) {
                    // A title whose closing tag is on a later line ends with this line.
                    val endIdx = lineString.lastIndexOf(HTML_FOLDER_CLOSE).let { if (it < 0) lineString.length else it }
                    val folderTitle = lineString.substring(lineString.substring(0, endIdx).lastIndexOf(">") + 1, endIdx)
                    val bookmark = BookmarkInfo()
                    bookmark.title = folderTitle
                    bookmark.level = currentLevel
                    bookmark.isFolder = true
                    bookmark.isVisible = (currentLevel == 0)
                    parsedItems.add(bookmark)
                    continue
                }
                if (lineString.indexOf(HTML_BOOKMARK, 0, false) < 0) continue
                val forward = lineString.indexOf(ATTR_ICON, 0, false)
                var iconDecoded: BitmapDrawable? = null
                if (forward > lineString.indexOf(HTML_BOOKMARK, 0, false)) {
                    val attrParts = lineString.substring(forward).split("\"")
                    if (attrParts.size >= 3 && attrParts[0].replace(" ", "") == ATTR_ICON_WITH_EQUALS) {
                        val iconIndex = attrParts[1].indexOf(BASE64_PREFIX, 0, false)
                        if (iconIndex >= 0) {
                            val base64Data = attrParts[1].substring(iconIndex + BASE64_PREFIX.length)
                            // A malformed icon is left out; the bookmark is still imported.
                            val iconBytes = try { Base64.decode(base64Data, Base64.DEFAULT) } catch (_: IllegalArgumentException) { null }
                            var iconBitmap: Bitmap? = null
                            if (iconBytes != null) iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
                            if (iconBitmap != null) iconDecoded = BitmapDrawable(appResources, iconBitmap)
                        }
                    }
                }
                var url = ""
                val hrefIdx = lineString.indexOf(ATTR_HREF, 0, false)
                if (hrefIdx > lineString.indexOf(HTML_BOOKMARK, 0, false)) {
                    val hrefParts = lineString.substring(hrefIdx).split("\"")
                    if (hrefParts.size >= 3) url = hrefParts[1]
                }
                val linkEndIdx = lineString.lastIndexOf(HTML_LINK_CLOSE).let { if (it < 0) lineString.length else it }
                val title = lineString.substring(lineString.substring(0, linkEndIdx).lastIndexOf(">") + 1, linkEndIdx)
                val bookmark = BookmarkInfo()
                bookmark.icon = iconDecoded
                bookmark.thumbnail = null
                bookmark.title = title
                bookmark.url = url
                bookmark.level = currentLevel
                bookmark.isVisible = (currentLevel == 0)
                parsedItems.add(bookmark)
            }
            buff.close()
            for (i in parsedItems.size - 1 downTo 0) controller.insertBookMark(parsedItems[i])
            return false
        } catch (_: IOException) { runCatching { inputStream?.close() }; return true }
    }

    fun exportBookmarksHtml() {
        val controller = listController
        val bookmarkList = controller?.bookMarkList ?: return
        val exportPath: String
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            exportPath = Environment.getExternalStorageDirectory().path + "/Bookmarks"
        } else {
            val externalFilesDir = getExternalFilesDir(null)
            exportPath = externalFilesDir?.path ?: return
        }
        val calendar = Calendar.getInstance() ?: return
        val year = calendar.get(Calendar.YEAR)
        val month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
        val day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
        val hour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
        val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
        val fileName = "NorvebexBookMark_$year$month$day" + "_$hour" + "$minute" + HTML_EXTENSION
        try {
            val buff = PrintWriter(OutputStreamWriter(BufferedOutputStream(FileOutputStream(File(exportPath, fileName)))))
            buff.println("<!DOCTYPE NETSCAPE-Bookmark-file-1>")
            buff.println(HTML_COMMENT)
            buff.println("     It will be read and overwritten.")
            buff.println("     DO NOT EDIT! -->")
            buff.println(HTML_META_TYPE)
            buff.println(HTML_TITLE)
            buff.println(HTML_TITLE_HEADER)
            buff.println(HTML_DL)
            var prevLevel = 0
            var folderOpened = false
            for (bookmark in bookmarkList) {
                var prefix = HTML_INDENT_1
                for (i in 0 until bookmark.level) prefix += HTML_INDENT_1
                // Close the folder lists left open since the previous entry
                var closeCount = prevLevel - bookmark.level
                if (folderOpened) closeCount++
                if (closeCount >= 0) {
                    for (i in 0 until closeCount) {
                        val indentCount = closeCount - i
                        var closePrefix = ""
                        for (j in 0 until indentCount) closePrefix += HTML_INDENT_1
                        buff.println(closePrefix + HTML_DL_END)
                    }
                }
                if (bookmark.isFolder) {
                    buff.println(prefix + HTML_FOLDER_OPEN + bookmark.title + HTML_FOLDER_CLOSE)
                    buff.println(prefix + HTML_DL)
                } else {
                    val iconBitmap = bookmark.icon
                    var iconAttr = ""
                    if (iconBitmap != null) {
                        val byteStream = ByteArrayOutputStream()
                        iconBitmap.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream)
                        val base64Data = Base64.encodeToString(byteStream.toByteArray(), Base64.NO_WRAP)
                        iconAttr = " " + ATTR_ICON_WITH_EQUALS + "\"data:image/png;base64," + base64Data + "\""
                        byteStream.close()
                    }
                    buff.println("$prefix<DT><A HREF=\"${bookmark.url}\"$iconAttr>${bookmark.title}</A>")
                }
                folderOpened = bookmark.isFolder
                prevLevel = bookmark.level
            }
            var closeCount = prevLevel - 0
            if (folderOpened) closeCount++
            if (closeCount >= 0) {
                for (i in 0 until closeCount) {
                    val indentCount = closeCount - i
                    var closePrefix = ""
                    for (j in 0 until indentCount) closePrefix += HTML_INDENT_1
                    buff.println(closePrefix + HTML_DL_END)
                }
            }
            buff.println(HTML_DL_END)
            buff.close()
            Toast.makeText(applicationContext, R.string.toast_complete_export, Toast.LENGTH_SHORT).show()
        } catch (_: FileNotFoundException) {
            Toast.makeText(applicationContext, R.string.toast_error_export, Toast.LENGTH_LONG).show()
        }
    }

    fun onSwitchingDisplayChosen(position: Int) {
        val application = application ?: return
        val appContext = appContext ?: return
        val controller = listController ?: return
        val newType = ViewMode.values()[position + 2]
        if (listDisplayType != newType) {
            controller.onTextSizeChanged(0)
            application.displaySwitched = true
            listDisplayType = newType
            ListDefaults.setStyle(appContext, newType)
            recreate()
        }
    }

    fun onThemeChosen(position: Int) {
        val application = application ?: return
        val appContext = appContext ?: return
        val newTheme = if (position == 0) R.style.ThemeBlack else R.style.ThemeWhite
        if (themeResId != newTheme) {
            application.themeChanged = true
            themeResId = newTheme
            ListDefaults.setTheme(appContext, newTheme)
            recreate()
        }
    }

    fun showSwitchingDisplayDialog() {
        val selected = listDisplayType.ordinal - 2
        MessageDialogFragment().showSelectDialog(supportFragmentManager, DialogKind.SWITCHING_DISPLAY, R.string.dialog_switching_display_title, selected)
    }

    fun showThemeDialog() {
        val selected = if (themeResId == R.style.ThemeBlack) 0 else 1
        MessageDialogFragment().showSelectDialog(supportFragmentManager, DialogKind.THEME, R.string.dialog_theme_title, selected)
    }

    fun showFontSizeDialog() {
        val appContext = appContext ?: return
        val currentFontSize = ListDefaults.getFontSize(appContext, listDisplayType)
        MessageDialogFragment().showPickerDialog(supportFragmentManager, DialogKind.FONT_SIZE, R.string.dialog_font_title, R.string.dialog_font_item_size_colon, R.string.common_change, currentFontSize, 5, 200)
    }

    fun onFontSizeConfirmed(dialog: DialogInterface?, which: Int) {
        val appContext = appContext ?: return
        if (which != DialogInterface.BUTTON_POSITIVE) return
        val controller = listController ?: return
        val dialog = dialog as? androidx.appcompat.app.AlertDialog ?: return
        val picker = dialog.findViewById<NumberPicker>(R.id.dialog_picker)
        if (picker != null) {
            val newSize = picker.value
            if (ListDefaults.getFontSize(appContext, listDisplayType) != newSize) {
                ListDefaults.setFontSize(appContext, listDisplayType, newSize)
                controller.onTextSizeChanged(newSize)
            }
        }
        Toast.makeText(appContext, R.string.toast_complete_font, Toast.LENGTH_SHORT).show()
    }

    fun onDivisionHorizontalConfirmed(dialog: DialogInterface?, which: Int) {
        val appContext = appContext ?: return
        if (which != DialogInterface.BUTTON_POSITIVE) return
        val controller = listController ?: return
        val dialog = dialog as? androidx.appcompat.app.AlertDialog ?: return
        val picker = dialog.findViewById<NumberPicker>(R.id.dialog_picker)
        if (picker != null) {
            val newSize = picker.value
            if (ListDefaults.getDivisionHorizontal(appContext, listDisplayType) != newSize) {
                ListDefaults.setDivisionHorizontal(appContext, listDisplayType, newSize)
                controller.updateLandscapeColumns(newSize)
            }
        }
        Toast.makeText(appContext, R.string.toast_complete_division, Toast.LENGTH_SHORT).show()
    }

    fun onDivisionVerticalConfirmed(dialog: DialogInterface?, which: Int) {
        val controller = listController
        if (which == DialogInterface.BUTTON_POSITIVE && controller != null) {
            val dialog = dialog as? androidx.appcompat.app.AlertDialog ?: return
            val picker = dialog.findViewById<NumberPicker>(R.id.dialog_picker)
            if (picker != null) {
                val newSize = picker.value
                if (ListDefaults.getDivisionVertical(applicationContext, listDisplayType) != newSize) {
                    ListDefaults.setDivisionVertical(applicationContext, listDisplayType, newSize)
                    controller.updatePortraitColumns(newSize)
                }
            }
            Toast.makeText(applicationContext, R.string.toast_complete_division, Toast.LENGTH_SHORT).show()
        }
    }

    fun showDivisionVerticalDialog() {
        val currentValue = ListDefaults.getDivisionVertical(applicationContext, listDisplayType)
        MessageDialogFragment().showPickerDialog(supportFragmentManager, DialogKind.DIVISION_VERTICAL, R.string.dialog_division_title, R.string.dialog_division_vertical_item_size_colon, R.string.common_change, currentValue, 1, 20)
    }

    fun showDivisionHorizontalDialog() {
        val appContext = appContext ?: return
        val currentValue = ListDefaults.getDivisionHorizontal(appContext, listDisplayType)
        MessageDialogFragment().showPickerDialog(supportFragmentManager, DialogKind.DIVISION_HORIZONTAL, R.string.dialog_division_title, R.string.dialog_division_horizontal_item_size_colon, R.string.common_change, currentValue, 1, 20)
    }

    fun showPrivacyPolicyDialog() {
        MessageDialogFragment().showMessageDialog(supportFragmentManager, DialogKind.PRIVACY_POLICY_MESSAGE, R.string.dialog_privacy_policy_title, R.string.common_ok, R.string.dialog_privacy_policy_message)
    }

    fun showExportHtmlDialog() {
        val exportPath: String
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            exportPath = Environment.getExternalStorageDirectory().path + "/Bookmarks"
            if (!File(exportPath).exists() && !File(exportPath).mkdirs()) return
        } else {
            val externalFilesDir = getExternalFilesDir(null)
            exportPath = externalFilesDir?.path ?: return
        }
        MessageDialogFragment().showFileMessageDialog(supportFragmentManager, DialogKind.EXPORT_FILE_HTML_MESSAGE, R.string.dialog_export_to_file_title, R.string.common_export, "$exportPath/NorvebexBookMark_yyyyMMdd_HHmm.html", R.string.dialog_export_to_file_message)
    }

    fun showExportBinaryDialog() {
        val externalFilesDir = getExternalFilesDir(null) ?: return
        MessageDialogFragment().showFileMessageDialog(supportFragmentManager, DialogKind.EXPORT_FILE_BIN_MESSAGE, R.string.dialog_export_to_file_title, R.string.common_export, externalFilesDir.path + "/" + IMPORT_EXPORT_FILE_BIN, R.string.dialog_export_to_file_message)
    }

    fun requestExportHtml() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                awaitingPermissionResult = true
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ImportExportType.EXPORT_FILE_HTML.ordinal)
            } else showExportHtmlDialog()
        } else showExportHtmlDialog()
    }

    fun requestExportBinary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                awaitingPermissionResult = true
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ImportExportType.EXPORT_FILE_BIN.ordinal)
            } else showExportBinaryDialog()
        } else showExportBinaryDialog()
    }

    override fun onPause() {
        val application = application ?: run { super.onPause(); return }
        if (!application.themeChanged && !application.displaySwitched && !awaitingPermissionResult && !awaitingActivityResult) {
            CommonChromeClient.helper.deleteLegacyIconDatabase(applicationContext)
            getBookmarkDao().close()
            finish()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val application = application ?: return
        val appContext = appContext ?: return
        if (application.themeChanged) {
            application.themeChanged = false
            Toast.makeText(appContext, R.string.toast_complete_theme, Toast.LENGTH_SHORT).show()
        } else if (application.displaySwitched) {
            application.displaySwitched = false
            Toast.makeText(appContext, R.string.toast_complete_switching_display, Toast.LENGTH_SHORT).show()
        } else if (awaitingPermissionResult) {
            awaitingPermissionResult = false
            when (ImportExportType.RESOLVER.fromOrdinal(permissionRequestCode)) {
                ImportExportType.IMPORT_FILE_HTML -> openHtmlPicker()
                ImportExportType.EXPORT_FILE_HTML -> showExportHtmlDialog()
                ImportExportType.IMPORT_FILE_BIN -> showImportBinaryDialog()
                ImportExportType.EXPORT_FILE_BIN -> showExportBinaryDialog()
                else -> {}
            }
        } else if (awaitingActivityResult) {
            awaitingActivityResult = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar, menu)
        optionsMenu = menu
        when (getDisplayMode()) {
            SelectionMode.NONE -> {
                menu.findItem(R.id.menu_bar_add_bookmark).isVisible = true
                menu.findItem(R.id.menu_bar_add_folder).isVisible = true
                menu.findItem(R.id.menu_bar_multiple_selection).isVisible = true
                menu.findItem(R.id.menu_bar_delete_all_bookmarks).isVisible = true
                menu.findItem(R.id.menu_bar_move_folder).isVisible = false
                menu.findItem(R.id.menu_bar_check_delete_bookmark).isVisible = false
            }
            SelectionMode.SELECTING -> {
                menu.findItem(R.id.menu_bar_add_bookmark).isVisible = false
                menu.findItem(R.id.menu_bar_add_folder).isVisible = false
                menu.findItem(R.id.menu_bar_multiple_selection).isVisible = false
                menu.findItem(R.id.menu_bar_delete_all_bookmarks).isVisible = false
                menu.findItem(R.id.menu_bar_move_folder).isVisible = (listDisplayType != ViewMode.LIST_TEXT_TREE)
                menu.findItem(R.id.menu_bar_check_delete_bookmark).isVisible = true
            }
        }
        return true
    }

    companion object {
        const val IMPORT_EXPORT_FILE_BIN = "NorvebexBookMark01.bin"

        private const val TAG_TITLE = "[t]"
        private const val TAG_ICON = "[i]"
        private const val TAG_IS_FOLDER = "[f]"
        private const val TAG_LEVEL = "[l]"
        private const val TAG_URL = "[u]"

        private const val MIME_TYPE_HTML = "text/html"
        private const val HTML_EXTENSION = ".html"
        private const val HTML_INDENT_1 = "    "
        private const val HTML_COMMENT = "<!-- This is an automatically generated file."
        private const val HTML_META_TYPE = "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">"
        private const val HTML_TITLE = "<TITLE>Bookmarks</TITLE>"
        private const val HTML_TITLE_HEADER = "<H1>Bookmarks</H1>"
        private const val HTML_DL = "<DL><p>"
        private const val HTML_DL_END = "</DL><p>"
        private const val HTML_FOLDER_MARKER = "<DT><H3"
        private const val HTML_FOLDER_OPEN = "<DT><H3>"
        private const val HTML_FOLDER_CLOSE = "</H3>"
        private const val HTML_BOOKMARK = "<DT><A"
        private const val HTML_LINK_CLOSE = "</A>"
        private const val ATTR_ICON = "ICON"
        private const val ATTR_ICON_WITH_EQUALS = "ICON="
        private const val ATTR_HREF = "HREF"
        private const val BASE64_PREFIX = ";base64,"
    }
}
