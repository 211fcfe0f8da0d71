package app.bookmark.data

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

import com.norvebex.bookmark.Common.SortListView

/**
 * Paints a horizontal divider beneath every item in a [SortListView].
 *
 * @param sortListView unused here.
 * @param dividerDrawable the divider drawable whose intrinsic height sets how thick each line is.
 */
class DividerDecoration(
    @Suppress("UNUSED_PARAMETER") sortListView: SortListView,
    dividerDrawable: Drawable
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = dividerDrawable

    /** Draws a divider under each item: for every visible child, computes the divider's bounds —
     *  spanning the width between the parent's paddings and starting just below the child's bottom
     *  edge plus its bottom margin — and draws it onto [canvas].
     *
     *  Children without [RecyclerView.LayoutParams] are skipped. */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Left and right come from the parent's paddings, so every divider has the same width
        // whatever the child's own horizontal margins.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val params = child.layoutParams as? RecyclerView.LayoutParams ?: continue
            // Starting below the bottom margin keeps the line out of the child's margin area; a
            // drawable with intrinsic height -1 gives an empty rect and draws nothing.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
