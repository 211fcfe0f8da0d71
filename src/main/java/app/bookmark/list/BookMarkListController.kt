package app.bookmark.list

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Handler
import android.view.View
import app.bookmark.data.BookmarkInfo
import androidx.appcompat.widget.ActionMenuView
import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.MainActivity

/**
 * Shared list logic for bookmark screens; every member that needs the view, adapter or activity
 * returns early (null or false where typed) while any of them is unset.
 */
abstract class BookMarkListController{
    var listView:SortListView? =null
    var adapter:ItemClickHandler? =null
    var toolbar:ActionMenuView.OnMenuItemClickListener? =null
    var context :Context? =null
    var activity: MainActivity? =null
    var screenWidth:Int=0
    val handler=Handler()
    /**
     * The text size, and the number of grid columns kept per orientation.
     */
    var textSize=0
    var portraitColumns=0
    var landscapeColumns=0

    abstract fun initialize(mainActivity: MainActivity,
                   list: SortListView,
                   toolbar: ActionMenuView.OnMenuItemClickListener,
                   bookMark:ArrayList<BookmarkInfo>)
    abstract fun onItemViewClick(v:View)
    abstract fun findItemView(view: View ): View?
    abstract fun onTextSizeChanged(newSize: Int)

    open fun updateBookMark(bookMarkInfo: BookmarkInfo):Int?{
        val activity=activity?:return null
        val dao=activity.getBookmarkDao()?:return null
        val listView=listView?:return null
        val adapter=adapter?:return null
        // A bookmark the adapter does not know ends the call here, before the cache is updated.
        val position=adapter.getPositionOf(bookMarkInfo)?:return  null
        if (position>=0){
            listView.signalChanged(position)
        }
        // The cache is updated even when the position is negative, so a hidden row's data is still
        // stored.
        dao.update(bookMarkInfo)
        return position
    }

    open fun getBookMarkAt(position: Int): BookmarkInfo? {
        return adapter?.getItemAt(position)
    }

    open fun getBookMarkFromView( view: View):BookmarkInfo? {

        return adapter?.run {
            // Returning from run yields null for a view that is not inside an item row.
            val item=findItemView(view)?: return@run null
            getPosition(item)?.let { getItemAt(it) }
        }
    }
    open fun scrollToItem(index: Int) {
        listView?.run {
            scrollToPosition(index)
        }
    }



    open fun onConfigurationChanged( newConfig: Configuration) {
        listView?.run {
            // Nothing happens when the adapter has no size; otherwise the previous width is kept
            // if it cannot be measured.
            this@BookMarkListController.adapter?.getSize()?.let {
                screenWidth = measureScreenWidth() ?: screenWidth
                signalRangeChanged(0, it)
            }
        }
    }


    open fun updateLandscapeColumns( columns: Int) {
        val activity = this.activity ?: return
        val list = listView ?: return
        val adapter = this.adapter ?: return
        val resources=activity.resources?:return
        val conf=resources.configuration?:return
        val orientation = conf.orientation
        val size= adapter.getSize()?:return
        // The column count is stored in both orientations, but the list is only refreshed when the
        // device is currently landscape.
        landscapeColumns=columns
        if(orientation== Configuration.ORIENTATION_LANDSCAPE ) {
            list.signalRangeChanged(0, size)
        }
    }

    open fun updatePortraitColumns( columns: Int) {
        val activity = this.activity ?: return
        val list = listView ?: return
        val adapter = this.adapter ?: return
        val resources=activity.resources?:return
        val conf=resources.configuration?:return
        val orientation = conf.orientation
        val size= adapter.getSize()?:return
        // Stored in every orientation; refreshed for anything not landscape, including square or
        // undefined.
        portraitColumns=columns
        if(orientation!= Configuration.ORIENTATION_LANDSCAPE ) {
            list.signalRangeChanged(0, size)
        }
    }

    open fun smoothScrollToItem( position: Int) {
        listView?.run { smoothScrollToPosition(position) }
    }

    open fun refreshList(){
        val list = listView?:return
        val adapter = adapter?:return
        val size=adapter.getSize()?:return
        list.signalRangeChanged(0,size)
    }

    open fun refreshRows(){
        val list = listView?:return
        val adapter = adapter?:return
        val size=adapter.getSize()?:return
        list.signalRangeChanged(0,size)
    }
    open fun deleteBookMark(bookMarkInfo: BookmarkInfo){
        val adapter=adapter?:return

        // The index points into the full list and the position into the displayed rows; the two
        // differ once folders are collapsed.
        val index=adapter.getIndexOf(bookMarkInfo)?:return
        val position=adapter.getPositionOf(bookMarkInfo)?:return

        deleteItem(index, position)
    }

    open val bookMarkList: ArrayList<BookmarkInfo>?
        get() = adapter?.getList()

    open fun getPositionFromView( view: View): Int? {

        return findItemView(view)?.run {
            adapter?.getPosition(this)
        }

    }


    open fun deleteFolder(folder: BookmarkInfo){
        val activity=this.activity?:return
        val dao=activity.getBookmarkDao()?:return
        val listView=listView?:return

        val adapter=adapter?:return
        val list=bookMarkList?:return

        val index = adapter.getIndexOf(folder)?:return
        val position = adapter.getPositionOf(folder)?:return
        val size=adapter.getSize()?:return

        // Index, position and size are read before any removal so they describe the list as it
        // was.
        listView.signalRangeChanged(0,size)

        list.removeAt(index)
        dao.delete(folder)

        // the folder's contents follow it with a deeper level; each removal shifts the next one into index
        var range = list.size
        while (index < range) {
            val child = list[index]
            if (folder.level >= child.level) {
                break
            }
            list.removeAt(index)
            dao.delete(child)
            if (child.isVisible){
                listView.signalRemoved(position)
            }

            // The shrinking bound keeps the loop inside the list as children are removed; for a
            // folder at level 1 followed by children at levels 2, 3 and then 1, only the two
            // deeper rows go.
            range--
        }
        listView.signalRemoved(position)
    }

