package app.bookmark.list

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.ActionMenuView
import app.bookmark.data.BookmarkInfo
import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.MainActivity
import com.norvebex.bookmark.R

class ThumbnailFolderView : FolderPanel() {
    /**
     * サムネイルの高さ
     */
    var thumbnailHeight = 0

    /**
     * 選択時のチェック幅
     */
    var checkBoxWidth = 0

    override fun findItemView(view: View): View? {
        return view.parent.parent.parent as? View?
    }

    override fun updateThumbnailSize(width: Int) {
        val context = context ?: return
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // A detached TextView measured unconstrained gives the title's natural single-line height
        // at the current text size.
        val templateText = TextView(context)
        templateText.minLines = 1
        templateText.textSize = textSize.toFloat()
        templateText.measure(widthMeasureSpec, widthMeasureSpec)

        val origHeight = templateText.measuredHeight

        // Searches from 130 in steps of 10 for a height whose title keeps its natural one-line
        // height. If the title is too short it grows and state becomes 1; if too tall it shrinks
        // and state becomes 2. The loop stops once direction reverses, so the result can end up 10
        // below a growing height.
        var height = 130
        var state = 0
        while (true) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.view_list_thumbnail_text, null, false)
            val textView = itemView.findViewById<TextView>(R.id.thumbnail_title)
            textView.textSize = textSize.toFloat()
            val toggleButton: ToggleButton = itemView.findViewById(R.id.thumbnail_check)
            toggleButton.visibility = View.VISIBLE

            // Viewサイズ計測
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )

            if (origHeight == textView.measuredHeight) {
                checkBoxWidth = toggleButton.measuredWidth
                break
            }

            if (origHeight > textView.measuredHeight) {
                if (state == 2) {
                    checkBoxWidth = toggleButton.measuredWidth
                    break
                }
                state = 1
                height += 10
            } else {
                // Shrinks before checking for a reversal, so coming down from state 1 yields the
                // last height that was too short.
                height -= 10
                if (state == 1) {
                    checkBoxWidth = toggleButton.measuredWidth
                    break
                }
                state = 2
            }
        }
        thumbnailHeight = height
    }

    override fun initialize(
        mainActivity: MainActivity,
        sortListView: SortListView,
        menuItemClickListener: ActionMenuView.OnMenuItemClickListener,
        bookMarkInfoList: ArrayList<BookmarkInfo>
    ) {
        super.initialize(mainActivity,
            sortListView, R.layout.view_list_thumbnail_text, FolderAdapter(this), menuItemClickListener,
            bookMarkInfoList)
    }
}
