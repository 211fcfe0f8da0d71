package app.bookmark.list

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.appcompat.widget.ActionMenuView
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.ListDefaults
import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R

abstract class FolderPanel : BookMarkListController() {
    /**
     * 1項目あたりの幅
     */
    var itemWidth = 0

    /**
     * 選択したフォルダのIndex
     */
    var openedFolderIndex = 0

    /**
     * フォルダパネルのレイアウト
     */
    var folderLayout: LinearLayout? = null

    /**
     * 選択したフォルダの情報リスト
     */
    val folderInfoList = ArrayList<BookmarkInfo>()

    /**
     * パネルに表示するフォルダ名リスト
     */
    val folderTextViews = ArrayList<TextView>()

    /**
     * フォルダ変更処理
     */
    val clickListener = CollapseClickListener(this)

    abstract fun updateThumbnailSize(width: Int)

    override fun findItemView(view: View): View? {
        // The clicked view sits five parents below the item view; subclasses with shallower
        // layouts override this.
        return view.parent.parent.parent.parent.parent as? View?
    }

    fun initialize(
        mainActivity: MainActivity,
        sortListView: SortListView,
        layoutId: Int,
        thumbnailCommonAdapter: TextTreeDragCallback,
        menuItemClickListener: ActionMenuView.OnMenuItemClickListener,
        bookMarkInfoList: ArrayList<BookmarkInfo>
    ) {
        activity = mainActivity
        val context = mainActivity.applicationContext
        this.context = context
        listView = sortListView
        adapter = thumbnailCommonAdapter
        toolbar = menuItemClickListener
        screenWidth = measureScreenWidth()!!
        val mode = ListDefaults.getStyle(context)
        textSize = ListDefaults.getFontSize(context, mode)
        portraitColumns = ListDefaults.getDivisionVertical(context, mode)
        landscapeColumns = ListDefaults.getDivisionHorizontal(context, mode)
        val columns = if (mainActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeColumns
        } else {
            portraitColumns
        }
        // The item width in pixels is the screen width divided by the per-orientation setting; a
        // setting of 0 would throw.
        itemWidth = (screenWidth / columns)
        updateThumbnailSize(itemWidth)

        // 初期はToplevelが表示されているので何も表示されていない
        openedFolderIndex = -1

        // フォルダパネルの表示化
        val folderScrollView = mainActivity.findViewById<View>(R.id.folder_scroll)
        folderScrollView.visibility = View.VISIBLE
        val folderDivider = mainActivity.findViewById<View>(R.id.folder_divider)
        folderDivider.visibility = View.VISIBLE

        // フォルダパネルのレイアウト
        folderLayout = mainActivity.findViewById<View>(R.id.folder_layout) as LinearLayout
        // TOPレベルボタンの生成
        val topTextView = LayoutInflater.from(mainActivity)
            .inflate(R.layout.view_folder_text, folderLayout, false) as TextView
        topTextView.setText(R.string.common_top)
        // Inserted before the last child, so whatever view ends the layout stays last.
        folderLayout!!.addView(topTextView, folderLayout!!.childCount - 1)
        topTextView.setOnClickListener(clickListener)

        folderTextViews.add(topTextView)

        // リスト
        sortListView.setLayout(layoutId, thumbnailCommonAdapter)
        sortListView.setGridLayout(columns, 1)
        sortListView.setDrag(ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN)
        // データの設定
        sortListView.list = bookMarkInfoList
        sortListView.signalAllChanged()
    }

