package app.bookmark.data

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.norvebex.bookmark.Common.SortListView

/** RecyclerView.Adapter that forwards binding, counting and holder creation to its owning [SortListView]. */
class SortListAdapter (private val listView: SortListView) : RecyclerView.Adapter<SortViewHolder>() {

    /**
     * Public so rows can be rebound directly with the same path the adapter uses.
     */
    fun bindItem(holder: SortViewHolder, position: Int) {
        listView.bindHolder(holder, position)
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) = bindItem(holder, position)
    /**
     * Count is asked of the list each time, so the adapter keeps no copy that could go stale.
     */
    override fun getItemCount(): Int = listView.itemCount

    /**
     * viewType is ignored; every row gets the same holder kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder =
        listView.createHolder(parent)
}