    open fun positionOfBookMark( bookMarkInfo: BookmarkInfo): Int?  {
        return adapter?.getPositionOf(bookMarkInfo)
    }

    open fun clearSelection() {
         val list=listView ?: return

        val adapter=adapter?:return
        val bookMarkList = bookMarkList?:return

        val size=adapter.getSize()?:return

        // isSelected is the selection flag, so clearing it deselects every item, hidden ones
        // included.
        for ( element in bookMarkList) {
            element.isSelected =false
        }
        list.signalRangeChanged(0, size)
    }

    open fun deleteSelected(): Boolean {
        val activity=this.activity?:return false
        val dao=activity.getBookmarkDao()?:return false
        val listView=listView?:return false

        val adapter=adapter?:return false
        val list = adapter.getList() ?:return false
        val size= adapter.getSize()?:return false
        listView.signalRangeChanged(0, size)

        var result = false
        var index = 0

        // i only advances past kept items, because a removal shifts the next item into slot i;
        // range shrinks with it.
        var range = list.size
        var i = 0
        while (i < range) {
            val info = list[i]
            if (info.isSelected) {
                if (info.isFolder) {
                    // A closed folder is opened first, so that its children, lifted one level,
                    // are shown in its place.
                    if (!info.isOpen) {
                        toggleFolder(index)
                    }
                    // contents of a removed folder move up one level
                    for (j in i+1 until range) {
                        val child = list[j]
                        if (info.level < child.level) {
                            child.level--
                            dao.update(child)
                        } else {
                            break
                        }
                    }
                }
                listView.removeItemAt(i)
                dao.delete(info)
                if (info.isVisible){
                    listView.signalRemoved(index)
                }


                result = true
                range--
                continue
            }

            i++
            if (info.isVisible){
                index++
            }
        }
        return result
    }




    open fun deleteAll() {
        val activity=this.activity?:return
        val dao=activity.getBookmarkDao()?:return
        val listView=listView?:return

        val adapter=adapter?:return
        val size=adapter.getSize()?:return

        // The old size is read first so the notification can cover every row that existed before
        // the list is replaced.
        listView.list=ArrayList<BookmarkInfo>()
        listView.signalRangeRemoved(0,size)
        dao.clearAll()
    }



    open fun insertBookMark(bookMarkInfo: BookmarkInfo) {
        val activity=activity?:return
        val dao=activity.getBookmarkDao()?:return
        // The id returned by the insert is stored on the bookmark so later updates and deletes can
        // find its row.
        bookMarkInfo.id= dao.insert(bookMarkInfo)
    }

    open fun saveBookMarkList(bookMarkInfoList: ArrayList<BookmarkInfo>) {
        val activity=activity?:return
        val dao=activity.getBookmarkDao()?:return
        // All rows are replaced in one transaction, so a failure does not leave a partly saved
        // list.
        dao.replaceAllInTransaction(bookMarkInfoList)

    }

    open fun deleteItemOfView( view: View) {
        val adapter=adapter?:return
        val item=findItemView(view)?:return
        val position = adapter.getPosition(item)?:return

        val info = adapter.getItemAt(position)?:return
        val index = adapter.getIndexOf(info)?:return
        deleteItem(index, position)
    }

    open fun toggleSelection( position: Int) {
        val list= listView ?: return
        val adapter = adapter ?: return
        // Negative positions are ignored before the adapter is asked for an item.
        if (position<0){
            return
        }
        val area = adapter.getItemAt(position) ?: return
        val index = adapter.getIndexOf(area) ?: return
        val bookMarkList = bookMarkList ?: return
        val size = bookMarkList.size

        area.isSelected=! area.isSelected
        var i = index + 1
        var p = position+1
        list.signalChanged(position)
        if( area.isFolder) {
            // the folder's contents take over its selection state
            while (i < size) {
                val info = bookMarkList[i]
                if (area.level < info.level) {
                    info.isSelected=area.isSelected
                    // p advances only for visible children, so it tracks displayed rows rather than
                    // list indices.
                    if (info.isVisible){
                        list.signalChanged(p)
                        p++
                    }
                } else {
                    break
                }
                i++
            }
        }
    }

    open fun deleteItem(index: Int, position: Int) {
        val activity=activity?:return
        val dao=activity.getBookmarkDao()?:return
        val list=listView?:return
        // A negative index or position skips that half, so the call can only remove or only notify.
        if( index >= 0) {
            dao.delete(list.removeItemAt(index) as BookmarkInfo)
        }

        if( position >= 0) {
        list.signalRemoved(position)
        }
    }

    open fun measureScreenWidth(): Int? {
        activity?.run {
            val display = windowManager
            val size = Point()
            // Uses the full default display size, not the window's, which can differ in
            // split-screen.
            display.defaultDisplay.getSize(size)
            return size.x
        }
        return null
    }

    open fun refreshItem(position: Int) {
        listView?.run {
            signalChanged(position)
        }
    }

    /**
     * Does nothing here; the text tree overrides it to open or close the folder at the position.
     */
    open fun toggleFolder( position: Int) {
    }


}