    override fun updateLandscapeColumns(columns: Int) {
        val activity = activity ?: return
        val listView = listView ?: return
        val adapter = adapter ?: return
        val size = adapter.getSize() ?: return
        landscapeColumns = columns
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemWidth = (screenWidth / columns)
            updateThumbnailSize(itemWidth)
            listView.setGridLayout(columns, 1)
            // The shown range is cleared so items are rebound with the new size.
            listView.signalRangeChanged(0, size)
        }
    }

    override fun updatePortraitColumns(columns: Int) {
        val activity = activity ?: return
        val listView = listView ?: return
        val adapter = adapter ?: return
        val size = adapter.getSize() ?: return
        portraitColumns = columns
        if (activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            itemWidth = (screenWidth / columns)
            updateThumbnailSize(itemWidth)
            listView.setGridLayout(columns, 1)
            listView.signalRangeChanged(0, size)
        }
    }

    override fun onTextSizeChanged(newSize: Int) {
        val listView = listView ?: return
        val adapter = adapter ?: return
        val size = adapter.getSize() ?: return
        textSize = newSize
        updateThumbnailSize(itemWidth)
        listView.signalRangeChanged(0, size)
    }

    override fun refreshList() {
        val listView = listView ?: return
        val adapter = adapter ?: return
        val size = adapter.getSize() ?: return
        listView.signalRangeChanged(0, size)
    }

    override fun onItemViewClick(view: View) {
        val activity = activity ?: return
        val folderAdapter = adapter ?: return
        val folderLayout = folderLayout ?: return
        val dividerView = LayoutInflater.from(activity)
            .inflate(R.layout.view_folder_divider, folderLayout, false) ?: return
        val itemView = LayoutInflater.from(activity)
            .inflate(R.layout.view_folder_text, folderLayout, false) as? TextView ?: return
        val menuButton = view.findViewById<View>(R.id.thumbnail_menu)
        val pos = getPositionFromView(menuButton) ?: return
        val bookMarkInfo = folderAdapter.getItemAt(pos) ?: return
        val index = folderAdapter.getIndexOf(bookMarkInfo) ?: return

        updateFolderHighlight(index, bookMarkInfo.level)
        folderInfoList.add(bookMarkInfo)

        // A divider and then the folder title are appended to the breadcrumb, both before the
        // final child.
        folderLayout.addView(dividerView, folderLayout.childCount - 1)
        itemView.text = bookMarkInfo.title
        folderLayout.addView(itemView, folderLayout.childCount - 1)
        itemView.setOnClickListener(clickListener)

        folderTextViews.add(itemView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val listView = listView ?: return
        val adapter = adapter ?: return
        val size = adapter.getSize() ?: return
        // Keeps the previous width when it cannot be measured.
        screenWidth = measureScreenWidth() ?: screenWidth
        val columns = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeColumns
        } else {
            portraitColumns
        }
        itemWidth = (screenWidth / columns)
        updateThumbnailSize(itemWidth)
        listView.setGridLayout(columns, 1)
        listView.signalRangeChanged(0, size)
    }

    override fun deleteAll() {
        super.deleteAll()

        openedFolderIndex = -1
        // Routes through the breadcrumb listener with the top entry, so the view returns to the
        // top level.
        clickListener.onClick(folderTextViews[0])
    }

    /**
     * 選択されたブックマークを引数で渡したフォルダ内(nullの場合はTOP)に移動
     */
    fun moveItems(moveTarget: BookmarkInfo?) {

        val context = context ?: return
        val activity = activity ?: return
        val dao = activity.getBookmarkDao() ?: return
        val listView = listView ?: return
        val adapter = adapter ?: return
        val size = adapter.getSize() ?: return

        // まずはアイテムを画面から消滅
        listView.signalRangeChanged(0, size)

        // ブックマーク一覧を取得
        val bookmarkList = bookMarkList ?: return
        val bookmarkListCount = bookmarkList.size

        // 選択しているフォルダを仮保存
        val selectFolderInfo = if (openedFolderIndex < 0) {
            null
        } else {
            bookmarkList[openedFolderIndex]
        }
        val selectFolderLevel = selectFolderInfo?.let { it.level + 1 } ?: 0

        // 移動先フォルダとその親フォルダのリストを作成
        val moveTargetFolderList = ArrayList<BookmarkInfo>()
        if (moveTarget != null) {
            // Walks backward from the target to collect it and every enclosing folder, ordered
            // outermost first, stopping at the first top-level folder. Only a folder above the last
            // one collected encloses it; sibling folders on the way are passed over. If moveTarget
            // is not in the list, indexOf gives -1, the range is empty and nothing is collected.
            for (index in bookmarkList.indexOf(moveTarget) downTo 0) {
                val info = bookmarkList[index]
                if (info.isFolder && info.level < (moveTargetFolderList.firstOrNull()?.level ?: Int.MAX_VALUE)) {
                    moveTargetFolderList.add(0, info)
                    if (info.level <= 0) {
                        // レベルがTOPのフォルダが来たら作業完了
                        break
                    }
                }
            }
        }

        // 移動対象のブックマークリストを作成
        val moveTargetBookmarkList = ArrayList<BookmarkInfo>()
        var notFoundMoveItem = 0
        // Only items after the opened folder are scanned; with openedFolderIndex at -1 the scan
        // starts at 0 and covers the whole list.
        for (index in (openedFolderIndex + 1)..<bookmarkListCount) {
            val info = bookmarkList[index]
            if (info.isSelected) {
                // 移動先自身またはその親フォルダか？
                var isMoveTarget = false
                if (info.isFolder) {
                    for (folderInfo in moveTargetFolderList) {
                        // A checked item that is the move target or one of its ancestors cannot be
                        // moved into itself; it is unchecked, counted as not moved and left in
                        // place.
                        if (info == folderInfo) {
                            positionOfBookMark(folderInfo)?.let {
                                toggleSelection(it)
                            }
                            isMoveTarget = true
                            break
                        }
                    }
                }

                if (isMoveTarget) {
                    notFoundMoveItem++
                    continue
                }

                // Clears the checked state so items arrive at the destination unselected.
                info.isSelected = false
                moveTargetBookmarkList.add(info)
            }
        }

        if (moveTargetBookmarkList.size <= 0) {
            // 移動対象がないので終了
            Toast.makeText(context, R.string.toast_error_move_all, Toast.LENGTH_LONG).show()
            return
        }

        // 移動先の位置情報作成
        // 移動先
        val moveToPosition = bookmarkList.indexOf(moveTarget)
        // 移動先の直下にあるアイテム
        val nextBookMarkInfo = if (bookmarkList.size > moveToPosition + 1) {
            bookmarkList[moveToPosition + 1]
        } else {
            null
        }
        val insertLevel = moveTarget?.level?.let { it + 1 } ?: 0
        // 選択中フォルダ内と同じレベルへの移動か？
        val isInSameFolder = if (selectFolderLevel == insertLevel) {
            true
        } else {
            false
        }
        // Every moved item is shifted by the same amount, taken from the first one. Example:
        // target at level 1 gives insertLevel 2; if the first item is at level 0, the offset is +2
        // and an item at level 1 becomes level 3, which keeps relative nesting.
        val levelOffset = insertLevel - moveTargetBookmarkList[0].level

        val updateList = ArrayList<BookmarkInfo>()

        for (info in moveTargetBookmarkList) {
            // The position is looked up again on each pass because removeAt shifts every later
            // index down.
            val position = bookmarkList.indexOf(info)
            if (info.isVisible) {
                positionOfBookMark(info)?.let {
                    listView.signalRemoved(it)
                }
            }
            info.isVisible = false
            info.level += levelOffset
            updateList.add(info)
            bookmarkList.removeAt(position)
        }

        if (updateList.size <= 0) {
            // 処理項目がないので終了
            return
        }

        // 挿入先の位置取得
        var insertPosition = bookmarkList.indexOf(moveTarget) + 1
        // 移動先の直下にあるアイテムの表示位置
        var targetSameLevelPosition = nextBookMarkInfo?.let {
            positionOfBookMark(it)
        } ?: -1

        for (info in updateList) {
            // When moving into the same level as the opened folder's children and next to a
            // sibling, each inserted item is marked visible and the shown range is adjusted,
            // starting from the sibling's shown position.
            if ((nextBookMarkInfo?.level == info.level) && isInSameFolder) {
                info.isVisible = true
                listView.signalInserted(targetSameLevelPosition)
                targetSameLevelPosition++
            }
            bookmarkList.add(insertPosition, info)
            insertPosition++
        }

        // 選択フォルダを更新
        openedFolderIndex = if (selectFolderInfo == null) {
            -1
        } else {
            // Re-resolved by identity because insertions and removals move the opened folder's
            // index.
            bookmarkList.indexOf(selectFolderInfo)
        }

        // DBにデータを格納
        dao.replaceAllInTransaction(bookmarkList)

        if (notFoundMoveItem <= 0) {
            // 処理完了
            Toast.makeText(context, R.string.toast_complete_move, Toast.LENGTH_SHORT).show()
        } else {
            // 移動できなかったブックマークがあることを通知
            Toast.makeText(
                context, context.resources.getString(R.string.toast_error_move, notFoundMoveItem),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun updateFolderHighlight(index: Int, level: Int) {
        val listView = listView ?: return
        val bookmarkList = bookMarkList ?: return
        val bookmarkListCount = bookmarkList.size

        // -1 means the top level is open, so every item satisfies level >= -1 and the clear runs
        // over the whole list.
        val originLevel = if (openedFolderIndex < 0) {
            -1
        } else {
            bookmarkList[openedFolderIndex].level
        }

        // クリアする
        for (i in (openedFolderIndex + 1)..<bookmarkListCount) {
            val item = bookmarkList[i]
            // Stops at the first item shallower than the opened folder's own level, which ends
            // that folder's subtree.
            if (originLevel > item.level) {
                // レベルが下がったらクリア終了
                break
            }

            item.isVisible = false
        }

        // ハイライトする
        for (i in (index + 1)..<bookmarkListCount) {
            val item = bookmarkList[i]
            if (level >= item.level) {
                // レベルが上がったら終了
                break
            }

            if (level == item.level - 1) {
                item.isVisible = true
            }
        }

        openedFolderIndex = index
        listView.signalAllChanged()
    }

    override fun insertBookMark(bookMarkInfo: BookmarkInfo) {
        val listView = listView ?: return
        val activity = activity ?: return
        activity.getBookmarkDao() ?: return
        if (folderInfoList.size > 0) {
            val lastFolderInfo = folderInfoList[folderInfoList.size - 1]
            bookMarkInfo.level = lastFolderInfo.level + 1
        }
        // New items go directly under the open folder, at a level one below the last breadcrumb
        // folder.
        listView.insertItem(openedFolderIndex + 1, bookMarkInfo)
        if (bookMarkInfo.isVisible) {
            listView.signalInserted(0)
        }
        // Index 0 means the top level is open, so the parent's insert is used; otherwise the whole
        // list is saved.
        if (openedFolderIndex + 1 == 0) {
            super.insertBookMark(bookMarkInfo)
        } else {
            super.saveBookMarkList(listView.list as ArrayList<BookmarkInfo>)
        }
    }
}
