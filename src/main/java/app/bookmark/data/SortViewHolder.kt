package app.bookmark.data

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** View holder for the rows of a `SortListView`. */
class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
