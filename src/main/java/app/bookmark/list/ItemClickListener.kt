package app.bookmark.list

import android.view.View

/**
 * Forwards every click on the view to the controller's folder handler.
 */
class ItemClickListener (private val itemHandler:TextTreeController): View.OnClickListener{
    override fun onClick(v: View) {
        itemHandler.onItemClick(v)
    }

}
